/*
 * Phone kinds keyed by id; MOBILE, id 1000, never equals IdType.IDENTITY_CARD, since equality
 * needs the same class.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 电话类型
 */
public class PhoneType extends IdNamePair {

    public static final PhoneType MOBILE = new PhoneType(1000, "手机", Locale.CHINA);

    public PhoneType() {
    }

    public PhoneType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }
}
