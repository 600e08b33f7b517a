/*
 * Holds one fee item as plain strings: its description, type id, type, deductible flag, a tongJi
 * value and item type. It also holds a set of bq fields for count, begin, end and back-pay dates
 * and a monthly amount, plus a total discount with its list of DiscountBean entries. No field is
 * parsed or checked here; getters return exactly what was set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Being Serializable, every field must stay serializable too, including the DiscountBean elements
 * of badi.
 */
public class SouZi implements Serializable {
	private String totalDiscount;
	private String feiYongDesc;
	private String feiYongTypeId;
	private String type;
	private String deductibleYes;
	/**
	 * Counts, dates and amounts are kept as strings, so callers must parse them and handle null or
	 * malformed text themselves.
	 */
	private String bqCount;
	private String bqEndDate;
	private String bqBeginDate;
	private String bqBackPayDate;
	private String bqMonthMoney;
	private String tongJi;
	/**
	 * Unlike the other fields, itemType starts as an empty string, so a fresh instance returns ""
	 * rather than null.
	 */
	private String itemType = "";
	private List<DiscountBean> badi;

	public String getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(String totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change this object.
	 */
	public List<DiscountBean> getBadi() {
		return badi;
	}

	public void setBadi(List<DiscountBean> badi) {
		this.badi = badi;
	}

	public String getTongJi() {
		return tongJi;
	}

	public void setTongJi(String tongJi) {
		this.tongJi = tongJi;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getBqCount() {
		return bqCount;
	}

	public void setBqCount(String bqCount) {
		this.bqCount = bqCount;
	}

	public String getBqBackPayDate() {
		return bqBackPayDate;
	}

	public void setBqBackPayDate(String bqBackPayDate) {
		this.bqBackPayDate = bqBackPayDate;
	}

	public String getBqBeginDate() {
		return bqBeginDate;
	}

	public void setBqBeginDate(String bqBeginDate) {
		this.bqBeginDate = bqBeginDate;
	}

	public String getBqEndDate() {
		return bqEndDate;
	}

	public void setBqEndDate(String bqEndDate) {
		this.bqEndDate = bqEndDate;
	}

	public String getBqMonthMoney() {
		return bqMonthMoney;
	}

	public void setBqMonthMoney(String bqMonthMoney) {
		this.bqMonthMoney = bqMonthMoney;
	}

	public String getFeiYongDesc() {
		return feiYongDesc;
	}

	public void setFeiYongDesc(String feiYongDesc) {
		this.feiYongDesc = feiYongDesc;
	}

	public String getFeiYongTypeId() {
		return feiYongTypeId;
	}

	public void setFeiYongTypeId(String feiYongTypeId) {
		this.feiYongTypeId = feiYongTypeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDeductibleYes() {
		return deductibleYes;
	}

	public void setDeductibleYes(String deductibleYes) {
		this.deductibleYes = deductibleYes;
	}
}
