/*
 * Holds one loan record for display: order and house ids, times, amount, term in months, a status
 * code and the two parties' names. Besides plain accessors, it renders the amount, term and status
 * as Chinese display text and returns an empty landlord name instead of null. Fields start at null
 * or 0, and the public no-argument constructor leaves them that way.
 */
package com.jalroza.huoban.beans;

import android.annotation.SuppressLint;
import android.text.TextUtils;

/** 贷款记录信息 */
public class LoanBean{

    // 贷款订单编号
    private String loanOrderId = null;
    // 物业编号
    private String loanHouseId = null;
    // 创建时间
    private String createTime = null;
    // 贷款金额
    private double loanMoney = 0;
    // 贷款期限(月)
    private int loanTerm = 0;
    // 贷款时间
    private String loanTime = null;
    // 订单状态(0.待审批,1.已通过,2.已驳回,3.已否决,4.已放款,5.已结清,6.签约中,7.已签约)
    private int orderStatus = 0;
    // 租户姓名
    private String borrowerName = null;
    // 房主姓名
    private String landlordName = null;


    public LoanBean() {
    }

    public String getLoanOrderId() {
        return loanOrderId;
    }

    public void setLoanOrderId(String loanOrderId) {
        this.loanOrderId = loanOrderId;
    }

    public String getLoanHouseId() {
        return loanHouseId;
    }

    public void setLoanHouseId(String loanHouseId) {
        this.loanHouseId = loanHouseId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getLoanMoney() {
        return loanMoney;
    }

    /**
     * Picks the unit by size: at 1000 or more the amount is divided by 10000 and shown in 万元 with
     * one decimal, and below that it is shown in 元. For example, 25000 gives "2.5万元", 5000 gives
     * "0.5万元" and 800 gives "800.0元"; negative amounts take the 元 branch. String.format uses the
     * default locale, so the decimal mark can differ by device.
     */
    @SuppressLint("DefaultLocale")
    public String getLoanMoneyFormat(){
        String formatStr;
        if (loanMoney >= 1000){
            formatStr = String.format("%.1f万元", loanMoney / 10000);
        }     else {
            formatStr = String.format("%.1f元", loanMoney);
        }
        return formatStr;
    }

    public void setLoanMoney(double loanMoney) {
        this.loanMoney = loanMoney;
    }

    public int getLoanTerm() {
        return loanTerm;
    }

    /**
     * 12 gives "12个月"; a term never set gives "0个月".
     */
    @SuppressLint("DefaultLocale")
    public String getLoanTermFormat() {
        return String.format("%d个月", loanTerm);
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    public String getLoanTime() {
        return loanTime;
    }

    public void setLoanTime(String loanTime) {
        this.loanTime = loanTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * <p>返回状态的描述信息</p>
     */
    public String getRecordStatusValue() {
        String statusValue;
        // Maps the status code to its label using the same table as the field comment, 0 to 7.
        switch (orderStatus) {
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
            // Any code outside 0 to 7, including negatives, is shown as "已通过", the same label as
            // 1.
            default:
                statusValue = "已通过";
                break;
        }
        return statusValue;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    /**
     * Turns null or "" into "" so views can show it directly; getBorrowerName has no such guard
     * and can return null.
     */
    public String getLandlordName() {
        return TextUtils.isEmpty(landlordName) ? "" : landlordName;
    }

    public void setLandlordName(String landlordName) {
        this.landlordName = landlordName;
    }


    /**
     * Reads the raw fields, so an unset landlordName prints as null here even though its getter
     * returns "".
     */
    @Override
    public String toString() {
        return "LoanBean{" +
                "loanOrderId='" + loanOrderId + '\'' +
                ", loanHouseId='" + loanHouseId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", loanMoney=" + loanMoney +
                ", loanTerm=" + loanTerm +
                ", loanTime='" + loanTime + '\'' +
                ", orderStatus=" + orderStatus +
                ", borrowerName='" + borrowerName + '\'' +
                ", landlordName='" + landlordName + '\'' +
                '}';
    }
}
