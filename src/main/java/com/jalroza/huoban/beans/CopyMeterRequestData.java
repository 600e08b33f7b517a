/*
 * Carries three strings, houseId, parentHouseId and address, with plain getters and setters. All
 * three start null, and nothing ties the house id to its parent id.
 */
package com.jalroza.huoban.beans;

public class CopyMeterRequestData {
	private String houseId;

	private String parentHouseId;

	private String address;

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public String getParentHouseId() {
		return parentHouseId;
	}

	public void setParentHouseId(String parentHouseId) {
		this.parentHouseId = parentHouseId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
