/*
 * Describes an inclusive price band between a low and a high Price and tests candidate prices
 * against it through the Range interface.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;
import java.util.Objects;

public class PriceRange implements Range, Serializable {

    /**
     * 最低价格
     */
    private Price low;

    /**
     * 最高价格
     */
    private Price high;

    public PriceRange() {
    }

    public PriceRange(final Price low, final Price high) {
        this.low = low;
        this.high = high;
    }


    public Price getLow() {
        return low;
    }

    public void setLow(final Price low) {
        this.low = low;
    }

    public Price getHigh() {
        return high;
    }

    public void setHigh(final Price high) {
        this.high = high;
    }

    /**
     * Accepts only a Price argument; any other type fails the cast. A target matches only when its
     * unit and money unit equal those of both bounds and its amount lies between them inclusive:
     * with low 100 and high 200 yuan per hour, 150 and 200 pass, 201 fails, and 150 yuan per day
     * fails. A null target gives false, but low and high must both be set.
     */
    @Override
    public boolean isInRange(final Object o) {
        final Price target = (Price) o;

        // Units are compared by value, so a copied or deserialized price matches the same units.
        return (target != null) && Objects.equals(target.getUnitType(), low.getUnitType())
                && Objects.equals(target.getUnitType(), high.getUnitType())
                && Objects.equals(target.getMoneyUnitType(), low.getMoneyUnitType())
                && Objects.equals(target.getMoneyUnitType(), high.getMoneyUnitType())
                && (target.getHowMuch() >= low.getHowMuch()) && (target.getHowMuch() <= high.getHowMuch());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PriceRange)) {
            return false;
        }

        final PriceRange that = (PriceRange) o;

        return Objects.equals(low, that.low) && Objects.equals(high, that.high);
    }

    @Override
    public int hashCode() {
        return Objects.hash(low, high);
    }

    @Override
    public String toString() {
        return "PriceRange{low=" + low + ", high=" + high + '}';
    }
}
