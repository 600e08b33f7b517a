package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import cn.lorbevio.locker.ble.callback.BleScanCallback;

/**
 * BleCore's scan listener: reads each advertisement with BleCore.bleConfig and hands every lock
 * found (one with a valid lock number) to the current scan callback.
 */
class LeScanListener implements BluetoothAdapter.LeScanCallback {

    final BleCore bleCore;

    LeScanListener(BleCore bleCore) {
        this.bleCore = bleCore;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Read once: stopLeScan may clear the field on another thread.
        BleScanCallback callback = bleCore.scanCallback;
        if (callback == null) {
            return;
        }
        LockerInfo info = bleCore.bleConfig.parseScanResult(device, rssi, scanRecord);
        if (info == null || !BleUtil.isValidIp(info.ip)) {
            return;
        }
        BleDevice found = new BleDevice(device, rssi, info.ip);
        found.setLockerType(info.lockerType);
        found.setHwVersion(info.hwVersion);
        found.setSwVersion(info.softVersion);
        callback.onLeScan(found);
    }
}
