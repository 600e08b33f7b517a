/*
 * Stand-in for XTabLayout 1.1.x (com.androidkun.xtablayout): small working replacement written
 * from this app's callers, on top of the design library's TabLayout 25.3.1 (its Tab and
 * OnTabSelectedListener are reached as XTabLayout.Tab / XTabLayout.OnTabSelectedListener).
 * Adds setxTabDisplayNum: in scrollable mode each tab takes 1/n of the width, so n tabs fill it.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class XTabLayout extends TabLayout {

    private int xTabDisplayNum;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** How many tabs share the visible width. */
    public void setxTabDisplayNum(int xTabDisplayNum) {
        this.xTabDisplayNum = xTabDisplayNum;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (xTabDisplayNum > 0 && getTabMode() == MODE_SCROLLABLE && width > 0 && getChildCount() > 0
                && getChildAt(0) instanceof ViewGroup) {
            int tabWidth = (width - getPaddingLeft() - getPaddingRight()) / xTabDisplayNum;
            ViewGroup strip = (ViewGroup) getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                tab.setMinimumWidth(tabWidth);
                ViewGroup.LayoutParams lp = tab.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams && lp.width != tabWidth) {
                    lp.width = tabWidth;
                    ((LinearLayout.LayoutParams) lp).weight = 0;
                    tab.setLayoutParams(lp);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
