/*
 * Stand-in for xUtils 2's LogUtils (com.lidroid.xutils.util): debug logging to logcat.
 */
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xUtils";

    public static void d(String content) {
        Log.d(TAG, String.valueOf(content));
    }
}
