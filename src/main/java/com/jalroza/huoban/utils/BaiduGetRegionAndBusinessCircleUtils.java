/*
 * Resolves a longitude and latitude into local region and business-circle ids by chaining three
 * asynchronous requests that all write into one shared result bean. The constructor starts the
 * chain. First, a reverse-geocode call yields the district name and the first business-circle
 * name. Next, the app's area list is searched for a region whose name the district contains, and
 * then that region's circle list is searched for a name the geocoded circle contains. Only after
 * the third response is the bean passed to the completion callback; a network failure at any step
 * shows a toast and ends the chain with no callback.
 */
package com.jalroza.huoban.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：BaiduGetRegionAndBusinessCircleUtils
 * 描述：获取百度逆向解析的 地理名称（城市/区域） 以及 商圈
 */

public class BaiduGetRegionAndBusinessCircleUtils {

    private Context mContext;
    private String lng = "";
    private String lat = "";
    private RequestCompletionInterface requestCompletionInterface;
    private RegionAndBusinessCircleBean bean;

    public BaiduGetRegionAndBusinessCircleUtils(Context mContext, String lng, String lat, RequestCompletionInterface requestCompletionInterface) {
        this.mContext = mContext;
        this.lng = lng;
        this.lat = lat;
        this.requestCompletionInterface = requestCompletionInterface;
        // The bean is created and seeded with the coordinates before the first request, because
        // every later callback writes its names and ids into it.
        bean = new RegionAndBusinessCircleBean();
        bean.setLng(lng);
        bean.setLat(lat);
        // 获取百度解析结果中的区域名称及商圈
        getRegionTradeCore();
    }

