package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * One step of a contract's approval workflow.
 */
public class WorkFlow implements Serializable {
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
