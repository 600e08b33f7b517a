/*
 * Shows one house's electric meter in a list header and that meter's reading records below it, and
 * handles binding, remote reading, refresh and paging. The host sets requestData, type,
 * parentHouseId and isBound first. autoRefresh then either asks the server for the bound meter
 * through getMeterInfo, or fires the pull-to-refresh. getMeterInfo stores meter and fills the
 * header in setMeterInfo, which itself fires a refresh whose onRefresh picks getListData for
 * meterType "0" or xutilsPost for the branded types. The getList flag blocks a second list request
 * until finishRefresh or finishLoadmore sets it back, and onLoadmore pages only for meterType "0".
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.CopyMeterRequestData;
import com.jalroza.huoban.beans.Meter;
import com.jalroza.huoban.beans.Record;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.BoundMeterActivity;
import com.jalroza.huoban.ui.activity.CopyMeterDetailsActivity;
import com.jalroza.huoban.ui.activity.MeterDetailsActivity;
import com.jalroza.huoban.ui.activity.SetPriceActivity;
import com.jalroza.huoban.ui.adapter.CopyMeterAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ElectricMeterFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {
    private Context mContext;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    /**
     * Holds the records shown by the adapter. A full reload replaces it rather than appending to
     * it, and its size drives the empty-state background and getListSize.
     */
    private List<Record> mList = new ArrayList<>();
    private TextView tv_cml_brand; // 品牌内容
    private TextView tv_cml_price_number; // 价格内容
    private TextView tv_cml_boundMeter; // 绑表内容
    private TextView tv_cml_setPrice; // 设置价格
    private TextView tv_cml_copyMeter; // 抄表
    private TextView tv_cml_address; // 地址
    private ImageView iv_cml_icon;
    private RelativeLayout rl_cml_meter_info; // 电表信息
    /**
     * Decides in onClick whether the copy button reads a meter or opens binding. getMeterInfo sets
     * it true, removeMeter sets it false, and the host can also set it through setIsBound.
     */
    private boolean isBound = false; // 是否已绑表
    private String startTime = ""; // 起始时间
    private String endTime = ""; // 终止时间
    /**
     * Stays null until getMeterInfo finds a bound meter; autoRefresh treats null as the signal to
     * query the server again.
     */
    private Meter meter;
    private CopyMeterAdapter mAdapter; // 适配器
    private String parentHouseId = ""; // 户
    /**
     * Defaults to "40". It is sent by getMeterInfo and passed as the "type" extra to every
     * activity started from onClick.
     */
    private String type = "40";
    private CopyMeterRequestData requestData;
    private LoadMore loadMore;// 上拉加载的类
    /**
     * Copied from meter in setMeterInfo. "0" uses the paged list endpoint, "1" and "2" go through
     * xutilsPost, "3" only reaches the early return in xutilsPost, and removeMeter resets it to
     * null.
     */
    private String meterType;// 表类型
    /**
     * True when no list request is in flight. onRefresh and onLoadmore clear it before sending,
     * and finishRefresh and finishLoadmore set it back.
     */
    private boolean getList = true;// 判断是获取list
    /**
     * Raw body of the last successful xutilsPost response, which xutilsPost also returns.
     */
    private String result = null;

    public void setType(String type) {
        this.type = type;
    }

    public void setRequestData(CopyMeterRequestData requestData) {
        this.requestData = requestData;
    }

    public void setParentHouseId(String parentHouseId) {
        this.parentHouseId = parentHouseId;
    }

    public void setIsBound(boolean isBind) {
        this.isBound = isBind;
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initData() {
        // Called before any data arrives, while mList is still empty, so the empty-state hint is
        // shown from the start.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // meterType is passed as its value at this moment, normally still null; a later assignment
        // to the field does not reach the adapter through this argument.
        mAdapter = new CopyMeterAdapter(mContext, meterType, R.layout.item_copymeter, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        // 设置上拉刷新和下拉加载的监听事件
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        // 设置单挑数据监听
        mAdapter.setOnItemClickListener(this);

        // The header is inflated with no parent and added to the adapter so it scrolls with the
        // records. findView must run right after, because every tv_cml_* and header field comes
        // from it.
        View view = View.inflate(getActivity(), R.layout.fragment_copymeterlist, null);
        mAdapter.setHeaderView(view);
        findView(view);

        // 设置表头信息
        tv_cml_setPrice.setVisibility(View.GONE);
        // The copy button first acts as a bind button; setMeterInfo renames it once a meter is
        // found, and removeMeter switches it back.
        tv_cml_copyMeter.setText("挷表");
        iv_cml_icon.setImageResource(R.drawable.electric_meter);
        // The address is only shown when requestData exists and carries a non-empty address.
        if (requestData != null && StringUtil.isNotEmpty(requestData.getAddress())) {
            tv_cml_address.setText(requestData.getAddress());
        }
    }

    // 寻找控件
    private void findView(View headerView) {
        rl_cml_meter_info = (RelativeLayout) headerView.findViewById(R.id.rl_cml_meter_info);
        iv_cml_icon = (ImageView) headerView.findViewById(R.id.iv_cml_icon);
        tv_cml_address = (TextView) headerView.findViewById(R.id.tv_cml_address);
        tv_cml_brand = (TextView) headerView.findViewById(R.id.tv_cml_brand);
        tv_cml_price_number = (TextView) headerView.findViewById(R.id.tv_cml_price_number);
        tv_cml_boundMeter = (TextView) headerView.findViewById(R.id.tv_cml_boundMeter);
        tv_cml_setPrice = (TextView) headerView.findViewById(R.id.tv_cml_setPrice);
        tv_cml_copyMeter = (TextView) headerView.findViewById(R.id.tv_cml_copyMeter);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_cml_copyMeter: // 抄表
                if (isBound) {
                    // For a bound meter, type "0" opens manual reading entry with the meter. "1"
                    // and "2" ask the server to read the meter and then reload records. Any other
                    // type does nothing on this click.
                    if ("0".equals(meterType)) {
                        bundle.putString("type", type);
                        bundle.putSerializable("meter", meter);
                        startActivity(new Intent(mContext, CopyMeterDetailsActivity.class).putExtras(bundle));
                    } else if ("1".equals(meterType)) {
                        copyDingDingMeter();
                    } else if ("2".equals(meterType)) {
                        copyChaoYiMeter();
                    }
                } else {
                    // For an unbound house, opens binding with the house ids from requestData, so
                    // requestData must be set. Request code 2013 lets the result of this screen be
                    // told apart.
                    bundle.putString("type", type);
                    bundle.putString("parentId", requestData.getParentHouseId());
                    bundle.putString("houseId", requestData.getHouseId());
                    startActivityForResult(new Intent(mContext, BoundMeterActivity.class).putExtras(bundle), 2013);
                }
                break;
            // This button is only visible when meterType is non-empty and not "0", as setMeterInfo
            // sets it.
            case R.id.tv_cml_setPrice: // 设置价格
                bundle.putString("type", type);
                bundle.putSerializable("meter", meter);
                startActivity(new Intent(mContext, SetPriceActivity.class).putExtras(bundle));
                break;
            case R.id.rl_cml_meter_info: // 电表信息
                if (isBound) {
                    bundle.putString("type", type);
                    bundle.putSerializable("meter", meter);
                    startActivity(new Intent(mContext, MeterDetailsActivity.class).putExtras(bundle));
                } else {
                    Utils.showToast(mContext, "请先挷表!");
                }
                break;
            // Retry button on the empty-state background. Going through autoRefresh means an
            // unbound fragment asks for the meter first instead of loading records.
            case R.id.tv_rlv_again: // 重新加载
                autoRefresh();
                break;
        }
    }

    /**
     * 找不到列表内容的时候提醒
     */
    private void setListBackground() {
        // Passes the current record count with the background container and hint view so the
        // helper can show or hide the empty-state hint; it runs again after every load attempt.
        Utils.listBackgroundVisible(mList.size(),
                gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi),
                "抄表");
    }

    // 丁盯电表抄表
    private void copyDingDingMeter() {
        // Asks the server to read the bound meter remotely. meter is non-null here because onClick
        // calls this only when isBound. A "200" reply reloads records through xutilsPost; any
        // other reply, exception or network failure does nothing further in this method.
        String url = NetUrl.DING_DING_ELECTRIC_READ;
        JSONObject object = new JSONObject();
        try {
            // Keys are added only for non-empty values, so an empty meter number sends no eleid at
            // all.
            if (StringUtil.isNotEmpty(meter.getMeterNo())) object.put("eleid", meter.getMeterNo());
            if (StringUtil.isNotEmpty(meter.getUserName())) object.put("loginname", meter.getUserName());
            Log.e("TAG------", "丁盯电表抄表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "丁盯电表抄表返回：" + response);
                try {
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        xutilsPost();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void initOnclickListenter() {
        // Relies on the header views found in initData; if this ran earlier those fields would
        // still be null.
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        tv_cml_setPrice.setOnClickListener(this);
        tv_cml_copyMeter.setOnClickListener(this);
        rl_cml_meter_info.setOnClickListener(this);
    }

    /**
     * 列表条数
     *
     * @return
     */
    public int getListSize() {
        // Returns 0 rather than failing when the list is null.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    // 删除电表
    public void removeMeter() {
        // Clearing meter makes the next autoRefresh call getMeterInfo again. The header texts go
        // back to the unbound placeholders and the price button is hidden.
        isBound = false;
        meter = null;
        meterType = null;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        tv_cml_brand.setText("品牌");
        tv_cml_price_number.setText("价格");
        tv_cml_boundMeter.setText("挷表人    挷表时间");
        tv_cml_copyMeter.setText("挷表");
        tv_cml_setPrice.setVisibility(View.GONE);
        setListBackground();
    }

    // 超义抄表
    private void copyChaoYiMeter() {
        // Works like copyDingDingMeter but also sends both house ids and a fixed type "40". A
        // "200" reply reloads records through xutilsPost.
        final String url = NetUrl.SAVE_CHAOYI_METER;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(meter.getMeterNo())) object.put("meterNo", meter.getMeterNo());
            if (StringUtil.isNotEmpty(meter.getUserName())) object.put("loginname", meter.getUserName());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())) object.put("houseId", requestData.getParentHouseId());
            if (StringUtil.isNotEmpty(requestData.getHouseId())) object.put("room_id", requestData.getHouseId());
            object.put("type", "40");
            Log.e("TAG------", "超义抄表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "超义抄表返回：" + response);
                try {
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        xutilsPost();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    // 查看是否已绑表
    public void getMeterInfo() {
        // Asks whether this house has a bound meter, using requestData's ids and the type field.
        // When a meter comes back, it stores it, marks the fragment bound and fills the header;
        // otherwise it stops the refresh spinner.
        final String url = NetUrl.GET_METER_INFO;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(requestData.getHouseId())) object.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                object.put("parentHouseId", requestData.getParentHouseId());
            object.put("type", type);
            Log.e("TAG------", "查看是否绑表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------", "查看是否绑表返回：" + response);
                try {
                    if ("200".equals(Utils.jsonResult(mContext, response))) {
                        // Parses the "result" field on its own as an object. An absent or null
                        // result means no meter is bound; a result that is not a JSON object
                        // throws into the catch, which ends the refresh.
                        Object result = JSON.parseObject(JSON.parseObject(response).getString("result"));
                        if (result != null) {
                            // Parses the whole response again as ResultObj<Meter>, using a Gson
                            // TypeToken type handed to fastjson.
                            ResultObj resultObj = JSON.parseObject(response.toString(), new TypeToken<ResultObj<Meter>>() {
                            }.getType());
                            if (resultObj.getResult() != null) {
                                meter = (Meter) resultObj.getResult();
                                isBound = true;
                                setMeterInfo();
                                // Returns without finishRefresh because setMeterInfo starts a
                                // refresh whose list load ends with finishRefresh.
                                return;
                            }
                        }
                        // A "200" reply with no meter only stops the spinner; the header keeps its
                        // unbound texts.
                        finishRefresh();
                    }
                } catch (Exception e) {
                    finishRefresh();
                }
            }

            @Override
            public void onFailure() {
                finishRefresh();
            }
        });
    }

    /**
     * 设置电表信息
     */
    private void setMeterInfo() {
        tv_cml_copyMeter.setText("抄表");
        // An empty type on the meter keeps the previous meterType value.
        if (StringUtil.isNotEmpty(meter.getMeterType())) meterType = meter.getMeterType();
        if (StringUtil.isNotEmpty(meterType) && !"0".equals(meterType)) tv_cml_setPrice.setVisibility(View.VISIBLE);
        // Fires onRefresh, which loads the records now that meterType is known.
        srl_rlv_refresh.autoRefresh();

        // 品牌
        if (StringUtil.isNotEmpty(meterType)) {
            if ("0".equals(meterType)) { // 非智能
                tv_cml_brand.setText("非智能");
            } else if ("1".equals(meterType)) { // 丁盯
                tv_cml_brand.setText("丁盯");
            } else if ("2".equals(meterType)) { // 超义
                tv_cml_brand.setText("超义");
            } else if ("3".equals(meterType)) { // 蜂电
                tv_cml_brand.setText("蜂电");
            }
        }

        if (StringUtil.isNotEmpty(meter.getPrice())) {
            // Shows the price with a per-unit suffix, only when the meter has a price.
            tv_cml_price_number.setText(meter.getPrice() + "元/度");
        }
        // 绑表信息(操作人)    (时间)
        if (StringUtil.isNotEmpty(meter.getUserName()) || StringUtil.isNotEmpty(meter.getCt())) {
            String userName = StringUtil.isNotEmpty(meter.getUserName()) ? meter.getUserName() : "";
            String time = StringUtil.isNotEmpty(meter.getCt()) ? (StringUtil.isNotEmpty(meter.getUserName()) ? "    " + meter.getCt() : meter.getCt()) : "";
            tv_cml_boundMeter.setText(userName + time);
        }
    }

    // 非智能表记录列表 post请求
    private void getListData() {
        // 重置分页
        loadMore.inItData();
        JSONObject param = new JSONObject();
        try {
            // meterType is sent as a fixed "40", whatever the type field holds.
            param.put("meterType", "40");
            if (StringUtil.isNotEmpty(requestData.getHouseId())) param.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())) param.put("houseParentId", requestData.getParentHouseId());
            param.put("pageNo", loadMore.getPageNo());
            // Fixed page size of 10. pageNo is read after the reset above, so a refresh always
            // asks for the first page.
            param.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_NON_INTELLIGENT_LIST, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // No result-code check is made here, unlike getMoreList; the body is parsed
                // straight into ResultArray<Record>.
                ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Record>>() {
                }.getType());
                if (resultArray.getResult() != null) { // 返回结果不为空
                    if (resultArray.getResult().getList() != null) { // 返回结果列表不为空，添加数据
                        // Replaces the list instead of adding to it, so a refresh shows only the
                        // first page.
                        mList = resultArray.getResult().getList();
                        mAdapter.setNewData(mList);
                    }
                }
                // 是否加载完毕
                loadMore.isComplete(response);
                // 显示、隐藏背景
                setListBackground();
                //完成刷新
                finishRefresh();
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                // 操作中止
                finishRefresh();
                // 显示、隐藏背景
                setListBackground();
            }
        });
    }


    /**
     * 查看当前表抄表记录
     *
     * @return
     */
    public String xutilsPost() {
        // Loads the records of a branded meter. It builds query parameters for the current
        // meterType, adds session values, POSTs through xUtils, and replaces the list on success.
        // The request is asynchronous, so the returned result is the body of an earlier call, or
        // null; this call's body is written to result later in onSuccess.
        RequestParams params = new RequestParams();
        String url = "";
        if ("1".equals(meterType)) { // 丁盯
            url = NetUrl.GET_DING_DING_ELECTRIC_LIST;
            params.addQueryStringParameter("eleid", meter.getMeterNo());
            params.addQueryStringParameter("loginname", meter.getUserName());
            params.addQueryStringParameter("manufactory", meter.getBrand());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                params.addQueryStringParameter("house_id", requestData.getParentHouseId());
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                params.addQueryStringParameter("room_id", requestData.getHouseId());
        } else if ("2".equals(meterType)) { // 超义
            url = NetUrl.GET_CHAOYI_LIST;
            params.addQueryStringParameter("eleid", meter.getMeterNo());
            params.addQueryStringParameter("loginname", meter.getUserName());
            params.addQueryStringParameter("type", "40");
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                params.addQueryStringParameter("house_id", requestData.getParentHouseId());
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                params.addQueryStringParameter("room_id", requestData.getHouseId());
        } else if ("3".equals(meterType)) {// 蜂电
            params.addQueryStringParameter("meterno", meter.getMeterNo());
        }
        // For meterType null, "0", "3" or any unknown value, url is empty. The refresh is closed
        // and the background updated without sending a request, which also sets getList back to
        // true.
        if (url.isEmpty()) {
            finishRefresh();
            setListBackground();
            return result;
        }
        // Session values are added only when a user is logged in, and each one on its own
        // StringUtil.isNotEmpty check.
        if (BaseApplication.getCurrentUser() != null) {
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getToken()))
                params.addQueryStringParameter("token", BaseApplication.getCurrentUser().getToken());
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid()))
                params.addQueryStringParameter("gcid", BaseApplication.getCurrentUser().getGcid());
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId()))
                params.addQueryStringParameter("userid", BaseApplication.getCurrentUser().getId());
        }
        Log.e("TAG------", "水表抄表列表参数：" + params.toString());
        Log.e("TAG------", "水表抄表列表URL：" + url);

        HttpUtils httpUtils = new HttpUtils();
        // The cache expiry is 1000 * 60 ms, that is 60 seconds, for this HttpUtils instance only.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 60); // 设置缓存过期时间
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stored in the field so later calls return it.
                result = responseInfo.result.toString();
                Log.e("TAG------", "水表抄表列表返回：" + result);
                try {
                    // The list is replaced only when the helper accepts the result code; otherwise
                    // the old records stay, and the finally block still closes the refresh.
                    if (Utils.getResultCode(mContext, result)) {
                        ResultArray resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<Record>>() {
                        }.getType());
                        if (resultArray.getResult() != null) { // 返回结果不为空
                            if (resultArray.getResult().getList() != null) { // 返回结果列表不为空，添加数据
                                mList = resultArray.getResult().getList();
                                mAdapter.setNewData(mList);
                            }
                        }
                        // 是否加载完毕
                        loadMore.isComplete(result);
                    }
                } catch (Exception e) {
                    // A parse error is reported with the same message as a network failure.
                    Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                } finally {
                    // 显示、隐藏背景
                    setListBackground();
                    //完成刷新
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TAG------", "水表抄表列表失败：" + msg);
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                // 操作中止
                finishRefresh();
                // 显示、隐藏背景
                setListBackground();
            }
        });
        return result;
    }

    // 非智能表记录加载更多 post请求
    private void getMoreList() {
        // Asks for the next page of records for type "0". Unlike getListData it does not reset
        // paging, so it sends whatever page number loadMore holds now.
        JSONObject param = new JSONObject();
        try {
            param.put("meterType", "40");
            if (StringUtil.isNotEmpty(requestData.getHouseId())) param.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())) param.put("houseParentId", requestData.getParentHouseId());
            param.put("pageNo", loadMore.getPageNo());
            param.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), 60000, NetUrl.GET_NON_INTELLIGENT_LIST, param,
                false, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (Utils.getResultCode(mContext, response)) {
                                ResultArray resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Record>>() {
                                }.getType());
                                if (resultArray.getResult() != null) { // 返回结果不为空
                                    if (resultArray.getResult().getList() != null) { // 返回结果列表不为空，添加数据
                                        // Appends the page to the adapter instead of replacing it.
                                        mAdapter.addData(resultArray.getResult().getList());
                                    }
                                }
                                // 是否加载完毕
                                loadMore.isComplete(response);
                            }
                        } catch (Exception e) {
                        }
                        // Runs after success, a failed code and a swallowed exception, so getList
                        // is always set back on the success path.
                        finishLoadmore();
                    }

                    @Override
                    public void onFailure() {
                        // 加载数据完成
                        finishLoadmore();
                        Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                    }
                });
    }

    public void autoRefresh() {
        // A null meter means nothing is bound yet or removeMeter ran, so the meter is queried
        // first; otherwise a normal pull-to-refresh is fired.
        if (meter == null) {
            getMeterInfo();
        } else {
            srl_rlv_refresh.autoRefresh();
        }
    }

    // 完成刷新
    private void finishRefresh() {
        // Setting getList back here lets the next refresh or load-more send a request.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after a refresh, since a full reload starts paging over.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    //完成加载
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    private void completeLoadMore() {
        // Closes both the adapter's and the layout's load-more state without touching getList,
        // because no request was sent.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    //上拉加载
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Paging only applies to type "0". For example, with meterType "1" or null, or once
        // loadMore reports no more pages, the load-more indicator is closed at once.
        if (!"0".equals(meterType) || !loadMore.isLoad()) {
            completeLoadMore();
            return;
        }
        // Skips the request while another list request is running or when there is no network,
        // closing the indicator instead.
        if (getList && Utils.isNetworkAvailable(mContext)) { // 检查网络
            getList = false;
            getMoreList();
        } else { // 结束加载
            srl_rlv_refresh.finishLoadmore();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 检查网络是否开启
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            // Type "0" uses the paged list endpoint; every other type goes to xutilsPost, which
            // returns early when it has no endpoint.
            if ("0".equals(meterType)) {
                getListData();
                return;
            }
            xutilsPost();
        } else { // 完成刷新
            srl_rlv_refresh.finishRefresh();
        }
    }
}
