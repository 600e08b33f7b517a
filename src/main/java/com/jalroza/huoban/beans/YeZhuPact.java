package com.jalroza.huoban.beans;

/**
 * An owner contract about to expire; an OwnerPact with its state against its successor contract.
 */
public class YeZhuPact extends OwnerPact {
    private String childreStatus;
    private String childreStatusDiffDays;

    public String getChildreStatus() {
        return childreStatus;
    }

    public void setChildreStatus(String childreStatus) {
        this.childreStatus = childreStatus;
    }

    public String getChildreStatusDiffDays() {
        return childreStatusDiffDays;
    }

    public void setChildreStatusDiffDays(String childreStatusDiffDays) {
        this.childreStatusDiffDays = childreStatusDiffDays;
    }
}
