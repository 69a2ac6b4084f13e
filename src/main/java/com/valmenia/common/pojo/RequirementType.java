/*
 * Names a kind of requirement as an id, a name and a locale, all held by IdNamePair, with no
 * constants of its own.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 需求类型
 */
public class RequirementType extends IdNamePair {

    public RequirementType() {
        super();
    }

    public RequirementType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }
}
