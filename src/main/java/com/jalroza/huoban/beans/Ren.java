/*
 * Mutable holder of fourteen string properties. Each is kept in a private field and read or
 * written through its own getter and setter pair, with no validation or conversion. Nothing is
 * initialised, so every property reads as null until its setter has been called.
 */
package com.jalroza.huoban.beans;

public class Ren {

    /**
     * The property name follows the accessor spelling, so code that reads or writes it by name
     * must use accontName and accontNum exactly as written here.
     */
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

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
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

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * isDelete and status are plain strings, so callers test them by comparing text. A null here
     * means the setter was never called, not a false or empty value.
     */
    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The fields are declared after the accessors, which Java allows. Each one starts as null
     * because none has an initialiser.
     */
    private String gcid;
    private String ct;
    private String et;
    private String customer;
    private String customerCalls;
    private String accontName;
    private String accontNum;
    private String cardType;
    private String content;
    private String ctId;
    private String etId;
    private String status;
    private String isDelete;
    private String id;
}
