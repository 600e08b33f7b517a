/*
 * Shows the water meter bound to a house as a header row above a list of meter reading records,
 * and binds a meter or triggers a reading from that header. requestData must be set first because
 * every request reads its house ids. autoRefresh first loads the meter through getMeterInfo; once
 * a meter arrives, setMeterInfo calls autoRefresh again, and the refresh layout then calls
 * onRefresh to load the list. meterType decides the list path: "0" uses the paged list with
 * load-more, while "1" and "2" use xutilsPost with one vendor request. The getList flag stops a
 * second list request from starting while one is still running.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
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
import com.jalroza.huoban.ui.activity.CopyMeterActivity;
import com.jalroza.huoban.ui.activity.CopyMeterDetailsActivity;
import com.jalroza.huoban.ui.activity.MeterDetailsActivity;
import com.jalroza.huoban.ui.activity.SetPriceActivity;
import com.jalroza.huoban.ui.adapter.CopyMeterAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：[水表列表fragment]
 */

public class WaterMeterFragment extends BaseFragment implements View.OnClickListener,OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private Context mContext;
    private List<Record> mList = new ArrayList<>();
    private Meter meter;
    /**
     * Set to true together with meter in getMeterInfo and cleared together with it in removeMeter;
     * it decides whether header taps open meter screens or the binding screen.
     */
    private boolean isBound = false;
    /**
     * Null until setMeterInfo copies a non-empty type from the loaded meter; it selects the list
     * request, the load-more rule and the reading action.
     */
    private String meterType;
    /**
     * Passed as the "type" extra to every screen opened from this fragment; it is only read.
     */
    private String type = "10";
    /**
     * True when no list request is in flight; set to false when a refresh or load-more starts and
     * back to true in finishRefresh and finishLoadmore.
     */
    private boolean getList = true;
    /**
     * Must be set before data loads, because getMeterInfo, the list requests and the binding
     * screen read its house ids without a null check.
     */
    private CopyMeterRequestData requestData;

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private RelativeLayout rl_cml_meter_info;
    private TextView tv_cml_address,tv_cml_brand,tv_cml_price_number,tv_cml_boundMeter,tv_cml_setPrice,tv_cml_copyMeter;
    private ImageView iv_cml_icon;

    private CopyMeterAdapter mAdapter;
    private LoadMore loadMore;
    public void setRequestData(CopyMeterRequestData requestData){
        this.requestData=requestData;
    }
    /**
     * Only changes the flag; it does not load or clear meter, so any header action that reads
     * meter still needs a loaded meter.
     */
    public void setIsBound(boolean isBound){
        this.isBound=isBound;
    }
    @Override
    protected void createView() {
    mContext=getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;

    }

    /**
     * The three header views used here are only found in findView during initData, so this method
     * must run after initData or these calls dereference null.
     */
    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        tv_cml_setPrice.setOnClickListener(this);
        tv_cml_copyMeter.setOnClickListener(this);
        rl_cml_meter_info.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        rv_rlv_recycler=(RecyclerView)gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh=(SmartRefreshLayout)gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initData() {
        setListBackground();
        loadMore=new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives meterType as it is now, which is null before any meter has loaded;
        // later reassignments of the field do not reach it.
        mAdapter =new CopyMeterAdapter(mContext,meterType,R.layout.item_copymeter,mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // The meter info block is an adapter header, so it scrolls with the records, and its views
        // must be looked up from this inflated view, not through gV.
        View view=View.inflate(getActivity(), R.layout.fragment_copymeterlist,null);
        mAdapter.setHeaderView(view);
        findView(view);
        // Starts loading before the header defaults below are applied; with no meter yet this goes
        // to getMeterInfo, not to a list refresh.
        autoRefresh();
        tv_cml_setPrice.setVisibility(View.GONE);
        tv_cml_copyMeter.setText("挷表");
        iv_cml_icon.setImageResource(R.drawable.water_meter);
        if(requestData!=null&&StringUtil.isNotEmpty(requestData.getAddress())){
            tv_cml_address.setText(requestData.getAddress());
        }
    }

    @Override
    public void onClick(View view) {
    Bundle bundle=new Bundle();
        switch (view.getId()){
            case R.id.rl_cml_meter_info:
                // When unbound, a tap only shows a toast and opens nothing.
                if(isBound){
                    bundle.putString("type",type);
                    bundle.putSerializable("meter",meter);
                    startActivity(new Intent(mContext, MeterDetailsActivity.class).putExtras(bundle));
                }else {
                    Utils.showToast(mContext,"请先挷表!");
                }
                break;
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
            case R.id.tv_cml_setPrice:
                bundle.putString("type",type);
                bundle.putSerializable("meter", meter);
                startActivity(new Intent(mContext, SetPriceActivity.class).putExtras(bundle));
                break;
            // The same button either reads or binds: bound meters branch on meterType, where "0"
            // opens a manual entry screen, "1" and "2" post a vendor save and then reload, and any
            // other type does nothing.
            case R.id.tv_cml_copyMeter:
                if(isBound){
                    if("0".equals(meterType)){
                        bundle.putString("type",type);
                        bundle.putSerializable("meter",meter);
                        startActivity(new Intent(mContext, CopyMeterDetailsActivity.class).putExtras(bundle));
                    }else if("1".equals(meterType)){
                        copyDingDingMeter();
                    }else if("2".equals(meterType)){
                        copyChaoYiMeter();
                    }
                }else {
                    // Unbound: opens the binding screen for a result with the house ids;
                    // requestData must be non-null here.
                    bundle.putString("type",type);
                    bundle.putString("parentId",requestData.getParentHouseId());
                    bundle.putString("houseId",requestData.getHouseId());
                    startActivityForResult(new Intent(mContext, BoundMeterActivity.class).putExtras(bundle),2013);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Hands the current list size and the empty-state views to the helper, so call it again after
     * every change to mList.
     */
    private void setListBackground(){
        Utils.listBackgroundVisible(mList.size(),gV(R.id.ll_rlv_background),(TextView)gV(R.id.tv_rlv_tishi), "抄表");
    }

    private void findView(View view){
        rl_cml_meter_info=(RelativeLayout)view.findViewById(R.id.rl_cml_meter_info);
        iv_cml_icon=(ImageView)view.findViewById(R.id.iv_cml_icon);
        tv_cml_address=(TextView)view.findViewById(R.id.tv_cml_address);
        tv_cml_brand=(TextView)view.findViewById(R.id.tv_cml_brand);
        tv_cml_price_number=(TextView)view.findViewById(R.id.tv_cml_price_number);
        tv_cml_boundMeter=(TextView)view.findViewById(R.id.tv_cml_boundMeter);
        tv_cml_setPrice=(TextView)view.findViewById(R.id.tv_cml_setPrice);
        tv_cml_copyMeter=(TextView)view.findViewById(R.id.tv_cml_copyMeter);
    }
    /**
     * Returns 0 rather than failing if the list is null.
     */
    public int getListSize(){
        if(mList==null){
            return 0;
        }
        return mList.size();
    }
    /**
     * Posts only the fields whose StringUtil.isNotEmpty check passes. On success it marks the host as
     * modified and reloads the smart-meter list.
     */
    private void copyDingDingMeter(){
        // Only runs for a bound meter with type "1", so meter is non-null here.
        String url= NetUrl.SAVE_DING_DING_METER;
        JSONObject jo=new JSONObject();
        if(StringUtil.isNotEmpty(meter.getBrand())){
            jo.put("manufactory", meter.getBrand());
        }
        if(StringUtil.isNotEmpty(meter.getUserName())){
            jo.put("loginname", meter.getUserName());
        }
        if(StringUtil.isNotEmpty(meter.getMeterNo())){
            jo.put("eleid", meter.getMeterNo());
        }

        AbHttpManager.getInstance().post(getActivity(),url, jo, true, new AbHttpResponseListenerInterface(){

            // The success callback casts the host to CopyMeterActivity, so this fragment must be
            // hosted there; on failure nothing is reset or shown.
            @Override
            public void onSuccess(String content) {
                ((CopyMeterActivity)getActivity()).setModify(true);
                xutilsPost();
            }

            @Override
            public void onFailure() {
            }
        });
    }
    /**
     * Sends the parent house id under both "houseId" and "house_id", and the house id as
     * "room_id", each only when non-empty.
     */
    private void copyChaoYiMeter(){
        String url= NetUrl.SAVE_CHAOYI_METER;
        JSONObject jo=new JSONObject();
        if(StringUtil.isNotEmpty(meter.getMeterNo())){
            jo.put("meterNo", meter.getMeterNo());
        }
        if(StringUtil.isNotEmpty(meter.getUserName())){
            jo.put("loginname", meter.getUserName());
        }
        if(StringUtil.isNotEmpty(requestData.getParentHouseId())){
            jo.put("houseId", requestData.getParentHouseId());
            jo.put("house_id", requestData.getParentHouseId());
        }
        if(StringUtil.isNotEmpty(requestData.getHouseId())){
            jo.put("room_id", requestData.getHouseId());
        }
        jo.put("type", "10");

        AbHttpManager.getInstance().post(getActivity(),url, jo, true, new AbHttpResponseListenerInterface(){

            @Override
            public void onSuccess(String content) {
                ((CopyMeterActivity)getActivity()).setModify(true);
                xutilsPost();
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Leaves getList untouched, so the refresh that setMeterInfo starts can still pass the busy
     * check in onRefresh.
     */
    public void getMeterInfo(){

        String url= NetUrl.GET_METER_INFO;

        JSONObject jo=new JSONObject();
        if(StringUtil.isNotEmpty(requestData.getHouseId())){
            jo.put("houseId", requestData.getHouseId());
        }
        if(StringUtil.isNotEmpty(requestData.getParentHouseId())){
            jo.put("parentHouseId", requestData.getParentHouseId());
        }
        jo.put("type", "10");
        AbHttpManager.getInstance().post(getActivity(),url, jo, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content){
                // The Gson TypeToken only supplies the generic Type so that fastjson can parse
                // into ResultObj<Meter>.
                ResultObj<Meter> resultObj= JSON.parseObject(content.toString(), new TypeToken<ResultObj<Meter>>(){}.getType());
                // A null result means no meter is bound: the fragment stays unbound and only the
                // refresh indicator is stopped, with no list request.
                if(resultObj.getResult()!=null) {
                    meter = resultObj.getResult();
                    isBound = true;
                    setMeterInfo();
                }else {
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
     * Returns the fragment to its unbound state; because meter becomes null, the next autoRefresh
     * asks for meter info again instead of reloading a list.
     */
    public void removeMeter(){
        isBound=false;
        meter=null;
        meterType=null;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        tv_cml_brand.setText("品牌");
        tv_cml_price_number.setText("价格");
        tv_cml_boundMeter.setText("挷表人    挷表时间");
        tv_cml_copyMeter.setText("挷表");
        tv_cml_setPrice.setVisibility(View.GONE);
        setListBackground();
    }
    /**
     * Only called after meter has been assigned, so its getters are safe here.
     */
    private void setMeterInfo(){
        tv_cml_copyMeter.setText("抄表");
        // An empty type on the meter keeps the previous meterType instead of clearing it.
        if(StringUtil.isNotEmpty(meter.getMeterType())){
            meterType=meter.getMeterType();
        }
        if(StringUtil.isNotEmpty(meterType)){
            // Types other than "0" hide the price button; for "0" its visibility is left as it is.
            if (!"0".equals(meterType)){
                tv_cml_setPrice.setVisibility(View.GONE);
            }
        }

        // meter is now non-null, so this triggers the layout refresh, and onRefresh loads the list
        // for the type just set.
        autoRefresh();

        // Unknown or empty type codes leave the brand label unchanged.
        if(StringUtil.isNotEmpty(meterType)){
            if("0".equals(meterType)){
                tv_cml_brand.setText("非智能");
            }else if("1".equals(meterType)){
                tv_cml_brand.setText("丁盯");
            }else if("2".equals(meterType)){
                tv_cml_brand.setText("超义");
            }else if("3".equals(meterType)){
                tv_cml_brand.setText("蜂电");
            }
        }
        if(StringUtil.isNotEmpty(meter.getPrice())){
            tv_cml_price_number.setText(meter.getPrice()+"元/吨");
        }
        // Joins the binder name and the value from getCt with four spaces only when both exist:
        // "A" and "B" show as "A    B", and "B" alone shows as "B"; if both are empty the label
        // keeps its text.
        if(StringUtil.isNotEmpty(meter.getUserName())||StringUtil.isNotEmpty(meter.getCt())){
            String userName = "";
            String ct = "";
            if(StringUtil.isNotEmpty(meter.getUserName())){
                userName=meter.getUserName();
            }
            if(StringUtil.isNotEmpty(meter.getCt())){
                if(StringUtil.isNotEmpty(meter.getUserName())){
                    ct="    "+meter.getCt();
                }else {
                    ct=meter.getCt();
                }
            }
            tv_cml_boundMeter.setText(userName+ct);
        }
    }
    private void getListData(){
        getList=false;
        // The pager is re-initialized before its page number is read, so a refresh does not reuse
        // the page state left by earlier load-more calls.
        loadMore.inItData();
        String url= NetUrl.GET_NON_INTELLIGENT_LIST;
        JSONObject jo=new JSONObject();
        jo.put("meterType","10");
        if(StringUtil.isNotEmpty(requestData.getHouseId())){
            jo.put("houseId", requestData.getHouseId());
        }
        if(StringUtil.isNotEmpty(requestData.getParentHouseId())){
            jo.put("houseParentId", requestData.getParentHouseId());
        }
        jo.put("pageNo", loadMore.getPageNo());
        jo.put("pageSize", "10");

        AbHttpManager.getInstance().post(getActivity(),60000,url, jo, false, new AbHttpResponseListenerInterface() {
        @Override
        public void onSuccess(String content) {
            ResultArray<Record> resultArray= JSON.parseObject(content.toString(), new TypeToken<ResultArray<Record>>(){}.getType());
            // A missing result or list keeps the old rows on screen, but the pager, background and
            // refresh state are still updated.
            if(resultArray.getResult()!=null&&resultArray.getResult().getList()!=null){
                mList=resultArray.getResult().getList();
                mAdapter.setNewData(mList);
            }
            loadMore.isComplete(content);
            setListBackground();
            finishRefresh();
        }

        @Override
        public void onFailure() {
            Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            setListBackground();
            finishRefresh();
        }
    });
    }
    /**
     * The meter fields are put without null checks; meter is non-null whenever meterType is "1",
     * "2" or "3", because both are only set after a meter has loaded.
     */
    public void xutilsPost(){
        JSONObject jo=new JSONObject();
        String url="";
        if("1".equals(meterType)){
            url=  NetUrl.GET_DING_DING_WATER_LIST;
            jo.put("eleid", meter.getMeterNo());
            jo.put("loginname", meter.getUserName());
            jo.put("manufactory", meter.getBrand());
            if(StringUtil.isNotEmpty(requestData.getParentHouseId())){
                jo.put("house_id", requestData.getParentHouseId());
            }
            if(StringUtil.isNotEmpty(requestData.getHouseId())){
                jo.put("room_id", requestData.getHouseId());
            }

        }else if("2".equals(meterType)){
            // The parent house id goes under both "house_id" and "houseId" in this request.
            url=NetUrl.GET_CHAOYI_LIST;
            jo.put("loginname", meter.getUserName());
            jo.put("eleid", meter.getMeterNo());
            jo.put("type", "10");
            if(StringUtil.isNotEmpty(requestData.getParentHouseId())){
                jo.put("house_id", requestData.getParentHouseId());
                jo.put("houseId", requestData.getParentHouseId());
            }
            if(StringUtil.isNotEmpty(requestData.getHouseId())){
                jo.put("room_id", requestData.getHouseId());
            }

        }else if("3".equals(meterType)){

            // This branch sets body fields but no url, so it ends in the early return below.
            jo.put("eleid", meter.getMeterNo());
            jo.put("loginname", meter.getUserName());
            jo.put("manufactory", meter.getBrand());
            if(StringUtil.isNotEmpty(requestData.getParentHouseId())){
                jo.put("house_id", requestData.getParentHouseId());
            }
            if(StringUtil.isNotEmpty(requestData.getHouseId())){
                jo.put("room_id", requestData.getHouseId());
            }

        }
        // A type with no url set above (including null and "0") sends nothing; it only stops the
        // refresh and updates the empty-state views.
        if(url.isEmpty()){
            finishRefresh();
            setListBackground();
            return;
        }

        // Like the paged list, a successful response replaces the whole list rather than appending
        // to it.
        AbHttpManager.getInstance().post(getActivity(),url, jo, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultArray<Record> resultArray= JSON.parseObject(content.toString(), new TypeToken<ResultArray<Record>>(){}.getType());
                if(resultArray.getResult()!=null&&resultArray.getResult().getList()!=null){
                    mList=resultArray.getResult().getList();
                    mAdapter.setNewData(mList);
                }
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
    /**
     * Unlike getListData it keeps the current page state and appends rows with addData; it does
     * not update the empty-state background.
     */
    private void getMoreList(){
        String url= NetUrl.GET_NON_INTELLIGENT_LIST;
        JSONObject jo=new JSONObject();
        jo.put("meterType","10");
        if(StringUtil.isNotEmpty(requestData.getHouseId())){
            jo.put("houseId", requestData.getHouseId());
        }
        if(StringUtil.isNotEmpty(requestData.getParentHouseId())){
            jo.put("houseParentId", requestData.getParentHouseId());
        }

        jo.put("pageNo", loadMore.getPageNo());
        jo.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(),60000,url, jo, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                ResultArray<Record> resultArray= JSON.parseObject(content.toString(), new TypeToken<ResultArray<Record>>(){}.getType());
                if(resultArray.getResult()!=null&&resultArray.getResult().getList()!=null){
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(content);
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
     * Loads the meter first when none is known; otherwise it lets the layout start a refresh,
     * which reaches onRefresh.
     */
    public void autoRefresh(){
        if(meter==null){
            getMeterInfo();
        }else {
            srl_rlv_refresh.autoRefresh();
        }
    }
    /**
     * Besides stopping the indicator, this clears the busy flag and allows load-more again after a
     * reload.
     */
    private void finishRefresh(){
        getList=true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }
    private void finishLoadmore(){
        getList=true;
        srl_rlv_refresh.finishLoadmore();
    }
    /**
     * Used when no further page can load, so the adapter and the layout both stop their load-more
     * state without sending a request.
     */
    private void completeLoadMore(){
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Paging exists only for type "0" and only while the pager reports more pages; every other
        // case just ends load-more.
        if("0".equals(meterType)&&loadMore.isLoad()){
            // If a request is running or the network is down, it ends the animation and leaves
            // getList as it was.
            if (!getList||!Utils.isNetworkAvailable(mContext)){
                srl_rlv_refresh.finishLoadmore();
                return;
            }
            getList=false;
            getMoreList();
        }else {
            completeLoadMore();
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Skipped refreshes only stop the indicator; getList is not changed, so a running request
        // still resets it when it finishes.
        if (!Utils.isNetworkAvailable(mContext)||!getList){
            srl_rlv_refresh.finishRefresh();
            return;
        }
        getList=false;
        // Type "0" reloads the paged list from its first page; every other type goes through
        // xutilsPost, which sends nothing unless the type is "1" or "2".
        if("0".equals(meterType)){
            getListData();
        }else {
            xutilsPost();
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
