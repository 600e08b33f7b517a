/*
 * Describes one icon entry: a label, an image id, a count text and three boolean marker flags. The
 * constructors add arguments in the fixed order name, picId, isHot, aboutToOut, number. Any field
 * a constructor skips keeps its declared default, and isNew is set only through setNew.
 */
package com.jalroza.huoban.beans;

public class BottonBean {
	String name = "";
	/**
	 * Starts as "0" rather than null, so a bean built without a number still returns non-null
	 * text.
	 */
	String number = "0";
	boolean isNew = false;
	boolean isHot = false;//是否有热点标识
	boolean aboutToOut = false;//即将出分
	int picId;

	
	
	public BottonBean() {
		super();
	}

	/**
	 * 没有角标的图标
	 */
	public BottonBean(String name, Integer picId) {
		super();
		this.name = name;
		// picId arrives as an Integer and is unboxed into the int field, so passing null to this
		// or any of the longer constructors throws NullPointerException.
		this.picId = picId;
	}

	/**
	 * 带普通角标的图标
	 */
	public BottonBean(String name, Integer picId, boolean isHot) {
		super();
		this.name = name;
		this.picId = picId;
		this.isHot = isHot;
	}

	public BottonBean(String name, Integer picId, boolean isHot, boolean aboutToOut) {
		super();
		this.name = name;
		this.picId = picId;
		this.isHot = isHot;
		this.aboutToOut = aboutToOut;
	}

	public BottonBean(String name, Integer picId, boolean isHot, boolean aboutToOut, String number) {
		super();
		this.name = name;
		this.picId = picId;
		this.isHot = isHot;
		this.aboutToOut = aboutToOut;
		this.number = number;
	}



	public boolean isAboutToOut() {
		return aboutToOut;
	}

	public void setAboutToOut(boolean aboutToOut) {
		this.aboutToOut = aboutToOut;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

}
