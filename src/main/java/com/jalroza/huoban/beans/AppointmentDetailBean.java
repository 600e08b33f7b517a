/*
 * Holds the detail of one appointment record as a plain mutable bean, with one getter and one
 * setter per private field. The accessors store and return values as they are, with no checks,
 * copying or conversion. Every value is kept as a String, including prices, times and ids, so any
 * parsing or formatting happens in callers. The exceptions are custSource and urgent, which hold
 * DictionaryBean objects. Because the class implements Serializable, an instance can be written
 * with Java object serialization, but the write fails if a non-null DictionaryBean it references
 * is of a class that is not serializable.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and copies serialized before the change then fail to
 * read back.
 */
public class AppointmentDetailBean implements Serializable {

	/**
	 * Like every field in this class it has no initializer, so it reads null until its setter
	 * runs.
	 */
	private String id;
	private String name;
	private String phone;
	/**
	 * Unlike most fields, this holds a DictionaryBean reference. The setter stores that object
	 * itself, so later changes to it show through getCustSource.
	 */
	private DictionaryBean custSource;//来源
	private String sex;
	private String custType;
	private String custSourceType;
	private String weixin;
	/**
	 * cityId and cityName are set independently. Nothing here keeps the id and the name in step,
	 * so code that changes one must set the other too.
	 */
	private String cityId;
	private String processState;
	private String seeTime;
	private String followTime;
	private String followContent;
	private String followPerson;
	/**
	 * needArea with needAreaId, and needBusiness with needBusinessId, follow the same pattern:
	 * each name and id pair is updated only by its own two setters.
	 */
	private String needArea;
	private String needAreaId;
	private String needBusiness;
	private String needBusinessId;
	private String cityName;
	private String needAddress;
	private String needType;
	/**
	 * The price bounds are plain text and are never compared. For example, needMinPrice "3000"
	 * with needMaxPrice "2000" is stored exactly as given, so callers must parse and compare them.
	 */
	private String needMinPrice;
	private String needMaxPrice;
	private String needLiveTime;
	private String needRemark;
	/**
	 * This is a String, not a boolean, so whatever text the setter receives is returned unchanged,
	 * and any test on it is a string comparison.
	 */
	private String isTrunPool;
	private String etId;
	/**
	 * urgent is also a DictionaryBean held by reference, and it is null until set.
	 */
	private DictionaryBean urgent;
	private String followType;

	private String rent;
	/**
	 * Lease start and end are independent strings, and no ordering between them is enforced here.
	 */
	private String leaseStartTime;
	private String leaseEndTime;
	private String estimateLiveTime;

	private String deposit;

	public String getIsTrunPool() {
		return isTrunPool;
	}
	public void setIsTrunPool(String isTrunPool) {
		this.isTrunPool = isTrunPool;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public DictionaryBean getCustSource() {
		return custSource;
	}
	public void setCustSource(DictionaryBean custSource) {
		this.custSource = custSource;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getCustType() {
		return custType;
	}
	public void setCustType(String custType) {
		this.custType = custType;
	}
	public String getCustSourceType() {
		return custSourceType;
	}
	public void setCustSourceType(String custSourceType) {
		this.custSourceType = custSourceType;
	}
	public String getWeixin() {
		return weixin;
	}
	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}
	public String getProcessState() {
		return processState;
	}
	public void setProcessState(String processState) {
		this.processState = processState;
	}
	public String getSeeTime() {
		return seeTime;
	}
	public void setSeeTime(String seeTime) {
		this.seeTime = seeTime;
	}
	public String getFollowTime() {
		return followTime;
	}
	public void setFollowTime(String followTime) {
		this.followTime = followTime;
	}
	public String getFollowContent() {
		return followContent;
	}
	public void setFollowContent(String followContent) {
		this.followContent = followContent;
	}
	public String getFollowPerson() {
		return followPerson;
	}
	public void setFollowPerson(String followPerson) {
		this.followPerson = followPerson;
	}
	public String getNeedArea() {
		return needArea;
	}
	public void setNeedArea(String needArea) {
		this.needArea = needArea;
	}
	public String getNeedBusiness() {
		return needBusiness;
	}
	public void setNeedBusiness(String needBusiness) {
		this.needBusiness = needBusiness;
	}
	public String getNeedAddress() {
		return needAddress;
	}
	public void setNeedAddress(String needAddress) {
		this.needAddress = needAddress;
	}
	public String getNeedType() {
		return needType;
	}
	public void setNeedType(String needType) {
		this.needType = needType;
	}
	public String getNeedMinPrice() {
		return needMinPrice;
	}
	public void setNeedMinPrice(String needMinPrice) {
		this.needMinPrice = needMinPrice;
	}
	public String getNeedMaxPrice() {
		return needMaxPrice;
	}
	public void setNeedMaxPrice(String needMaxPrice) {
		this.needMaxPrice = needMaxPrice;
	}
	public String getNeedLiveTime() {
		return needLiveTime;
	}
	public void setNeedLiveTime(String needLiveTime) {
		this.needLiveTime = needLiveTime;
	}
	public String getNeedRemark() {
		return needRemark;
	}
	public void setNeedRemark(String needRemark) {
		this.needRemark = needRemark;
	}
	public String getEtId() {
		return etId;
	}
	public void setEtId(String etId) {
		this.etId = etId;
	}
	public DictionaryBean getUrgent() {
		return urgent;
	}
	public void setUrgent(DictionaryBean urgent) {
		this.urgent = urgent;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getNeedAreaId() {
		return needAreaId;
	}
	public void setNeedAreaId(String needAreaId) {
		this.needAreaId = needAreaId;
	}
	public String getNeedBusinessId() {
		return needBusinessId;
	}
	public void setNeedBusinessId(String needBusinessId) {
		this.needBusinessId = needBusinessId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getFollowType() {
		return followType;
	}
	public void setFollowType(String followType) {
		this.followType = followType;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

	public String getEstimateLiveTime() {
		return estimateLiveTime;
	}

	public void setEstimateLiveTime(String estimateLiveTime) {
		this.estimateLiveTime = estimateLiveTime;
	}

	public String getRent() {
		return rent;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public String getLeaseStartTime() {
		return leaseStartTime;
	}

	public void setLeaseStartTime(String leaseStartTime) {
		this.leaseStartTime = leaseStartTime;
	}

	public String getLeaseEndTime() {
		return leaseEndTime;
	}

	public void setLeaseEndTime(String leaseEndTime) {
		this.leaseEndTime = leaseEndTime;
	}
}
