/*
 * Loads four dictionaries of options (deal type, payment method, other charges, house
 * configuration) and also carries the house, person and deposit details of one signing.
 * Construction starts one asynchronous POST per category through AbHttpManager, each identified by
 * a fixed mark. Each success callback parses the reply into DictionaryBean items and stores them
 * in that category's list field. The four list getters expose those fields, so a list reads null
 * until its own response has been parsed.
 */
package com.jalroza.huoban.beans;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;

import java.util.List;

public class Sign {
	private Context mContext;
	/**
	 * Each of these four lists stays null until its request succeeds with a non-null list; a later
	 * success for the same label replaces it.
	 */
	private List<DictionaryBean> mSoldForList;
	private List<DictionaryBean> mPaymentMethodList;
	private List<DictionaryBean> mOtherChargesList;
	private List<DictionaryBean> mHousePeizList;
	
	// 成交方式
	public static String SOLD_FOR = "成交方式";
	// 付款方式
	public static String PAYMENT_METHOD = "付款方式";
	// 其他费用
	public static String OTHER_CHARGES = "其他费用";
	// 房源配置
	public static String HOUSE_PEIZHI = "房源配置";
	/**
	 * The fields from here down are plain values set by callers; the dictionary requests never
	 * read or write them.
	 */
	private TenantSigningActivity activity;
	private String houseAddress;
	private PersonInfo personInfo;
	private String houseId;
	private String parentHouseId;
	private IncomeDeposit incomedeposit;

	/**
	 * The requests are only started here, so callers must expect null from the list getters right
	 * after construction.
	 */
	public Sign(Context mContext) {
		this.mContext = mContext;
		// 请求网络获得 成交方式
		getZiDian(SOLD_FOR);
		getZiDian(PAYMENT_METHOD);
		getZiDian(OTHER_CHARGES);
		getZiDian(HOUSE_PEIZHI);
	}

	/**
	 * Picks the mark for the given label, posts {"mark": ...} to NetUrl.GET_ZI_DIAN and routes the
	 * reply by the same label; a label other than the four constants posts an empty mark and its
	 * reply is stored nowhere.
	 */
	public void getZiDian(final String choose) {
		String url = NetUrl.GET_ZI_DIAN;
		JSONObject jo = new JSONObject();
		String mark = "";
		if(choose.equals(SOLD_FOR)){
			mark = "6ae4d789-4d0b-476d-ab0b-7411614f269d";
		}else if(choose.equals(PAYMENT_METHOD)){
			mark = "31841886-28ec-45dc-aaec-67c40f7a73fe";
		}else if(choose.equals(OTHER_CHARGES)){
			mark = "93e9ae54-12b6-47ad-9419-11514d8c1712";
		}else if(choose.equals(HOUSE_PEIZHI)){
			mark = "8c37aabd-7185-4467-967b-5b3cab887505";
		}
		try {
			jo.put("mark", mark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback captures choose, so each reply lands in its own field whatever order the
		// four replies arrive in.
		AbHttpManager.getInstance().post(mContext, url, jo, false,
				new AbHttpResponseListenerInterface() {

					@Override
					public void onSuccess(String content) {
						Log.e("TAG------", "获取"+choose+"返回：" + content);
						try {
							ResultArray<DictionaryBean> resultArray = new ResultArray<DictionaryBean>();
							// The TypeToken supplies the full generic type so elements parse as
							// DictionaryBean; any exception here skips storing and leaves the
							// field as it was.
							resultArray = JSON
									.parseObject(
											content.toString(),
											new TypeToken<ResultArray<DictionaryBean>>() {
											}.getType());
							if(resultArray.getResult() != null){
								if (resultArray.getResult() != null
										&& resultArray.getResult().getList() != null) {
									if(choose.equals(SOLD_FOR)){
										mSoldForList = resultArray.getResult()
												.getList();
									}else if(choose.equals(PAYMENT_METHOD)){
										mPaymentMethodList = resultArray.getResult()
												.getList();
									}else if(choose.equals(OTHER_CHARGES)){
										mOtherChargesList = resultArray.getResult()
												.getList();
									}else if(choose.equals(HOUSE_PEIZHI)){
										mHousePeizList = resultArray.getResult()
												.getList();
									}
								}
							}
						} catch (Exception e) {
						}
					}

					// A failed request changes nothing, so the getter keeps returning null or the
					// earlier list.
					@Override
					public void onFailure() {
					}
				});
	}

	public List<DictionaryBean> getSoldForList() {
		return mSoldForList;
	}

	public List<DictionaryBean> getPaymentMethodList() {
		return mPaymentMethodList;
	}

	public List<DictionaryBean> getOtherChargesList() {
		return mOtherChargesList;
	}

	public List<DictionaryBean> getHousePeizList() {
		return mHousePeizList;
	}

	public TenantSigningActivity getActivity() {
		return activity;
	}

	public void setActivity(TenantSigningActivity activity) {
		this.activity = activity;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public PersonInfo getPersonInfo() {
		return personInfo;
	}

	public void setPersonInfo(PersonInfo personInfo) {
		this.personInfo = personInfo;
	}

	public String getHouseId() {
		return houseId;
	}

	public void setHouseId(String houseId) {
		this.houseId = houseId;
	}

	public String getParentHouseId() {
		return parentHouseId;
	}

	public void setParentHouseId(String parentHouseId) {
		this.parentHouseId = parentHouseId;
	}

	public IncomeDeposit getIncomedeposit() {
		return incomedeposit;
	}

	public void setIncomedeposit(IncomeDeposit incomedeposit) {
		this.incomedeposit = incomedeposit;
	}

}
