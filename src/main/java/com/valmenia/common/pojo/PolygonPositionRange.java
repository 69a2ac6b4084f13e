/*
 * Wraps a list of GeoPoint vertices as a polygon-shaped area, with newInstance as the checked way
 * to build one. Equality and hashing delegate to the list, so two ranges match only when their
 * points are equal in the same order.
 */
package com.valmenia.common.pojo;

import java.util.List;

public class PolygonPositionRange {

    public PolygonPositionRange(final List<GeoPoint> geoPointList) {
        this.geoPointList = geoPointList;
    }

    /**
     * Rejects a null list and any list with fewer than three points, the least a polygon needs;
     * the public constructor skips both checks.
     */
    public static PolygonPositionRange newInstance(final List<GeoPoint> geoPointList) {
        if (geoPointList == null) {
            throw new IllegalArgumentException("public static PolygonPositionRange newInstance(List<GeoPoint> " +
                    "geoPointList) 参数不能为空值.");
        }

        if (geoPointList.size() < 3) {
            throw new IllegalArgumentException(
                    "public static PolygonPositionRange newInstance(List<GeoPoint> geoPointList) " +
                            "geoPointList.size()长度至少为3.");
        }

        // The list is stored by reference, so later changes made through the caller's list show up
        // in this range.
        return new PolygonPositionRange(geoPointList);
    }

    private List<GeoPoint> geoPointList;

    public List<GeoPoint> getGeoPointList() {
        return geoPointList;
    }

    public void setGeoPointList(final List<GeoPoint> geoPointList) {
        this.geoPointList = geoPointList;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        final PolygonPositionRange that = (PolygonPositionRange) o;

        return (geoPointList != null) ? geoPointList.equals(that.geoPointList) : (that.geoPointList == null);

    }

    @Override
    public int hashCode() {
        return (geoPointList != null) ? geoPointList.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "PolygonPositionRange{" + "geoPointList=" + geoPointList + '}';
    }
}
