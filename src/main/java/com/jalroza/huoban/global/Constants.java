package com.jalroza.huoban.global;

/**
 * Shared constants and the app-wide values that screens set at run time (screen size, status bar,
 * the last device location, the house being worked on).
 */
public class Constants {

    /** Screen size in px, stored by each BaseActivity on creation. */
    public static int SCREEN_WIDTH = 0;
    public static int SCREEN_HEIGHT = 0;

    /** Status bar height in px, stored by BaseActivity. */
    public static int STATUS_BAR_HEIGHT = 0;
    /** Whether screens may draw under a translucent status bar. */
    public static boolean STATUS_BAR_CAN_TRANSPARENT = true;
    /** Set once a translucent status bar has been applied. */
    public static boolean STATUS_BAR_IS_TRANSPARENT = false;

    /** Last known device location (0, 0 and "" until a location arrives). */
    public static double LAT = 0.0;
    public static double LNG = 0.0;
    public static String ADDRESS = "";

    /** The house, and its parent house, that the current flow works on. */
    public static String HOUSEID = "";
    public static String PARENTID = "";

    /** Set by the house details screen when it opens a photo upload, so it reloads photos on return. */
    public static boolean NO_MODIFY = false;

    /** Contract type chosen on the tenant signing screen (true when an electronic contract). */
    public static boolean HOUSE_ZK_QIANYUE_HTTYPE = false;

    /** "code" extra for PhotoSelectorActivity: only one photo may be picked. */
    public static final String CANT_CHOOSE_MORE = "can't_choose_more";
}
