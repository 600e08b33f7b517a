/*
 * Serializable holder of the assessment counts for one user; it only stores values through plain
 * getters and setters, with no checks or derived fields.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * 考核实体类
 */

public class AchievementBean implements Serializable {
    private int rentListCount;//我的预定单数量
    /**
     * Unlike the int counts, this count is held as a String, so callers must parse it before
     * arithmetic, and it reads null, not 0, when never set.
     */
    private String bookListCount;//预定跟进单数量
    private int renterInfoCount;//协助租客数量
    private int vacantHouseCount;//空置房数量
    /**
     * Kept as a String like the next field; both stay null until set, while the int counts default
     * to 0.
     */
    private String lockCount;
    private String hasLockHouseCount;

    public int getRentListCount() {
        return rentListCount;
    }

    public void setRentListCount(int rentListCount) {
        this.rentListCount = rentListCount;
    }

    public String getBookListCount() {
        return bookListCount;
    }

    public void setBookListCount(String bookListCount) {
        this.bookListCount = bookListCount;
    }

    public int getRenterInfoCount() {
        return renterInfoCount;
    }

    public void setRenterInfoCount(int renterInfoCount) {
        this.renterInfoCount = renterInfoCount;
    }

    public int getVacantHouseCount() {
        return vacantHouseCount;
    }

    public void setVacantHouseCount(int vacantHouseCount) {
        this.vacantHouseCount = vacantHouseCount;
    }

    public String getLockCount() {
        return lockCount;
    }

    public void setLockCount(String lockCount) {
        this.lockCount = lockCount;
    }

    public String getHasLockHouseCount() {
        return hasLockHouseCount;
    }

    public void setHasLockHouseCount(String hasLockHouseCount) {
        this.hasLockHouseCount = hasLockHouseCount;
    }
}
