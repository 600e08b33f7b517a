/*
 * Holds one income or expense line as plain strings plus a photo list, with one getter and one
 * setter per field and no checks, so every field stays null until it is set. Because the class is
 * Serializable, writing it into an Intent also writes picList and the elements in it.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One income or expense line of a balance sheet, edited on its own screen and passed between
 * screens in an Intent.
 */
public class AddIncomeAndExpenditureBean implements Serializable {
    private String indentType;
    private String typeId;
    private String typeName;
    private String type;
    /**
     * The amount is kept as text exactly as set, with no parsing or rounding, so formatting and
     * validation lie with the caller.
     */
    private String money;
    /**
     * Times are strings in whatever format the setter was given, and the bean never compares
     * beginTime with endTime.
     */
    private String beginTime;
    private String endTime;
    private String skTime;
    private String gotoTime;
    private String desc;
    private String payerName;
    private String payerPhone;
    private String paymentMethod;
    private String paymentAccountNo;
    private String tableBankNo;
    private String id;
    /**
     * Serialization writes each PictureUrlBean in this list, so that class must be Serializable
     * too or writing the bean fails with NotSerializableException. A null list is written as null.
     */
    private List<PictureUrlBean> picList;

    public String getIndentType() {
        return indentType;
    }

    public void setIndentType(String indentType) {
        this.indentType = indentType;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSkTime() {
        return skTime;
    }

    public void setSkTime(String skTime) {
        this.skTime = skTime;
    }

    public String getGotoTime() {
        return gotoTime;
    }

    public void setGotoTime(String gotoTime) {
        this.gotoTime = gotoTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerPhone() {
        return payerPhone;
    }

    public void setPayerPhone(String payerPhone) {
        this.payerPhone = payerPhone;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getPaymentAccountNo() {
        return paymentAccountNo;
    }

    public void setPaymentAccountNo(String paymentAccountNo) {
        this.paymentAccountNo = paymentAccountNo;
    }

    public String getTableBankNo() {
        return tableBankNo;
    }

    public void setTableBankNo(String tableBankNo) {
        this.tableBankNo = tableBankNo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list object itself, which is null until setPicList is called.
     */
    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    /**
     * Keeps the caller's list object rather than a copy, so later changes to that list show
     * through this bean.
     */
    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
