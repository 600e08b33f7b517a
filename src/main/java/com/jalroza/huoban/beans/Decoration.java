/*
 * Holds one decoration plan for a room as strings, with one getter and setter per field and no
 * checks. The plan times and the budget are text for callers to parse, and nothing enforces
 * sumBeginTime coming before sumEndTime.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class Decoration implements Serializable {

	/**
	 * houseId and houseParentId are set separately, and nothing here checks that the room belongs
	 * to that house.
	 */
	private String houseId;//所属房间ID
	private String houseParentId;//所属房屋ID
	private String sumBeginTime;//计划装修开始时间
	private String sumEndTime;//计划装修结束时间
	private String sumPredictMoney;//预算
	/**
	 * Any text is accepted, and there is no range check on the progress value.
	 */
	private String currentProgress;//装修进度
	private String id;//产权装修实体ID

	public String getCurrentProgress() {
		return currentProgress;
	}

	public void setCurrentProgress(String currentProgress) {
		this.currentProgress = currentProgress;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public String getSumBeginTime() {
		return sumBeginTime;
	}

	public void setSumBeginTime(String sumBeginTime) {
		this.sumBeginTime = sumBeginTime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSumPredictMoney() {
		return sumPredictMoney;
	}

	public void setSumPredictMoney(String sumPredictMoney) {
		this.sumPredictMoney = sumPredictMoney;
	}

	public String getSumEndTime() {
		return sumEndTime;
	}

	public void setSumEndTime(String sumEndTime) {
		this.sumEndTime = sumEndTime;
	}

	public String getHouseParentId() {
		return houseParentId;
	}

	public void setHouseParentId(String houseParentId) {
		this.houseParentId = houseParentId;
	}
	
	
}
