package cn.lorbevio.locker.internal;

import cn.lorbevio.locker.ble.BleUtil;
import cn.lorbevio.locker.ble.ResultWaiter;
import cn.lorbevio.locker.ble.callback.BleCallback;
import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.locker.ble.cmd.ack.AckFormatException;
import cn.lorbevio.locker.ble.cmd.ack.SetTimeAck;

/**
 * Waits for the lock's answer to the set-time command of BleLockController.calibrateTime: a
 * SetTimeAck releases the waiter, as success when its status is ACK_STATUS_SUCC.
 */
class SetTimeCallback implements BleCallback {

    final BleLockController controller;

    final ResultWaiter waiter;

    SetTimeCallback(BleLockController controller, ResultWaiter waiter) {
        this.controller = controller;
        this.waiter = waiter;
    }

    @Override
    public void onDataReceived(String address, byte[] data) {
        BleCmdAck ack;
        try {
            ack = BleCmd.parseAck(data).handle();
        } catch (AckFormatException e) {
            BleUtil.logError("校时应答格式错误：" + e.getMessage());
            return;
        }
        if (ack instanceof SetTimeAck) {
            waiter.complete(ack.getStatus() == BleCmdAck.ACK_STATUS_SUCC);
        }
    }

    @Override
    public void onSendFinish(int result) {
        BleUtil.log("校时命令发送结果：" + result);
    }

    @Override
    public void onConnected(String address) {
    }

    @Override
    public void onConnectFailed(String msg) {
    }

    @Override
    public void onDisconnected(String address) {
    }

    @Override
    public void onInited(String address, boolean success) {
    }
}
