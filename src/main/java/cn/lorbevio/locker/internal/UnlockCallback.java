package cn.lorbevio.locker.internal;

import cn.lorbevio.locker.ble.BleUtil;
import cn.lorbevio.locker.ble.ResultWaiter;
import cn.lorbevio.locker.ble.callback.BleCallback;
import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.locker.ble.cmd.ack.AckFormatException;
import cn.lorbevio.locker.ble.cmd.ack.UnlockAck;

/**
 * Waits for the lock's answer to the unlock command of BleLockController.unlock: an UnlockAck
 * releases the waiter, as success when the lock opened (ACK_STATUS_SUCC) and as failed when it
 * refused the command.
 */
class UnlockCallback implements BleCallback {

    final BleLockController controller;

    final ResultWaiter waiter;

    UnlockCallback(BleLockController controller, ResultWaiter waiter) {
        this.controller = controller;
        this.waiter = waiter;
    }

    @Override
    public void onDataReceived(String address, byte[] data) {
        BleCmdAck ack;
        try {
            ack = BleCmd.parseAck(data).handle();
        } catch (AckFormatException e) {
            BleUtil.logError("开锁应答格式错误：" + e.getMessage());
            return;
        }
        if (ack instanceof UnlockAck) {
            waiter.complete(ack.getStatus() == BleCmdAck.ACK_STATUS_SUCC);
        }
    }

    @Override
    public void onSendFinish(int result) {
        BleUtil.log("开锁命令发送结果：" + result);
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
