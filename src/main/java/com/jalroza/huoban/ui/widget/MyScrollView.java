package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * MyScrollView
 * <p>
 * ScrollView of the login page (activity_login). LoginActivity sets its height to the screen
 * height through Utils.setScrollViewSize, so the form can scroll above the soft keyboard.
 */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
