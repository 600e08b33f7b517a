/*
 * Shows a paged list of income and expense records (ShouZhi) for the contract whose id
 * OwnerContractDetailsActivity.instance provides. A pull-down on the SmartRefreshLayout fires
 * onRefresh, which loads the first page through getListData and replaces the list. A pull-up fires
 * onLoadmore, which appends the next page through getMoreList while LoadMore still reports more
 * data. The boolean getList lets only one request run at a time: it is cleared before each request
 * and set again in finishRefresh or finishLoadmore. The BaseFragment hooks createView, initView
 * and initData set up the views and the adapter, and none of them sends a request.
 */
package com.jalroza.huoban.ui.fragment;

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
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ShouZhi;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.IncomeAndExpenditureInfoAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：业主收支列表
 */

public class OwnerIncomeAndExpenditureInfoShowFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Replaced by the server's list on each successful refresh, so it is not always the object the
     * adapter was built with.
     */
    private List<ShouZhi> mList = new ArrayList<>();
    private LoadMore loadMore;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    /**
     * Request guard, distinct from the getList() method: false while a refresh or load-more
     * request is pending.
     */
    private boolean getList = true;
    private IncomeAndExpenditureInfoAdapter mAdapter;
    public static OwnerIncomeAndExpenditureInfoShowFragment instance;

    /**
     * Returns whatever list the last refresh stored, which is the cleared list when the server
     * sent none.
     */
    public List<ShouZhi> getList() {
        return mList;
    }

    public static OwnerIncomeAndExpenditureInfoShowFragment getInstance() {
        return instance;
    }

    public static void setInstanceNull() {
        instance = null;
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void createView() {
        // Published here so other code can reach this fragment through getInstance until
        // setInstanceNull clears it.
        instance = this;
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initData() {
        //设置背景
        setListBackground();
        //加载更多
        loadMore = new LoadMore(mContext);
        //设置管理器
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        //设置适配器
        mAdapter = new IncomeAndExpenditureInfoAdapter(mContext, R.layout.item_incomeandexpenditureinfo, mList);
        // The adapter starts on the empty mList; each refresh later hands it the new list through
        // setNewData.
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);//启用刷新
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        //设置点击事件
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again:
                // The retry view only starts the refresh animation; the request itself comes from
                // onRefresh, which the layout fires.
                autoRefresh();
                break;
        }
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 获取收支列表信息
     */
    private void getListData() {
        // LoadMore is reinitialised before its page number is read. getMoreList skips this step
        // and sends whatever page LoadMore holds after isComplete handled the previous response.
        loadMore.inItData();
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject params = new JSONObject();
        // Without a non-empty contract id the request is still sent, just without the indentId
        // key.
        if (StringUtil.isNotEmpty(OwnerContractDetailsActivity.instance.getPactId())) {
            params.put("indentId", OwnerContractDetailsActivity.instance.getPactId());
        }
        params.put("pageNo", loadMore.getPageNo());
        // The page size is sent as the string "10", while the page number goes in as LoadMore
        // returns it.
        params.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), url, params, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                // The Gson TypeToken supplies the full generic type ResultArray<ShouZhi> to
                // fastjson's parseObject, so the list elements are parsed as ShouZhi rather than
                // left as generic JSON objects.
                ResultArray<ShouZhi> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<ShouZhi>>() {
                }.getType());
                // Clearing first means a reply with no result or no list leaves mList empty, so
                // the empty-state background appears instead of stale rows.
                mList.clear();
                if (result.getResult() != null && result.getResult().getList() != null) {
                    mList = result.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // LoadMore receives the raw response text and updates its own paging state from
                // it; onLoadmore later reads that state through isLoad.
                loadMore.isComplete(response);
                setListBackground();
                // finishRefresh also sets getList back to true, which lets the next refresh or
                // load-more start.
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
     * 获取收支列表更多信息
     */
    private void getMoreList() {
        String url = NetUrl.GET_SHOU_ZHI_LIST;
        JSONObject params = new JSONObject();
        if (StringUtil.isNotEmpty(OwnerContractDetailsActivity.instance.getPactId())) {
            params.put("indentId", OwnerContractDetailsActivity.instance.getPactId());
        }
        params.put("pageNo", loadMore.getPageNo());
        params.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), url, params, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                ResultArray<ShouZhi> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<ShouZhi>>() {
                }.getType());
                if (result.getResult() != null && result.getResult().getList() != null) {
                    // New rows are appended through the adapter; a reply without a list appends
                    // nothing but still completes paging below.
                    mAdapter.addData(result.getResult().getList());
                }
                loadMore.isComplete(response);
                // Unlike a refresh, loading more does not redraw the empty-state background, and
                // it only ends the load-more indicator.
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
     * 设置背景
     */
    private void setListBackground() {
        View ll_rlv_background = gV(R.id.ll_rlv_background);
        TextView tv_rlv_tishi = (TextView) gV(R.id.tv_rlv_tishi);
        // The empty-state view is driven by mList's size, so it must run after mList has been
        // reassigned in getListData.
        Utils.listBackgroundVisible(mList.size(), ll_rlv_background, tv_rlv_tishi, "收支");
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();//调用方法执行  刷新
        }
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh(); //刷新结束
        // Passing false re-enables pull-up loading after a refresh.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 完成加载更多
     */
    public void completeLoadMore() {
        // Used when LoadMore reports no more pages; it finishes the adapter's load-more state and
        // stops the layout indicator without sending a request.
        mAdapter.loadMoreComplete();//完成
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Three outcomes: no more pages ends loading; offline or a request already pending only
        // stops the indicator; otherwise the guard is cleared and the next page is requested.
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

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline, or a request already pending: only the indicator is stopped and getList is left as is.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

}
