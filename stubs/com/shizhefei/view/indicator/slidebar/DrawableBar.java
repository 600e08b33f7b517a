/*
 * Stand-in for shizhefei ViewPagerIndicator's DrawableBar: small working replacement written from
 * this app's callers. A scroll bar that draws a drawable at its own size (a drawable without one
 * spans the tab and is 3dp high).
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class DrawableBar implements ScrollBar {

    private final Drawable drawable;
    private final Gravity gravity;
    private final int defaultHeight;

    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.drawable = ContextCompat.getDrawable(context, drawableId);
        this.gravity = gravity;
        this.defaultHeight = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public int getWidth(int tabWidth) {
        int w = drawable == null ? -1 : drawable.getIntrinsicWidth();
        return w > 0 ? Math.min(w, tabWidth) : tabWidth;
    }

    @Override
    public int getHeight(int tabHeight) {
        int h = drawable == null ? -1 : drawable.getIntrinsicHeight();
        return h > 0 ? Math.min(h, tabHeight) : Math.min(defaultHeight, tabHeight);
    }

    @Override
    public void draw(Canvas canvas, int left, int top, int right, int bottom) {
        if (drawable != null) {
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }
    }
}
