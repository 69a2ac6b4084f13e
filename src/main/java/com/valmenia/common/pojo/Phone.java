/*
 * A phone number and its type, compared by value: equal when both the types and the numbers match,
 * with null matching only null.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public class Phone implements Serializable {

    private PhoneType phoneType;

    private String number;

    public Phone() {
    }

    public Phone(final PhoneType phoneType, final String number) {
        this.phoneType = phoneType;
        this.number = number;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Phone phone = (Phone) o;
        if (this.phoneType != null ? !this.phoneType.equals(phone.phoneType) : phone.phoneType != null) {
            return false;
        }
        return this.number != null ? this.number.equals(phone.number) : phone.number == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals with factor 31, so equal phones hash alike; a null
        // field counts as 0.
        int result = this.phoneType != null ? this.phoneType.hashCode() : 0;
        result = 31 * result + (this.number != null ? this.number.hashCode() : 0);
        return result;
    }
}
