/*
 * Serializable record that ties one Person in user and another in jjrUser to a foreign id in
 * qianYueId. It also holds a type, a delete flag, audit ids and times, and several other String
 * fields, and every accessor stores or returns its field as it is.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and changing
 * fields breaks reading older serialized copies.
 */
public class FuZeRen implements Serializable{
	private String id;//Id
	/**
	 * Serializing a FuZeRen also writes both Person fields, so it fails with
	 * NotSerializableException unless Person is serializable or both fields are null.
	 */
	private Person user;//拓客负责人
	private String type;//负责人类型(拓客负责人， 运营经纪人，商务还是风控、金融)
	private String qianYueId;//房源，委托任务，业户，租客，租户，机构，公司，就是项目ID，，，就是说是外键
	private String ctId;//创建人id
	private String etId;//编辑人id
	private String isDelete;//是否删除

	private String gcid;
	private String byB;
	private String byA;
	private String byC;
	private String et;
	private String ct;
	private String jjrDeptId;
	/**
	 * isInit and isDelete are Strings, not booleans, so any text value, including null, is
	 * accepted.
	 */
	private String isInit;
	private Person jjrUser;

	public Person getUser() {
		return user;
	}
	public void setUser(Person user) {
		this.user = user;
	}
	
	public Person getJjrUser() {
		return jjrUser;
	}
	public void setJjrUser(Person jjrUser) {
		this.jjrUser = jjrUser;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getQianYueId() {
		return qianYueId;
	}
	public void setQianYueId(String qianYueId) {
		this.qianYueId = qianYueId;
	}
	public String getCtId() {
		return ctId;
	}
	public void setCtId(String ctId) {
		this.ctId = ctId;
	}
	public String getEtId() {
		return etId;
	}
	public void setEtId(String etId) {
		this.etId = etId;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	
	public String getGcid() {
		return gcid;
	}
	public void setGcid(String gcid) {
		this.gcid = gcid;
	}
	public String getByB() {
		return byB;
	}
	public void setByB(String byB) {
		this.byB = byB;
	}
	public String getByA() {
		return byA;
	}
	public void setByA(String byA) {
		this.byA = byA;
	}
	public String getByC() {
		return byC;
	}
	public void setByC(String byC) {
		this.byC = byC;
	}
	public String getEt() {
		return et;
	}
	public void setEt(String et) {
		this.et = et;
	}
	public String getCt() {
		return ct;
	}
	public void setCt(String ct) {
		this.ct = ct;
	}
	public String getJjrDeptId() {
		return jjrDeptId;
	}
	public void setJjrDeptId(String jjrDeptId) {
		this.jjrDeptId = jjrDeptId;
	}
	public String getIsInit() {
		return isInit;
	}
	public void setIsInit(String isInit) {
		this.isInit = isInit;
	}
	
}
