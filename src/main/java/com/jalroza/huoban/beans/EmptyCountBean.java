/*
 * Holds three int counts, yuDingCount, kongZhi and daiZuCount, with plain accessors. Each starts
 * at 0, and the setters accept any int, including negatives.
 */
package com.jalroza.huoban.beans;

public class EmptyCountBean {
	private int yuDingCount;
	private int kongZhi;
	private int daiZuCount;

	public int getYuDingCount() {
		return yuDingCount;
	}
	public void setYuDingCount(int yuDingCount) {
		this.yuDingCount = yuDingCount;
	}
	public int getKongZhi() {
		return kongZhi;
	}
	public void setKongZhi(int kongZhi) {
		this.kongZhi = kongZhi;
	}
	public int getDaiZuCount() {
		return daiZuCount;
	}
	public void setDaiZuCount(int daiZuCount) {
		this.daiZuCount = daiZuCount;
	}

}
