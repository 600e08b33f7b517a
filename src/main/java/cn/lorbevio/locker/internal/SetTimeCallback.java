package cn.lorbevio.locker.internal;

import cn.lorbevio.locker.ble.ResultWaiter;
import cn.lorbevio.locker.ble.cmd.ack.SetTimeAck;

/** Waits for the lock's SetTimeAck to the set-time command of BleLockController.calibrateTime. */
class SetTimeCallback extends AckCallback {

    SetTimeCallback(BleLockController controller, ResultWaiter waiter) {
        super(controller, waiter, SetTimeAck.class, "校时");
    }
}
