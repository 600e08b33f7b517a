/*
 * Shows a paged, pull-to-refresh list of contracts, filtered by a status type and a search string
 * that callers set before a refresh. BaseFragment drives setup through the overridden createView,
 * inflateView, initView, initData and initOnclickListenter hooks, and initData starts the first
 * refresh itself. onRefresh replaces the list through getListData and onLoadmore appends through
 * getMoreList. The getList flag keeps to one request at a time.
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
import com.jalroza.huoban.ui.adapter.MyTenantSoonExpireAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyTenantFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    //列表样式
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private MyTenantSoonExpireAdapter mAdapter;
    private List<Pact> mList = new ArrayList<>();
    private String move = "";
    private LoadMore loadMore;
    private String likeName = ""; //搜索条件
    /**
     * Sent as the statusType field on every request. Only the next request reads it, so set it
     * before the refresh it should affect.
     */
    private String statusType=""; //请求状态
    private boolean initLoading=false;
    /**
     * False while a request is in flight; finishRefresh or finishLoadmore set it back to true.
     */
    private boolean getList = true;

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    /**
     * Does not reload anything; call autoRefresh afterwards to fetch with the new filter.
     */
    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    @Override
    protected void createView() {
        // Sets the mContext used by initData, the network checks and the toasts.
        mContext = getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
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
        mAdapter = new MyTenantSoonExpireAdapter(getActivity(),R.layout.soonexpire_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // Starts the first load as soon as setup ends. It goes through onRefresh instead of
        // calling getListData directly, so the network check and getList guard apply.
        srl_rlv_refresh.autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
            default:
                break;
        }
    }

    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), ((TextView) gV(R.id.tv_rlv_tishi)), "客户");
    }

    /**
     * Size of mList as last set by a refresh.
     */
    public int getListSize() {
        return mList.size();
    }
    private void getListData() {
        // Runs before getPageNo(), so the refresh reads the paging state this call sets up;
        // getMoreList skips the call.
        loadMore.inItData();
        String url = NetUrl.GET_CONTRACT_LIST;
        JSONObject options = new JSONObject();
        options.put("statusType", statusType);  //查询条件
        options.put("likeName", likeName);
        options.put("pageNo", loadMore.getPageNo());
        options.put("pageSize","10");

        AbHttpManager.getInstance().post(getActivity(), url, options, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Pact> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Pact>>() {}.getType());
                if (result.getResult() != null && result.getResult().getList() != null) {
                    // If the response has no list, mList keeps the previous rows, and the adapter
                    // is set back to them below.
                    mList = result.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // Paging state and background are updated here even when no list came back.
                loadMore.isComplete(response);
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
     * Sends the same request as getListData without resetting paging, and appends the returned
     * rows to the adapter.
     */
    private void getMoreList() {
        String url = NetUrl.GET_CONTRACT_LIST;
        JSONObject options = new JSONObject();
        options.put("statusType", statusType);  //查询条件
        options.put("likeName", likeName);
        options.put("pageNo", loadMore.getPageNo());
        options.put("pageSize", "10");

        AbHttpManager.getInstance().post(getActivity(), url, options, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Pact> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Pact>>() {}.getType());
                if (result.getResult() != null && result.getResult().getList() != null) {
                    mAdapter.addData(result.getResult().getList());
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
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Clears the finished state of the load-more footer so paging can resume on the refreshed
        // list.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Ends load-more on both the adapter and the layout when LoadMore reports no further pages.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (loadMore.isLoad()) {
            // A running request or no network only stops the footer; getList is left as is.
            if (Utils.isNetworkAvailable(mContext) && getList) {
                getList = false;
                getMoreList();
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            // getList is not reset here, so a pending request keeps the guard until its callback
            // runs.
            srl_rlv_refresh.finishRefresh();
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Pact pact = (Pact) adapter.getData().get(position);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("openEntry", "3");
        mBundle.putSerializable("pactId",pact.getId());
        // Besides the id, the details screen gets entry code "3" and a fixed statusType of "9",
        // whatever this fragment's statusType field holds.
        mBundle.putString("statusType","9");
        startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(mBundle));
    }
}
