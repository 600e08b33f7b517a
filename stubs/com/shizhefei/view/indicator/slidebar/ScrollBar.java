/*
 * Stand-in for shizhefei ViewPagerIndicator's ScrollBar: small working replacement written from
 * this app's callers. The mark drawn under (or over) the selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;

public interface ScrollBar {

    enum Gravity {
        TOP, BOTTOM, CENTENT
    }

    Gravity getGravity();

    /** Width of the bar for a tab of this width. */
    int getWidth(int tabWidth);

    /** Height of the bar for a tab of this height. */
    int getHeight(int tabHeight);

    void draw(Canvas canvas, int left, int top, int right, int bottom);
}
