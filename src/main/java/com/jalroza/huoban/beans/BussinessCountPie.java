/*
 * Holds four lists of BussinessCountPieBean, named qyXinArray, czXinArray, qyXuArray and
 * czXuArray, each with a getter and a setter. The lists start null, and the getters hand back the
 * stored list itself, so a caller that adds to or clears a returned list changes the one this
 * object holds.
 */
package com.jalroza.huoban.beans;

import java.util.List;

public class BussinessCountPie {
	private List<BussinessCountPieBean> qyXinArray;
	private List<BussinessCountPieBean> czXinArray;
	private List<BussinessCountPieBean> qyXuArray;
	private List<BussinessCountPieBean> czXuArray;

	public List<BussinessCountPieBean> getQyXinArray() {
		return qyXinArray;
	}
	public void setQyXinArray(List<BussinessCountPieBean> qyXinArray) {
		this.qyXinArray = qyXinArray;
	}
	public List<BussinessCountPieBean> getCzXinArray() {
		return czXinArray;
	}
	public void setCzXinArray(List<BussinessCountPieBean> czXinArray) {
		this.czXinArray = czXinArray;
	}
	public List<BussinessCountPieBean> getQyXuArray() {
		return qyXuArray;
	}
	public void setQyXuArray(List<BussinessCountPieBean> qyXuArray) {
		this.qyXuArray = qyXuArray;
	}
	public List<BussinessCountPieBean> getCzXuArray() {
		return czXuArray;
	}
	public void setCzXuArray(List<BussinessCountPieBean> czXuArray) {
		this.czXuArray = czXuArray;
	}

}
