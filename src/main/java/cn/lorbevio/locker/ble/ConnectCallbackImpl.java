package cn.lorbevio.locker.ble;

import cn.lorbevio.locker.ble.callback.BleCallback;

/**
 * The callback of BleManager.connect: releases its waiter once when the link to the device is up
 * and again when the lock's notifications are on; a failed or dropped connection releases it as
 * failed.
 */
class ConnectCallbackImpl implements BleCallback {

    final BleManager bleManager;

    final BleDevice device;

    final ResultWaiter waiter;

    ConnectCallbackImpl(BleManager bleManager, BleDevice device, ResultWaiter waiter) {
        this.bleManager = bleManager;
        this.device = device;
        this.waiter = waiter;
    }

    private boolean isMine(String address) {
        String mac = device.getMac();
        return mac == null || address == null || mac.equalsIgnoreCase(address);
    }

    @Override
    public void onConnected(String address) {
        if (isMine(address)) {
            waiter.complete(true);
        }
    }

    @Override
    public void onConnectFailed(String msg) {
        BleUtil.log("连接失败：" + msg);
        waiter.complete(false);
    }

    @Override
    public void onDisconnected(String address) {
        if (isMine(address)) {
            waiter.complete(false);
        }
    }

    @Override
    public void onInited(String address, boolean success) {
        if (isMine(address)) {
            waiter.complete(success);
        }
    }

    @Override
    public void onDataReceived(String address, byte[] data) {
    }

    @Override
    public void onSendFinish(int result) {
    }
}
