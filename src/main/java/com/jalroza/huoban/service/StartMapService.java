package com.jalroza.huoban.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.global.Constants;

import java.util.List;
import java.util.Locale;

/**
 * Keeps the device position in Constants.LAT / LNG / ADDRESS for the map, punch-clock and track
 * screens. It listens to the platform's GPS and network providers for the life of the process,
 * starting from their last known fix, and turns each fix into an address with the platform
 * Geocoder where one is present. Nothing happens without the location permission.
 */
public class StartMapService {

    private static final String TAG = "StartMapService";
    private static final long MIN_TIME_MS = 10 * 1000;
    private static final float MIN_DISTANCE_M = 10f;

    private static Context appContext;

    private static final Object LOCK = new Object();
    private static Location latest;

    /**
     * One listener for the process: registering it again (a new MainActivity) replaces the
     * earlier registration instead of adding another.
     */
    private static final LocationListener LISTENER = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public StartMapService(BaseApplication application) {
        appContext = application.getApplicationContext();
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null
                || ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "no location: service or permission missing");
            return;
        }
        Location newest = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                newest = last;
            }
            manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, LISTENER, Looper.getMainLooper());
        }
        if (newest != null) {
            report(newest);
        }
    }

    private static void report(final Location location) {
        synchronized (LOCK) {
            latest = location;
            Constants.LAT = location.getLatitude();
            Constants.LNG = location.getLongitude();
        }
        if (!Geocoder.isPresent()) {
            return;
        }
        // Geocoding may go over the network, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(appContext, Locale.getDefault())
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty() && list.get(0).getMaxAddressLineIndex() >= 0) {
                        synchronized (LOCK) {
                            if (latest == location) {
                                Constants.ADDRESS = list.get(0).getAddressLine(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "geocoding failed", e);
                }
            }
        }).start();
    }
}
