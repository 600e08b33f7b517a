/*
 * Stand-in for OkGo 3's utils.HttpUtils (com.lzy.okgo.utils): runs code on the main thread.
 */
package com.lzy.okgo.utils;

import com.lzy.okgo.OkGo;

public class HttpUtils {

    /** Posts the runnable to the main looper; it runs after the current main-thread work. */
    public static void runOnUiThread(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}
