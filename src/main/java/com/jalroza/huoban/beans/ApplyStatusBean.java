/*
 * Holds a progress step's position, its numeric status and a success flag, and turns the status
 * into a Chinese label.
 */
package com.jalroza.huoban.beans;

/**
 * One step of a loan application's progress line.
 */
public class ApplyStatusBean {
    private int index;
    private int status;
    private boolean success;

    /**
     * Label of the step's status: 0 submitted, 1 approved, 2 rejected, 3 refused, 4 paid out,
     * 5 settled.
     */
    public String getStatusValue() {
        // status is an int that defaults to 0, so a bean whose status was never set reports the
        // submitted label. A value outside 0 to 5, such as 6 or -1, falls to the default and
        // yields an empty string, not null.
        switch (status) {
            case 0:
                return "已提交";
            case 1:
                return "已通过";
            case 2:
                return "已驳回";
            case 3:
                return "已否决";
            case 4:
                return "已放款";
            case 5:
                return "已结清";
            default:
                return "";
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