    /**
     * 处理解析结果
     */
    private void getRegionTradeCore() {

        // 百度解析接口
        String params = "callback=renderReverse&location=" + lat + "," + lng + "&output=json&pois=1&ak=YOUR_BAIDU_AK&mcode=YOUR_BAIDU_MCODE";
        // The location parameter is built as "lat,lng". The base host can be overridden through
        // the baidu.map.api system property.
        String uri = System.getProperty("baidu.map.api", "http://api.map.baidu.com") + "/geocoder/v2/?" + params;

        AbHttpManager.getInstance().get(mContext, uri, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The reply is wrapped in the renderReverse callback. substring drops the
                    // 29-character prefix "renderReverse&&renderReverse(" and the closing
                    // character, which leaves the JSON object. This assumes the prefix starts the
                    // reply, since the cut counts from index 0.
                    if (response.indexOf("renderReverse&&renderReverse(") != -1) {
                        com.alibaba.fastjson.JSONObject resultObject = (com.alibaba.fastjson.JSONObject) JSON.parseObject(response.substring(29, response.length() - 1)).get("result");
                        if (resultObject != null) {
                            // 区域名称信息
                            com.alibaba.fastjson.JSONObject locationObject = (com.alibaba.fastjson.JSONObject) resultObject.get("addressComponent");
                            if (locationObject != null) {
                                bean.setRegionName(locationObject.getString("district"));
                            }

                            // 商圈
                            if (StringUtil.isNotEmpty(resultObject.getString("business"))) {
                                // Only the first entry of the comma-separated list is kept; e.g.
                                // "A,B" gives "A". A value such as "," splits to an empty array
                                // and leaves the name unset.
                                String[] tradeCore = resultObject.getString("business").split(",");
                                if (tradeCore.length != 0) {
                                    bean.setBusinessCircleName(tradeCore[0]);       // 默认取第一个
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // Runs even when parsing failed or found nothing, because any exception above is
                // caught and dropped; the bean then simply lacks the district or circle name.
                getRegionData();
            }

            @Override
            public void onFailure() {
                // The chain stops here, so the completion callback is not called for this lookup.
                Utils.showToast(mContext, "\u4eb2\uff0c\u5f53\u524d\u7f51\u7edc\u73af\u5883\u6b20\u4f73\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
            }
        });
    }

    // 区县列表
    private List<AreaCircleBean> regionList = new ArrayList<>();

    /**
     * 获取区县，匹配出本地的区域id
     */
    private void getRegionData() {

        JSONObject params_req = new JSONObject();
        try {
            params_req.put("pageNo", "1");
            // pageNo 1 with pageSize 999 asks for the area list as a single page.
            params_req.put("pageSize", "999");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_AREA_LIST, params_req, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (Utils.getResultCode(mContext, response)) {
                        // The Gson TypeToken supplies the full generic type, so fastjson builds
                        // AreaCircleBean elements.
                        ResultArray<AreaCircleBean> resultBean = JSON.parseObject(response.toString(), new TypeToken<ResultArray<AreaCircleBean>>() {
                        }.getType());
                        if (resultBean.getResult() != null && resultBean.getResult().getList() != null) {
                            regionList = resultBean.getResult().getList();

                            // 数据可用性判定
                            for (AreaCircleBean tempData : regionList) {
                                if (StringUtil.isNotEmpty(tempData.getName())) {
                                    // 最终判定区县id
                                    if (bean.getRegionName().indexOf(tempData.getName()) != -1) {
                                        bean.setRegionId(tempData.getId());
                                        bean.setCityId(tempData.getCityId());
                                        bean.setCityName(tempData.getCityName());
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // 获得对应的商圈id
                getTradCenterData(bean.getBusinessCircleName());
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "\u4eb2\uff0c\u5f53\u524d\u7f51\u7edc\u73af\u5883\u6b20\u4f73\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
            }
        });
    }

    // 商圈列表
    private List<AreaCircleBean> tradeCenterList = new ArrayList<>();

    /**
     * 获取所在区的 商圈，匹配当前商圈
     *
     * @param tradeCore 百度解析出的名称
     */
    private void getTradCenterData(final String tradeCore) {

        JSONObject params_req = new JSONObject();
        try {
            // townId is the region id found in the previous step, or null when no region matched.
            params_req.put("townId", bean.getRegionId());
            params_req.put("pageNo", "1");
            params_req.put("pageSize", "999");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.HOUSE_SHANGQUAN, params_req, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (Utils.getResultCode(mContext, response)) {
                        ResultArray<AreaCircleBean> resultBean = JSON.parseObject(response.toString(), new TypeToken<ResultArray<AreaCircleBean>>() {
                        }.getType());
                        if (resultBean.getResult() != null && resultBean.getResult().getList() != null) {
                            tradeCenterList = resultBean.getResult().getList();

                            for (AreaCircleBean tempBean : tradeCenterList) {
                                if (tempBean != null && StringUtil.isNotEmpty(tempBean.getName())) {
                                    // 最终判定
                                    if (tradeCore.indexOf(tempBean.getName()) != -1) {
                                        bean.setBusinessCircleId(tempBean.getId());
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // Fires after the final response whether or not any ids were found, so callers
                // need to check each field for null.
                requestCompletionInterface.onRequestCompletion(bean);
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "\u4eb2\uff0c\u5f53\u524d\u7f51\u7edc\u73af\u5883\u6b20\u4f73\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!");
            }
        });
    }

    /**
     * Receives the filled bean once, after the third request succeeds.
     */
    public interface RequestCompletionInterface {
        void onRequestCompletion(RegionAndBusinessCircleBean bean);
    }

    /**
     * 结果数据
     */
    public class RegionAndBusinessCircleBean {
        String regionId;
        String regionName = "";
        String businessCircleId;
        String businessCircleName;
        String lng;
        String lat;
        String cityId;
        String cityName;

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public String getBusinessCircleId() {
            return businessCircleId;
        }

        public void setBusinessCircleId(String businessCircleId) {
            this.businessCircleId = businessCircleId;
        }

        public String getBusinessCircleName() {
            return businessCircleName;
        }

        public void setBusinessCircleName(String businessCircleName) {
            this.businessCircleName = businessCircleName;
        }
    }
}
