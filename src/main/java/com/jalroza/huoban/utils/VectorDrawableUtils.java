package com.jalroza.huoban.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;

/**
 * Loads drawables (vector ones included, on every API level) tinted with a colour.
 */
public class VectorDrawableUtils {

    /**
     * The drawable drawableRes tinted with the colour colorRes, or null when it cannot be loaded.
     */
    public static Drawable getDrawable(Context context, int drawableRes, int colorRes) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
