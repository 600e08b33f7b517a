package com.jalroza.huoban.beans;

/**
 * Answer to a confirmed bank-card bind.
 */
public class BindResBean {
    private String bizUserId;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }
}
