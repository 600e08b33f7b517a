/*
 * Lets Android's Parcel framework recreate BleDevice objects; each one is read by BleDevice's own
 * parcel constructor.
 */
package cn.lorbevio.locker.ble;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BleDevice from a parcel (BleDevice.CREATOR).
 */
final class BleDeviceCreator implements Parcelable.Creator<BleDevice> {

    @Override
    public BleDevice createFromParcel(Parcel source) {
        return new BleDevice(source);
    }

    @Override
    public BleDevice[] newArray(int size) {
        // Elements start as null until filled.
        return new BleDevice[size];
    }
}
