package com.jalroza.huoban.beans;

/**
 * Answer to a bank-card bind request: the account id and the transaction to confirm with the SMS
 * code.
 */
public class ApplyBindResBean {
    private String bizUserId;
    private String tranceNum;
    private String transDate;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getTranceNum() {
        return tranceNum;
    }

    public void setTranceNum(String tranceNum) {
        this.tranceNum = tranceNum;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }
}
