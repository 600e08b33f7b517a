package cn.lorbevio.locker.internal;

import cn.lorbevio.locker.ble.ResultWaiter;
import cn.lorbevio.locker.ble.cmd.ack.UnlockAck;

/**
 * Waits for the lock's UnlockAck to the unlock command of BleLockController.unlock: success when the
 * lock opened, failed when it refused the command.
 */
class UnlockCallback extends AckCallback {

    UnlockCallback(BleLockController controller, ResultWaiter waiter) {
        super(controller, waiter, UnlockAck.class, "开锁");
    }
}
