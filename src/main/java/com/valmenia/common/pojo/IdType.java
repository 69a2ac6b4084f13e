/*
 * Document kinds keyed by id; IDENTITY_CARD, with id 1000 and a Chinese name, is the one built in.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 证件类型
 */
public class IdType extends IdNamePair {

    public static final IdType IDENTITY_CARD = new IdType(1000, "身份证", Locale.CHINA);

    public IdType() {
    }

    public IdType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }
}
