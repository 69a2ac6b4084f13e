/*
 * Names a kind of skill as an IdNamePair id, name and locale, with no constants of its own.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 技能种类
 */
public class SkillType extends IdNamePair {

    public SkillType() {
        super();
    }

    public SkillType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }
}
