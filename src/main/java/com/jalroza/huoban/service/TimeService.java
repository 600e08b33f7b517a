package com.jalroza.huoban.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.jalroza.huoban.R;
import com.jalroza.huoban.utils.Utils;

/**
 * Clock tick for the punch screen. While running it broadcasts the action R.string.TimeService
 * with msg = R.string.RefreshTime at the start of every minute, so receivers can read the time
 * (PunchClockFragment reloads at 00:00). An ordered broadcast with the action
 * R.string.StopTimeService stops it.
 */
public class TimeService extends Service {

    private static final long MINUTE = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(getString(R.string.TimeService));
            intent.setPackage(getPackageName());
            intent.putExtra("msg", getString(R.string.RefreshTime));
            sendBroadcast(intent);
            scheduleNextTick();
        }
    };

    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.registerAppReceiver(this, stopReceiver, new IntentFilter(getString(R.string.StopTimeService)));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        scheduleNextTick();
        return START_NOT_STICKY;
    }

    /**
     * Waits until the next full minute, e.g. from 23:59:42.5 to 00:00:00.
     */
    private void scheduleNextTick() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, MINUTE - System.currentTimeMillis() % MINUTE);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
        unregisterReceiver(stopReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
