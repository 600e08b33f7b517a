/*
 * Shows the breakdown behind a leave request: a list of LeaveTime rows plus a total hour count in
 * tv_ald_leaveTime. initData first uses a LeaveData passed in the intent as "bean" when it has a
 * list, and otherwise starts a refresh that posts configureid, startDate and endDate to the
 * leave-detail endpoint. Both paths store the result in leaveData and mList, then call setDatas
 * for the total, mAdapter.setNewData and setListBackground. The getList flag limits network
 * loading to the first refresh. initData uses views found in initView, so initView must run first.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.LeaveData;
import com.jalroza.huoban.beans.LeaveTime;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.ApplyLeaveCalculateDetailsAdapter;
import com.jalroza.huoban.utils.DecimalCount;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假申请计算明细
 */

public class ApplyLeaveCalculateDetailsActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;

    private ApplyLeaveCalculateDetailsAdapter mAdapter; //列表适配器
    /**
     * When data arrives this field is replaced by another list, not filled, so each replacement is
     * followed by mAdapter.setNewData to point the adapter at the new list.
     */
    private List<LeaveTime> mList = new ArrayList<>();  //请假明细列表数据
    private LoadMore loadMore;

    private String configureId, startDate, endDate;
    private LeaveData leaveData;
    /**
     * Starts true and is set false both by onRefresh and by finishRefresh, so only the first
     * refresh that finds the network available sends a request. Later pulls only close the refresh
     * indicator.
     */
    private boolean getList = true;
    /*布局初始化*/
    @Override
    protected void initView(Bundle savedInstanceState) {
        this.mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_applyleavecalculatedetails, null));
        srl_rlv_refresh = findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = findViewById(R.id.rv_rlv_recycler);
    }
    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("请假计算明细");
    }
    @Override
    protected void initData() {
        //获取传递的数据
        try {
            // If the intent has no extras, getExtras() returns null and the call throws. The catch
            // then sets the three strings to "" and leaves leaveData null, so the screen falls
            // through to autoRefresh and posts empty strings.
            configureId = getIntent().getExtras().getString("id");
            startDate = getIntent().getExtras().getString("startTime");
            endDate = getIntent().getExtras().getString("endTime");
            leaveData = (LeaveData) getIntent().getSerializableExtra("bean");
        } catch (Exception e) {
            configureId = "";
            startDate = "";
            endDate = "";
        }
        // Runs before any data is loaded so the empty-list hint matches the empty mList. It runs
        // again after each load or failure.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ApplyLeaveCalculateDetailsAdapter(mContext, R.layout.applyleavecalculatedetails_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        // Load-more stays off, and only the refresh listener is registered, so the empty
        // onLoadmore is never reached through this layout.
        srl_rlv_refresh.setEnableLoadmore(false);
        srl_rlv_refresh.setOnRefreshListener(this);
        // A bean that already carries a list is shown without a network call. A missing bean, or
        // one with a null list, leads to autoRefresh, then onRefresh, then getListData.
        if (leaveData != null && leaveData.getList() != null){
            mList = leaveData.getList();
            setDatas();
            mAdapter.setNewData(mList);
            setListBackground();
        }else{
            srl_rlv_refresh.autoRefresh();
        }
        mAdapter.setOnItemClickListener(this);
    }
    private void setDatas(){
        // Each field is parsed only when StringUtil.isNotEmpty returns true for it, and counts as 0
        // otherwise. Non-numeric text throws NumberFormatException.
        int hou = StringUtil.isNotEmpty(leaveData.getTotalhour())?Integer.parseInt(leaveData.getTotalhour()):0;
        int min = StringUtil.isNotEmpty(leaveData.getTotalminute())?Integer.parseInt(leaveData.getTotalminute()):0;
        ((TextView) findViewById(R.id.tv_ald_leaveTime)).setText("共请假"+ DecimalCount.round(hou + (min / 60f),1)+"小时");
    }

    /*给控件设置监听事件*/
    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }
    /*按键监听*/
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }
    /*单击事件监听*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 获取请假明细列表信息
     */
    private void getListData(){
        loadMore.inItData();
        String url = NetUrl.GET_LEAVE_DETAIL_LIST;
        JSONObject params = new JSONObject();
        try {
            params.put("configureid", configureId);
            params.put("startDate", startDate);
            params.put("endDate", endDate);
            Log.e("TAG------", "获取请假明细列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, params, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultObj<LeaveData> obj = JSON.parseObject(response.toString(), new TypeToken<ResultObj<LeaveData>>() {
                }.getType());
                leaveData = obj.getResult();
                // This empties the list the adapter holds now. If the response has no list, mList
                // stays that empty list, and the hint appears after setListBackground.
                mList.clear();
                if (leaveData.getList()!= null){
                    mList = leaveData.getList();
                }
                // setDatas reads leaveData, so it must run after leaveData is assigned above.
                setDatas();
                loadMore.isComplete(response);
                mAdapter.setNewData(mList);
                setListBackground();
                finishRefresh();

            }
            @Override
            public void onFailure() {
                // On failure the current list is kept. Only the indicator is stopped and the hint
                // updated.
                finishRefresh();
                setListBackground();
            }
        });
    }
    /*设置后台提示语言*/
    private void setListBackground(){
        Utils.listBackgroundVisible(mList.size(),findViewById(R.id.ll_rlv_background),(TextView)findViewById(R.id.tv_rlv_tishi),
                "请假明细");
    }
    /**
     * 刷新完成之后的处理
     */
    public void finishRefresh() {
        getList = false;
        srl_rlv_refresh.finishRefresh();
        // Clears any "no more data" state on the layout after each refresh, whether it succeeded
        // or failed.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (Utils.isNetworkAvailable(mContext) && getList){
            getList = false;
            getListData();
        }else{
            finishRefresh();

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
