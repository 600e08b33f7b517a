package cn.lorbevio.locker.ble;

/**
 * Sends one payload through sendAsync and passes its int result to onSendFinish when a callback is
 * set.
 */
class SendTask implements Runnable {
    final BleCore bleManager;
    final byte[] data;

    SendTask(BleCore bleCore, byte[] data) {
        this.bleManager = bleCore;
        this.data = data;
    }

    @Override
    public void run() {
        BleUtil.log("Send:" + BleUtil.bytesToHex(this.data));
        int result = this.bleManager.sendData(this.data);
        BleUtil.log("Send succ:" + result);
        if (this.bleManager.callback != null) {
            this.bleManager.callback.onSendFinish(result);
        }
    }
}
