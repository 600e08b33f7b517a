/*
 * Lists PK ring entries in a RecyclerView, fetched from one endpoint with isStop 2 and pkType 1,
 * and supports pull-to-refresh and paged load-more. A refresh resets LoadMore, replaces the list
 * and redraws the empty-state background. A load-more appends the next page to the adapter. Both
 * paths pass the raw response to LoadMore.isComplete, and onLoadmore later reads that state
 * through isLoad. The getList flag allows only one request at a time, and tapping an item opens
 * its details screen if the permission check passes.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.VoteAdapterOnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.PkRingDetailsActivity;
import com.jalroza.huoban.ui.adapter.VoteAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 过期的
 */
public class PersonalVoteEndFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private VoteAdapter mAdapter;
    /**
     * Replaced by the parsed list on each refresh; setListBackground decides empty-state
     * visibility from its size.
     */
    private List<LeiTiBean> mList = new ArrayList<>();
    private LoadMore loadMore;
    /**
     * True when no request is in flight. It is cleared before each refresh or load-more and set
     * again in finishRefresh or finishLoadmore.
     */
    private boolean getList = true;

    @Override
    protected void createView() {
        // initData builds LoadMore, the layout manager and the adapter from mContext, so it has to
        // be set here first.
        mContext = getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    protected void initData() {
        // Styles the empty-list background: the retry text is hidden, and the tip text and icon
        // are shown in white.
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);
        gTV(R.id.tv_rlv_tishi).setTextColor(Color.WHITE);
        gIV(R.id.iv_rlv_bgImg).setImageResource(R.drawable.quan_white);
        setListBackground();
        loadMore = new LoadMore(mContext);

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VoteAdapter(mContext, R.layout.vote_item, mList, new VoteAdapterOnClickListenerInterface() {
            @Override
            public void toShow(LeiTiBean leiTiBean, int position) {

            }
        });
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * 获取数据
     */
    public void getListData() {
        // LoadMore is reset before its page number is read, so a refresh asks for the reset page
        // rather than the next one.
        loadMore.inItData();
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject param = new JSONObject();
        param.put("pageSize", 10);
        param.put("pageNo", loadMore.getPageNo());
        param.put("isStop", 2);
        param.put("pkType", 1);
        AbHttpManager.getInstance().post(getActivity(), url, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<LeiTiBean> rr = null;
                // A parse error is swallowed and leaves rr null, which ends with an empty list and
                // the empty-state background.
                try {
                    rr = JSON.parseObject(result.toString(), new TypeToken<ResultArray<LeiTiBean>>() {
                    }.getType());
                } catch (Exception e) {
                }
                mList.clear();
                if (rr != null && rr.getResult() != null && rr.getResult().getList() != null) {
                    mList = rr.getResult().getList();
                }
                // The adapter takes the new list, or the emptied one when the parse failed or the
                // result was missing.
                mAdapter.setNewData(mList);
                loadMore.isComplete(result);
                setListBackground();
                // Also clears the load-more finished flag, so paging can start again after a
                // refresh.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                setListBackground();
                finishRefresh();
            }
        });
    }

    /**
     * 加载更多时获取数据
     */
    public void getMoreList() {
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject param = new JSONObject();
        param.put("pageSize", 10);
        // LoadMore is not reset here, so the page number is whatever LoadMore holds after the last
        // isComplete call.
        param.put("pageNo", loadMore.getPageNo());
        param.put("isStop", 2);
        param.put("pkType", 1);
        AbHttpManager.getInstance().post(getActivity(), url, param, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<LeiTiBean> rr = null;
                try {
                    rr = JSON.parseObject(result.toString(), new TypeToken<ResultArray<LeiTiBean>>() {
                    }.getType());
                } catch (Exception e) {
                }
                if (rr != null && rr.getResult() != null && rr.getResult().getList() != null) {
                    // New items are appended; a failed or empty page leaves the existing rows as
                    // they are.
                    mAdapter.addData(rr.getResult().getList());
                }
                loadMore.isComplete(result);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }


    /**
     * 判断列表内是否有数据，来进行数据的展示或者隐藏
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "");
        // The tip text is set after the visibility check, so the empty state always shows the
        // no-PK message.
        gTV(R.id.tv_rlv_tishi).setText(getString(R.string.no_individual_or_team_pk));
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Guarded because a caller may trigger this before initView has found the layout.
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 列表为空时自动刷新
     */
    public void isNullToRefresh() {
        if (mList == null || mList.size() == 0) {
            autoRefresh();
        }
    }

    /**
     * 完成刷新
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after a refresh, even if an earlier page had marked it finished.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }


    /**
     * 完成刷新中的加载更多
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 完成加载更多
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // When LoadMore reports no more pages, the indicator is closed without sending a request.
        if (loadMore.isLoad()) {
            // With no network or a request still pending, only the indicator is closed, so
            // overlapping page requests never go out.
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
    public void onRefresh(RefreshLayout refreshlayout) {
        // Same guard as load-more: a refresh starts only when online and no other request is
        // running.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LeiTiBean bean = (LeiTiBean) adapter.getData().get(position);
        // The details screen opens only if the permission check passes; otherwise the tap does
        // nothing.
        if (Utils.havePermissions(getActivity(), true, "fq_pz_ltgl_ckxq")) {
            Intent intent = new Intent(getActivity(), PkRingDetailsActivity.class);
            // The tapped bean travels as an Intent extra, so LeiTiBean must be Serializable or
            // Parcelable.
            intent.putExtra("leitaibean", bean);
            startActivity(intent);
        }
    }

}
