/*
 * Holds one time calibration request and, when run on the thread it is handed to, passes the lock
 * number and callback unchanged to calibrateTime of manager.mGoPlusManagerInternal.
 */
package cn.lorbevio.locker;

/**
 * Worker that GoPlusManager.syncTime starts: calibrates the lock's clock over BLE.
 */
class SyncTimeTask implements Runnable {

    final GoPlusManager manager;

    final String lockNo;

    final GoPlusBleCallback callback;

    SyncTimeTask(GoPlusManager manager, String lockNo, GoPlusBleCallback callback) {
        this.manager = manager;
        this.lockNo = lockNo;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.mGoPlusManagerInternal.calibrateTime(lockNo, callback);
    }
}
