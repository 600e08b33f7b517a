package com.jalroza.huoban.utils;

import android.os.Build;

/**
 * Chinese lunar calendar names for Gregorian dates. The conversion is done by the platform's ICU
 * ChineseCalendar (Android 7.0 and later); older systems have no lunar data and get " ".
 */
public class LunarCalendar {

    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

    /**
     * Leap month (1 to 12) of the lunar year of the date last passed to getLunarDate, 0 when that
     * year has none.
     */
    public int leapMonth = 0;

    /**
     * Lunar name of a Gregorian date. month is 1 to 12; 0 and 13 (and days past the month's end)
     * roll into the neighbouring month. The day name is given ("初五", "廿三"), except that the
     * first day of a lunar month gives the month name ("正月", "闰四月") unless isDay is set.
     */
    public String getLunarDate(int year, int month, int day, boolean isDay) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            leapMonth = 0;
            return " ";
        }
        java.util.Calendar gregorian = java.util.Calendar.getInstance();
        gregorian.clear();
        gregorian.set(year, month - 1, day, 12, 0, 0);
        android.icu.util.ChineseCalendar lunar = new android.icu.util.ChineseCalendar(gregorian.getTime());
        int lunarMonth = lunar.get(android.icu.util.Calendar.MONTH) + 1;
        int lunarDay = lunar.get(android.icu.util.Calendar.DAY_OF_MONTH);
        boolean isLeap = lunar.get(android.icu.util.Calendar.IS_LEAP_MONTH) == 1;
        leapMonth = findLeapMonth(lunar);
        if (lunarDay == 1 && !isDay) {
            return (isLeap ? "闰" : "") + MONTHS[lunarMonth - 1] + "月";
        }
        return dayName(lunarDay);
    }

    private static int findLeapMonth(android.icu.util.ChineseCalendar date) {
        android.icu.util.ChineseCalendar c = (android.icu.util.ChineseCalendar) date.clone();
        int year = c.get(android.icu.util.Calendar.EXTENDED_YEAR);
        c.set(android.icu.util.Calendar.IS_LEAP_MONTH, 0);
        c.set(android.icu.util.Calendar.MONTH, 0);
        c.set(android.icu.util.Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 13; i++) {
            if (c.get(android.icu.util.Calendar.EXTENDED_YEAR) != year) {
                break;
            }
            if (c.get(android.icu.util.Calendar.IS_LEAP_MONTH) == 1) {
                return c.get(android.icu.util.Calendar.MONTH) + 1;
            }
            c.add(android.icu.util.Calendar.MONTH, 1);
        }
        return 0;
    }

    private static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        return DAY_TENS[day / 10] + DIGITS[day % 10 - 1];
    }

    /**
     * Zodiac animal of the year (2020 gives "鼠").
     */
    public String animalsYear(int year) {
        return ANIMALS[mod(year - 4, 12)];
    }

    /**
     * Stem-branch name of the year (1984 gives "甲子").
     */
    public String cyclical(int year) {
        return GAN[mod(year - 4, 10)] + ZHI[mod(year - 4, 12)];
    }

    private static int mod(int value, int m) {
        return ((value % m) + m) % m;
    }
}
