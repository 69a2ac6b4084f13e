/*
 * A person's name parts in a locale, with a nickname getter; equals is not overridden, so two
 * names compare by identity.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;
import java.util.Locale;

/**
 * 姓名: first and last name with the nickname shown in the app.
 */
public class Name implements Serializable {

    private Locale locale;

    private String firstName;

    private String lastName;

    private String nickname;

    public Name(final Locale locale, final String firstName, final String lastName, final String nickname) {
        this.locale = locale;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    @Override
    public String toString() {
        // The locale is left out of this text, so names that differ only in locale print alike.
        return "Name{firstName='" + this.firstName + "', lastName='" + this.lastName + "', nickname='" + this.nickname + "'}";
    }
}
