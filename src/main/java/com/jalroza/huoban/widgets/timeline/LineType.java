package com.jalroza.huoban.widgets.timeline;

/**
 * Line type
 */
public class LineType {

    /**
     * Normal
     */
    public static final int NORMAL = 0;

    /**
     * Begin
     */
    public static final int BEGIN = 1;

    /**
     * End
     */
    public static final int END = 2;

    /**
     * Only one
     */
    public static final int ONLYONE = 3;

}
