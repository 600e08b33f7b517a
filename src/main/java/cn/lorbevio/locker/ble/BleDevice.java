/*
 * A Parcelable record of one lock found by a scan: its BluetoothDevice, signal strength and lock
 * number, plus a type, a fallback MAC and hardware and software versions set through setters. Only
 * RSSI, lock number and device pass through a Parcel, so type, fallback MAC and versions are lost
 * when it is sent in a broadcast. getMac prefers the device's address and falls back to the MAC
 * set with setMac; BleManager.connect scans when both are empty.
 */
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {
    private short mLockerType;

    private String mLockerMac;

    public short mHwVersion;

    public short mSwVersion;

    public int mRssi;

    public String mLockNo;

    public BluetoothDevice mDevice;

    public int getRssi() {
        return mRssi;
    }

    public BleDevice(BluetoothDevice device, int rssi, String lockNo) {
        mDevice = device;
        mRssi = rssi;
        mLockNo = lockNo;
    }

    /**
     * Overwrites the same three fields as the constructor, so an existing object can be reused for
     * a new scan result.
     */
    public void init(BluetoothDevice device, int rssi, String lockNo) {
        mDevice = device;
        mRssi = rssi;
        mLockNo = lockNo;
    }

    public String getLockNo() {
        return mLockNo;
    }

    public int getLockNoInt() {
        return BleUtil.ipToInt(mLockNo);
    }

    

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append(" locker no:" + mLockNo);
        // Needs mDevice to be non-null, unlike getMac.
        sb.append(" name:" + mDevice.getName());
        sb.append(" mac:" + mDevice.getAddress());
        sb.append(" id:" + mLockNo);
        sb.append(" rssi" + mRssi);

        return sb.toString();
    }

    public String getMac() {
        // With no device, the value from setMac is returned, which may be null when neither was
        // set.
        return mDevice != null ? mDevice.getAddress() : mLockerMac;
    }

    public short getLockerType() {
        return mLockerType;
    }

    public void setLockerType(short lockerType) {
        this.mLockerType = lockerType;
    }

    public void setMac(String mac) {
        this.mLockerMac = mac;
    }

    public short getHwVersion() {
        return mHwVersion;
    }

    public void setHwVersion(short hwVersion) {
        this.mHwVersion = hwVersion;
    }

    public short getSwVersion() {
        return mSwVersion;
    }

    public void setSwVersion(short swVersion) {
        this.mSwVersion = swVersion;
    }

    BleDevice(Parcel src) {
        // The read order must match writeToParcel exactly: int, then string, then parcelable.
        mRssi = src.readInt();
        mLockNo = src.readString();
        mDevice = (BluetoothDevice) src.readParcelable(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRssi);
        dest.writeString(mLockNo);
        dest.writeParcelable(mDevice, flags);
    }

    public static final Parcelable.Creator CREATOR = new BleDeviceCreator();
}
