package cn.lorbevio.locker.ble;

import cn.lorbevio.locker.ble.callback.BleScanCallback;

/**
 * The scan callback of BleManager.connect: when the lock with the wanted lock number shows up, the
 * wanted BleDevice takes over its system device (and so its address) and versions, and the waiter
 * is released.
 */
class ScanResultHandler implements BleScanCallback {

    final BleManager bleManager;

    final BleDevice target;

    final ResultWaiter waiter;

    ScanResultHandler(BleManager bleManager, BleDevice target, ResultWaiter waiter) {
        this.bleManager = bleManager;
        this.target = target;
        this.waiter = waiter;
    }

    @Override
    public void onLeScan(BleDevice device) {
        if (device == null || device.getLockNo() == null
                || !device.getLockNo().equals(target.getLockNo())) {
            return;
        }
        BleUtil.log("扫描到门锁：" + device.getLockNo());
        synchronized (target) {
            if (target.mDevice == null) {
                target.init(device.mDevice, device.getRssi(), device.getLockNo());
                target.setLockerType(device.getLockerType());
                target.setHwVersion(device.getHwVersion());
                target.setSwVersion(device.getSwVersion());
                waiter.complete(true);
            }
        }
    }
}
