/*
 * Plain data holder for a financial product's summary fields. Its accessors store and return
 * values unchanged, and toString lists every field for logging.
 */
package com.jalroza.huoban.beans;

public class FinanceBean {
    /**
     * Reference fields start explicitly at null and numbers at 0, the same values Java would
     * assign anyway, so the initializers only make the defaults visible.
     */
    private String id = null;
    private String caName = null;// 用户唯一标识
    private String productName = null;// 产品名称
    private String productNum = null;// 产品期数
    /**
     * Stored as a double with no rounding or formatting, and toString prints it with Java's
     * default double-to-string conversion.
     */
    private double productRate = 0;// 产品年化利率
    private String payWayName = null;// 开户平台
    private String thumbnail = null;// 项目缩略图
    private String contract = null;// 借款合同
    private int checkNum = 0;// 已复审人数
    private int caDay = 0;// 收款时间
    /**
     * Defaults to 1 when never set, so a bean built without it reads as the code the trailing
     * comment gives for 1.
     */
    private int type = 1;// 0:集合信托/私募基金 1:债权类产品2:直投项目
    /**
     * Defaults to 0, the first code in the trailing comment, and neither type nor status is
     * checked against its listed codes by the setters.
     */
    private int status = 0;// 0:自动投标 1:手动投标

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCaName() {
        return caName;
    }

    public void setCaName(String caName) {
        this.caName = caName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public double getProductRate() {
        return productRate;
    }

    public void setProductRate(double productRate) {
        this.productRate = productRate;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public int getCaDay() {
        return caDay;
    }

    public void setCaDay(int caDay) {
        this.caDay = caDay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Single-quotes the String fields and leaves numbers bare, so a null String field appears as
     * 'null' in the output.
     */
    @Override
    public String toString() {
        return "FinanceBean{" +
                "id='" + id + '\'' +
                ", caName='" + caName + '\'' +
                ", productName='" + productName + '\'' +
                ", productNum='" + productNum + '\'' +
                ", productRate=" + productRate +
                ", payWayName='" + payWayName + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", contract='" + contract + '\'' +
                ", checkNum=" + checkNum +
                ", caDay=" + caDay +
                ", type=" + type +
                ", status=" + status +
                '}';
    }
}
