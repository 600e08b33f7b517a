/*
 * Shows a paged list of owner pacts filtered by a caller-set statusType and search text, and opens
 * the details screen when a row is tapped. It plugs into BaseFragment's view hooks, and initData
 * ends by starting a refresh so that the first page loads. The refresh and load-more handlers post
 * to the same URL and share the getList in-flight flag. A refresh clears and replaces the list,
 * and a load-more appends to it.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.YeZhuPact;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.MyOwnerSoonExpireAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的，租赁合同页面
 */

public class MyOwnerFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private Context mContext;
    /**
     * The same object is given to the adapter in initData. After a successful refresh, it becomes
     * the list passed to setNewData.
     */
    private List<YeZhuPact> mList = new ArrayList<YeZhuPact>();
    private MyOwnerSoonExpireAdapter mAdapter;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private LoadMore loadMore;

    private String move = "";


    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * Sent as likeName only when it is non-empty, and read when the next request is built.
     */
    private String likeName = "";


    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    private boolean initLoading = false;
    private boolean getList = true;
    /**
     * Sent as-is on every request. It stays "" unless setStatusType is called before the refresh
     * that initData starts.
     */
    private String statusType = "";


    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    @Override
    protected void createView() {
        // mContext is needed by initData for LoadMore and the layout manager.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
    }


    @Override
    protected void initData() {
        move = "即将搬出";

        setListBackground();

        loadMore = new LoadMore(mContext);

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyOwnerSoonExpireAdapter(getActivity(), R.layout.soonexpire_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // Starts the first load through onRefresh, so the network and in-flight checks also apply
        // to it.
        srl_rlv_refresh.autoRefresh();

    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
        }
    }

    private void setListBackground() {
        // The row count decides whether the empty-list background is visible.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "客户");
    }

    public int getListSize() {
        // Returns the number of loaded rows. A failed refresh leaves the count unchanged.
        return mList.size();
    }

    /**
     * 获取列表
     */
    private void getListData() {
        // Called only on refresh, before getPageNo is read. getMoreList does not call it.
        loadMore.inItData();
        String url = NetUrl.GET_YEZHU_CONTRACT_LIST;
        JSONObject entitys = new JSONObject();
        try {
            entitys.put("statusType", statusType);
            if (StringUtil.isNotEmpty(likeName)) {
                entitys.put("likeName", likeName);
            }
            entitys.put("pageNo", loadMore.getPageNo());
            entitys.put("pageSize", "10");
            Log.e("TAG------", "获取预约列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, entitys, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------加载成功初始化", "获取预约列表返回：" + response);
                // Unlike the contract list, there is no result-code gate here. The list is cleared
                // first, so a response without a list shows an empty list rather than the old
                // rows.
                mList.clear();
                ResultArray<YeZhuPact> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<YeZhuPact>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mList = resultArray.getResult().getList();
                }
                // Runs even when the response had no list, so the adapter always reflects the
                // cleared or new mList.
                mAdapter.setNewData(mList);
                loadMore.isComplete(response);
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                setListBackground();
            }
        });
    }

    /**
     * 获取更多数据列表
     */
    private void getMoreList() {
        // Uses the same URL and filters as getListData, but its page number comes from LoadMore
        // without a reset.
        String url = NetUrl.GET_YEZHU_CONTRACT_LIST;
        JSONObject entitys = new JSONObject();
        try {
            entitys.put("statusType", statusType);
            if (StringUtil.isNotEmpty(likeName)) {
                entitys.put("likeName", likeName);
            }
            entitys.put("pageNo", loadMore.getPageNo());
            entitys.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, entitys, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<YeZhuPact> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<YeZhuPact>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // New rows are appended only when the response carries a list.
                    // loadMore.isComplete still sees the raw response.
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(response);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    private void finishRefresh() {
        // Frees the in-flight flag and turns load-more back on after a refresh, whether or not the
        // refresh succeeded.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Checks that more pages are available, then that the network is up, then that no request
        // is running. A failed check only stops the spinner. The first check failing calls
        // completeLoadMore instead.
        if (loadMore.isLoad()) {
            if (Utils.isNetworkAvailable(mContext)) {
                if (getList) {
                    getList = false;
                    getMoreList();
                } else {
                    srl_rlv_refresh.finishLoadmore();
                }
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no network, finishRefresh stops the spinner and resets getList. If a request is
        // already running, only the spinner is stopped and the flag stays false.
        if (Utils.isNetworkAvailable(mContext)) {
            if (getList) {
                getList = false;
                getListData();
            } else {
                srl_rlv_refresh.finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from adapter.getData(), which includes appended pages. The extras match
        // the contract list: openEntry "3" and the pact id.
        YeZhuPact pact = (YeZhuPact) adapter.getData().get(position);

        Bundle bundle = new Bundle();
        bundle.putString("openEntry", "3");
        bundle.putString("pactId", pact.getId());
        startActivity(new Intent(mContext, OwnerContractDetailsActivity.class).putExtras(bundle));
    }

}
