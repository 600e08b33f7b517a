/*
 * Turns raw advertisement bytes into a LockerInfo. An empty LockerInfo is returned when the device
 * is null or the fixed header in bytes 0–6 and the 0xFF at byte 8 don't match. Bytes 9–12 give a
 * packed address, 13–16 give two 16-bit versions and byte 17 a type. These fields are stored only
 * when the type is 1.
 */
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothDevice;

// 解析门锁的广播数据
final class LockerScanParser extends BleConfig {
    @Override
    public LockerInfo parseScanResult(BluetoothDevice device, int rssi, byte[] data) {
        LockerInfo lockerInfo = new LockerInfo();
        if (device != null) {
            int shortSum;
            int byteSum;
            int i;
            BleUtil.log("name:" + device.getName() + " " + BleUtil.bytesToHex(data));
            if (data != null && data.length >= 18 && data[0] == 2 && data[1] == 1 && data[2] == 6 && data[3] == 3 && data[4] == 3 && data[5] == 88 && data[6] == 105 && ((data[8] & 0xff) == 255)) {
                shortSum = 0;
                for (byteSum = 0; byteSum < 4; byteSum++) {
                    shortSum += (data[byteSum + 9] & 0xff) << (byteSum * 8);
                }
                String ip = BleUtil.intToIp(shortSum);
                // The low byte is masked, and the cast to short discards the high byte's sign
                // extension; bytes 34 12 give 0x1234.
                short s1 = (short) ((data[13] & 0xff) + (data[14] << 8));
                short s2 = (short) ((data[15] & 0xff) + (data[16] << 8));
                short s3 = (short) (data[17] & 0xff);
                if (s3 == 1) {
                    BleUtil.log("find locker:" + ip);
                    BleUtil.log("  soft version: 0x" + Integer.toHexString(s1));
                    BleUtil.log("  hw version: 0x" + Integer.toHexString(s2));
                    BleUtil.log("  locker type:" + Integer.toHexString(s3));
                    lockerInfo.ip = ip;
                    lockerInfo.softVersion = s1;
                    lockerInfo.hwVersion = s2;
                    lockerInfo.lockerType = s3;
                }
                if (!BleUtil.isValidIp(lockerInfo.ip)) {
                    // If no valid address was stored, the address is read as text from byte 9
                    // onward, with a length from byte 7 that is reduced by 5 when the byte at that
                    // offset plus 7 equals 65.
                    int data7 = data[7];
                    if (data7 + 7 >= 0 && data7 + 7 < data.length && data[data7 + 7] == 65) {
                        data7 -= 5;
                    }
                    BleUtil.log("  length is " + data7);
                    // With data[7] = 12, the length check needs at least 20 bytes, and 11
                    // characters are copied from bytes 9 through 19.
                    if (data.length >= data7 + 8) {
                        StringBuffer stringBuffer = new StringBuffer();
                        for (i = 0; i < data7 - 1; i++) {
                            stringBuffer.append((char) data[i + 9]);
                        }
                        lockerInfo.ip = stringBuffer.toString();
                    }
                }
            }
        }
        return lockerInfo;
    }

}
