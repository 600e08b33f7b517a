/*
 * Carries one follow-up record as a serializable JavaBean whose nineteen String fields each have a
 * plain getter and setter and no other logic. Every field starts as null and each setter stores
 * whatever it is given, so callers may fill fields in any order and must expect nulls when
 * reading.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the serialized identifier is derived from the class shape,
 * so changing the fields breaks reading instances written before.
 */
@SuppressWarnings("serial")
public class GuestFollowUp implements Serializable{
	private String gfGuestSourceId;
	private String gfGuestHouseId;
	/**
	 * Stored as a String with no format check; comparing such values as text gives time order only
	 * when every writer uses one fixed-width format.
	 */
	private String gfGotoTime;
	private String gfRemarkInfo;
	private String gfRemarkName;
	private String gfFollowId;
	private String gfRemarkId;
	private String gfInfo;
	/**
	 * A String flag whose allowed values are not restricted here.
	 */
	private String gfIsDelete;
	private String gfDepartmentId;
	private String gfDepartmentName;
	private String gfId;
	private String gfTypeId;
	private String gfTypeName;
	/**
	 * Accessed as getgCId/setgCId, as in Guest, so bean tooling sees the property as gCId; nothing
	 * in either class links the two values.
	 */
	private String gCId;
	private String gfMsgTime;
	private String gfMsgInfo;
	private String gfStatus;
	private String gfFollowName;
	public String getGfGotoTime() {
		return gfGotoTime;
	}

	public void setGfGotoTime(String gfGotoTime) {
		this.gfGotoTime = gfGotoTime;
	}

	public String getGfFollowId() {
		return gfFollowId;
	}

	public void setGfFollowId(String gfFollowId) {
		this.gfFollowId = gfFollowId;
	}

	public String getGfRemarkName() {
		return gfRemarkName;
	}

	public void setGfRemarkName(String gfRemarkName) {
		this.gfRemarkName = gfRemarkName;
	}

	public String getGfRemarkInfo() {
		return gfRemarkInfo;
	}

	public void setGfRemarkInfo(String gfRemarkInfo) {
		this.gfRemarkInfo = gfRemarkInfo;
	}

	public String getGfRemarkId() {
		return gfRemarkId;
	}

	public void setGfRemarkId(String gfRemarkId) {
		this.gfRemarkId = gfRemarkId;
	}

	public String getGfId() {
		return gfId;
	}

	public void setGfId(String gfId) {
		this.gfId = gfId;
	}

	public String getGfDepartmentId() {
		return gfDepartmentId;
	}

	public void setGfDepartmentId(String gfDepartmentId) {
		this.gfDepartmentId = gfDepartmentId;
	}

	public String getGfIsDelete() {
		return gfIsDelete;
	}

	public void setGfIsDelete(String gfIsDelete) {
		this.gfIsDelete = gfIsDelete;
	}

	public String getGfInfo() {
		return gfInfo;
	}

	public void setGfInfo(String gfInfo) {
		this.gfInfo = gfInfo;
	}

	public String getGfFollowName() {
		return gfFollowName;
	}

	public void setGfFollowName(String gfFollowName) {
		this.gfFollowName = gfFollowName;
	}

	public String getGfGuestHouseId() {
		return gfGuestHouseId;
	}

	public void setGfGuestHouseId(String gfGuestHouseId) {
		this.gfGuestHouseId = gfGuestHouseId;
	}

	public String getGfStatus() {
		return gfStatus;
	}

	public void setGfStatus(String gfStatus) {
		this.gfStatus = gfStatus;
	}

	/**
	 * Only a String id. This class holds no Guest object and does not check that the id refers to
	 * an existing record.
	 */
	public String getGfGuestSourceId() {
		return gfGuestSourceId;
	}

	public void setGfGuestSourceId(String gfGuestSourceId) {
		this.gfGuestSourceId = gfGuestSourceId;
	}

	public String getgCId() {
		return gCId;
	}

	public void setgCId(String gCId) {
		this.gCId = gCId;
	}

	public String getGfMsgInfo() {
		return gfMsgInfo;
	}

	public void setGfMsgInfo(String gfMsgInfo) {
		this.gfMsgInfo = gfMsgInfo;
	}

	public String getGfTypeName() {
		return gfTypeName;
	}

	public void setGfTypeName(String gfTypeName) {
		this.gfTypeName = gfTypeName;
	}

	public String getGfDepartmentName() {
		return gfDepartmentName;
	}

	public void setGfDepartmentName(String gfDepartmentName) {
		this.gfDepartmentName = gfDepartmentName;
	}

	public String getGfTypeId() {
		return gfTypeId;
	}

	public void setGfTypeId(String gfTypeId) {
		this.gfTypeId = gfTypeId;
	}

	public String getGfMsgTime() {
		return gfMsgTime;
	}

	public void setGfMsgTime(String gfMsgTime) {
		this.gfMsgTime = gfMsgTime;
	}
}
