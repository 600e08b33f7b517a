/*
 * Routes Android GATT events for one connection into shared BleCore state and its application
 * callback. A connect reports onConnected and then starts service discovery. A successful
 * discovery looks up the write and notify characteristics and calls setNotifyAsync. The resulting
 * descriptor write completes connectWaiter here. Characteristic writes complete sendWaiter, and
 * incoming notifications go to callback.onDataReceived. A disconnect reports onDisconnected,
 * closes BleCore and then broadcasts a disconnect state.
 */
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;

class BleGattCallback extends BluetoothGattCallback {
    final BleCore bleCore;

    BleGattCallback(BleCore bleCore) {
        this.bleCore = bleCore;
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        String address = bluetoothGatt.getDevice().getAddress();
        byte[] value = bluetoothGattCharacteristic.getValue();
        BleUtil.log("收到数据:" + address + ", " + value.length);
        BleUtil.log("收到数据:" + BleUtil.bytesToHex(value));
        // The raw notification bytes are handed on unchanged together with the device address, so
        // any framing or reassembly has to happen in the receiver.
        this.bleCore.callback.onDataReceived(address, value);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        String address = bluetoothGatt.getDevice().getAddress();
        byte[] value = bluetoothGattCharacteristic.getValue();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        BleUtil.log("发送数据:" + status + ", " + bluetoothGattCharacteristic.getUuid());
        if (bluetoothGattCharacteristic.getUuid().equals(BleUuids.WRITE_UUID)) {
            // Only a write to WRITE_UUID can complete the send as successful; a write to any other
            // characteristic completes it as failed.
            this.bleCore.sendWaiter.complete(status == BluetoothGatt.GATT_SUCCESS);
        } else {
            this.bleCore.sendWaiter.complete(false);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        String address = bluetoothGatt.getDevice().getAddress();
        // Service discovery starts only after onConnected has been reported.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            BleUtil.log("回调：" + address + " 连接成功！");
            this.bleCore.callback.onConnected(address);
            bluetoothGatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                BleUtil.log(address + " 断开连接！");
                this.bleCore.callback.onDisconnected(address);
            // close runs before broadcastState, so anything reacting to the broadcast already sees
            // BleCore's connection torn down.
            this.bleCore.close();
                // 关闭GATT之后再发广播
                BleDevice bleDevice = new BleDevice(bluetoothGatt.getDevice(), 0, null);
                this.bleCore.broadcastState("BleConstants.BC_DEVICE_DISCONNECT", bleDevice, true);
        }
        // Both connected and disconnected end the connecting phase, so the flag is cleared after
        // either outcome but kept while the stack still reports STATE_CONNECTING.
        if (newState != BluetoothProfile.STATE_CONNECTING) {
            // 连接过程已结束
            this.bleCore.connecting = false;
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        String address = bluetoothGatt.getDevice().getAddress();
        BleUtil.log("初始化成功：" + status);
        // GattNotifyTask blocks on connectWaiter after writing the descriptor. complete(true)
        // leaves the result at RESULT_NONE, which that task treats as success, while any
        // non-success status yields RESULT_FAILED and triggers its retry.
        this.bleCore.connectWaiter.complete(status == BluetoothGatt.GATT_SUCCESS);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt bluetoothGatt, int rssi, int status) {
        String address = bluetoothGatt.getDevice().getAddress();
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        String address = bluetoothGatt.getDevice().getAddress();
        if (status == BluetoothGatt.GATT_SUCCESS) {
            BleUtil.log(" 获取service成功！");
            // Characteristics are looked up on bleCore.gatt, not on the gatt passed to this
            // callback.
            this.bleCore.gattService = this.bleCore.gatt.getService(BleUuids.SERVICE_UUID);
                this.bleCore.writeCharacteristic = this.bleCore.gattService.getCharacteristic(BleUuids.WRITE_UUID);
                this.bleCore.notifyCharacteristic = this.bleCore.gattService.getCharacteristic(BleUuids.NOTIFY_UUID);
                this.bleCore.notifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            // Initialization is not reported here on success; the outcome of enabling
            // notifications is reported later through onInited.
            this.bleCore.setNotifyAsync(this.bleCore.gatt, this.bleCore.notifyCharacteristic, true);
        } else {
            BleUtil.log(" 获取service失败！" + status);
            // When discovery fails, no characteristics are looked up and the failure is reported
            // straight away with onInited(false).
            this.bleCore.callback.onInited(address, false);
        }
    }
}
