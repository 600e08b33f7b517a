/*
 * Sets an activity's status bar: its colour, whether content draws beneath it, and whether its
 * icons are dark. On Android 5.0 and later the window colours the bar itself through system bar
 * flags and decor visibility bits. On Android 4.4 the bar is made translucent, and a tagged view
 * of the bar's height is added at the top of the decor view to carry the colour. Both paths can
 * push android.R.id.content down by the bar's height, which is read from the platform dimension
 * status_bar_height. Each method reads the decor's current visibility bits and changes only its
 * own, so flags set by another call, such as the light-bar bit, survive.
 */
package com.jalroza.huoban.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar colour and transparency for activities.
 */
public class SystemBarUtil {

    /**
     * Lets the 4.4 path find the view it added earlier, so repeat calls recolour one view instead
     * of stacking new ones.
     */
    private static final String TAG_STATUS_BAR_VIEW = "SystemBarUtil.statusBarView";

    /**
     * Lets the content draw under a fully transparent status bar (translucent on Android 4.4).
     */
    public static void transparencyStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window ignores the status bar colour while FLAG_TRANSLUCENT_STATUS is set, so it
            // is cleared before the colour is applied.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lets the layout extend under the bar; LAYOUT_STABLE keeps the
            // insets the same when the bars show or hide.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Colours the status bar. With translucent the content draws under the bar; paddingStatus
     * then moves the content down by the bar's height. Android 4.4 gets a translucent bar with a
     * coloured view behind it; older versions are left alone.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean translucent, boolean paddingStatus) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View decor = window.getDecorView();
            int visibility = decor.getSystemUiVisibility();
            if (translucent) {
                visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                // Only LAYOUT_FULLSCREEN is removed; LAYOUT_STABLE stays set if an earlier call
                // added it.
                visibility &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }
            decor.setSystemUiVisibility(visibility);
            // Without translucent the content already starts below the bar, so padding it would
            // leave an empty band.
            if (translucent && paddingStatus) {
                padContent(activity);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decor = (ViewGroup) window.getDecorView();
            View bar = decor.findViewWithTag(TAG_STATUS_BAR_VIEW);
            if (bar == null) {
                bar = new View(activity);
                bar.setTag(TAG_STATUS_BAR_VIEW);
                decor.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(activity), Gravity.TOP));
            }
            bar.setBackgroundColor(color);
            // On 4.4 the translucent bar always covers the content, so paddingStatus alone
            // decides.
            if (paddingStatus) {
                padContent(activity);
            }
        }
    }

    /**
     * Whether the system can draw dark status bar text (Android 6.0 and later).
     */
    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Dark status bar text and icons when light, light ones otherwise (Android 6.0 and later).
     */
    public static void setStatusBarLightMode(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int visibility = decor.getSystemUiVisibility();
            if (light) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(visibility);
        }
    }

    private static void padContent(Activity activity) {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (content != null) {
            // The top padding is replaced, not added to, so repeat calls leave one bar's height
            // rather than two, and any earlier top padding is lost.
            content.setPadding(content.getPaddingLeft(), getStatusBarHeight(activity),
                    content.getPaddingRight(), content.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no such dimension; the 4.4 view is then zero high and no
        // padding is added.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
