package cn.lorbevio.locker.ble;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The time limit of one ResultWaiter.waitForResult: when it runs out before cancel(), the waiter
 * is released with RESULT_TIMEOUT.
 */
class TimeoutTask {

    private final ResultWaiter waiter;

    private Timer timer;

    TimeoutTask(ResultWaiter waiter) {
        this.waiter = waiter;
    }

    synchronized void start(int timeoutMs) {
        cancel();
        timer = new Timer("ble-timeout", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                waiter.setTimedOut();
            }
        }, timeoutMs);
    }

    synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
