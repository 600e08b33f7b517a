/*
 * Loads dictionary option lists from NetUrl.GET_ZI_DIAN, each dictionary picked by a fixed mark
 * string sent as the only request param. Every getter makes an empty list, starts an asynchronous
 * POST through AbHttpManager by way of getZiDian, and returns that list at once. The caller
 * therefore gets it empty, and it fills later, on the UI thread, when the reply parses. The
 * Handler variants also send a Message carrying the caller's what and the filled list under the
 * Bundle key "list", which signals that data has arrived. A failed request or an unparsable reply
 * leaves the list empty and sends no message.
 */
package com.jalroza.huoban.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 字典管理类
 */

public class DictionaryManager {

    /**
     * Created lazily on the first instance() call and reused after that.
     */
    private static DictionaryManager instance;

    public static DictionaryManager instance() {
        if (instance == null) {
            instance = new DictionaryManager();
        }
        return instance;
    }


    /**
     * 城都列表
     */
    public ArrayList<DictionaryBean> getChengDuList(Context mContext, boolean isShow) {
        // Returned empty; with no Handler, the caller learns of the filled list only by reading it
        // again later.
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "97efd4f6-c163-4b6d-8bf1-7b4887f45930"
                , isShow
                , mContext);
        return list;
    }

    /**
     * 城都列表
     */
    public ArrayList<DictionaryBean> getChengDuList(Context mContext, boolean isShow, Handler mHandler, int what) {
        // Same dictionary as the overload above, but the caller is told through mHandler with
        // message code what.
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "97efd4f6-c163-4b6d-8bf1-7b4887f45930"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 房源/客户户型
     */
    public ArrayList<DictionaryBean> getHouseTypeList(Context mContext, boolean isShow, Handler mHandler, int what) {
        // Each getter below follows this pattern and differs only in its mark; what lets one
        // Handler tell apart replies from several dictionaries.
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "f3556b81-2f90-4e3b-8138-75070410fc9f"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 房源渠道来源
     */
    public ArrayList<DictionaryBean> getChannelSourceList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "44d8d93e-73f2-475e-a854-ec0a0cf513ad"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 交易类型
     */
    public ArrayList<DictionaryBean> getTradeTypeList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "18a66e3a-82f8-460d-b7f2-eaf671f48b13"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 租期列表
     */
    public ArrayList<DictionaryBean> getZuQiList(Context mContext, boolean isShow, Handler mHandler, int what) {
        // A fresh list per call, so repeated calls never add to an earlier result.
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "df5ac7e8-e0d8-4345-83cd-ed30317cca3f"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 装修情况
     */
    public ArrayList<DictionaryBean> getRenovationDegreeList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "504884c6-5bef-4693-b1dc-e096f7a9b1e0"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 客源来源
     */
    public ArrayList<DictionaryBean> getLaiYuanList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "44d8d93e-73f2-475e-a854-ec0a0cf513ad"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 付款方式
     */
    public ArrayList<DictionaryBean> getPaymentMethodList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "31841886-28ec-45dc-aaec-67c40f7a73fe"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 租赁方式
     */
    public ArrayList<DictionaryBean> getLeaseTypeList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "f3556b81-2f90-4e3b-8138-75070410fc9f"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 最短租期
     */
    public ArrayList<DictionaryBean> getShortestLeaseList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "0ae4baac-a453-4130-97f0-e9a3bb2a8eec"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 物业类型
     */
    public ArrayList<DictionaryBean> getSourceTypeList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "3d339000-5b37-4689-9bb0-a34f8d463b70"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 其他费用
     */
    public ArrayList<DictionaryBean> getOtherCostList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "93e9ae54-12b6-47ad-9419-11514d8c1712"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 跟进类型
     */
    public ArrayList<DictionaryBean> getGenJinTypeList(Context mContext, boolean isShow, Handler mHandler, int what) {
        ArrayList<DictionaryBean> list = new ArrayList<>();
        getZiDian(
                list
                , "4970ee2f-1895-4312-bcda-58e198806bd2"
                , isShow
                , mContext,
                mHandler,
                what);
        return list;
    }

    /**
     * 获取字典
     */
    public void getZiDian(final List<DictionaryBean> list, final String mark
            , boolean isShow, final Context mContext) {
        // The request body is just {"mark": mark}, posted with what 0, so AbHttpManager's gcid
        // rules for POSTs apply.
        String url = NetUrl.GET_ZI_DIAN;
        JSONObject params = new JSONObject();
        params.put("mark", mark);
        AbHttpManager.getInstance().post(mContext, url, params, isShow,
                new AbHttpResponseListenerInterface() {
                    // An empty onFailure: on network or result-code failure the list stays empty
                    // and the caller gets no sign of it.
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            // fastjson parses with the Type from a Gson TypeToken; the anonymous
                            // subclass keeps the generic ResultArray<DictionaryBean> at run time,
                            // so list elements become DictionaryBean.
                            ResultArray<DictionaryBean> resultArray = JSON.parseObject(responseBody.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                            }.getType());
                            // A null at any level of the result, its result or its list adds
                            // nothing; only a full chain reaches addAll.
                            if (resultArray == null) {
                            } else if (resultArray.getResult() == null) {
                            } else if (resultArray.getResult().getList() == null) {
                            } else {
                                // Items are appended, not assigned, so list must be the fresh one
                                // each getter passes in.
                                list.addAll(resultArray.getResult().getList());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Takes ArrayList rather than List because Bundle.putSerializable needs a Serializable, which
     * ArrayList is.
     */
    public void getZiDian(final ArrayList<DictionaryBean> list, final String mark
            , boolean isShow, final Context mContext, final Handler mHandler, final int what) {
        String url = NetUrl.GET_ZI_DIAN;
        JSONObject params = new JSONObject();
        params.put("mark", mark);
        AbHttpManager.getInstance().post(mContext, url, params, isShow,
                new AbHttpResponseListenerInterface() {
                    // Failure here also sends no message, so a Handler waiting on what never hears
                    // of it.
                    @Override
                    public void onFailure() {
                    }

                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            // Parse errors end in the empty catch, leaving the list empty and no
                            // message sent.
                            ResultArray<DictionaryBean> resultArray = JSON.parseObject(responseBody.toString(), new TypeToken<ResultArray<DictionaryBean>>() {
                            }.getType());
                            // Same null chain as the first getZiDian; the message goes out
                            // whenever the reply has a non-null list, even an empty one.
                            if (resultArray == null) {
                            } else if (resultArray.getResult() == null) {
                            } else if (resultArray.getResult().getList() == null) {
                            } else {
                                list.addAll(resultArray.getResult().getList());
                                Bundle bundle = new Bundle();
                                // Receivers read the items back under the key "list".
                                bundle.putSerializable("list", list);
                                Message message = new Message();
                                // what comes from the caller, so one Handler can serve several
                                // dictionaries by switching on it.
                                message.what = what;
                                message.setData(bundle);
                                // A null mHandler throws here inside the try and the catch
                                // swallows it: items are still added, but no message goes out.
                                mHandler.sendMessage(message);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

}
