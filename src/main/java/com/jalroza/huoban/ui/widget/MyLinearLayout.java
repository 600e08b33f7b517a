package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * MyLinearLayout
 * <p>
 * Root of activity_base. BaseActivity keeps it as activity_view: the title bar is inflated into it
 * and each page's own layout is added below with LinearLayout.LayoutParams.
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
