/*
 * Pairs a title with a list of DetailData entries. The list is stored and returned by reference,
 * so edits to a returned list change this object's own list.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class Detail implements Serializable {
	private String detailtitle;
	private List<DetailData> detaillist;

	public String getDetailtitle() {
		return detailtitle;
	}

	public void setDetailtitle(String detailtitle) {
		this.detailtitle = detailtitle;
	}

	public List<DetailData> getDetaillist() {
		return detaillist;
	}

	public void setDetaillist(List<DetailData> detaillist) {
		this.detaillist = detaillist;
	}
}
