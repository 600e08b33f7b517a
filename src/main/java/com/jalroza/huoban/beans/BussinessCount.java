/*
 * Groups four BussinessCountBean objects, named shouding, qianyue, renewObject and chengzu, with a
 * plain getter and setter for each. All four start null, and the setters store the given reference
 * without copying it.
 */
package com.jalroza.huoban.beans;

public class BussinessCount {
	private BussinessCountBean shouding;
	private BussinessCountBean qianyue;
	private BussinessCountBean renewObject;
	private BussinessCountBean chengzu;

	public BussinessCountBean getShouding() {
		return shouding;
	}
	public void setShouding(BussinessCountBean shouding) {
		this.shouding = shouding;
	}
	public BussinessCountBean getQianyue() {
		return qianyue;
	}
	public void setQianyue(BussinessCountBean qianyue) {
		this.qianyue = qianyue;
	}
	public BussinessCountBean getRenewObject() {
		return renewObject;
	}
	public void setRenewObject(BussinessCountBean renewObject) {
		this.renewObject = renewObject;
	}
	public BussinessCountBean getChengzu() {
		return chengzu;
	}
	public void setChengzu(BussinessCountBean chengzu) {
		this.chengzu = chengzu;
	}
}
