package com.jalroza.huoban.utils;

import java.util.Calendar;

/**
 * Month facts for the attendance calendar grid.
 */
public class SpecialCalendar {

    /**
     * Whether the Gregorian year is a leap year.
     */
    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Days in the month (1 to 12). Month 0 is the December before and 13 the January after, both
     * 31 days; February uses the leap flag.
     */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        int m = ((month - 1) % 12 + 12) % 12 + 1;
        switch (m) {
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * Weekday of the month's first day: 0 for Sunday through 6 for Saturday.
     */
    public int getWeekdayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
