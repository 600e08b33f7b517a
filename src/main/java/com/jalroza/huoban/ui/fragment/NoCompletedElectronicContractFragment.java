/*
 * Lists contracts for the current statusType in a pull-to-refresh, load-more list and opens a
 * details screen when a row is tapped. Pulling down, or calling autoRefresh, runs getListData,
 * which replaces the adapter data with the first page; pulling up runs getMoreList, which appends
 * the next page. The getList flag lets only one request run at a time, and finishRefresh and
 * finishLoadmore reset it. LoadMore holds the page number and whether more pages exist. likeName
 * and statusType can be set from outside, and setLoadingBoolean must be called before initData for
 * the first automatic refresh.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.ElectronicContractAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 未完成的电子合同
 */

public class NoCompletedElectronicContractFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {


    private ElectronicContractAdapter mAdapter;
    private List<Pact> mList = new ArrayList<>();
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private LoadMore loadMore;
    private boolean loading = false;
    private boolean getList = true;
    private String startTime = "";
    private String endTime = "";
    private String likeName = "";
    /**
     * Sent with each request and also passed once to the adapter at creation, so a change made
     * after initData reaches only the requests.
     */
    private String statusType = "0";

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    /**
     * Read only in initData, so it must be set before the view is built for the first automatic
     * refresh to happen.
     */
    public void setLoadingBoolean(boolean loading) {
        this.loading = loading;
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
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with mList; refreshes later hand it a new list through setNewData.
        mAdapter = new ElectronicContractAdapter(mContext, statusType, R.layout.item_minecontract, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // 设置是否可以下拉刷新
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        //第一次自动刷新
        if (loading) autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again: // 再试一次
                autoRefresh();
                break;
        }
    }

    public List getList() {
        return mList;
    }

    // 设置背景
    private void setListBackground() {
        Utils.listBackgroundVisible(getList().size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "合同");
    }

    //下面是获取列表数据请求
    private void getListData() {
        //1.刷新状态:
        loadMore.inItData();
        String url = NetUrl.GET_MY_CONTRACT_LIST;
        JSONObject params = new JSONObject();
        params.put("likeName", likeName);
        params.put("startTime", startTime); //开始时间
        params.put("endTime", endTime);  //结束时间
        params.put("statusType", statusType);
        params.put("pageNo", loadMore.getPageNo());
        params.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), url, params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Pact> mResultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Pact>>() {
                }.getType());
                if (mResultArray.getResult() != null && mResultArray.getResult().getList() != null) {
                    // mList is reassigned to the new page and given to the adapter. If the result
                    // or its list is null, the old rows stay on screen.
                    mList = mResultArray.getResult().getList();
                    mAdapter.setNewData(mList);
                }
                loadMore.isComplete(response);
                setListBackground();
                // Also sets getList back to true, so the next pull or load-more can start a
                // request.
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

    private void getMoreList() {
        String url = NetUrl.GET_MY_CONTRACT_LIST;
        JSONObject params = new JSONObject();
        params.put("likeName", likeName);
        params.put("startTime", startTime); //开始时间
        params.put("endTime", endTime);  //结束时间
        params.put("statusType", statusType);
        params.put("pageNo", loadMore.getPageNo());
        params.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), url, params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Pact> mResultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Pact>>() {
                }.getType());
                if (mResultArray.getResult() != null && mResultArray.getResult().getList() != null) {
                    // Appended only through the adapter; mList is not reassigned here.
                    List<Pact> list = mResultArray.getResult().getList();
                    mAdapter.addData(list);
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
        // The null check lets callers invoke this before initView. In that case nothing happens,
        // and the first load then depends on the loading flag.
        if (srl_rlv_refresh != null) srl_rlv_refresh.autoRefresh(); //自动刷新
    }

    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);  // 刷新后可以上拉加载
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore(); //加载完毕
    }


    // 加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With no more pages, load-more is closed without a request. It is also closed while a
        // request is running or when there is no network.
        if (loadMore.isLoad()) {
            if (getList && Utils.isNetworkAvailable(mContext)) {
                getList = false;
                getMoreList();
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    // 设置刷新数据
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starts a request only when the network is up and no other request is running; otherwise
        // the refresh spinner is simply closed.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's data rather than mList, because load-more appends rows only
        // through the adapter.
        Pact pact = (Pact) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("pactId", pact.getId());
        // Marks the tapped row in the adapter and redraws every row, then opens
        // TenantContractDetailsActivity with the pact id under the key pactId.
        mAdapter.setIsShowRed(position);
        mAdapter.notifyDataSetChanged();
        startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
    }
}
