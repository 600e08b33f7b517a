package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID and holding a HouseBean. Both must serialize for an
 * instance to be written, and field changes break earlier data.
 */
public class FyTuiDingInfo implements Serializable{
	/**
	 * isDelete, isUsed and both contract counts are ints defaulting to 0, so an unfilled instance
	 * reads as not deleted and not paid.
	 */
	private String  id;
//      id	String	编号
	private String  tbsId;
//    	tbsId	String	任务ID
	private String parenthouseId;
//    	parenthouseId	String	房源ID
	private String remark;
//    	remark	String	备注
	private int contractNowNum;
//    	contractNowNum	int	当前合同次数
	private int contractMaxNum;
//    	contractMaxNum	int	最大合同次数
	private int isDelete;
//    	isDelete	int	是否删除 1:删除 0:不删除
	private String et;
//    	et	String	编辑时间
	private String ct;
//    	ct	String	创建时间
	private String ctId;
//    	ctId	String	创建人id
	private String etId;
//    	etId	String	编辑人id
	private String gcid;
//    	gcid	String	公司id
	private int isUsed;
//    	isUsed	int	是否支付 1:支付 0:不支付
	private String zukeName;
//    	zukeName	String	租客姓名
	private String zukePhone;
//    	zukePhone	String	租客手机号
	private String zukeSfz;
//    	zukeSfz	String	租客身份证号
	private String endtime;
	// endtime	String	过期时间
	private int money;
//    	money	int	定金
	private HouseBean house;
//    	house	Object	机构房源信息
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTbsId() {
		return tbsId;
	}
	public void setTbsId(String tbsId) {
		this.tbsId = tbsId;
	}
	public String getParenthouseId() {
		return parenthouseId;
	}
	public void setParenthouseId(String parenthouseId) {
		this.parenthouseId = parenthouseId;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The two counts have separate setters; no check keeps the current count at or below the
	 * maximum.
	 */
	public int getContractMaxNum() {
		return contractMaxNum;
	}

	public int getContractNowNum() {
		return contractNowNum;
	}

	public void setContractMaxNum(int contractMaxNum) {
		this.contractMaxNum = contractMaxNum;
	}

	public void setContractNowNum(int contractNowNum) {
		this.contractNowNum = contractNowNum;
	}

	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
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
	public String getGcid() {
		return gcid;
	}
	public void setGcid(String gcid) {
		this.gcid = gcid;
	}
	public int getIsUsed() {
		return isUsed;
	}
	public void setIsUsed(int isUsed) {
		this.isUsed = isUsed;
	}
	public String getZukeName() {
		return zukeName;
	}
	public void setZukeName(String zukeName) {
		this.zukeName = zukeName;
	}
	public String getZukePhone() {
		return zukePhone;
	}
	public void setZukePhone(String zukePhone) {
		this.zukePhone = zukePhone;
	}
	public String getZukeSfz() {
		return zukeSfz;
	}
	public void setZukeSfz(String zukeSfz) {
		this.zukeSfz = zukeSfz;
	}

	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	/**
	 * money is an int, so the deposit holds whole units only and a fractional amount cannot be
	 * stored.
	 */
	public int getMoney() {
		return money;
	}
	public void setMoney(int money) {
		this.money = money;
	}
	/**
	 * Stays null until set; callers reading house fields must handle that.
	 */
	public HouseBean getHouse() {
		return house;
	}
	public void setHouse(HouseBean house) {
		this.house = house;
	}
	
}
