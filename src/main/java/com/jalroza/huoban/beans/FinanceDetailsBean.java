/*
 * Serializable data holder for the full detail of a financial product. It carries most of
 * FinanceBean's fields, with cooperationId where FinanceBean has caName, plus a pay-platform id,
 * detail text, audit fields, a financing amount, a term, fees and an early-repayment flag. Every
 * accessor stores or returns its field unchanged, and toString lists all fields in declaration
 * order.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class FinanceDetailsBean implements Serializable {
	/**
	 * 拥有唯一识别标记
	 */
	private static final long serialVersionUID = 1587560L;
	private String id = null;
	private String cooperationId = null;// 用户唯一标识
	private String productName = null;// 产品名称
	private String productNum = null;// 产品期数
	private double productRate = 0;// 产品年化利率
	/**
	 * payWayId and payWayName are set independently, so nothing keeps the name in step with the
	 * id.
	 */
	private String payWayId = null;// 支付平台标识
	private String payWayName = null;// 开户平台
	private String thumbnail = null;// 项目缩略图
	private int checkNum = 0;// 已复审人数
	/**
	 * Kept as one String, and nothing here splits or parses it.
	 */
	private String productDetail = null;// 项目详情（颗粒段化）
	private String contract = null;// 借款合同
	private int status = 0;// 0:自动投标 1:手动投标
	/**
	 * Defaults to 1, while FinanceBean's caDay starts at 0, so converting between the two without
	 * copying this field changes the value.
	 */
	private int caDay = 1;// 收款时间
	private int type = 1;// 0:集合信托/私募基金 1:债权类产品2:直投项目
	/**
	 * The four audit fields are plain Strings and the times are not parsed, so their format is
	 * whatever the setter receives.
	 */
	private String createTime = null;// -- 创建时间
	private String createdBy = null;// -- 创建人
	private String modifiedBy = null;// -- 修改人
	private String modifiedTime = null;// -- 修改时间
	/**
	 * Any int is accepted; only the trailing comment gives meaning to 0 and 1, and nothing here
	 * filters out records marked deleted.
	 */
	private int recStatus = 0;// √0未删除1已删除 默认0--记录状态
	/**
	 * Amounts and fees are doubles, so arithmetic on them follows binary floating-point rounding;
	 * for example, 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double quota = 0;// 融资额度
	/**
	 * term is a whole-number int, and its unit is not fixed by this class.
	 */
	private int term = 0;// 融资期限
	private double serviceCharge = 0;// 服务费用
	private double overdueFine = 0;// 逾期罚息
	/**
	 * Stored as an int flag rather than a boolean, so a value other than 0 or 1 is kept as it is.
	 */
	private int isAdvanceRepayment = 0;// 0:不允许提前还款 1:允许提前还款 默认0
	private String contractTemplateId = null;// 合同模板id

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCooperationId() {
		return cooperationId;
	}

	public void setCooperationId(String cooperationId) {
		this.cooperationId = cooperationId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public double getProductRate() {
		return productRate;
	}

	public void setProductRate(double productRate) {
		this.productRate = productRate;
	}

	public String getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	public String getPayWayName() {
		return payWayName;
	}

	public void setPayWayName(String payWayName) {
		this.payWayName = payWayName;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public int getCheckNum() {
		return checkNum;
	}

	public void setCheckNum(int checkNum) {
		this.checkNum = checkNum;
	}

	public String getProductDetail() {
		return productDetail;
	}

	public void setProductDetail(String productDetail) {
		this.productDetail = productDetail;
	}

	public String getContract() {
		return contract;
	}

	public void setContract(String contract) {
		this.contract = contract;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCaDay() {
		return caDay;
	}

	public void setCaDay(int caDay) {
		this.caDay = caDay;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(String modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public int getRecStatus() {
		return recStatus;
	}

	public void setRecStatus(int recStatus) {
		this.recStatus = recStatus;
	}

	public double getQuota() {
		return quota;
	}

	public void setQuota(double quota) {
		this.quota = quota;
	}

	public int getTerm() {
		return term;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public double getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(double serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	public double getOverdueFine() {
		return overdueFine;
	}

	public void setOverdueFine(double overdueFine) {
		this.overdueFine = overdueFine;
	}

	public int getIsAdvanceRepayment() {
		return isAdvanceRepayment;
	}

	public void setIsAdvanceRepayment(int isAdvanceRepayment) {
		this.isAdvanceRepayment = isAdvanceRepayment;
	}

	public String getContractTemplateId() {
		return contractTemplateId;
	}

	public void setContractTemplateId(String contractTemplateId) {
		this.contractTemplateId = contractTemplateId;
	}

	/**
	 * Builds the string with + concatenation in declaration order, so a new field must be added
	 * here by hand to appear in logs.
	 */
	@Override
	public String toString() {
		return "FinanceDetailsBean{" +
				"id='" + id + '\'' +
				", cooperationId='" + cooperationId + '\'' +
				", productName='" + productName + '\'' +
				", productNum='" + productNum + '\'' +
				", productRate=" + productRate +
				", payWayId='" + payWayId + '\'' +
				", payWayName='" + payWayName + '\'' +
				", thumbnail='" + thumbnail + '\'' +
				", checkNum=" + checkNum +
				", productDetail='" + productDetail + '\'' +
				", contract='" + contract + '\'' +
				", status=" + status +
				", caDay=" + caDay +
				", type=" + type +
				", createTime='" + createTime + '\'' +
				", createdBy='" + createdBy + '\'' +
				", modifiedBy='" + modifiedBy + '\'' +
				", modifiedTime='" + modifiedTime + '\'' +
				", recStatus=" + recStatus +
				", quota=" + quota +
				", term=" + term +
				", serviceCharge=" + serviceCharge +
				", overdueFine=" + overdueFine +
				", isAdvanceRepayment=" + isAdvanceRepayment +
				", contractTemplateId='" + contractTemplateId + '\'' +
				'}';
	}
}
