package com.ttlock.bl.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.ttlock.bl.sdk.callback.TTLockCallback;
import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

/**
 * Plain stand-in for the TTLock Bluetooth SDK's TTLockAPI. It plays one lock, the one whose
 * Bluetooth address the system property {@value #LOCK_ADDRESS_PROPERTY} names (read at each scan
 * and connect): a scan finds that lock once (nothing when the property is unset), connecting to
 * it succeeds (to any other address: disconnected), and an unlock of the connected lock succeeds.
 * Each answer goes to the TTLockCallback on a new worker thread, as the real Bluetooth callbacks
 * come off the main thread.
 */
public class TTLockAPI {
    public static final String LOCK_ADDRESS_PROPERTY = "ttlock.lock.address";

    private final TTLockCallback callback;
    private Context context;
    private volatile boolean scanning;
    private volatile String connectedAddress;
    private int unlockRecords;

    public TTLockAPI(Context context, TTLockCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The stand-in lock needs no Bluetooth adapter, so there is nothing to ask the user for. */
    public void requestBleEnable(Activity activity) {
    }

    public void startBleService(Context context) {
        this.context = context;
    }

    public void startBTDeviceScan() {
        scanning = true;
        final String address = System.getProperty(LOCK_ADDRESS_PROPERTY);
        if (address == null || address.isEmpty()) {
            return;
        }
        answer(new Runnable() {
            @Override
            public void run() {
                if (scanning) {
                    callback.onFoundDevice(new ExtendedBluetoothDevice(address));
                }
            }
        });
    }

    public void stopBTDeviceScan() {
        scanning = false;
    }

    public void connect(final ExtendedBluetoothDevice device) {
        final boolean found = device.getAddress() != null
                && device.getAddress().equals(System.getProperty(LOCK_ADDRESS_PROPERTY));
        connectedAddress = found ? device.getAddress() : null;
        answer(new Runnable() {
            @Override
            public void run() {
                if (found) {
                    callback.onDeviceConnected(device);
                } else {
                    callback.onDeviceDisconnected(device);
                }
            }
        });
    }

    public void unlockByAdministrator(final ExtendedBluetoothDevice device, final int uid, String lockVersion,
                                      String adminPs, String unlockKey, int lockFlagPos, final long timestamp,
                                      String aesKeyStr, long timezoneOffset) {
        final Error result = device.getAddress().equals(connectedAddress) ? Error.SUCCESS : Error.NOT_CONNECTED;
        final int record = result == Error.SUCCESS ? ++unlockRecords : 0;
        answer(new Runnable() {
            @Override
            public void run() {
                callback.onUnlock(device, uid, record, timestamp, result);
            }
        });
    }

    private void answer(Runnable runnable) {
        Thread thread = new Thread(runnable, "TTLock callback");
        thread.setDaemon(true);
        thread.start();
    }
}
