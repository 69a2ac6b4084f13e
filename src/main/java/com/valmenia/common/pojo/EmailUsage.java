/*
 * Defines the shared email categories unknown, personal and company as IdNamePair constants with
 * ids 1000, 1010 and 1020 and Chinese names under Locale.CHINA.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

//枚举类型的抽象封装
public class EmailUsage extends IdNamePair {

	public EmailUsage() {

	}

	public EmailUsage(int id, String name, Locale locale) {
		super(id, name, locale);
	}

	public static final EmailUsage UNKNOWN = new EmailUsage(1000, "未定义邮箱", Locale.CHINA);

	public static final EmailUsage PERSIONAL = new EmailUsage(1010, "私人邮箱", Locale.CHINA);

	public static final EmailUsage COMPANY = new EmailUsage(1020, "公司邮箱", Locale.CHINA);
}
