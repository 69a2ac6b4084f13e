/*
 * Names a teaching manner as an IdNamePair and can be built from any other IdNamePair.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 教学方式
 */
public class TeachManner extends IdNamePair {

    public TeachManner(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }

    public TeachManner() {
        super();
    }

    /**
     * Copies id, name and locale from the given pair, turning a generic IdNamePair into a
     * TeachManner; the argument must not be null.
     */
    public TeachManner(final IdNamePair idNamePair) {
        this.id = idNamePair.getId();
        this.name = idNamePair.getName();
        this.locale = idNamePair.getLocale();
    }
}
