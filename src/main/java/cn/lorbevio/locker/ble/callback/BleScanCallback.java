package cn.lorbevio.locker.ble.callback;

import cn.lorbevio.locker.ble.BleDevice;

/**
 * Receives each lock a scan finds, with its lock number, versions and signal strength.
 */
public interface BleScanCallback {

    void onLeScan(BleDevice device);
}
