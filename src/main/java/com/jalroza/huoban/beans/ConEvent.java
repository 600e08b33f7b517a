/*
 * Carries a minimum and a maximum price as strings, both set by the constructor. Nothing checks
 * that the minimum does not exceed the maximum or that either one parses as a number.
 */
package com.jalroza.huoban.beans;

/**
 * EventBus event carrying the chosen price range.
 */
public class ConEvent {
    private String minPrice;
    private String maxPrice;

    public ConEvent(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }
}
