/*
 * Defines the sex values as shared constants with ids 0 to 3, where ALL_SEX stands for either sex
 * being acceptable.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 性别
 */
public class Sex extends IdNamePair {

    public static final Sex ALL_SEX = new Sex(0, "男女", Locale.CHINA);

    public static final Sex MALE = new Sex(1, "男", Locale.CHINA);

    public static final Sex FEMAIE = new Sex(2, "女", Locale.CHINA);

    public static final Sex UNKNOWN = new Sex(3, "未知", Locale.CHINA);

    public Sex(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }

    public Sex() {
        super();
    }

    /**
     * Builds a new Sex from id, name and locale instead of calling Object.clone, so no
     * CloneNotSupportedException can arise.
     */
    @Override
    public Sex clone() {
        return new Sex(this.id, this.name, this.locale);
    }
}
