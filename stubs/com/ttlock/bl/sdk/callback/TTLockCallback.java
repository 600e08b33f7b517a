/*
 * Declares one method per lock operation answer, each taking the device and most taking an Error
 * as the outcome, and an implementer must supply all of them. Of these, TTLockAPI here calls only
 * onFoundDevice, onDeviceConnected, onDeviceDisconnected and onUnlock, each from a new daemon
 * thread.
 */
package com.ttlock.bl.sdk.callback;

import com.ttlock.bl.sdk.entity.Error;
import com.ttlock.bl.sdk.scanner.ExtendedBluetoothDevice;

/**
 * Plain stand-in for the TTLock SDK's TTLockCallback: receives every answer of TTLockAPI, on a
 * worker thread like the real Bluetooth callbacks. The stand-in answers scan, connect and unlock;
 * the other methods are the answers of operations that the app never starts.
 */
public interface TTLockCallback {
    void onFoundDevice(ExtendedBluetoothDevice device);

    void onDeviceConnected(ExtendedBluetoothDevice device);

    void onDeviceDisconnected(ExtendedBluetoothDevice device);

    void onScreenPasscodeOperate(ExtendedBluetoothDevice device, int i, int i1, Error error);

    void onAddAdministrator(ExtendedBluetoothDevice device, String s, String s1, String s2, String s3, String s4,
                            String s5, long l, String s6, int i, String s7, String s8, String s9, Error error);

    void onSearchDeviceFeature(ExtendedBluetoothDevice device, int i, int i1, Error error);

    void onSetLockName(ExtendedBluetoothDevice device, String s, Error error);

    void onSetAdminKeyboardPassword(ExtendedBluetoothDevice device, String s, Error error);

    void onSetDeletePassword(ExtendedBluetoothDevice device, String s, Error error);

    void onSetWristbandKeyToDev(Error error);

    void onSetWristbandKeyToLock(ExtendedBluetoothDevice device, int i, Error error);

    void onSetWristbandKeyRssi(Error error);

    void onSearchAutoLockTime(ExtendedBluetoothDevice device, int i, int i1, int i2, int i3, Error error);

    void onModifyAutoLockTime(ExtendedBluetoothDevice device, int i, int i1, Error error);

    void onResetKeyboardPassword(ExtendedBluetoothDevice device, String s, long l, Error error);

    void onResetKeyboardPasswordProgress(ExtendedBluetoothDevice device, int i, Error error);

    void onSetMaxNumberOfKeyboardPassword(ExtendedBluetoothDevice device, int i, Error error);

    void onEnterDFUMode(ExtendedBluetoothDevice device, Error error);

    void onSetLockTime(ExtendedBluetoothDevice device, Error error);

    void onGetLockVersion(ExtendedBluetoothDevice device, int i, int i1, int i2, int i3, int i4, Error error);

    void onGetLockTime(ExtendedBluetoothDevice device, long l, Error error);

    void onGetOperateLog(ExtendedBluetoothDevice device, String s, Error error);

    void onAddFingerPrint(ExtendedBluetoothDevice device, int i, long l, Error error);

    void onFingerPrintCollection(ExtendedBluetoothDevice device, int i, Error error);

    void onModifyFingerPrintPeriod(ExtendedBluetoothDevice device, int i, long l, long l1, long l2, Error error);

    void onDeleteFingerPrint(ExtendedBluetoothDevice device, int i, long l, Error error);

    void onClearFingerPrint(ExtendedBluetoothDevice device, int i, Error error);

    void onResetEKey(ExtendedBluetoothDevice device, int i, Error error);

    void onResetLock(ExtendedBluetoothDevice device, Error error);

    void onSearchBicycleStatus(ExtendedBluetoothDevice device, int i, int i1, Error error);

    void onAddKeyboardPassword(ExtendedBluetoothDevice device, int i, String s, long l, long l1, Error error);

    void onModifyKeyboardPassword(ExtendedBluetoothDevice device, int i, String s, String s1, Error error);

    void onDeleteOneKeyboardPassword(ExtendedBluetoothDevice device, int i, String s, Error error);

    void onDeleteAllKeyboardPassword(ExtendedBluetoothDevice device, Error error);

    void onAddICCard(ExtendedBluetoothDevice device, int i, long l, Error error);

    void onModifyICCardPeriod(ExtendedBluetoothDevice device, int i, long l, long l1, long l2, Error error);

    void onDeleteICCard(ExtendedBluetoothDevice device, int i, long l, Error error);

    void onClearICCard(ExtendedBluetoothDevice device, int i, Error error);

    /** Answer of unlockByAdministrator: the uid, the number of the unlock record, the lock time. */
    void onUnlock(ExtendedBluetoothDevice device, int uid, int recordNumber, long lockTime, Error error);

    void onLock(ExtendedBluetoothDevice device, int i, Error error);

    void onLock(ExtendedBluetoothDevice device, int lockType, int operateType, int currentPercentage,
                long lockTimestamp, Error error);

    void onReadDeviceInfo(ExtendedBluetoothDevice device, String s, String s1, String s2, String s3, String s4);
}
