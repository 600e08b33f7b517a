/*
 * Lists the votes for the blue side of the contest described by the LeiTiBean given to it, as a
 * paged pull-to-refresh list. initData styles the empty background, wires the adapter and starts a
 * refresh at once. A refresh runs getListData, which replaces the list; reaching the end runs
 * getMoreList, which appends the next page. Both build the same request from leitaibean and pass
 * each response to LoadMore. A shared getList flag stops a second request while one is pending.
 */
package com.jalroza.huoban.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.LeiTaiTpLb;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.VoteDetailsAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：投票详情 蓝队
 */
public class BlueTeamVoteDetailsFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;

    private VoteDetailsAdapter mAdapter;
    private List<LeiTaiTpLb> mList = new ArrayList<>();

    private LoadMore loadMore;
    private boolean getList = true;
    /**
     * Must be set through setLeitaibean before the first refresh; both requests are built only
     * when it is non-null, and otherwise nothing is posted.
     */
    private LeiTiBean leitaibean;

    public void setLeitaibean(LeiTiBean leitaibean) {
        this.leitaibean = leitaibean;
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
        // The retry link is hidden and the hint text and image switch to white, so this empty
        // background offers no manual reload.
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);
        gTV(R.id.tv_rlv_tishi).setTextColor(Color.WHITE);
        gIV(R.id.iv_rlv_bgImg).setImageResource(R.drawable.quan_white);
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VoteDetailsAdapter(getActivity(), R.layout.votedetails_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        // Called after the listener is attached, so the first load starts as soon as the view is
        // set up.
        autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
    }

    @Override
    public void onClick(View v) {
        // The hint text case does nothing, and initOnclickListenter registers no click listener.
        switch (v.getId()) {
            case R.id.tv_rlv_tishi:
                break;
        }
    }

    public int getListSize() {
        return mList.size();
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        loadMore.inItData();
        String url = NetUrl.GET_TOU_PIAO_XIANG_QING;
        JSONObject jb = new JSONObject();
        if (leitaibean != null) {
            jb.put("pkId", leitaibean.getId()); //主键 ID
            // Any type other than "1" takes the department branch, so the blue department id is
            // sent instead of the blue user id.
            if ("1".equals(leitaibean.getPkType())) {//类型 1:人:2:部门
                jb.put("dUserid", leitaibean.getBlueUserId());
            } else {
                jb.put("departmentId", leitaibean.getBlueDepartmentId());
            }
            jb.put("pageNo", loadMore.getPageNo());
            // The page size goes as the number 10.
            jb.put("pageSize", 10);
            AbHttpManager.getInstance().post(getActivity(), url, jb, false, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String response) {
                    // No result-code check runs before parsing here, so any reply that reaches
                    // onSuccess is parsed and shown.
                    ResultArray<LeiTaiTpLb> mResult = JSON.parseObject(response.toString(),
                            new TypeToken<ResultArray<LeiTaiTpLb>>() {
                            }.getType());
                    // Clearing before the null check means a reply without a list leaves the
                    // screen empty.
                    mList.clear();
                    if (mResult.getResult() != null && mResult.getResult().getList() != null) {
                        mList = mResult.getResult().getList();
                    }
                    // Updates paging state. getMoreList also calls isComplete after appending
                    // rows.
                    loadMore.isComplete(response);//加载更多判断
                    mAdapter.setNewData(mList);
                    finishRefresh();
                    setListBackground();
                }

                @Override
                public void onFailure() {
                    // A failed refresh keeps the current rows, frees getList and shows the network
                    // error string.
                    setListBackground();
                    finishRefresh();
                    Utils.showToast(mContext, getString(R.string.MSG_NET_ERROR));
                }
            });
        }
    }

    /**
     * 获取更多
     */
    private void getMoreList() {
        String url = NetUrl.GET_TOU_PIAO_XIANG_QING;
        JSONObject jb = new JSONObject();
        if (leitaibean != null) {
            jb.put("pkId", leitaibean.getId()); //主键 ID
            if ("1".equals(leitaibean.getPkType())) {//类型 1:人:2:部门
                jb.put("dUserid", leitaibean.getBlueUserId());
            } else {
                jb.put("departmentId", leitaibean.getBlueDepartmentId());
            }
            jb.put("pageNo", loadMore.getPageNo());
            jb.put("pageSize", 10);

            AbHttpManager.getInstance().post(getActivity(), url, jb, false, new AbHttpResponseListenerInterface() {
                @Override
                public void onSuccess(String response) {
                    ResultArray<LeiTaiTpLb> mResult = JSON.parseObject(response.toString(),
                            new TypeToken<ResultArray<LeiTaiTpLb>>() {
                            }.getType());
                    // Rows are added to the adapter only when a list is present, but LoadMore gets
                    // the response either way.
                    if (mResult.getResult() != null && mResult.getResult().getList() != null) {
                        mAdapter.addData(mResult.getResult().getList());
                    }
                    loadMore.isComplete(response);//加载更多判断
                    finishLoadmore();
                }

                @Override
                public void onFailure() {
                    // A failed page load only closes the footer and frees getList; no message is
                    // shown.
                    finishLoadmore();
                }
            });
        }
    }

    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "投票");
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Clears the load-more finished state so the footer can fetch pages again after a refresh.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载更多
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 完成加载更多
     */
    private void completeLoadMore() {
        // Closes the footer without a request when LoadMore reports no page left; getList is not
        // changed.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 加载更多监听
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (loadMore.isLoad()) {
            // Offline or with a request pending, the footer is closed at once and getMoreList is
            // skipped.
            if (getList && Utils.isNetworkAvailable(mContext)) {//若没有获取数据才允许获取数据
                getList = false;
                getMoreList();
            } else {//已经在执行获取数据就不在继续执行
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Both conditions must hold. When offline or busy only the widget is finished and getList
        // keeps its value, so a pending request still frees it when its callback runs.
        if (Utils.isNetworkAvailable(mContext) && getList) {//若没有获取数据才允许获取数据
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();//已经在执行获取数据就不在继续执行
        }
    }
}
