/*
 * Member kinds as id and localized name pairs, compared by class, id, name and locale.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 会员类型
 */
public class MemberType extends IdNamePair {

    public MemberType() {
    }

    public MemberType(final int id, final String name, final Locale locale) {
        super(id, name, locale);
    }
}
