/*
 * Wraps one list of ContractBean as chengzuList. toString embeds the list's own toString, so it
 * prints chengzuList=null when the list is unset.
 */
package com.jalroza.huoban.beans;

import java.util.List;

public class ContractResBean {
	private List<ContractBean> chengzuList;

	public List<ContractBean> getChengzuList() {
		return chengzuList;
	}

	public void setChengzuList(List<ContractBean> chengzuList) {
		this.chengzuList = chengzuList;
	}

	@Override
	public String toString() {
		return "ContractResBean{" +
				"chengzuList=" + chengzuList +
				'}';
	}
}
