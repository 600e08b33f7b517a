package com.baidu.mapapi;

import android.content.Context;

/**
 * Plain stand-in for the Baidu Map SDK's BMapManager: holds the application context that
 * SDKInitializer.initialize was given, for the code (and the other stand-ins) that ask for it.
 */
public class BMapManager {
    private static Context context;

    static void setContext(Context c) {
        context = c;
    }

    /** The context given to SDKInitializer.initialize, or null before it has run. */
    public static Context getContext() {
        return context;
    }
}
