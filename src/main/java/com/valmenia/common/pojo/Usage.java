/*
 * Adds no members to IdNamePair; both constructors only delegate to the superclass.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

public class Usage extends IdNamePair {
    public Usage() {
    }

    public Usage(int id, String name, Locale locale) {
        super(id, name, locale);
    }
}
