/*
 * Holds a display string with its year and month; the only constructor takes all three, and
 * nothing checks that showTime matches the two numbers.
 */
package com.jalroza.huoban.beans;

/**
 * A month of the statistics picker.
 */
public class Times {
    private String showTime;
    private int year;
    /**
     * month has no range check, so whether it counts from 0 or 1 is set by the code that builds
     * it.
     */
    private int month;

    public Times(String showTime, int year, int month) {
        this.showTime = showTime;
        this.year = year;
        this.month = month;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
