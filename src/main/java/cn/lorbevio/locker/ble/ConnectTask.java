/*
 * Sets BleCore.connecting, starts connectGatt without autoConnect, then polls the flag every 20 ms
 * until it clears or the deadline passes. connecting and gatt are BleCore fields shared with its
 * GATT callback, and each failure path clears connecting before calling
 * bleCore.callback.onConnectFailed with the address.
 */
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothDevice;

/**
 * Opens the GATT connection to one address for BleCore.connect and watches it: when the link has
 * not come up (BleGattCallback clears BleCore.connecting) within BleCore.CONNECT_TIMEOUT_MS, the
 * attempt is reported as failed.
 */
class ConnectTask extends Thread {

    final BleCore bleCore;

    final String mac;

    ConnectTask(BleCore bleCore, String mac) {
        this.bleCore = bleCore;
        this.mac = mac;
    }

    @Override
    public void run() {
        // Set before connectGatt, so a quick callback that clears it is not overwritten
        // afterwards.
        bleCore.connecting = true;
        BluetoothDevice device = null;
        if (bleCore.bluetoothAdapter != null) {
            try {
                // A malformed address throws here; it is then reported as a failed connection.
                device = bleCore.bluetoothAdapter.getRemoteDevice(mac);
            } catch (IllegalArgumentException e) {
                BleUtil.logError("Bad address: " + mac);
            }
        }
        if (device != null) {
            bleCore.gatt = device.connectGatt(bleCore.context, false, bleCore.gattCallback);
        }
        if (device == null || bleCore.gatt == null) {
            bleCore.connecting = false;
            bleCore.callback.onConnectFailed(mac);
            return;
        }

        long deadline = System.currentTimeMillis() + BleCore.CONNECT_TIMEOUT_MS;
        while (bleCore.connecting && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        if (bleCore.connecting) {
            BleUtil.log("连接超时：" + mac);
            bleCore.connecting = false;
            bleCore.callback.onConnectFailed(mac);
        }
    }
}
