/*
 * Runs one lock operation per call over a BleManager. Each call connects to the device named by
 * scanId, sends a single command and waits on a ResultWaiter for the reply. It then reports the
 * outcome through GoPlusBleCallback.onCode and disconnects. A failed connect goes through
 * reportConnectError, which maps the BleManager status to a code and an ErrorCode name. Each call
 * returns only after waitForResult or a failed connect.
 */
package cn.lorbevio.locker.internal;

import android.content.Context;
import android.text.TextUtils;

import cn.lorbevio.locker.GoPlusBleCallback;
import cn.lorbevio.locker.ble.BleDevice;
import cn.lorbevio.locker.ble.BleManager;
import cn.lorbevio.locker.ble.BleUtil;
import cn.lorbevio.locker.ble.ResultWaiter;
import cn.lorbevio.locker.ble.cmd.BleCmd;

import com.lidroid.xutils.util.LogUtils;

public class BleLockController {

    private BleManager bleManager;
    /**
     * Takes the manager from BleManager.getInstance() and calls init(context) on it before any
     * connect.
     */
    public BleLockController(Context context) {
        bleManager = BleManager.getInstance();
        bleManager.init(context);
    }

    public BleManager getBleManager() {
        return bleManager;
    }

    /**
     * Maps a connect status to an error code; CONNECT_STATUS_CONNECT_FAILED reports BLE00004, and
     * anything unlisted reports HH9999.
     */
    private void reportConnectError(int status, GoPlusBleCallback callback) {
        if (null != callback) {
            String errorCode = "HH9999";
            ErrorCode errorType = ErrorCode.ERROR_UNKNOWN;
            switch (status) {
                case BleManager.CONNECT_STATUS_NOT_FOUND_DEVICE:
                    errorCode = "BLE00001";
                    errorType = ErrorCode.ERROR_CAN_NOT_FOUND_LOCK;
                    break;
                case BleManager.CONNECT_STATUS_INIT_FAILED:
                    errorCode = "BLE00003";
                    errorType = ErrorCode.ERROR_INIT_LOCK_FAILED;
                    break;
                case BleManager.BULETOOTH_IS_TURNED_OFF:
                    errorCode = "BLE00006";
                    errorType = ErrorCode.ERROR_BLUETOOTH_IS_TURNED_OFF;
                    break;
                case BleManager.CONNECT_STATUS_CONNECT_FAILED:
                    errorCode = "BLE00004";
                    errorType = ErrorCode.ERROR_CONNECT_LOCK_FAILED;
                    break;
                default:
                    errorCode = "HH9999";
                    errorType = ErrorCode.ERROR_UNKNOWN;
            }
            callback.onCode(errorCode, errorType.toString());
        }
    }

    public final void calibrateTime(String scanId, GoPlusBleCallback callback) {
        // With no manager no connection can be tried, so the caller gets HH9999 and nothing is
        // sent.
        if (null == bleManager) {
            if (null != callback) {
                String errorCode = "HH9999";
                ErrorCode errorType = ErrorCode.ERROR_UNKNOWN;
                callback.onCode(errorCode, errorType.toString());
            }
            return;
        }

        // scanId serves both as the device identifier for connect and, on success, as the source
        // of the target address through BleUtil.ipToInt.
        BleDevice lockItem = new BleDevice(null, 0, scanId);

        int ret = bleManager.connect(lockItem);

        BleUtil.log("连接门锁状态：" + ret);
        // Whether or not the connect succeeds, the method ends with bleManager.disconnect().
        if (ret == BleManager.CONNECT_STATUS_SUCC) {
            BleCmd.setTargetIp(BleUtil.ipToInt(scanId));
            byte[] cmd = BleCmd.setTime();
            final ResultWaiter waiter = new ResultWaiter();
            // reset() runs before send so the waiter starts from its initial state before
            // SetTimeCallback can report into it.
            waiter.reset();

            bleManager.send(cmd, new SetTimeCallback(this, waiter));
            // Waits up to 2000 for the reply. The branches below count RESULT_NONE as success and
            // any other result as failure.
            int result = waiter.waitForResult(2000);
            if (result == ResultWaiter.RESULT_NONE) {
                // A successful calibration is only logged; the callback is not called on this
                // path.
                BleUtil.log("校准门锁时间成功");
            } else {
                BleUtil.log("校准门锁时间失败");
                if (null != callback) {
                    String errorCode = "BLE00002";
                    ErrorCode errorType = ErrorCode.ERROR_LOCK_NO_RESPONSE;
                    // RESULT_FAILED is logged as a failure but not passed to the callback.
                    if (result != ResultWaiter.RESULT_FAILED) {
                        callback.onCode(errorCode, errorType.toString());
                    }
                }
            }
        } else {
            reportConnectError(ret, callback);
        }
        // 关闭蓝牙连接
        bleManager.disconnect();
    }


    /**
     * cmd is the ready-made unlock command. A null cmd is reported as NET00002 before any
     * Bluetooth work, and a connection is closed after every attempt, including a failed connect.
     */
    public final void unlock(String scanId, byte[] cmd, String passwd, GoPlusBleCallback callback) {
        if (null == cmd) {
            if (null != callback) {
                String errorCode = "NET00002";
                ErrorCode errorType = ErrorCode.ERROR_NETWORK_ERROR;
                callback.onCode(errorCode, errorType.toString());
            }
            return;
        }
        if (scanId == null || TextUtils.isEmpty(scanId) || null == bleManager) {
            if (null != callback) {
                String errorCode = "HH9999";
                ErrorCode errorType = ErrorCode.ERROR_UNKNOWN;
                callback.onCode(errorCode, errorType.toString());
            }
            return;
        }
        BleDevice lockItem = new BleDevice(null, 0, scanId);

        int ret = bleManager.connect(lockItem);
        BleUtil.log("连接门锁状态：" + ret);
        LogUtils.d("连接门锁状态：" + ret);
        if (ret == BleManager.CONNECT_STATUS_SUCC) {
            final ResultWaiter waiter = new ResultWaiter();
            waiter.reset();
            bleManager.send(cmd, new UnlockCallback(this, waiter));
            // There are three outcomes: RESULT_NONE gives HH0000 with a success message,
            // RESULT_FAILED gives BLE00007, and any other result gives BLE00002.
            int result = waiter.waitForResult(2000);
            if (result == ResultWaiter.RESULT_NONE) {
                BleUtil.log("开锁成功");
                if (null != callback) {
                    callback.onCode("HH0000", "开门成功！");
                }
            } else {
                BleUtil.log("开锁失败");
                LogUtils.d("开锁失败.......");
                if (null != callback) {
                    String errorCode = "BLE00002";
                    String errorType = ErrorCode.ERROR_LOCK_NO_RESPONSE.toString();
                    // RESULT_FAILED is reported as a command-validity error instead of no response.
                    if (result == ResultWaiter.RESULT_FAILED) {
                        errorCode = "BLE00007";
                        errorType = "开锁指令时效有误！";
                    }
                    callback.onCode(errorCode, errorType);
                }
            }
        } else {
            reportConnectError(ret, callback);
        }
        // 关闭蓝牙连接
        bleManager.disconnect();
    }
}
