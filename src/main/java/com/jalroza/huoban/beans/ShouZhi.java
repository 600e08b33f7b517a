/*
 * Holds one money line as fourteen plain fields with getters and setters and no logic. Its kind is
 * carried twice, as the text type and as the DictionaryBean typeId, and nothing keeps the two in
 * step. indentType, indentId and indentChengzuId are plain text, not linked objects.
 */
package com.jalroza.huoban.beans;

/**
 * One income or expense line of a contract or a house.
 */
public class ShouZhi {
    private String id;
    private String type;
    private DictionaryBean typeId;
    private String indentType;
    private String indentId;
    private String indentChengzuId;
    private String bizPaymentType;
    /**
     * money is text here, unlike the double in ShouZhiBean, so a sum needs each value parsed, and
     * a null or malformed value fails at that point.
     */
    private String money;
    /**
     * beginTime, endTime and predictTime are unparsed text; nothing checks their format or that
     * beginTime comes before endTime.
     */
    private String beginTime;
    private String endTime;
    private String predictTime;
    /**
     * The payer's name and phone are held as copies of text rather than as a Person, so they do
     * not follow later changes to any person record.
     */
    private String payerName;
    private String payerPhone;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DictionaryBean getTypeId() {
        return typeId;
    }

    public void setTypeId(DictionaryBean typeId) {
        this.typeId = typeId;
    }

    public String getIndentType() {
        return indentType;
    }

    public void setIndentType(String indentType) {
        this.indentType = indentType;
    }

    public String getIndentId() {
        return indentId;
    }

    public void setIndentId(String indentId) {
        this.indentId = indentId;
    }

    public String getIndentChengzuId() {
        return indentChengzuId;
    }

    public void setIndentChengzuId(String indentChengzuId) {
        this.indentChengzuId = indentChengzuId;
    }

    public String getBizPaymentType() {
        return bizPaymentType;
    }

    public void setBizPaymentType(String bizPaymentType) {
        this.bizPaymentType = bizPaymentType;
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

    public String getPredictTime() {
        return predictTime;
    }

    public void setPredictTime(String predictTime) {
        this.predictTime = predictTime;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
