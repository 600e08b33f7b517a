/*
 * Each of the six BleCallback events is only written to the log with an English prefix and
 * whatever address, flag, result or data it carried; nothing is forwarded and no state changes.
 */
package cn.lorbevio.locker.ble;

import cn.lorbevio.locker.ble.callback.BleCallback;

/**
 * BleCore's callback until one is set: it only logs the events.
 */
class DefaultBleCallback implements BleCallback {

    final BleCore bleCore;

    DefaultBleCallback(BleCore bleCore) {
        this.bleCore = bleCore;
    }

    @Override
    public void onConnected(String address) {
        BleUtil.log("core connected: " + address);
    }

    @Override
    public void onConnectFailed(String msg) {
        BleUtil.log("core connect failed: " + msg);
    }

    @Override
    public void onDisconnected(String address) {
        BleUtil.log("core disconnected: " + address);
    }

    @Override
    public void onInited(String address, boolean success) {
        BleUtil.log("core inited: " + address + ", " + success);
    }

    @Override
    public void onDataReceived(String address, byte[] data) {
        // Data is logged as hex text; it is not joined into frames here, unlike in
        // DefaultCoreCallback.
        BleUtil.log("core data: " + address + ", " + BleUtil.bytesToHex(data));
    }

    @Override
    public void onSendFinish(int result) {
        BleUtil.log("core send finish: " + result);
    }
}
