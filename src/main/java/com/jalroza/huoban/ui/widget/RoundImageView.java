package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RoundImageView
 * <p>
 * ImageView clipped to a circle (a rounded rectangle whose radius is half the shorter side), used
 * for head pictures.
 */
public class RoundImageView extends RoundAngleImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected float getCornerRadius(int width, int height) {
        return Math.min(width, height) / 2f;
    }
}
