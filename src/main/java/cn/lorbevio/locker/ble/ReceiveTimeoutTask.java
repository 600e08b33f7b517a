package cn.lorbevio.locker.ble;

/**
 * Drops a frame that stayed incomplete for BleManager.RECEIVE_DATA_TIMEOUT, so that the next
 * notification starts a new one.
 */
class ReceiveTimeoutTask implements Runnable {

    final BleManager bleManager;

    ReceiveTimeoutTask(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    @Override
    public void run() {
        synchronized (bleManager) {
            if (bleManager.mReceivedData != null) {
                BleUtil.log("接收超时，丢弃：" + BleUtil.bytesToHex(bleManager.mReceivedData));
            }
            bleManager.mReceivedData = null;
        }
    }
}
