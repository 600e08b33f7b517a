/*
 * Holds a lock's kind, keys and the values its SDK uses as plain fields with getters and setters.
 * It performs no checks, encoding or conversion, and it does not implement Serializable. Strings
 * start as null, while lockFlagPos and timezoneRawOffset start at 0.
 */
package com.jalroza.huoban.beans;

/**
 * The smart lock of a house: its kind, its keys and the data the lock SDK needs to open it.
 */
public class HouseRelationLoctData {
    private String id;
    private String lockType;
    private String lockKind;
    private String spStates;
    private String keyId;
    private String mac;
    /**
     * password, adminPs, lockKey and aesKeyStr are ordinary strings, returned exactly as set with
     * no transformation here. Anything holding this object holds those values as well.
     */
    private String password;
    private String adminPs;
    private String lockKey;
    private String aesKeyStr;
    private String lockVersion;
    /**
     * lockFlagPos and timezoneRawOffset are primitives, so a value never set reads 0 and cannot be
     * told apart from a real 0. timezoneRawOffset is a long, so nothing here narrows it to int.
     */
    private int lockFlagPos;
    private long timezoneRawOffset;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLockType() {
        return lockType;
    }

    public void setLockType(String lockType) {
        this.lockType = lockType;
    }

    public String getLockKind() {
        return lockKind;
    }

    public void setLockKind(String lockKind) {
        this.lockKind = lockKind;
    }

    public String getSpStates() {
        return spStates;
    }

    public void setSpStates(String spStates) {
        this.spStates = spStates;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAdminPs() {
        return adminPs;
    }

    public void setAdminPs(String adminPs) {
        this.adminPs = adminPs;
    }

    public String getLockKey() {
        return lockKey;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public String getAesKeyStr() {
        return aesKeyStr;
    }

    public void setAesKeyStr(String aesKeyStr) {
        this.aesKeyStr = aesKeyStr;
    }

    public String getLockVersion() {
        return lockVersion;
    }

    public void setLockVersion(String lockVersion) {
        this.lockVersion = lockVersion;
    }

    public int getLockFlagPos() {
        return lockFlagPos;
    }

    public void setLockFlagPos(int lockFlagPos) {
        this.lockFlagPos = lockFlagPos;
    }

    public long getTimezoneRawOffset() {
        return timezoneRawOffset;
    }

    public void setTimezoneRawOffset(long timezoneRawOffset) {
        this.timezoneRawOffset = timezoneRawOffset;
    }
}
