/*
 * Holds the detail of one rental loan order: contract, product, amount, rate, term, purpose,
 * handling time, review opinion and a status code. Beyond plain accessors, it turns the status
 * code into a Chinese label and the amount into 元 or 万元 text. Both use the same table and
 * thresholds as LoanBean, so the two classes render the same inputs identically only while both
 * are kept in step.
 */
package com.jalroza.huoban.beans;

import android.annotation.SuppressLint;

/** 贷款详情信息 */
public class LoanOrderInfo {

    // 贷款描述
    private String loansComment = null;
    // 贷款方式名称
    private String payWayName = null;
    // 租房合同id
    private String loansHetongid = null;
    // 租房合同名称
    private String loansHetongName = null;
    // 租房贷款订单id
    private String loansOrderId = null;
    // 贷款产品id
    private String productId = null;
    // 贷款产品名称
    private String productName = null;
    // 经办时间
    private String processTime = null;
    // 记录状态 0.代表待审批,1.代表已通过,2.代表已驳回,3.代表已否决
    private int recordStatus = 0;
    // 贷款金额
    private double loansSum = 0;
    // 租房合同编号
    private String loansHetongNo = null;
    // 贷款利率
    private double productRate = 0;
    // 贷款期限
    private int loansTime = 0;
    // 贷款用途
    private String loansUse = null;
    // 贷款意见
    private String idea = null;

    /**
     * idea and loansUse are plain text fields that appear only through these accessors.
     */
    public String getIdea() {
        return idea;
    }

    public void setIdea(String idea) {
        this.idea = idea;
    }

    public String getLoansUse() {
        return loansUse;
    }

    public void setLoansUse(String loansUse) {
        this.loansUse = loansUse;
    }

    public String getLoansComment() {
        return loansComment;
    }

    public void setLoansComment(String loansComment) {
        this.loansComment = loansComment;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public String getLoansHetongid() {
        return loansHetongid;
    }

    public void setLoansHetongid(String loansHetongid) {
        this.loansHetongid = loansHetongid;
    }

    public String getLoansHetongName() {
        return loansHetongName;
    }

    public void setLoansHetongName(String loansHetongName) {
        this.loansHetongName = loansHetongName;
    }

    public String getLoansOrderId() {
        return loansOrderId;
    }

    public void setLoansOrderId(String loansOrderId) {
        this.loansOrderId = loansOrderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProcessTime() {
        return processTime;
    }

    public void setProcessTime(String processTime) {
        this.processTime = processTime;
    }

    /**
     * Returns the raw int; use getRecordStatusValue for the display label.
     */
    public int getRecordStatus() {
        return recordStatus;
    }

    /**
     * <p>返回状态的描述信息</p>
     */
    public String getRecordStatusValue() {
        String statusValue;
        // The switch covers 0 to 7 with the same labels as LoanBean, which is wider than the four
        // states listed on the field.
        switch (recordStatus) {
            case 0:
                statusValue = "待审批";
                break;
            case 1:
                statusValue = "已通过";
                break;
            case 2:
                statusValue = "已驳回";
                break;
            case 3:
                statusValue = "已否决";
                break;
            case 4:
                statusValue = "已放款";
                break;
            case 5:
                statusValue = "已结清";
                break;
            case 6:
                statusValue = "签约中";
                break;
            case 7:
                statusValue = "已签约";
                break;
            // Any other code, including negatives, falls back to "已通过", so an unknown status and 1
            // show the same text.
            default:
                statusValue = "已通过";
                break;
        }

        return statusValue;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public double getLoansSum() {
        return loansSum;
    }

    /**
     * Same rule as LoanBean's amount format: 1000 and above is divided by 10000 and shown in 万元,
     * and below that it is shown in 元, one decimal each. For example, 150000 gives "15.0万元", 1200
     * gives "0.1万元" (0.12 rounded), and 999 gives "999.0元". The format follows the default locale.
     */
    @SuppressLint("DefaultLocale")
    public String getLoansSumFormat(){
        String formatStr;
        if (loansSum >= 1000){
            formatStr = String.format("%.1f万元", loansSum / 10000);
        }     else {
            formatStr = String.format("%.1f元", loansSum);
        }
        return formatStr;
    }

    public void setLoansSum(double loansSum) {
        this.loansSum = loansSum;
    }

    public String getLoansHetongNo() {
        return loansHetongNo;
    }

    public void setLoansHetongNo(String loansHetongNo) {
        this.loansHetongNo = loansHetongNo;
    }

    /**
     * productRate is a raw double; no unit or scaling is applied anywhere in this class.
     */
    public double getProductRate() {
        return productRate;
    }

    public void setProductRate(double productRate) {
        this.productRate = productRate;
    }

    /**
     * loansTime is an int with no formatting helper here, unlike LoanBean's term, and it reads 0
     * when never set.
     */
    public int getLoansTime() {
        return loansTime;
    }

    public void setLoansTime(int loansTime) {
        this.loansTime = loansTime;
    }

    /**
     * Lists every field except loansUse and idea and labels the output "loanOrderInfo"; add new
     * fields here if they should appear in logs.
     */
    @Override
    public String toString() {
        return "loanOrderInfo{" +
                "loansComment='" + loansComment + '\'' +
                ", payWayName='" + payWayName + '\'' +
                ", loansHetongid='" + loansHetongid + '\'' +
                ", loansHetongName='" + loansHetongName + '\'' +
                ", loansOrderId='" + loansOrderId + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", processTime='" + processTime + '\'' +
                ", recordStatus=" + recordStatus +
                ", loansSum=" + loansSum +
                ", loansHetongNo='" + loansHetongNo + '\'' +
                ", productRate=" + productRate +
                ", loansTime=" + loansTime +
                '}';
    }
}
