/*
 * Fixed set of address categories kept as IdNamePair values, each pairing a numeric id with a
 * Chinese display name under Locale.CHINA.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

public class AddressType extends IdNamePair
{
	/**
	 * Each constant is a single shared instance built when the class loads, and the public
	 * constructors can still create further instances beside them.
	 */
	public static final AddressType UNKNOWN_ADDRESS = new AddressType(100000, "未知地址类型", Locale.CHINA);
	public static final AddressType HOME_ADDRESS = new AddressType(110000, "家庭地址", Locale.CHINA);
	public static final AddressType SCHOOL_ADDRESS = new AddressType(120000, "学校地址", Locale.CHINA);
	public static final AddressType OFFICE_ADDRESS = new AddressType(130000, "办公地址", Locale.CHINA);
	public static final AddressType PUBLIC_ADDRESS = new AddressType(140000, "公共场所地址", Locale.CHINA);
	public AddressType(int id, String name, Locale locale)
	{
		super(id, name, locale);
	}
	public AddressType()
	{
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
