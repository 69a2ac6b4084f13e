/*
 * Describes a school as an IdNamePair with a SchoolType and a Contact. The two name-only
 * constructors set name and locale directly, fix the locale to Locale.CHINA and leave the id to
 * whatever the no-argument IdNamePair constructor gives; one of them builds the Contact itself
 * from an address string and a phone. equals first defers to IdNamePair, then compares contact and
 * schoolType, treating two nulls as equal.
 */
package com.valmenia.common.pojo;

import java.util.Locale;

/**
 * 学校
 */
public class School extends IdNamePair {

    /**
     * 学校种类
     */
    private SchoolType schoolType;

    /**
     * 联系方式
     */
    private Contact contact;

    public School() {
        super();
    }

    public School(final int id, final String name, final Locale locale, final SchoolType schoolType,
                  final Contact contact) {
        super(id, name, locale);
        this.schoolType = schoolType;
        this.contact = contact;
    }

    /**
     * Wraps the address text in an Address of type SCHOOL_ADDRESS and places it with the phone in
     * a new Contact whose first two arguments are null.
     */
    public School(final String name, final SchoolType schoolType, final String address, final Phone phone) {
        this.name = name;
        this.locale = Locale.CHINA;
        this.schoolType = schoolType;
        final Address schoolAddress = new Address(AddressType.SCHOOL_ADDRESS, address);
        this.contact = new Contact(null, null, schoolAddress, phone);
    }

    public School(final String name, final SchoolType schoolType, final Contact contact) {
        this.name = name;
        this.locale = Locale.CHINA;
        this.schoolType = schoolType;
        this.contact = contact;
    }

    public SchoolType getSchoolType() {
        return schoolType;
    }

    public void setSchoolType(final SchoolType schoolType) {
        this.schoolType = schoolType;
    }

    public Contact getContact() {
        return contact;
    }

    public void setContact(final Contact contact) {
        this.contact = contact;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        // The exact-class test above ensures only two School objects reach the IdNamePair
        // comparison.
        if (!super.equals(o)) {
            return false;
        }

        final School school = (School) o;

        if (((contact != null) ? (!contact.equals(school.contact))
                : (school.contact != null))) {
            return false;
        }
        return !((schoolType != null)
                ? (!schoolType.equals(school.schoolType))
                : (school.schoolType != null));

    }

    @Override
    public int hashCode() {
        // Extends the IdNamePair hash with schoolType and then contact, using 0 for null, matching
        // the fields equals compares.
        int result = super.hashCode();
        result = (31 * result) + ((schoolType != null) ? schoolType.hashCode() : 0);
        result = (31 * result) + ((contact != null) ? contact.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "School{"
                + "name=" + name
                + ", schoolType=" + schoolType
                + ", contact=" + contact
                + '}';
    }
}
