/*
 * Currency units as a kind of UnitType; RMB_YUAN, with id 10001 and a Chinese locale, is the one
 * predefined.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 货币单位类型.
 */
public class MoneyUnitType extends UnitType {

    public static final MoneyUnitType RMB_YUAN = new MoneyUnitType(10001, "人民币元", Locale.CHINA);

    public MoneyUnitType() {
    }

    public MoneyUnitType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }
}
