package com.jalroza.huoban.beans;

/**
 * Whether a loan can be applied for: the state of the last application.
 */
public class RecordStatus {
    private int recordStatus;

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }
}
