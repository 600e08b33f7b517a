/*
 * The five plain events are forwarded after reading bleManager.mBleCallback once and are skipped
 * while it is null, so a new operation callback takes over from the next event. onDataReceived
 * builds frames in the shared mReceivedData buffer under the bleManager lock, which
 * ReceiveTimeoutTask also takes; only a complete frame reaches the operation's callback, and it is
 * delivered outside the lock.
 */
package cn.lorbevio.locker.ble;

import cn.lorbevio.locker.ble.callback.BleCallback;
import cn.lorbevio.locker.ble.cmd.BleCmd;

/**
 * BleManager's callback on BleCore: passes each event on to the callback of the operation in
 * progress (BleManager.mBleCallback). Notifications are joined into whole frames first; a frame
 * still incomplete after RECEIVE_DATA_TIMEOUT is dropped by ReceiveTimeoutTask.
 */
class DefaultCoreCallback implements BleCallback {

    final BleManager bleManager;

    DefaultCoreCallback(BleManager bleManager) {
        this.bleManager = bleManager;
    }

    @Override
    public void onConnected(String address) {
        // Read once into a local, so a change to mBleCallback between the check and the call
        // cannot lead to a NullPointerException.
        BleCallback callback = bleManager.mBleCallback;
        if (callback != null) {
            callback.onConnected(address);
        }
    }

    @Override
    public void onConnectFailed(String msg) {
        BleCallback callback = bleManager.mBleCallback;
        if (callback != null) {
            callback.onConnectFailed(msg);
        }
    }

    @Override
    public void onDisconnected(String address) {
        BleCallback callback = bleManager.mBleCallback;
        if (callback != null) {
            callback.onDisconnected(address);
        }
    }

    @Override
    public void onInited(String address, boolean success) {
        BleCallback callback = bleManager.mBleCallback;
        if (callback != null) {
            callback.onInited(address, success);
        }
    }

    @Override
    public void onSendFinish(int result) {
        BleCallback callback = bleManager.mBleCallback;
        if (callback != null) {
            callback.onSendFinish(result);
        }
    }

    @Override
    public void onDataReceived(String address, byte[] data) {
        // Empty notifications leave both the buffer and the pending drop timer as they are.
        if (data == null || data.length == 0) {
            return;
        }
        byte[] frame = null;
        synchronized (bleManager) {
            // Any pending drop timer is cancelled first; it is posted again below only while the
            // frame is still incomplete.
            bleManager.mHandler.removeCallbacks(bleManager.mReceiveHandlerRunnable);
            byte[] received = bleManager.mReceivedData;
            byte[] buffer;
            if (received == null) {
                buffer = data;
            } else {
                buffer = new byte[received.length + data.length];
                System.arraycopy(received, 0, buffer, 0, received.length);
                System.arraycopy(data, 0, buffer, received.length, data.length);
            }
            // Example: a 31-byte ack arrives as 20 then 11 bytes. After the first, size is 31 and
            // the buffer holds 20, so it is kept and the timer posted; after the second, the
            // buffer holds 31 and one frame is cut out.
            int size = BleCmd.getFrameSize(buffer);
            if (size < 0) {
                // Not the start of a frame: the beginning was lost.
                BleUtil.log("丢弃数据：" + BleUtil.bytesToHex(buffer));
                bleManager.mReceivedData = null;
            } else if (size > 0 && buffer.length >= size) {
                frame = new byte[size];
                System.arraycopy(buffer, 0, frame, 0, size);
                // Bytes past the announced size are discarded with the buffer, not kept as the
                // start of the next frame.
                bleManager.mReceivedData = null;
            } else {
                // Also reached while fewer than 3 bytes are in, where size is 0.
                bleManager.mReceivedData = buffer;
                bleManager.mHandler.postDelayed(bleManager.mReceiveHandlerRunnable,
                        BleManager.RECEIVE_DATA_TIMEOUT);
            }
        }
        BleCallback callback = bleManager.mBleCallback;
        if (frame != null && callback != null) {
            callback.onDataReceived(address, frame);
        }
    }
}
