/*
 * Shows one house's gas meter as a header with the bound meter's details and actions, above a list
 * of reading records that can be refreshed and paged. autoRefresh is the entry point. With no
 * meter loaded it asks the server whether one is bound, and a bound result fills the header
 * through setMeterInfo. setMeterInfo calls autoRefresh again, so the refresh layout now reaches
 * onRefresh, which picks the list source by meterType: code "0" pages through the non-intelligent
 * list, and any other code goes to xutilsPost. The getList flag keeps the refresh and load-more
 * handlers from starting a second list request while one is pending. requestData must be set
 * before any request or bind action, because those read its house ids without a null check.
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

/**
 * Serves as the click listener for the header and retry views, the refresh and load-more listener
 * of the SmartRefreshLayout, and the item listener of the adapter.
 */
public class GasMeterFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private Context mContext;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private LoadMore loadMore;
    private CopyMeterAdapter mAdapter;
    /**
     * Replaced by the record list of each first-page response and handed to the adapter with
     * setNewData. Its size decides the empty-list background.
     */
    private List<Record> mList = new ArrayList<>();
    /**
     * Set to true once getMeterInfo receives a meter. onClick uses it to choose between the meter
     * actions and the bind screen, and removeMeter sets it back to false.
     */
    private boolean isBound = false;
    private RelativeLayout rl_cml_meter_info;
    private ImageView iv_cml_icon;
    private TextView tv_cml_address;
    private TextView tv_cml_brand;
    private TextView tv_cml_price_number;
    private TextView tv_cml_boundMeter;
    private TextView tv_cml_setPrice;
    private TextView tv_cml_copyMeter;
    private String startTime = "";
    private String endTime = "";
    /**
     * Sent by getMeterInfo and passed to every launched activity. The list requests and
     * copyChaoYiMeter send "30" literally instead of this field.
     */
    private String type = "30";
    /**
     * Null means no meter has been loaded yet, which makes autoRefresh query the server instead of
     * refreshing the list.
     */
    private Meter meter;
    /**
     * Assigned only in setMeterInfo and cleared in removeMeter. "0" selects the paged list; "2" is
     * the only code xutilsPost builds a request for.
     */
    private String meterType;//抄表类型
    /**
     * Supplies the house ids used by every request and the address shown in the header.
     */
    private CopyMeterRequestData requestData;
    /**
     * False while a list request started from onRefresh or onLoadmore is pending. finishRefresh
     * and finishLoadmore set it back to true.
     */
    private boolean getList = true;

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }


    public void setType(String type) {
        this.type = type;
    }

    /**
     * Must be called before initData for the address to reach the header.
     */
    public void setRequestData(CopyMeterRequestData requestData) {
        this.requestData = requestData;
    }

    public void setIsBound(boolean isBound) {
        this.isBound = isBound;
    }

    @Override
    protected void createView() {
        // The hosting activity serves as the context for views, toasts, network checks and
        // intents.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initData() {

        // Runs while mList is still empty, so the background starts from a size of zero.
        setListBackground();

        loadMore = new LoadMore(mContext);
        //设置函数布局管理器
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        //创建适配器
        mAdapter = new CopyMeterAdapter(mContext,meterType, R.layout.item_copymeter, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);

        // Pull-to-refresh and load-more both come back to onRefresh and onLoadmore.
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // The meter header is attached as the adapter's header view, so it scrolls with the
        // records. findView has to run after this inflation because every header field is looked
        // up from this view.
        View view = View.inflate(getActivity(), R.layout.fragment_copymeterlist, null);
        mAdapter.setHeaderView(view);
        findView(view);

        // Stays hidden until setMeterInfo finds a type other than "0".
        tv_cml_setPrice.setVisibility(View.GONE);

        // Starts as the bind label. setMeterInfo switches it to the reading label once a meter is
        // bound.
        tv_cml_copyMeter.setText("挷表");
        iv_cml_icon.setImageResource(R.drawable.gas_meter);

        if (requestData != null && StringUtil.isNotEmpty(requestData.getAddress())) {
            tv_cml_address.setText(requestData.getAddress());
        }

    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        tv_cml_setPrice.setOnClickListener(this);
        tv_cml_copyMeter.setOnClickListener(this);
        rl_cml_meter_info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built per click and filled only by the branch that starts an activity.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // The retry view on the empty background restarts the same flow as the first load.
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
            case R.id.tv_cml_setPrice:// 设置价格
                bundle.putString("type", type);
                bundle.putSerializable("meter", meter);
                startActivity(new Intent(mContext, SetPriceActivity.class).putExtras(bundle));
                break;
            case R.id.tv_cml_copyMeter:// 抄表
                // Bound meters are read according to their brand code. Code "0" opens the manual
                // reading screen with the meter; code "2" posts the reading directly.
                if (isBound) {
                    // 根据品牌选择抄表
                    if ("0".equals(meterType)) {//非智能
                        bundle.putString("type", type);
                        bundle.putSerializable("meter", meter);
                        startActivity(new Intent(mContext, CopyMeterDetailsActivity.class).putExtras(bundle));
                    } else if ("1".equals(meterType)) {//丁盯
                    } else if ("2".equals(meterType)) {//超义
                        copyChaoYiMeter();
                    }
                } else {
                    // An unbound house opens the bind screen with request code 2013, passing the
                    // parent and house ids from requestData.
                    bundle.putString("type", type);
                    bundle.putString("parentId", requestData.getParentHouseId());
                    bundle.putString("houseId", requestData.getHouseId());
                    startActivityForResult(new Intent(mContext, BoundMeterActivity.class).putExtras(bundle), 2013);
                }
                break;
            case R.id.rl_cml_meter_info:// 表的详情
                // Meter details open only once a meter is bound; otherwise a toast asks the user
                // to bind first.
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

    private void findView(View view) {
        rl_cml_meter_info = view.findViewById(R.id.rl_cml_meter_info);
        iv_cml_icon = view.findViewById(R.id.iv_cml_icon);
        tv_cml_address = view.findViewById(R.id.tv_cml_address);
        tv_cml_brand = view.findViewById(R.id.tv_cml_brand);
        tv_cml_price_number = view.findViewById(R.id.tv_cml_price_number);
        tv_cml_boundMeter = view.findViewById(R.id.tv_cml_boundMeter);
        tv_cml_setPrice = view.findViewById(R.id.tv_cml_setPrice);
        tv_cml_copyMeter = view.findViewById(R.id.tv_cml_copyMeter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * Called after every list change, so the empty view follows mList.size().
     */
    private void setListBackground() {
        //列表为空时显示的布局
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "抄表");
    }

    /**
     * Reports 0 when mList is null.
     */
    public int getListSize() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * Puts the fragment back into the unbound state. Clearing meter makes the next autoRefresh ask
     * the server again, and the header texts return to the placeholders shown before binding.
     */
    public void removeMeter() {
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
        // Posts a reading for a code "2" meter and, on a "200" reply, reloads the records through
        // xutilsPost. meter is read without a null check, so this is only reached from the bound
        // branch of onClick.
        String url = NetUrl.SAVE_CHAOYI_METER;
        JSONObject json = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(meter.getMeterNo()))//表编号
                json.put("meterNo", meter.getMeterNo());
            if (StringUtil.isNotEmpty(meter.getUserName()))//用户编号
                json.put("loginname", meter.getUserName());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))//组团编码
                json.put("houseId", requestData.getParentHouseId());
            if (StringUtil.isNotEmpty(requestData.getHouseId()))//房间编码
                json.put("room_id", requestData.getHouseId());
            json.put("type", "30");// 表类型
            Log.e("TAG------", "超义抄表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, json, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "超义抄表返回：" + result);
                try {
                    // A "200" code reloads the list. Other codes, parse exceptions and onFailure
                    // finish no refresh.
                    if ("200".equals(Utils.jsonResult(mContext, result))) {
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

    /**
     * 查看是否绑表接口
     */
    public void getMeterInfo() {
        // Asks whether a meter is bound to the house. A returned meter is stored and shown through
        // setMeterInfo; every other outcome ends the refresh.
        String url = NetUrl.GET_METER_INFO;
        JSONObject json = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                json.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                json.put("parentHouseId", requestData.getParentHouseId());
            json.put("type", type);
            Log.e("TAG------", "查看是否绑表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "查看是否绑表返回：" + result);
                try {
                    if ("200".equals(Utils.jsonResult(mContext, result))) {
                        // The nested result string is parsed as an object first. When that gives
                        // null, the fragment stays unbound and the refresh is finished below. When
                        // the result cannot be parsed as an object, the catch block finishes the
                        // refresh.
                        if (JSON.parseObject(JSON.parseObject(result).getString("result")) == null) {//判断获取 result 是 JSONObject 还是 JSONArray

                        } else {
                            // The whole response is parsed again, this time typed, to get the
                            // Meter.
                            ResultObj<Meter> resultObj = JSON.parseObject(result.toString(), new TypeToken<ResultObj<Meter>>() {
                            }.getType());
                            if (resultObj.getResult() != null) {
                                meter = resultObj.getResult();
                                isBound = true;
                                setMeterInfo();
                                // Returning here skips finishRefresh, because setMeterInfo calls
                                // autoRefresh, whose list request finishes the refresh.
                                return;
                            }
                        }
                        // Reached on a "200" reply without a meter.
                        finishRefresh();
                    }
                } catch (Exception e) {
                    // Any parse error still ends the refresh indicator.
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
     * 赋值
     */
    private void setMeterInfo() {
        tv_cml_copyMeter.setText("抄表");//按钮
        // An empty type on the new meter keeps the previous meterType.
        if (StringUtil.isNotEmpty(meter.getMeterType())) {
            meterType = meter.getMeterType();
        }
        if (StringUtil.isNotEmpty(meterType) && !"0".equals(meterType)) {//表类型  0：非智能,1：丁盯,2:超义,3:蜂电
            tv_cml_setPrice.setVisibility(View.VISIBLE);
        }

        // meter is now non-null, so this starts the layout refresh and loads the records.
        autoRefresh();
        if (StringUtil.isNotEmpty(meterType)) {// 表类型  0：非智能,1：丁盯,2:超义,3:蜂电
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

        if (StringUtil.isNotEmpty(meter.getPrice())) {//表价格
            // For example, a price of "3.5" shows as "3.5元/m³". An empty price leaves the
            // placeholder text.
            tv_cml_price_number.setText(meter.getPrice() + "元/m³");
        }
        // Name and time are joined by four spaces only when both exist. Name "X" and time "T" give
        // "X    T"; only "T" gives "T". With neither, the placeholder is kept.
        if (StringUtil.isNotEmpty(meter.getUserName()) || StringUtil.isNotEmpty(meter.getCt())) {//抄表人   抄表时间
            String s_Name = "";
            String s_Time = "";
            if (StringUtil.isNotEmpty(meter.getUserName())) {
                s_Name = meter.getUserName();
            }
            if (StringUtil.isNotEmpty(meter.getCt())) {
                if (StringUtil.isNotEmpty(meter.getUserName())) {
                    s_Time = "    " + meter.getCt();
                } else {
                    s_Time = meter.getCt();
                }
            }
            tv_cml_boundMeter.setText(s_Name + s_Time);
        }
    }


    /**
     * Holds the last response body received by xutilsPost and is returned by it.
     */
    private String result = null;

    /**
     * 非智能抄表列表
     */
    private void getListData() {
        // loadMore.inItData runs before getPageNo is read, so the first-page request takes its
        // page number after that call.
        loadMore.inItData();
        JSONObject json = new JSONObject();
        try {
            json.put("meterType", "30");//表类型
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                json.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                json.put("houseParentId", requestData.getParentHouseId());
            json.put("pageNo", loadMore.getPageNo());
            // Pages hold 10 records. getMoreList asks for the same page size.
            json.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_NON_INTELLIGENT_LIST, json, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String result) {
                // The page replaces the whole list. A null result or list keeps the old records
                // but still ends the refresh.
                ResultArray<Record> resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<Record>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mList = resultArray.getResult().getList();
                    mAdapter.setNewData(mList);
                }
                // The raw response goes to loadMore, which onLoadmore later consults through
                // isLoad.
                loadMore.isComplete(result);
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On network failure the old list stays, and the background and refresh state are
                // updated before the toast.
                setListBackground();
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 智能抄表列表 返回json字符串
     */
    public String xutilsPost() {
        // Fetches the record list for smart meters with xUtils. Only code "2" builds a URL; any
        // other code ends the refresh at once.
        RequestParams params = new RequestParams();
        String url = "";

        if ("2".equals(meterType)) {//超义
            url = NetUrl.GET_CHAOYI_LIST;
            params.addQueryStringParameter("eleid", meter.getMeterNo());//表编号
            params.addQueryStringParameter("type", "30");//表类型
            if (StringUtil.isNotEmpty(requestData.getParentHouseId())) params.addQueryStringParameter("house_id", requestData.getParentHouseId());//组团编码
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                params.addQueryStringParameter("room_id", requestData.getHouseId());//房间编码
        }
        // No URL was chosen, so no request is sent.
        if (url.isEmpty()) {
            finishRefresh();
            setListBackground();
            // The returned value is the body left from an earlier response, or null if none has
            // arrived yet.
            return result;
        }
        // Token, gcid and user id are added only when present, so an anonymous call sends only the
        // meter parameters.
        if (BaseApplication.getCurrentUser() != null) {
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getToken()))
                params.addQueryStringParameter("token", BaseApplication.getCurrentUser().getToken());
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid()))
                params.addQueryStringParameter("gcid", BaseApplication.getCurrentUser().getGcid());
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId()))
                params.addQueryStringParameter("userid", BaseApplication.getCurrentUser().getId());
        }

        Log.e("TAG------", "水表抄表列表URL：" + url);
        HttpUtils httpUtils = new HttpUtils();
        //设置当前请求的缓存时间
        httpUtils.configCurrentHttpCacheExpiry(60000L);
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                result = responseInfo.result.toString();
                Log.e("TAG------", "水表抄表列表返回：" + result);
                try {
                    // Only a result code accepted by Utils.getResultCode replaces the list and
                    // updates loadMore.
                    if (Utils.getResultCode(mContext, result)) {

                        ResultArray<Record> resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<Record>>() {
                        }.getType());
                        if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                            mList = resultArray.getResult().getList();
                            mAdapter.setNewData(mList);
                        }
                        loadMore.isComplete(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onStart() {
            }
        });
        // send is asynchronous, so this returns the field before the new response has been written
        // into it.
        return result;
    }

    /**
     * 非智能抄表更多
     */
    private void getMoreList() {
        // Same request as getListData but without loadMore.inItData, so it asks for the page that
        // loadMore currently holds.
        JSONObject json = new JSONObject();
        try {
            json.put("meterType", "30");//表类型
            if (StringUtil.isNotEmpty(requestData.getHouseId()))
                json.put("houseId", requestData.getHouseId());
            if (StringUtil.isNotEmpty(requestData.getParentHouseId()))
                json.put("houseParentId", requestData.getParentHouseId());
            json.put("pageNo", loadMore.getPageNo());
            json.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This call passes a 60000 timeout argument that the first-page request does not.
        AbHttpManager.getInstance().post(getActivity(), 60000, NetUrl.GET_NON_INTELLIGENT_LIST, json, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String result) {
                ResultArray<Record> resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<Record>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // Appends to the adapter's data instead of replacing it.
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(result);
                // Ends the load-more indicator and sets getList back to true.
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }


    /**
     * With no meter yet, only the bound check runs; its success path calls back here once meter is
     * set.
     */
    public void autoRefresh() {
        if (meter == null) {
            getMeterInfo();
            return;
        }
        // Starts the layout's refresh, which reaches onRefresh through the listener registered in
        // initData.
        srl_rlv_refresh.autoRefresh();
    }

    /**
     * Ends a refresh and sets getList back to true. setLoadmoreFinished(false) turns load-more
     * back on for the new first page.
     */
    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Ends load-more for both the adapter and the layout without sending a request.
     */
    private void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Only meterType "0" pages. loadMore.isLoad decides whether another page exists, and any other
     * type just ends the indicator.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if ("0".equals(meterType)) {//非智能更多
            if (loadMore.isLoad()) {
                // A pending request or no network ends the indicator without a new call.
                if (getList && Utils.isNetworkAvailable(mContext)) {
                    getList = false;
                    getMoreList();
                } else {
                    srl_rlv_refresh.finishLoadmore();//完成加载更多
                }
            } else {
                completeLoadMore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no network, or while a request is pending, the layout's own finishRefresh runs.
        // That leaves getList false until the pending request calls this class's finishRefresh.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            // Code "0" goes through the paged AbHttpManager list. Every other code, including
            // null, goes to xutilsPost.
            if ("0".equals(meterType)) {//非智能
                getListData();
            } else {
                xutilsPost();
            }
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }


}
