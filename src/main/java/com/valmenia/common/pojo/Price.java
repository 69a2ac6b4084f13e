/*
 * Represents an amount of money per unit, such as per hour, as a double amount, a MoneyUnitType
 * and a UnitType. getPriceInRMB_YUAN is a shortcut for hourly prices in RMB_YUAN, and equality
 * compares all three parts.
 */
package com.valmenia.common.pojo;

import java.io.Serializable;

/**
 * 价格
 */
public class Price implements Serializable {

    /**
     * 数值
     */
    private double howMuch;

    /**
     * 货币单位
     */
    private MoneyUnitType moneyUnitType;

    /**
     * 计价单位
     */
    private UnitType unitType;

    public Price() {
    }

    public Price(final double howMuch, final MoneyUnitType moneyUnitType, final UnitType unitType) {
        this.howMuch = howMuch;
        this.moneyUnitType = moneyUnitType;
        this.unitType = unitType;
    }

    /**
     * Fixes the money unit to RMB_YUAN and the unit to TimeUnitType.HOUR; for example 80.0 gives a
     * price of 80 yuan per hour.
     */
    public static Price getPriceInRMB_YUAN(final double howMuchInRMB_YUAN_PerHour) {
        return new Price(howMuchInRMB_YUAN_PerHour, MoneyUnitType.RMB_YUAN, TimeUnitType.HOUR);
    }

    public double getHowMuch() {
        return howMuch;
    }

    public void setHowMuch(final double howMuch) {
        this.howMuch = howMuch;
    }

    public MoneyUnitType getMoneyUnitType() {
        return moneyUnitType;
    }

    public void setMoneyUnitType(final MoneyUnitType moneyUnitType) {
        this.moneyUnitType = moneyUnitType;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(final UnitType unitType) {
        this.unitType = unitType;
    }

    @Override
    public String toString() {
        return "Price{" + "howMuch=" + howMuch
                + ", moneyUnitType=" + moneyUnitType
                + ", unitType=" + unitType + '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Price)) {
            return false;
        }

        final Price price = (Price) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the bit-based hash below.
        if (Double.compare(price.howMuch, howMuch) != 0) {
            return false;
        }
        // Both unit fields must be non-null here and in hashCode, since each is dereferenced
        // directly.
        if (!moneyUnitType.equals(price.moneyUnitType)) {
            return false;
        }
        return unitType.equals(price.unitType);

    }

    @Override
    public int hashCode() {
        // Folds the 64 bits of the amount into an int by XORing the high half into the low half,
        // the same scheme Double.hashCode uses.
        final long temp = Double.doubleToLongBits(howMuch);
        int result = (int) (temp ^ (temp >>> 32));
        result = (31 * result) + moneyUnitType.hashCode();
        result = (31 * result) + unitType.hashCode();
        return result;
    }
}
