package cn.lorbevio.locker.ble;

/**
 * Ends a scan period (BleManager.cancelScan). Unless the scan was stopped for real meanwhile, a new
 * period starts at once for the current scan callback, so a long search scans in 2 s rounds.
 */
class CancelScanTask implements Runnable {

    final BleManager bleManager;

    CancelScanTask(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    @Override
    public void run() {
        bleManager.stopScan(true);
        boolean restart;
        synchronized (bleManager) {
            restart = !bleManager._realStopScan && bleManager.mScanCallback != null;
        }
        if (restart) {
            BleUtil.log("扫描周期结束，重新扫描");
            bleManager.startScan(bleManager.mScanCallback);
        }
    }
}
