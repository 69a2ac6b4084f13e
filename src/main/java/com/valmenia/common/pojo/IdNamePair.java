/*
 * Base value type for id and localized name pairs such as IdType and MemberType; an instance
 * equals only one of the very same class with the same id, name and locale.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;
import java.util.Locale;

/**
 * 枚举类型的抽象封装: an id, its name and the locale of that name.
 */
public class IdNamePair implements Serializable {

    protected int id;

    protected String name;

    protected Locale locale;

    public IdNamePair() {
    }

    public IdNamePair(final int id, final String name, final Locale locale) {
        this.id = id;
        this.name = name;
        this.locale = locale;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public Locale getLocale() {
        return this.locale;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // getClass rather than instanceof: an IdType and a PhoneType with id 1000 stay unequal
        // even when their name and locale also match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final IdNamePair that = (IdNamePair) o;
        if (this.id != that.id) {
            return false;
        }
        if (this.name != null ? !this.name.equals(that.name) : that.name != null) {
            return false;
        }
        return this.locale != null ? this.locale.equals(that.locale) : that.locale == null;
    }

    @Override
    public int hashCode() {
        // Starts from the id and folds in name, then locale, each times 31; a null field adds 0.
        int result = this.id;
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.locale != null ? this.locale.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prefixes the runtime class's simple name, so IdType.IDENTITY_CARD prints as
        // IdType{id=1000, name='身份证', locale=zh_CN}.
        return getClass().getSimpleName() + "{id=" + this.id + ", name='" + this.name + "', locale=" + this.locale + '}';
    }
}
