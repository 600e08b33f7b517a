/*
 * Connects the three screen broadcasts to one ScreenStateListener. begin stores the listener and
 * registers the inner receiver once. onReceive sends each action to the matching callback, and
 * unregisterListener undoes both. Calling begin again swaps the listener without a second
 * registration. Without a registration, unregisterListener only clears the listener.
 */
package com.jalroza.huoban.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells a listener when the screen turns on, turns off, or is unlocked by the user. The screen
 * broadcasts are only delivered to receivers registered at run time, so begin registers one on
 * the given context and unregisterListener removes it again.
 */
public class ScreenListenerReceiver {

    private final Context mContext;
    private final ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
    private ScreenStateListener mScreenStateListener;
    /**
     * Guards both directions: a repeated begin does not register the receiver twice, and
     * unregisterListener never calls unregisterReceiver for a receiver that is not registered,
     * which the platform rejects with an exception.
     */
    private boolean registered;

    public ScreenListenerReceiver(Context context) {
        this.mContext = context;
    }

    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            mContext.registerReceiver(mScreenReceiver, filter);
            registered = true;
        }
    }

    public void unregisterListener() {
        if (registered) {
            mContext.unregisterReceiver(mScreenReceiver);
            registered = false;
        }
        mScreenStateListener = null;
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read once into a local. A listener cleared by unregisterListener, or an intent
            // without an action, makes the broadcast a no-op.
            ScreenStateListener listener = mScreenStateListener;
            String action = intent.getAction();
            if (listener == null || action == null) {
                return;
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                listener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                listener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
