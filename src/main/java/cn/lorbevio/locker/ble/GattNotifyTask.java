/*
 * Turns notifications on or off for one characteristic and reports the outcome once through
 * callback.onInited. After setCharacteristicNotification succeeds, it writes the notification
 * descriptor and blocks on bleCore.connectWaiter until BleGattCallback.onDescriptorWrite completes
 * it. It makes up to three write attempts, 200 ms apart, and pauses 400 ms after a confirmed
 * write. The calling thread stays blocked for all of this.
 */
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

class GattNotifyTask implements Runnable {
    final BleCore bleCore;
    final BluetoothGattCharacteristic characteristic;
    final BluetoothGatt gatt;
    final boolean enable;

    GattNotifyTask(BleCore bleCore, BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean enable) {
        this.bleCore = bleCore;
        this.gatt = bluetoothGatt;
        this.characteristic = bluetoothGattCharacteristic;
        this.enable = enable;
    }

    @Override
    public void run() {
        String address;
        // With a null gatt or characteristic, res stays false and address stays null, yet onInited
        // can still be called below with that null address.
        boolean res = false;
        address = null;
        if (this.gatt != null && this.characteristic != null) {
            address = this.gatt.getDevice().getAddress();
            boolean characteristicNotification = this.gatt.setCharacteristicNotification(this.characteristic, this.enable);
            BleUtil.log("setCharacteristicNotification:" + characteristicNotification);
            if (characteristicNotification) {
                BluetoothGattDescriptor descriptor = this.characteristic.getDescriptor(BleUuids.DESCRIPTOR_UUID);
                byte[] descValue = this.enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
                int retryCount = 0;
                while (true) {
                    // A characteristic without the descriptor ends the loop with res still false.
                    if (descriptor == null) {
                        break;
                    }
                    descriptor.setValue(descValue);
                    // Reset comes before the write, so a completion left over from an earlier
                    // attempt cannot satisfy this wait.
                    this.bleCore.connectWaiter.reset();
                    boolean writeResult = this.gatt.writeDescriptor(descriptor);
                    BleUtil.log("writeDescriptor:" + writeResult + ", " + System.currentTimeMillis());
                    // A started write waits up to 2 seconds. RESULT_NONE means the callback
                    // reported GATT_SUCCESS, while RESULT_FAILED or RESULT_TIMEOUT fall through to
                    // a retry with writeResult forced false.
                    if (writeResult) {
                        // 等待描述符写入回调，最多2秒
                        if (this.bleCore.connectWaiter.waitForResult(2000) == ResultWaiter.RESULT_NONE) {
                            BleUtil.log("设置广播模式成功。");
                            res = true;
                            try {
                                Thread.sleep(400);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            break;
                        } else {
                            BleUtil.log("设置广播模式超时！");
                            writeResult = false;
                        }
                    }
                    // Trace of three failures: the first two each sleep 200 ms and loop again. The
                    // third reaches a retryCount of 3, skips the sleep, sets res to false and
                    // breaks.
                    retryCount++;
                    if (retryCount < 3) {
                        BleUtil.log("设置广播模式：retry.");
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e2) {
                            e2.printStackTrace();
                        }
                    }
                    if (retryCount < 3) {
                        res = writeResult;
                    } else {
                        res = writeResult;
                        break;
                    }
                }
            } else {
                res = characteristicNotification;
            }
        }
        // The result is only reported while BleCore still holds a gatt, so nothing is reported
        // after BleCore has cleared it.
        if (this.bleCore.gatt != null) {
            this.bleCore.callback.onInited(address, res);
        }
    }
}
