/*
 * Static helpers for BLE availability checks, conversion between dotted strings and packed ints,
 * hex dumps and logging. initBle checks in sequence and returns the first failing STATUS code.
 * intToIp and ipToInt put the first dotted field in the top byte of the int. log and logDevice
 * have empty bodies; only logError writes to Android's log.
 */
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

public class BleUtil {
    public static final String TAG = "BleUtil";

    /**
     * initBle returns exactly one of these codes, and zero means every check passed.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_NO_BLE_FEATURE = 1;
    public static final int STATUS_NO_MANAGER = 2;
    public static final int STATUS_NO_ADAPTER = 3;
    public static final int STATUS_DISABLED = 4;

    // 判断是否支持蓝牙
    public static int initBle(Context context) {
        int result;
        // Each check runs only when the earlier ones passed. A device without the BLE feature
        // returns STATUS_NO_BLE_FEATURE without ever querying BluetoothManager.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            result = STATUS_NO_BLE_FEATURE;
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager)
                    context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                logError("Unable to initialize BluetoothManager.");
                result = STATUS_NO_MANAGER;
            } else {
                BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
                if (bluetoothAdapter == null) {
                    logError("Unable to obtain a BluetoothAdapter.");
                    result = STATUS_NO_ADAPTER;
                } else {
                    if (!bluetoothAdapter.isEnabled()) {
                        log("Bluetooth is disabled.");
                        result = STATUS_DISABLED;
                    } else {
                        result = STATUS_SUCCESS;
                    }
                }
            }
        }
        log("init ble code:" + result);
        return result;
    }

    public static String intToIp(int i) {
        return ((i >> 24) & 0xFF) + "." +
        ((i >> 16) & 0xFF) + "." +
        ((i >> 8) & 0xFF) + "." + (i & 0xFF);
    }

    public static String bytesToHex(byte[] b) {
        if (b == null || b.length == 0) {
            return "";
        }
        // Each byte appends two uppercase hex digits plus a space, so {0x0A, 0xFF} gives "0A FF "
        // with a trailing space. The builder's initial capacity is only a starting size.
        StringBuilder sBuilder = new StringBuilder(b.length);
        for (int i = 0; i < b.length; ++i) {
            sBuilder.append(String.format("%02X ", b[i]));
        }
        return sBuilder.toString();
    }

    // 调试输出，不做任何事
    public static void logDevice(BluetoothDevice device) {
    }

    // 调试日志，不输出
    public static void log(String msg) {
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Fields are parsed left to right, and the first failure stops parsing silently, leaving that
     * field and the rest at 0. For "10.0.0" the third dot is missing, so the result is 10 << 24 =
     * 167772160.
     */
    public static int ipToInt(String ip) {
        int[] iArr = new int[4];
        try {
            int indexOf = ip.indexOf(".");
            int i = indexOf + 1;
            int indexOf2 = ip.indexOf(".", i);
            int i2 = indexOf2 + 1;
            int indexOf3 = ip.indexOf(".", i2);
            iArr[0] = Integer.parseInt(ip.substring(0, indexOf));
            iArr[1] = Integer.parseInt(ip.substring(i, indexOf2));
            iArr[2] = Integer.parseInt(ip.substring(i2, indexOf3));
            iArr[3] = Integer.parseInt(ip.substring(indexOf3 + 1));
        } catch (Exception e) {
        }
        // Shifting 192 << 24 overflows to a negative int, which keeps the same bit pattern that
        // intToIp decodes.
        return (iArr[0] << 24) + (iArr[1] << 16) + (iArr[2] << 8) + iArr[3];
    }

    /**
     * Only the first three dot-separated fields are checked, each for an integer from 0 to 999.
     * The text after the third dot is not examined. "1.2.3" fails because there is no third dot,
     * and ".1.2.3" or "1..2.3" fail the position checks.
     */
    public static boolean isValidIp(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        int indexOf = ip.indexOf(".");
        if (indexOf <= 0) {
            return false;
        }
        try {
            int parseInt = Integer.parseInt(ip.substring(0, indexOf));
            if (parseInt < 0) {
                return false;
            }
            if (parseInt > 999) {
                return false;
            }
            int i = indexOf + 1;
            int indexOf2 = ip.indexOf(".", i);
            if (indexOf2 <= i) {
                return false;
            }
            try {
                int parseInt2 = Integer.parseInt(ip.substring(i, indexOf2));
                if (parseInt2 < 0) {
                    return false;
                }
                if (parseInt2 > 999) {
                    return false;
                }
                int i2 = indexOf2 + 1;
                int indexOf3 = ip.indexOf(".", i2);
                if (indexOf3 <= i2) {
                    return false;
                }
                try {
                    int parseInt3 = Integer.parseInt(ip.substring(i2, indexOf3));
                    return parseInt3 >= 0 && parseInt3 <= 999;
                } catch (Exception e) {
                    return false;
                }
            } catch (Exception e2) {
                return false;
            }
        } catch (Exception e3) {
            return false;
        }
    }
}
