/*
 * Shows a paged list of team PK entries, requested with isStop 2 and pkType 2, inside a
 * pull-to-refresh layout. A refresh calls getListData, which replaces mList with the first page. A
 * load-more calls getMoreList, which appends the next page to the adapter. Both paths share the
 * getList flag: it is cleared when a request starts and set again in finishRefresh or
 * finishLoadmore, so only one request runs at a time. Tapping a row opens PkRingDetailsActivity
 * when the permission check passes.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

public class TeamVoteEndFragment extends BaseFragment implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {
    private VoteAdapter mAdapter;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    /**
     * Backing rows for the adapter and the count that setListBackground reads; getListData may
     * point this field at the server's list before handing it to setNewData.
     */
    private List<LeiTiBean> mList = new ArrayList<>();
    private LoadMore loadMore;
    /**
     * True while no list request is in flight; onRefresh and onLoadmore start a request only when
     * it is set, and finishRefresh and finishLoadmore set it back.
     */
    private boolean getList = true;

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void createView() {
        // mContext feeds LoadMore, the layout manager and the network checks in onRefresh and
        // onLoadmore, so it must be set before initData runs.
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        // initData and the refresh callbacks dereference these two views, so this must run before
        // them.
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);

    }

    @Override
    protected void initData() {
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);

        gTV(R.id.tv_rlv_tishi).setTextColor(Color.WHITE);
        gIV(R.id.iv_rlv_bgImg).setImageResource(R.drawable.quan_white);
        // Runs once while the list is still empty, so the empty-state views start out matching
        // zero rows.
        setListBackground();

        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VoteAdapter(mContext, R.layout.vote_item, mList, new VoteAdapterOnClickListenerInterface() {
            @Override
            public void toShow(LeiTiBean leitiBean, int item) {
                // ended votes cannot be voted on
            }

        });
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);


    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Loads the first page: loadMore.inItData() runs before getPageNo() is read into the request.
     * Success, parse failure and network failure all end in finishRefresh, which stops the spinner
     * and sets getList back.
     */
    public void getListData() {
        loadMore.inItData();
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("pageSize", 10);
        jsonRequest.put("pageNo", loadMore.getPageNo());
        jsonRequest.put("isStop", 2);
        jsonRequest.put("pkType", 2);//1:个人，2:团队
        AbHttpManager.getInstance().post(getActivity(), url, jsonRequest, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<LeiTiBean> resultArray = null;
                try {
                    resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<LeiTiBean>>() {
                    }.getType());
                } catch (Exception e) {
                    // On a parse failure the old rows are kept; only the empty-state views and the
                    // refresh state are updated.
                    setListBackground();
                    finishRefresh();
                    return;
                }
                // The current list is emptied first, so a reply with no result or no list leaves
                // zero rows; for example, a body whose result is null shows the empty-state views.
                mList.clear();
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mList = resultArray.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // loadMore is given the raw reply; its isLoad() later decides in onLoadmore
                // whether another page is fetched.
                loadMore.isComplete(response);
                setListBackground();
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
     * Sends the same isStop and pkType as getListData, with the page number loadMore reports, and
     * appends the rows with addData; every outcome ends in finishLoadmore.
     */
    public void getMoreList() {
        String url = NetUrl.GET_LEI_TAI_LIE_BIAO;
        JSONObject jsonRequest = new JSONObject();
        jsonRequest.put("pageSize", 10);
        jsonRequest.put("pageNo", loadMore.getPageNo());
        jsonRequest.put("isStop", 2);
        jsonRequest.put("pkType", 2);//1:个人，2:团队
        AbHttpManager.getInstance().post(getActivity(), url, jsonRequest, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<LeiTiBean> resultArray = null;
                try {
                    resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<LeiTiBean>>() {
                    }.getType());
                } catch (Exception e) {
                    finishLoadmore();
                    return;
                }
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(response);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    /**
     * Passes the current row count to Utils.listBackgroundVisible together with the background and
     * hint views, then sets the hint text; it is called after every first-page load.
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi), "");
        gTV(R.id.tv_rlv_tishi).setText(getString(R.string.no_individual_or_team_pk));
    }

    /**
     * srl_rlv_refresh is only set in initView, so a call made before the view exists does nothing.
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * Starts a refresh only when mList is null or holds no rows.
     */
    public void isNullToRefresh() {
        if(mList==null || mList.size()==0){
            autoRefresh();
        }
    }

    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Lets load-more run again once the first page has been reloaded.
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // When loadMore reports no further page, completeLoadMore closes the footer without a
        // request. Otherwise a request starts only if none is running and the network is up.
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
        // With no network, or with a request already running, the spinner is stopped at once
        // instead of being left running.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean goes to PkRingDetailsActivity as a Serializable extra under "leitaibean";
        // without the permission the tap has no effect.
        LeiTiBean leiTiBean = (LeiTiBean) adapter.getData().get(position);
        if (Utils.havePermissions(getActivity(), true, "fq_pz_ltgl_ckxq")) {
            Intent intent = new Intent(getActivity(), PkRingDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("leitaibean", leiTiBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
