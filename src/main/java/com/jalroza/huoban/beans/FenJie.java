/*
 * Serializable holder of seven String fields with plain accessors. Dates and the money amount stay
 * as text, so any parsing or validation is left to callers.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or renaming a field makes previously serialized instances unreadable.
 */
public class FenJie implements Serializable{
	private String bqEndDate;
	private String bqBackPayDate;
	private String bqBeginDate;
	private String bqMonthMoeny;
	private String feiYongTypeId;// 主键id
	private String type;
	private String desc;
	public String getBqEndDate() {
		return bqEndDate;
	}
	public void setBqEndDate(String bqEndDate) {
		this.bqEndDate = bqEndDate;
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
	public String getBqMonthMoeny() {
		return bqMonthMoeny;
	}
	public void setBqMonthMoeny(String bqMonthMoeny) {
		this.bqMonthMoeny = bqMonthMoeny;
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
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	
}
