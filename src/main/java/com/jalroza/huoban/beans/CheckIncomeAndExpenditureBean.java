/*
 * Holds one money entry together with the TextView that shows it, a type string and a list of
 * DictionaryBean extra costs, all behind plain getters and setters.
 */
package com.jalroza.huoban.beans;

import android.widget.TextView;

import java.util.ArrayList;

public class CheckIncomeAndExpenditureBean {
	private float money = 0;
	/**
	 * Starts at -1 rather than 0, so a bean that was never given a position can be told apart from
	 * one at index 0.
	 */
	private int position = -1;
	private String depositIndentType = "";
	private TextView moneyText;


	/**
	 * Begins as an empty list, but setOtherCostList replaces it with whatever is passed, null
	 * included.
	 */
	private ArrayList<DictionaryBean> otherCostList = new ArrayList<>();


	public float getMoney() {
		return money;
	}
	public void setMoney(float money) {
		this.money = money;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getDepositIndentType() {
		return depositIndentType;
	}
	public void setDepositIndentType(String depositIndentType) {
		this.depositIndentType = depositIndentType;
	}
	public TextView getMoneyText() {
		return moneyText;
	}
	public void setMoneyText(TextView moneyText) {
		this.moneyText = moneyText;
	}
	public ArrayList<DictionaryBean> getOtherCostList() {
		return otherCostList;
	}
	public void setOtherCostList(ArrayList<DictionaryBean> otherCostList) {
		this.otherCostList = otherCostList;
	}
}
