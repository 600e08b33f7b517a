package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Reads the advertisement of a scanned device. getInstance() gives the parser for this library's
 * locks (LockerScanParser).
 */
public abstract class BleConfig {

    private static final BleConfig _instance = new LockerScanParser();

    public static BleConfig getInstance() {
        return _instance;
    }

    /**
     * @return what the advertisement tells; its ip (the lock number) stays null or invalid when the
     * device is not one of these locks
     */
    public abstract LockerInfo parseScanResult(BluetoothDevice device, int rssi, byte[] data);
}
