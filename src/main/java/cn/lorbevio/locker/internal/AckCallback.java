package cn.lorbevio.locker.internal;

import cn.lorbevio.locker.ble.BleUtil;
import cn.lorbevio.locker.ble.ResultWaiter;
import cn.lorbevio.locker.ble.callback.BleCallback;
import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.locker.ble.cmd.ack.AckFormatException;

/**
 * Waits for the lock's answer to one command of BleLockController: an ack of the expected type
 * releases the waiter, as success when its status is ACK_STATUS_SUCC and as failed otherwise.
 */
abstract class AckCallback implements BleCallback {

    final BleLockController controller;

    final ResultWaiter waiter;

    private final Class<? extends BleCmdAck> expected;

    /** The command's name in the log, e.g. 校时 or 开锁. */
    private final String command;

    AckCallback(BleLockController controller, ResultWaiter waiter, Class<? extends BleCmdAck> expected, String command) {
        this.controller = controller;
        this.waiter = waiter;
        this.expected = expected;
        this.command = command;
    }

    @Override
    public void onDataReceived(String address, byte[] data) {
        BleCmdAck ack;
        try {
            ack = BleCmd.parseAck(data).handle();
        } catch (AckFormatException e) {
            BleUtil.logError(command + "应答格式错误：" + e.getMessage());
            return;
        }
        if (expected.isInstance(ack)) {
            waiter.complete(ack.getStatus() == BleCmdAck.ACK_STATUS_SUCC);
        }
    }

    @Override
    public void onSendFinish(int result) {
        BleUtil.log(command + "命令发送结果：" + result);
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
