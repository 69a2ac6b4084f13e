/*
 * An IdNamePair subtype for measurement units; both constructors only call the superclass's
 * matching constructor.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 计量单位类型.
 */
public class UnitType extends IdNamePair {
    public UnitType() {
    }

    public UnitType(int id, String name, Locale locale) {
        super(id, name, locale);
    }
}
