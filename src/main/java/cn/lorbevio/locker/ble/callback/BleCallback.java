package cn.lorbevio.locker.ble.callback;

/**
 * Events of one GATT connection, reported by BleCore and passed on by BleManager to the callback of
 * the operation in progress. Called on Bluetooth and worker threads.
 */
public interface BleCallback {

    void onConnected(String address);

    /** The connection could not be started or did not come up; msg says why (or is the address). */
    void onConnectFailed(String msg);

    void onDisconnected(String address);

    /** Notifications from the lock were switched on (success true) or could not be. */
    void onInited(String address, boolean success);

    /** One complete frame from the lock. */
    void onDataReceived(String address, byte[] data);

    /** A send ended with BleCore.RESULT_OK, RESULT_FAILED or RESULT_PENDING. */
    void onSendFinish(int result);
}
