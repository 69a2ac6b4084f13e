/*
 * Holds an address text and its type, compared by value: two addresses are equal when their types
 * and texts both match, with null matching only null.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

public class Address implements Serializable {

    private AddressType addressType;

    private String address;

    public Address() {
    }

    public Address(final AddressType addressType, final String address) {
        this.addressType = addressType;
        this.address = address;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Address address = (Address) o;
        if (this.addressType != null ? !this.addressType.equals(address.addressType) : address.addressType != null) {
            return false;
        }
        return this.address != null ? this.address.equals(address.address) : address.address == null;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal addresses hash alike; a null field
        // adds 0, so an address with both fields null hashes to 0.
        int result = this.addressType != null ? this.addressType.hashCode() : 0;
        result = 31 * result + (this.address != null ? this.address.hashCode() : 0);
        return result;
    }
}
