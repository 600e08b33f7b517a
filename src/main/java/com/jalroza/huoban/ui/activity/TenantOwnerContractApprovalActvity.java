/*
 * Shows the approval records of one contract, either a tenant contract or an owner contract, as
 * chosen by the "type" intent extra. initData fills a header view with the contract's details,
 * stores the contract id and the matching endpoint, then triggers the refresh layout, whose
 * onRefresh fetches the first page through getListData. Pulling up calls onLoadmore, which appends
 * later pages through getMoreList. The getList flag is shared by both paths: each clears it before
 * a request so a second pull starts nothing, and finishRefresh or finishLoadmore sets it back to
 * true. After each first-page response, success or failure, setListBackground updates the
 * empty-state view from the list size.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.beans.PactInfo;
import com.jalroza.huoban.beans.RecordBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.TenantOwnerContractApprovalAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.PactUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同审批/审批记录页面（房主/房客）
 */

public class TenantOwnerContractApprovalActvity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private TenantOwnerContractApprovalAdapter mAdapter;
    /**
     * Backs the adapter; a successful first-page response replaces it with the parsed list, and
     * setListBackground reads its size through getList.
     */
    private List<RecordBean> mList = new ArrayList<>();
    private LoadMore loadMore;
    private TextView tv_ipa_address, tv_ipa_name, tv_ipa_phone, tv_ipa_time, tv_ipa_price, tv_ipa_payType, tv_ipa_flag, tv_ipa_stateLabel;
    private ImageView iv_ipa_icon;
    /**
     * Contract id sent as bizId in every request; stays empty if type is neither tenant nor owner.
     */
    private String id = "";
    private String type = "";
    /**
     * True while no request is running; onRefresh and onLoadmore start a request only while it is
     * true, and clear it first.
     */
    private boolean getList = true;
    /**
     * Endpoint chosen in initData by type; both the first-page and the load-more requests post to
     * it.
     */
    private String url = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View view = View.inflate(mContext, R.layout.recycle_list_view, null);
        addViewToParentLayout(view);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("审批记录");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Called while mList is still empty, so the background state matches an empty list until
        // the first response arrives.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TenantOwnerContractApprovalAdapter(mContext, R.layout.item_accraditation_record, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        // The contract summary is an adapter header, so it scrolls with the records but is not an
        // entry of mList.
        View view = View.inflate(mContext, R.layout.item_contractapproval, null);
        mAdapter.addHeaderView(view);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // Must run before setTenantData or setOwnerData below, which write into these header
        // views; calling them earlier would hit null fields.
        initHeaderView(view);

        // Any other type value leaves id, url and the header unfilled, but the refresh below still
        // runs.
        if ("tenant".equals(type)) {//房客
            PactInfo info = (PactInfo) getIntent().getSerializableExtra("PactInfo");//合同信息
            setTenantData(info);
            id = info.getId();//此id是合同id, 传给bizId
            url = NetUrl.TENANT_ACCRADITATION_RECORD;
        } else if ("owner".equals(type)) {//房主
            OwnerPact pact = (OwnerPact) getIntent().getSerializableExtra("OwnerPact");//合同信息
            setOwnerData(pact);
            // setOwnerData has already assigned this same id; the owner contract id is likewise
            // sent as bizId.
            id = pact.getId();
            url = NetUrl.OWNER_ACCRADITATION_RECORD;
        }
        // Starts the layout's refresh, which calls onRefresh and from there getListData.
        autoRefresh();
    }

    /**
     * 头布局控件id
     */
    private void initHeaderView(View view) {
        tv_ipa_address = (TextView) view.findViewById(R.id.tv_ipa_address);
        tv_ipa_name = (TextView) view.findViewById(R.id.tv_ipa_name);
        tv_ipa_phone = (TextView) view.findViewById(R.id.tv_ipa_phone);
        tv_ipa_time = (TextView) view.findViewById(R.id.tv_ipa_time);
        tv_ipa_price = (TextView) view.findViewById(R.id.tv_ipa_price);
        tv_ipa_payType = (TextView) view.findViewById(R.id.tv_ipa_payType);
        tv_ipa_flag = (TextView) view.findViewById(R.id.tv_ipa_flag);
        tv_ipa_stateLabel = (TextView) view.findViewById(R.id.tv_ipa_stateLabel);
        iv_ipa_icon = (ImageView) view.findViewById(R.id.iv_ipa_icon);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        // The retry text in the empty-state view reruns the same refresh path as opening the page.
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Key presses passed here by the base class close the page, the same as the back icon.
        forBack();
    }

    /**
     * 执行返回操作
     */
    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back://返回
                forBack();
                break;
            case R.id.tv_rlv_again://刷新
                autoRefresh();
                break;
        }
    }

    /**
     * 判断数据背景显示状态
     */
    private void setListBackground() {
        // Run at start and after every first-page response, but not after load-more, which only
        // appends rows.
        Utils.listBackgroundVisible(getList().size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "审批记录");
    }

    /**
     * 获取数据Data
     */
    public List getList() {
        return mList;
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        // Called before pageNo is read below, so whatever page state LoadMore sets up for a fresh
        // list applies to this request.
        loadMore.inItData();
        JSONObject json = new JSONObject();
        try {
            json.put("bizId", id); //业务id
            json.put("pageNo", loadMore.getPageNo()); //页码
            // Page size goes as the string "10"; load-more sends the same value so paging stays
            // aligned.
            json.put("pageSize", "10"); //每页条数
            Log.e("TAG------", "获取审批记录URL：" + url);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The true flag is passed only for first-page requests; load-more passes false.
        AbHttpManager.getInstance().post(mContext, url, json, true, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String result) {
                try {
                    // Only a "200" code counts as success; any other code leaves the list
                    // unchanged, while the finally block still ends the refresh.
                    if ("200".equals(Utils.jsonResult(mContext, result))) {
                        // fastjson parses with the Type built by Gson's TypeToken, so the generic
                        // RecordBean list inside ResultArray keeps its element type.
                        ResultArray<RecordBean> resultData = JSON.parseObject(result.toString(), new TypeToken<ResultArray<RecordBean>>() {
                        }.getType());

                        // A missing result or list keeps the old rows rather than clearing them.
                        if (resultData.getResult() != null && resultData.getResult().getList() != null) {
                            // Replaces the list and the adapter data, dropping rows loaded from
                            // earlier pages.
                            mList = resultData.getResult().getList();
                            mAdapter.setNewData(mList);//数据刷新
                        }
                        // Hands the raw response to LoadMore, whose state onLoadmore later checks
                        // with isLoad.
                        loadMore.isComplete(result);
                    }
                } catch (Exception e) {
                    //json解析错误处理
                } finally {
                    // The finally block runs even when parsing throws, so the spinner stops and
                    // getList returns to true in every success-callback case.
                    setListBackground();
                    finishRefresh();
                }
            }

            @Override
            public void onFailure() {
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 获取更多数据
     */
    private void getMoreList() {
        // Unlike getListData it does not call inItData first, so pageNo continues from LoadMore's
        // current state.
        JSONObject json = new JSONObject();
        try {
            json.put("bizId", id); //业务id
            json.put("pageNo", loadMore.getPageNo()); //页码
            json.put("pageSize", "10"); //每页条数
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Success here is judged by Utils.getResultCode instead of comparing the code
                    // with "200".
                    if (Utils.getResultCode(mContext, result)) {
                        ResultArray<RecordBean> resultData = JSON.parseObject(result.toString(), new TypeToken<ResultArray<RecordBean>>() {
                        }.getType());

                        if (resultData.getResult() != null && resultData.getResult().getList() != null) {
                            // Appends the next page after the existing rows; a missing list adds
                            // nothing.
                            mAdapter.addData(resultData.getResult().getList());//数据刷新
                        }

                        loadMore.isComplete(result);
                    }
                } catch (Exception e) {
                    //json解析错误处理
                }
            }

            @Override
            public void onFailure() {
                // Stops the load-more spinner and sets getList back to true so the user can pull
                // again.
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 设置房主数据
     */
    private void setOwnerData(OwnerPact pact) {
        id = pact.getId();
        tv_ipa_address.setText(PactUtils.splicAddress(pact.getHouseId()));//地址
        if (pact.getFangZhu() != null && StringUtil.isNotEmpty(pact.getFangZhu().getKey())) {
            // Keys other than 新签 or 续签 leave the icon as the layout defines it.
            if ("新签".equals(pact.getFangZhu().getKey())) {
                iv_ipa_icon.setImageResource(R.drawable.new_qian);
            } else if ("续签".equals(pact.getFangZhu().getKey())) {
                iv_ipa_icon.setImageResource(R.drawable.new_xuqian_pic);
            }
        }
        // The label depends on both the audit status and whether the workflow is opened; PactUtils
        // maps the pair to the text.
        PactUtils.setAuditStatus(mContext, tv_ipa_stateLabel, pact.getContractAuditStatus(), pact.getIsWorkflowOpened());

        // An empty name or phone leaves that header text as the layout defines it.
        if (StringUtil.isNotEmpty(pact.getFangZhuName())) {
            tv_ipa_name.setText(pact.getFangZhuName());
        }
        if (StringUtil.isNotEmpty(pact.getFangZhuPhone())) {
            tv_ipa_phone.setText(pact.getFangZhuPhone());
        }
        PactUtils.setInRentStatus(mContext, tv_ipa_flag, pact.getStatus());
        tv_ipa_time.setText(PactUtils.splicTime(pact.getQizuTime(), pact.getDaoQiTime(), "/"));
        // ZuJin is turned into a string before the empty check, then shown with the per-month
        // suffix.
        if (StringUtil.isNotEmpty(String.valueOf(pact.getZuJin()))) {
            tv_ipa_price.setText(pact.getZuJin() + "元/月");
        }
        if (pact.getZhifuType() != null && StringUtil.isNotEmpty(pact.getZhifuType().getKey())) {
            tv_ipa_payType.setText(pact.getZhifuType().getKey());
        }
    }

    /**
     * 设置房客数据
     */
    private void setTenantData(PactInfo info) {
        // Same header fields as setOwnerData, read from PactInfo instead: tenant name and phone,
        // start and end time, price from getJiage and sign type from getChengjiaoType.
        tv_ipa_address.setText(PactUtils.splicAddress(info.getHouse()));//地址
        if (info.getChengjiaoType() != null && StringUtil.isNotEmpty(info.getChengjiaoType().getKey())) {
            if ("新签".equals(info.getChengjiaoType().getKey())) {
                iv_ipa_icon.setImageResource(R.drawable.new_qian);
            } else if ("续签".equals(info.getChengjiaoType().getKey())) {
                iv_ipa_icon.setImageResource(R.drawable.new_xuqian_pic);
            }
        }
        PactUtils.setAuditStatus(mContext, tv_ipa_stateLabel, info.getContractAuditStatus(), info.getIsWorkflowOpened());

        if (StringUtil.isNotEmpty(info.getZukeName())) {
            tv_ipa_name.setText(info.getZukeName());
        }
        if (StringUtil.isNotEmpty(info.getZukePhone())) {
            tv_ipa_phone.setText(info.getZukePhone());
        }
        PactUtils.setInRentStatus(mContext, tv_ipa_flag, info.getStatus());
        tv_ipa_time.setText(PactUtils.splicTime(info.getStartTime(), info.getEndTime(), "/"));
        if (StringUtil.isNotEmpty(info.getJiage())) {
            tv_ipa_price.setText(info.getJiage() + "元/月");
        }
        if (info.getZhifuType() != null && StringUtil.isNotEmpty(info.getZhifuType().getKey())) {
            tv_ipa_payType.setText(info.getZhifuType().getKey());
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Does nothing if the layout has not been looked up yet.
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 下拉刷新完成
     */
    public void finishRefresh() {
        // Also the fallback when onRefresh sends no request, so getList is true again after every
        // refresh attempt.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);//防止上拉加载更多后，下拉刷新也出现了“没有更多数据”的状态;
    }

    /**
     * 上拉加载完成
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 结束加载更多
     */
    public void completeLoadMore() {
        // Used when LoadMore reports nothing more to load; ends the load-more state in both the
        // adapter and the layout.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Three outcomes: no more pages ends load-more; a running request or no network only
        // closes the spinner; otherwise one more page is fetched.
        if (loadMore.isLoad()) {
            if (getList) {
                if (Utils.isNetworkAvailable(mContext)) {
                    getList = false; //防止多次拉取
                    getMoreList();
                } else {
                    srl_rlv_refresh.finishLoadmore();//异常情况关闭加载框
                }
            } else {
                srl_rlv_refresh.finishLoadmore();//异常情况关闭加载框
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no network, or with getList already false, finishRefresh closes the spinner and
        // also sets getList to true.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false; //防止多次拉取
            getListData();
        } else {
            finishRefresh(); //异常情况关闭加载框
        }
    }
}
