/*
 * Bundles a loan's detail data: a list of ZJPicBean entries for the order's supporting pictures
 * and one LoanOrderInfo, each with a getter and setter. toString prints both through their own
 * toString and shows null for an unset one.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/** 房屋贷款详情 */
public class LoanDetailsBean {
	// 订单佐证信息
	private List<ZJPicBean> zjPic;
	// 租房贷款信息
	private LoanOrderInfo loanOrderInfo;

	public List<ZJPicBean> getZjPic() {
		return zjPic;
	}

	public void setZjPic(List<ZJPicBean> zjPic) {
		this.zjPic = zjPic;
	}

	public LoanOrderInfo getLoanOrderInfo() {
		return loanOrderInfo;
	}

	public void setLoanOrderInfo(LoanOrderInfo loanOrderInfo) {
		this.loanOrderInfo = loanOrderInfo;
	}

	@Override
	public String toString() {
		return "LoanDetailsBean{" +
				"zjPic=" + zjPic +
				", loanOrderInfo=" + loanOrderInfo +
				'}';
	}
}
