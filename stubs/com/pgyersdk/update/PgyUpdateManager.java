/*
 * Stand-in for the Pgyer update SDK's PgyUpdateManager (com.pgyersdk.update). There is no update
 * service here: register answers the listener, on the main thread, with onNoUpdateAvailable.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    public static void register(Activity activity, final UpdateManagerListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
