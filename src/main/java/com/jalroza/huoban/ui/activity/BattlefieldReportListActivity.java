/*
 * Shows a pull-to-refresh list of reports for the id passed in the launching intent, together with
 * today's signed and reserved counts. A refresh calls loadMore.inItData, requests a page and
 * replaces the shown list. A load-more request asks for the page number LoadMore currently holds
 * and appends the results to the adapter. The getList flag is shared by both paths so that only
 * one request runs at a time: it is cleared before each request and set again in every success and
 * failure callback. Each response is handed to LoadMore, and onLoadmore later asks it whether
 * another page should be fetched.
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
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Report;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.BattlefieldReportListAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class BattlefieldReportListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {
    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private BattlefieldReportListAdapter mAdapter;
    private LoadMore loadMore;
    private List<Report> list = new ArrayList<>();
    /**
     * True while no list request is in flight; onRefresh and onLoadmore start no request while it
     * is false.
     */
    private boolean getList = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The application context is shared by LoadMore, the layout manager and every HTTP call
        // below.
        mContext = getApplicationContext();
        addViewToParentLayout(R.layout.activity_battlefield_report);
        srl_rlv_refresh = (SmartRefreshLayout) findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) findViewById(R.id.rv_rlv_recycler);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("战报");
    }

    @Override
    protected void initData() {
        findViewById(R.id.rl_rlv_parent).setBackgroundColor(getResources().getColor(R.color.order_background));
        // Runs while the list is still empty, so the empty-state background is visible before the
        // first response arrives.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BattlefieldReportListAdapter(R.layout.item_battlefieldreportlist, list);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.autoRefresh();
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        // The retry text starts the same refresh path as a pull gesture.
        findViewById(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Refresh request: resets paging through LoadMore and then replaces the list with the returned
     * page.
     */
    private void getListData() {
        loadMore.inItData();
        JSONObject jsonObject = new JSONObject();
        String paramsUrl = NetUrl.WAR_MSG_GET_LIST;
        try {
            // pageNo is read after inItData, so it uses the value that call set; page size is
            // fixed at 10 and, like pageNo, is sent as a string.
            jsonObject.put("pageNo", String.valueOf(loadMore.getPageNo()));
            jsonObject.put("pageSize", "10");
            jsonObject.put("newWarId", getIntent().getStringExtra("id"));
            Log.e("TAG------", "获取战报列表URL：" + paramsUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, paramsUrl, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String info) {
                // fastjson parses the response, using a Gson TypeToken only to obtain the generic
                // ResultArray<Report> type.
                ResultArray<Report> resultArray = JSON.parseObject(info.toString(),
                        new TypeToken<ResultArray<Report>>() {
                        }.getType());
                // Cleared before the result check, so a response with no result leaves the screen
                // showing an empty list.
                list.clear();
                if (resultArray.getResult() != null) {
                    // The counts and logo are read from the raw result object rather than from the
                    // typed ResultArray.
                    JSONObject jsonObject1 = JSON.parseObject(JSON.parseObject(info).getString("result"));
                    // A missing or empty count shows the label with nothing appended.
                    String signedCountString = "";
                    if (StringUtil.isNotEmpty(jsonObject1.getString("signedCount"))) {
                        signedCountString = jsonObject1.getString("signedCount");
                    }
                    ((TextView) findViewById(R.id.tv_br_signingNum)).setText(getString(R.string.today_this_signing) + signedCountString);

                    String reserveCountString = "";
                    if (StringUtil.isNotEmpty(jsonObject1.getString("reserveCount"))) {
                        reserveCountString = jsonObject1.getString("reserveCount");
                    }
                    ((TextView) findViewById(R.id.tv_br_predeterminedNum)).setText(getString(R.string.today_this_predetermined) + reserveCountString);

                    // Replaces the field itself, so setListBackground and the adapter both work
                    // from the new page's list.
                    list = resultArray.getResult().getList();
                    mAdapter.setLogo(jsonObject1.getString("logo"));

                    // Paging state is updated only when a result is present on this path.
                    loadMore.isComplete(info);
                }
                mAdapter.setNewData(list);
                setListBackground();
                getList = true;
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
                setListBackground();
                getList = true;
            }
        });
    }

    /**
     * Shows or hides the empty-state view from the current size of the list field, with the hint
     * text built from "战报".
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(list.size(), findViewById(R.id.ll_rlv_background),
                (TextView) findViewById(R.id.tv_rlv_tishi), "战报");
    }

    /**
     * Load-more request: no inItData call, so it asks for whatever page number LoadMore currently
     * holds and appends the results.
     */
    private void getMoreList() {
        JSONObject jsonObject = new JSONObject();
        String paramsUrl = NetUrl.WAR_MSG_GET_LIST;
        try {
            jsonObject.put("pageNo", String.valueOf(loadMore.getPageNo()));
            jsonObject.put("pageSize", "10");
            jsonObject.put("newWarId", getIntent().getStringExtra("id"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(mContext, paramsUrl, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String info) {
                ResultArray<Report> resultArray = JSON.parseObject(info.toString(),
                        new TypeToken<ResultArray<Report>>() {
                        }.getType());
                if (resultArray.getResult() != null) {
                    mAdapter.addData(resultArray.getResult().getList());
                }
                // Unlike the refresh path, this runs even when the result is null.
                loadMore.isComplete(info);
                getList = true;
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                getList = true;
                srl_rlv_refresh.finishLoadmore();
            }
        });
    }

    /**
     * Stops the refresh indicator and re-enables load-more, which completeLoadMore may have ended.
     */
    public void finishRefresh() {
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * Used when LoadMore reports no further pages; ends the load-more state without any request.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With more pages available but a request in flight, nothing is started and the load-more
        // indicator keeps running until that request's callback finishes it.
        if (loadMore.isLoad()) {
            if (getList) {
                getList = false;
                getMoreList();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no network, or a request already in flight, only the indicator is stopped; getList
        // stays as it is.
        if (isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }
}
