/*
 * Sends one byte array through bleCore.sendData and passes its int result to
 * callback.onSendFinish, skipping the report when no callback is set.
 */
package cn.lorbevio.locker.ble;

class SendTask implements Runnable {
    final BleCore bleCore;
    final byte[] data;

    SendTask(BleCore bleCore, byte[] data) {
        this.bleCore = bleCore;
        this.data = data;
    }

    @Override
    public void run() {
        BleUtil.log("Send:" + BleUtil.bytesToHex(this.data));
        int result = this.bleCore.sendData(this.data);
        BleUtil.log("Send succ:" + result);
        if (this.bleCore.callback != null) {
            this.bleCore.callback.onSendFinish(result);
        }
    }
}
