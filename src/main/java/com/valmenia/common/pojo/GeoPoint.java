/*
 * Latitude and longitude, compared and hashed by their exact bit patterns.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * 地理坐标, in degrees.
 */
public class GeoPoint implements Serializable {

    private double latitude;

    private double longitude;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final GeoPoint that = (GeoPoint) o;
        // Double.compare counts NaN equal to NaN but 0.0 unequal to -0.0, which matches
        // doubleToLongBits in hashCode, so equal points always hash alike.
        return Double.compare(this.latitude, that.latitude) == 0 && Double.compare(this.longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        final long bits = 31 * Double.doubleToLongBits(this.latitude) + Double.doubleToLongBits(this.longitude);
        return (int) (bits ^ (bits >>> 32));
    }
}
