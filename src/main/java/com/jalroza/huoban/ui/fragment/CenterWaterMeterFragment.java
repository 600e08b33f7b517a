/*
 * Shows the water meter bound to one house: a header card with the meter's details and action
 * buttons sits above a pull-to-refresh list of meter readings. The host sets requestData, type and
 * the bound flag before any request runs. autoRefresh first calls getMeterInfo while no meter is
 * held; a found meter fills the header through setMeterInfo, which calls autoRefresh again, and
 * that triggers onRefresh. onRefresh sends meter type "0" to the paged getListData/getMoreList
 * requests and every other type to xutilsPost. The getList flag blocks overlapping list requests
 * until finishRefresh or finishLoadmore clears it.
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

/****************************************
 * 个人中心<水表>界面
 *****************************************/
public class CenterWaterMeterFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {
    //上下文
    private Context mContext;

    //布局
    private TextView tv_cml_address;
    private RelativeLayout rl_cml_meter_info;
    private ImageView iv_cml_icon;
    /**
     * These header views are looked up in findView from the inflated adapter header, not through
     * gV on the fragment root.
     */
    private TextView tv_cml_brand, tv_cml_price_number, tv_cml_boundMeter;
    private TextView tv_cml_copyMeter, tv_cml_setPrice;

    //获取抄表数据类
    private Meter meter;

    //是否绑定了表
    private boolean isBound = false;

    //列表加载
    private LoadMore loadMore;

    //列表
    private List<Record> mList = new ArrayList<>();
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private CopyMeterAdapter mAdapter;

    //上界面传递数据
    private String startTime = "", endTime = "";
    /**
     * Sent by getMeterInfo and passed to the child activities; the list requests and
     * copyChaoYiMeter send a literal "50" whatever this field holds.
     */
    private String type = "50";
    /**
     * Supplies houseId, parentHouseId and address; the request builders and the unbound click path
     * dereference it without a null check, so it must be set before they run.
     */
    private CopyMeterRequestData requestData;


    //获取列表信息
    private String result = null;

    //允许获取数据：
    private boolean getList = true;
    //表的种类
    private String meterType;

    public void setType(String type) {
        this.type = type;
    }

    public void setRequestData(CopyMeterRequestData requestData) {
        this.requestData = requestData;
    }

    public void setIsBound(boolean isBound) {
        this.isBound = isBound;
    }

