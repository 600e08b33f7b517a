package com.jalroza.huoban.enums;

/**
 * Date patterns handed to DateUtils.
 */
public class DateStyleUtils {

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    /** Date with dashes (短横). */
    public static final String YYYY_MM_DD_DH = "yyyy-MM-dd";
    public static final String YYYY_MM = "yyyy-MM";
    public static final String HH_MM = "HH:mm";
    public static final String YYYY_MM_CN = "yyyy年MM月";
    public static final String YYYY_MM_DD_CN = "yyyy年MM月dd日";
    /** Month before year, as written in English. */
    public static final String MM_YYYY_EN = "MM/yyyy";
}
