/*
 * Pairs a month label with an int figure for that month.
 */
package com.jalroza.huoban.beans;

/**
 * One month's figure of a business chart.
 */
public class BussinessCountPieBean {
    private String months;
    /**
     * The figure is an int, so an unset figure reads as 0 rather than null.
     */
    private int number;

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
