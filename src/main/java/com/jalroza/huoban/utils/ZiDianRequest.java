/*
 * Holds four dictionary lists in a process-wide singleton and fills each one from the server on
 * request. getZiDian maps a category label to a fixed mark, posts it to the dictionary endpoint,
 * and on a "200" result stores the returned list in the matching field. The getters return
 * whatever is stored at the time, so a list is only current after that request's onSuccess has
 * run.
 */
package com.jalroza.huoban.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：字典相关操作
 */
public class ZiDianRequest {
    /**
     * Category labels; getZiDian's choose must equal one of these to get a list stored.
     */
    public static final String SOLD_FOR = "成交方式";
    public static final String PAYMENT_METHOD = "付款方式";
    public static final String OTHER_CHARGES = "其他费用";
    public static final String HOUSE_PEIZHI = "房源配置";
    /**
     * Created lazily on first getInstance call and kept for the life of the process.
     */
    private static ZiDianRequest instance;
    /**
     * Each list starts empty, so a getter called before any successful request returns an empty
     * list.
     */
    private List<DictionaryBean> mSoldForList = new ArrayList<>();
    private List<DictionaryBean> mPaymentMethodList = new ArrayList<>();
    private List<DictionaryBean> mOtherChargesList = new ArrayList<>();
    private List<DictionaryBean> mHousePeizList = new ArrayList<>();


    private ZiDianRequest() {

    }


    public static ZiDianRequest getInstance() {
        if (instance == null) {
            instance = new ZiDianRequest();
        }
        return instance;
    }


    /**
     * choose must not be null, or equals throws.
     */
    public void getZiDian(final Context mContext, final String choose) {
        String mark = "";
        if (choose.equals(SOLD_FOR)) {
            mark = "6ae4d789-4d0b-476d-ab0b-7411614f269d";
        } else if (choose.equals(PAYMENT_METHOD)) {
            mark = "31841886-28ec-45dc-aaec-67c40f7a73fe";
        } else if (choose.equals(OTHER_CHARGES)) {
            mark = "93e9ae54-12b6-47ad-9419-11514d8c1712";
        } else if (choose.equals(HOUSE_PEIZHI)) {
            mark = "8c37aabd-7185-4467-967b-5b3cab887505";
        }

        String url = NetUrl.GET_ZI_DIAN;
        JSONObject ob = new JSONObject();
        try {
            ob.put("mark", mark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, url, ob, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                try {
                    String result = Utils.jsonResult(mContext, content);
                    // Only a "200" result is parsed; any other result, and any failure, leaves the
                    // stored lists as they were.
                    if ("200".equals(result)) {
                        ResultArray<DictionaryBean> dicResult = new ResultArray<>();
                        // A Gson TypeToken supplies the generic type so fastjson can build
                        // ResultArray<DictionaryBean>.
                        dicResult = JSON.parseObject(content.toString(),
                                new TypeToken<ResultArray<DictionaryBean>>() {
                                }.getType());
                        // A null result keeps the previous list; a null getList() replaces it with
                        // null.
                        if (dicResult.getResult() != null) {
                            if (choose.equals(SOLD_FOR)) {
                                mSoldForList = dicResult.getResult().getList();
                            } else if (choose.equals(PAYMENT_METHOD)) {
                                mPaymentMethodList = dicResult.getResult().getList();
                            } else if (choose.equals(OTHER_CHARGES)) {
                                mOtherChargesList = dicResult.getResult().getList();
                            } else if (choose.equals(HOUSE_PEIZHI)) {
                                mHousePeizList = dicResult.getResult().getList();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }


    /**
     * Returns the stored reference itself, which is replaced whenever a new response arrives.
     */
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

}
