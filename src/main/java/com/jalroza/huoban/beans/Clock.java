/*
 * Describes one clock-in record by id, type, status, current type status, address and date, all as
 * strings kept exactly as given.
 */
package com.jalroza.huoban.beans;

/**
 * One clock-in record.
 */
public class Clock {
    private String id;
    /**
     * type, status and currentTypeStatus are free strings, and no fixed set of values is enforced
     * here, so the bean keeps whatever value a setter receives.
     */
    private String type;
    private String status;
    private String currentTypeStatus;
    private String address;
    /**
     * The date stays as text in the format it was set in, and nothing here parses it.
     */
    private String applyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCurrentTypeStatus() {
        return currentTypeStatus;
    }

    public void setCurrentTypeStatus(String currentTypeStatus) {
        this.currentTypeStatus = currentTypeStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}
