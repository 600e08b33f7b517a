package com.jalroza.huoban.beans;

/**
 * Answer to a verification code request of the loan-side user service.
 */
public class PersonalCodeBean {
    private String bizUserId;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }
}
