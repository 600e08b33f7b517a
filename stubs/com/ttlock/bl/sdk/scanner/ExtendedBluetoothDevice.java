package com.ttlock.bl.sdk.scanner;

/**
 * Plain stand-in for the TTLock SDK's ExtendedBluetoothDevice: a lock found by a Bluetooth scan,
 * known by its address.
 */
public class ExtendedBluetoothDevice {
    private final String address;

    public ExtendedBluetoothDevice(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
