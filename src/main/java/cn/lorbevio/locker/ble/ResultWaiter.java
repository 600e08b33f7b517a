/*
 * One-shot handoff from a callback thread to a blocked caller. The caller calls reset, starts an
 * operation and then calls waitForResult, and the callback calls complete. waitForResult starts a
 * TimeoutTask; complete and setTimedOut wake the waiter under the lock and cancel that task.
 * Because reset must precede the operation, a completion that arrives before waiting begins is
 * still returned.
 */
package cn.lorbevio.locker.ble;

public class ResultWaiter {
    public static final int RESULT_NONE = 0;
    public static final int RESULT_TIMEOUT = 1;
    public static final int RESULT_FAILED = 2;
    private Object lock = new Object();
    private boolean waiting = true;
    private int result = RESULT_NONE;
    private String value;
    private TimeoutTask timeoutTask;

    public ResultWaiter() {
    }
    /**
     * The timeout code is stored first because the complete(true) that follows leaves result
     * unchanged.
     */
    final void setTimedOut() {
        this.result = RESULT_TIMEOUT;
        complete(true);
    }

    /**
     * Returns RESULT_FAILED after complete(false), RESULT_TIMEOUT only after setTimedOut, and
     * otherwise RESULT_NONE.
     */
    public int waitForResult(int timeoutMs) {
        this.timeoutTask = new TimeoutTask(this);
        this.timeoutTask.start(timeoutMs);
        // Checking waiting under the same lock that complete uses keeps a notify from being lost
        // when completion races ahead of the wait.
        synchronized (this.lock) {
            if (!this.waiting) {
                this.timeoutTask.cancel();
                return this.result;
            }
            try {
                // This wait has no timeout of its own and returns only after notify, so it relies
                // on complete or setTimedOut, or on an interrupt.
                this.lock.wait();
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
        }
        return this.result;
    }

    public String getValue() {
        // While no failure or timeout is recorded, callers get an empty string rather than the
        // stored value.
        if (this.result == RESULT_NONE) {
            return "";
        }
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void complete(boolean success) {
        synchronized (this.lock) {
            this.waiting = false;
            // complete(true) leaves result unchanged, so it stays RESULT_NONE unless setTimedOut
            // set it.
            if(!success) {
                this.result = RESULT_FAILED;
            }
            if (this.timeoutTask != null) {
                this.timeoutTask.cancel();
            }
            this.lock.notify();
        }
    }

    public void reset() {
        this.waiting = true;
        this.result = RESULT_NONE;
        this.value = "";
    }
}
