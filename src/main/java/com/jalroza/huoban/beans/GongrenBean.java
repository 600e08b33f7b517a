/*
 * Holds a worker's contact and account fields with plain getters and setters and no checks. Every
 * field starts as null.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * A worker (supplier) with the bank account to pay.
 */
public class GongrenBean implements Serializable {
    private String id;
    private String customer;
    private String customerCalls;
    /**
     * The account fields keep the names accontName and accontNum as they stand, so their bean
     * properties carry those same names.
     */
    private String accontName;
    private String accontNum;
    /**
     * cardType holds a whole DictionaryBean entry, not a plain string, so callers take its id or
     * key from it. Serializing a worker also serializes that entry.
     */
    private DictionaryBean cardType;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCustomerCalls() {
        return customerCalls;
    }

    public void setCustomerCalls(String customerCalls) {
        this.customerCalls = customerCalls;
    }

    public String getAccontName() {
        return accontName;
    }

    public void setAccontName(String accontName) {
        this.accontName = accontName;
    }

    public String getAccontNum() {
        return accontNum;
    }

    public void setAccontNum(String accontNum) {
        this.accontNum = accontNum;
    }

    public DictionaryBean getCardType() {
        return cardType;
    }

    public void setCardType(DictionaryBean cardType) {
        this.cardType = cardType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
