/*
 * Groups the parts of a tenant signing, namely person info plus contract-terms, tenant and
 * property beans, with plain getters and setters and no logic.
 */
package com.jalroza.huoban.beans;

import com.jalroza.huoban.ui.activity.TenantSigningActivity;

public class TenantSign {
	/**
	 * The class has no setter or constructor for activity, so getActivity returns null for every
	 * instance.
	 */
	private TenantSigningActivity activity;
	// 租客信息
	private PersonInfo personInfo;
	// 我的条款信息
	private MyHeTongBean myHeTongBean;
	// 租客信息
	private MyZuKeBean myZuKeBean;
	// 物业信息
	private MyWuYeBean myWuYeBean;

	public PersonInfo getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(PersonInfo personInfo) {
		this.personInfo = personInfo;
	}
	public TenantSigningActivity getActivity() {
		return activity;
	}

	public MyHeTongBean getMyHeTongBean() {
		return myHeTongBean;
	}

	public void setMyHeTongBean(MyHeTongBean myHeTongBean) {
		this.myHeTongBean = myHeTongBean;
	}

	public MyZuKeBean getMyZuKeBean() {
		return myZuKeBean;
	}

	public void setMyZuKeBean(MyZuKeBean myZuKeBean) {
		this.myZuKeBean = myZuKeBean;
	}

	public MyWuYeBean getMyWuYeBean() {
		return myWuYeBean;
	}

	public void setMyWuYeBean(MyWuYeBean myWuYeBean) {
		this.myWuYeBean = myWuYeBean;
	}

}
