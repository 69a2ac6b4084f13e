package com.valmenia.common.pojo;

import java.io.Serializable;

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
     * The argument must be a Price or null, or the cast throws. low and high must both be set.
     * Both bounds are inclusive.
     */
    @Override
    public boolean isInRange(final Object o) {
        final Price target = (Price) o;

        // Units are compared by identity, so the target must carry the very same unit instances as
        // both bounds.
        return (target != null) && (target.getUnitType() == low.getUnitType())
                && (target.getUnitType() == high.getUnitType())
                && (target.getMoneyUnitType() == low.getMoneyUnitType())
                && (target.getMoneyUnitType() == high.getMoneyUnitType())
                && (target.getHowMuch() >= low.getHowMuch()) && (target.getHowMuch() <= high.getHowMuch());
    }

    @Override
    public String toString() {
        return "PriceRange{low=" + low + ", high=" + high + '}';
    }
}
