package com.baidu.mapapi;

import android.content.Context;

/**
 * Plain stand-in for the Baidu Map SDK's SDKInitializer: there is no map engine or key check to
 * start here; initialize only keeps the application context (see BMapManager.getContext).
 */
public class SDKInitializer {

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        BMapManager.setContext(app != null ? app : context);
    }
}
