/*
 * Marks the application as needing a gesture unlock when a broadcast with action "short" arrives,
 * by setting a flag on BaseApplication. MyReceiver reads and clears that flag when a push
 * notification is opened.
 */
package com.jalroza.huoban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalroza.huoban.base.BaseApplication;

public class GestureUnlockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
//闹钟事件触发后标记应用需要手势解锁
        if (intent.getAction().equals("short")) {
            Log.e("tag--------", "闹钟事件发生了");
            // The cast requires the app's Application class to be BaseApplication.
            BaseApplication application = (BaseApplication) context.getApplicationContext();
            application.setReceptionBackstage(true);

        } else {
            Log.e("tag--------", "闹钟事件没有发生了");
        }

    }

}