    @Override
    protected void createView() {
        // The hosting activity serves as the context for every view, toast and request in this
        // fragment.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initData() {
        // mList is still empty here, so the empty-state view is shown until a list arrives.
        setListBackground();
        //初始化加载类
        loadMore = new LoadMore(mContext);
        //设置根布局
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets meterType as it stands now; the field is only assigned in setMeterInfo,
        // so it is normally still null at this point.
        mAdapter = new CopyMeterAdapter(mContext, meterType, R.layout.item_copymeter, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        //设置模板
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // The header must be inflated, attached and passed to findView before the next lines and
        // initOnclickListenter touch its views.
        View view = View.inflate(getActivity(), R.layout.fragment_copymeterlist, null);
        mAdapter.setHeaderView(view);
        findView(view);
        tv_cml_setPrice.setVisibility(View.GONE);
        // The button starts as the bind action; setMeterInfo relabels it for reading once a meter
        // is found, and removeMeter restores this label.
        tv_cml_copyMeter.setText("挷表");
        iv_cml_icon.setImageResource(R.drawable.c_water_meter);
        // The address is only shown when requestData carries a non-empty one.
        if (requestData != null && StringUtil.isNotEmpty(requestData.getAddress())) {
            tv_cml_address.setText(requestData.getAddress());
        }

    }

    @Override
    protected void initOnclickListenter() {
        // The retry text in the empty-state view re-runs the same meter-info/list chain as a
        // refresh.
        gV(R.id.tv_rlv_again).setOnClickListener(this);

        tv_cml_setPrice.setOnClickListener(this);
        tv_cml_copyMeter.setOnClickListener(this);
        rl_cml_meter_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One bundle is shared by all cases; each case fills only the extras its target screen
        // reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
            case R.id.tv_cml_setPrice:
                bundle.putString("type", type);
                bundle.putSerializable("meter", meter);
                startActivity(new Intent(mContext, SetPriceActivity.class).putExtras(bundle));
                break;
            case R.id.tv_cml_copyMeter:
                // When bound, type "0" opens the manual reading screen with the meter, and type
                // "2" posts a reading straight to the server.
                if (isBound) {
                    if ("0".equals(meterType)) {
                        bundle.putString("type", type);
                        bundle.putSerializable("meter", meter);
                        startActivity(new Intent(mContext, CopyMeterDetailsActivity.class).putExtras(bundle));
                    } else if ("1".equals(meterType)) {

                    } else if ("2".equals(meterType)) {
                        //绑定超义水表，直接执行抄表操作
                        copyChaoYiMeter();
                    } else if ("3".equals(meterType)) {

                    }
                } else {
                    // When unbound, the binding screen gets the type and both house ids and is
                    // started for a result with request code 2013.
                    bundle.putString("type", type);
                    bundle.putString("parentId", requestData.getParentHouseId());
                    bundle.putString("houseId", requestData.getHouseId());
                    startActivityForResult(new Intent(mContext, BoundMeterActivity.class).putExtras(bundle), 2013);
                }
                break;
            case R.id.rl_cml_meter_info:
                // Meter details can only be opened once a meter is held.
                if (isBound) {
                    bundle.putString("type", type);
                    bundle.putSerializable("meter", meter);
                    startActivity(new Intent(mContext, MeterDetailsActivity.class).putExtras(bundle));
                } else {
                    Utils.showToast(mContext, "请先挷表!");
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /*********************************************
     * 设置背景
     ********************************************/
    private void setListBackground() {
        // Called after each list change so the empty-state view follows the current size of mList.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background),
                (TextView) gV(R.id.tv_rlv_tishi),
                "抄表");
    }

    /**
     * All lookups go through the header view passed in, because these ids live in the header
     * layout.
     */
    private void findView(View view) {
        rl_cml_meter_info = (RelativeLayout) view.findViewById(R.id.rl_cml_meter_info);
        iv_cml_icon = (ImageView) view.findViewById(R.id.iv_cml_icon);
        tv_cml_address = (TextView) view.findViewById(R.id.tv_cml_address);
        tv_cml_brand = (TextView) view.findViewById(R.id.tv_cml_brand);
        tv_cml_price_number = (TextView) view.findViewById(R.id.tv_cml_price_number);


        tv_cml_boundMeter = (TextView) view.findViewById(R.id.tv_cml_boundMeter);
        tv_cml_setPrice = (TextView) view.findViewById(R.id.tv_cml_setPrice);
        tv_cml_copyMeter = (TextView) view.findViewById(R.id.tv_cml_copyMeter);

    }

    /*********************************************
     * 获取数据的长度
     ********************************************/
    public int getListSize() {
        // Returns 0 rather than failing when the list is null.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /*********************************************
     * 移除了表
     ********************************************/
    public void removeMeter() {
        // Clearing meter and meterType makes the next autoRefresh go back through getMeterInfo;
        // the list is emptied, the header labels return to their placeholders and the price button
        // is hidden.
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

    //-------------------------------------------------------超义水表抄表------------------------

    private void copyChaoYiMeter() {
        // Only reached when bound with type "2", so meter is non-null here. The body maps
        // parentHouseId to "houseId" and houseId to "room_id", and skips empty fields. A "200"
        // reply reloads the readings through xutilsPost.
        String url = NetUrl.SAVE_CHAOYI_METER;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(meter.getMeterNo())) {
                object.put("meterNo", meter.getMeterNo());
            }
            if (StringUtil.isNotEmpty(meter.getUserName())) {
                object.put("loginname", meter.getUserName());
            }
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())) {
                object.put("houseId", requestData.getParentHouseId());
            }
            if (StringUtil.isNotEmpty(requestData.getHouseId())) {
                object.put("room_id", requestData.getHouseId());
            }
            object.put("type", "50");
            Log.e("TAG------", "超义抄表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "超义抄表返回：" + content);
                try {
                    // Utils.jsonResult yields the response code; any other code, or an exception
                    // while handling the reply, leaves the list untouched.
                    String code = Utils.jsonResult(mContext, content);
                    if ("200".equals(code)) {
                        xutilsPost();
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    //--------------------------------------------------------------------列表--------------------------
    /*********************************************
     * 获取表的信息
     ********************************************/
    public void getMeterInfo() {
        // Asks the server whether a meter is bound to this house and type. A non-null result
        // object stores the meter, sets isBound and hands off to setMeterInfo; every other
        // outcome, including failure, only stops the refresh spinner.
        String url = NetUrl.GET_METER_INFO;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                object.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                object.put("parentHouseId", requestData.getParentHouseId());
            object.put("type", type);
            Log.e("TAG------", "查看是否绑表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "查看是否绑表返回：" + content);
                try {
                    String code = Utils.jsonResult(mContext, content);
                    if ("200".equals(code)) {
                        JSONObject object = JSON.parseObject(content);
                        String result = object.getString("result");
                        // A missing or null "result" parses to null and falls through to
                        // finishRefresh.
                        if (JSON.parseObject(result) != null) {
                            // The Gson TypeToken only supplies the generic ResultObj<Meter> type
                            // for the fastjson parse.
                            ResultObj<Meter> obj = JSON.parseObject(content.toString(), new TypeToken<ResultObj<Meter>>() {
                            }.getType());
                            if (obj.getResult() != null) {
                                meter = obj.getResult();
                                isBound = true;
                                setMeterInfo();
                                // The early return skips finishRefresh because setMeterInfo's
                                // autoRefresh starts a list refresh, and that refresh's completion
                                // closes the spinner.
                                return;
                            }
                        }
                        // No meter found: the spinner stops and isBound keeps its previous value.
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

    /**************************************************
     * 设置表的信息
     *************************************************/
    private void setMeterInfo() {
        tv_cml_copyMeter.setText("抄表");
        // An empty type from the server leaves any earlier meterType in place.
        if (StringUtil.isNotEmpty(meter.getMeterType())) {
            meterType = meter.getMeterType();
        }

        // The set-price button is shown only when there is a non-empty type other than "0".
        if (StringUtil.isNotEmpty(meterType) && !"0".equals(meterType)) {
            tv_cml_setPrice.setVisibility(View.VISIBLE);
        }
        // meter is non-null by now, so this starts the list refresh through onRefresh rather than
        // fetching meter info again.
        autoRefresh();

        if (StringUtil.isNotEmpty(meterType)) {
            if ("0".equals(meterType)) {
                tv_cml_brand.setText("非智能");
            } else if ("1".equals(meterType)) {
                tv_cml_brand.setText("丁盯");
            } else if ("2".equals(meterType)) {
                tv_cml_brand.setText("超义");
            } else if ("3".equals(meterType)) {
                tv_cml_brand.setText("蜂电");
            }
        }


        if (StringUtil.isNotEmpty(meter.getPrice())) {
            tv_cml_price_number.setText(meter.getPrice() + "元/吨");
        }
        // Builds the bound-by line: user "u1" and time "t1" give "u1    t1", only "t1" gives "t1",
        // only "u1" gives "u1"; with neither, the placeholder text stays.
        if (StringUtil.isNotEmpty(meter.getUserName()) || StringUtil.isNotEmpty(meter.getCt())) {
            String user = "";
            String time = "";
            if (StringUtil.isNotEmpty(meter.getUserName())) {
                user = meter.getUserName();
            }
            if (StringUtil.isNotEmpty(meter.getCt())) {
                if (StringUtil.isNotEmpty(meter.getUserName())) {
                    time = "    " + meter.getCt();
                } else {
                    time = meter.getCt();
                }
            }
            tv_cml_boundMeter.setText(user + time);
        }

    }

    /*********************************************
     * 获取非智能列表
     ********************************************/
    private void getListData() {
        // loadMore.inItData() runs before getPageNo() is read, so the page number sent is the
        // value after that call.
        getList = false;
        loadMore.inItData();
        String url = NetUrl.GET_NON_INTELLIGENT_LIST;
        JSONObject object = new JSONObject();
        try {
            object.put("type", "50");
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                object.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                object.put("houseParentId", requestData.getParentHouseId());
            object.put("pageNo", loadMore.getPageNo());
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // A refresh replaces mList and the adapter data with the returned page instead of
                // appending to it.
                ResultArray<Record> array = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Record>>() {
                }.getType());
                if (array.getResult() != null) {
                    if (array.getResult().getList() != null) {
                        //获取数据
                        mList = array.getResult().getList();
                        //给适配器加载
                        mAdapter.setNewData(mList);
                    }
                }
                // The raw body goes to loadMore, and onLoadmore later checks it through isLoad.
                loadMore.isComplete(content);
                setListBackground();
                finishRefresh();

            }

            @Override
            public void onFailure() {
                setListBackground();
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /*********************************************
     * <p>
     * 水表 ：超义 、 丁盯 、蜂电
     * <p>
     * 获取列表，全部用这个方法
     ********************************************/
    public String xutilsPost() {
        // Builds the list request for smart meters. Only type "2" sets a URL, sending the meter
        // number as "eleid" and the house ids as "house_id"/"room_id". With any other type it
        // stops the spinner and returns at once. Otherwise the current user's token, gcid and id
        // are added and an asynchronous POST is sent.
        RequestParams params = new RequestParams();
        String url = "";
        //丁盯水表
        if ("1".equals(meterType)) {

        }//超义
        else if ("2".equals(meterType)) {
            url = NetUrl.GET_CHAOYI_LIST;
            params.addQueryStringParameter("eleid", meter.getMeterNo());
            params.addQueryStringParameter("type", "10");
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())) {
                params.addQueryStringParameter("house_id", requestData.getParentHouseId());
            }
            if (StringUtil.isNotEmpty(requestData.getHouseId())) {
                params.addQueryStringParameter("room_id", requestData.getHouseId());
            }
        }//蜂电
        else if ("3".equals(meterType)) {

        }
        // url stays empty unless meterType is "2", so every other type ends here with the spinner
        // closed.
        if (url.isEmpty()) {
            finishRefresh();
            setListBackground();
            return result;
        }
        if (BaseApplication.getCurrentUser() != null) {
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getToken())) {
                params.addQueryStringParameter("token", BaseApplication.getCurrentUser().getToken());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                params.addQueryStringParameter("gcid", BaseApplication.getCurrentUser().getGcid());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                params.addQueryStringParameter("userid", BaseApplication.getCurrentUser().getId());
            }
        }

        Log.e("TAG------", "水表抄表列表参数：" + params.toString());
        Log.e("TAG------", "水表抄表列表URL：" + url);
        HttpUtils http = new HttpUtils();
        // 1000 * 60 ms sets a one-minute cache expiry for this HttpUtils instance.
        http.configCurrentHttpCacheExpiry(1000 * 60);
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stores the body in the result field, which later xutilsPost calls return.
                result = responseInfo.result.toString();
                Log.e("TAG------", "水表抄表列表返回：" + result);
                try {
                    // The list is only replaced when Utils.getResultCode accepts the response.
                    if (Utils.getResultCode(mContext, result)) {

                        ResultArray<Record> array = JSON.parseObject(result.toString(), new TypeToken<ResultArray<Record>>() {
                        }.getType());
                        if (array.getResult() != null) {
                            if (array.getResult().getList() != null) {
                                //获取数据
                                mList = array.getResult().getList();
                                //给适配器加载
                                mAdapter.setNewData(mList);
                            }
                        }
                        loadMore.isComplete(result);
                    }
                } catch (Exception ignored) {
                    Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                } finally {
                    setListBackground();
                    finishRefresh();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("TAG------", "水表抄表列表失败：" + msg);
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });
        // xUtils sends asynchronously, so this returns result as it was before this response
        // arrives.
        return result;
    }


    /**
     * Sends the same query as getListData without calling loadMore.inItData(), and appends the
     * page through addData instead of replacing the list.
     */
    private void getMoreList() {
        String url = NetUrl.GET_NON_INTELLIGENT_LIST;
        JSONObject object = new JSONObject();
        try {
            object.put("type", "50");
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                object.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                object.put("houseParentId", requestData.getParentHouseId());
            object.put("pageNo", loadMore.getPageNo());
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), 60000, url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultArray<Record> array = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Record>>() {
                }.getType());
                if (array.getResult() != null) {
                    if (array.getResult().getList() != null) {
                        mAdapter.addData(array.getResult().getList());
                    }
                }
                loadMore.isComplete(content);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                //关闭刷新控件
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });

    }


/*********************************************
 * 自动刷新列表
 ********************************************/

    public void autoRefresh() {
        // With no meter yet, a refresh means looking up the bound meter first; once one is held it
        // pulls the list through the refresh layout.
        if (meter == null) {
            getMeterInfo();
        } else {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /******************************************
     * 刷新完成
     *******************************************/
    private void finishRefresh() {
        // Besides releasing getList and stopping the spinner, this re-enables load-more after a
        // refresh.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /******************************************
     * 加载更多完成
     *******************************************/
    private void completeLoadMore() {
        // Ends both the adapter's and the refresh layout's load-more state without issuing a
        // request.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /*******************************************
     * 加载更多
     *******************************************/
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Paging exists only for type "0": a page is requested only while loadMore reports more
        // data, no request is running and the network is up; otherwise the spinner is just closed.
        if ("0".equals(meterType)) {
            if (loadMore.isLoad()) {
                //非智能水表
                if (getList && Utils.isNetworkAvailable(mContext)) {
                    getList = false;
                    getMoreList();
                } else {
                    srl_rlv_refresh.finishLoadmore();
                }

            } else {
                completeLoadMore();
            }
        } else {
            completeLoadMore();
        }
    }

    /*******************************************
     * 刷新
     *******************************************/
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts a list request only when online and no list request is running; otherwise the
        // spinner closes at once.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            if ("0".equals(meterType)) {
                getListData();
            } else {
                xutilsPost();
            }
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

    //返回布局
    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }
}
