/*
 * Holds the terms of one contract as strings, each field behind a plain getter and setter with no
 * validation or conversion. Dates, amounts and the percentage are all text, so callers must parse
 * them. Nothing checks that beginDate precedes endDate, or that years and month match that span.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, changing the field list changes the JVM-derived one, which
 * breaks reading copies serialized earlier.
 */
public class Contract implements Serializable {

	private String dates;//签约时间
	private String years;//租约年
	private String month;//租约月
	private String beginDate;//租约开始时间
	private String endDate;//租约结束时间
	private String monthMoney;//月租金
	private String payType;//押金方式
	/**
	 * Any text is kept as given, so "5" and "5%" both pass through unchanged and the caller
	 * decides the format.
	 */
	private String increasedPercent;//递增百分比
	/**
	 * freeRentDays and freeRentDaysNumber are separate fields, and neither setter updates the
	 * other.
	 */
	private String freeRentDays;
	private String freeRentDaysNumber;

	public String getDates() {
		return dates;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getYears() {
		return years;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getMonthMoney() {
		return monthMoney;
	}

	public void setMonthMoney(String monthMoney) {
		this.monthMoney = monthMoney;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getIncreasedPercent() {
		return increasedPercent;
	}

	public void setIncreasedPercent(String increasedPercent) {
		this.increasedPercent = increasedPercent;
	}

	public String getFreeRentDays() {
		return freeRentDays;
	}

	public void setFreeRentDays(String freeRentDays) {
		this.freeRentDays = freeRentDays;
	}

	public String getFreeRentDaysNumber() {
		return freeRentDaysNumber;
	}

	public void setFreeRentDaysNumber(String freeRentDaysNumber) {
		this.freeRentDaysNumber = freeRentDaysNumber;
	}
	
	
}
