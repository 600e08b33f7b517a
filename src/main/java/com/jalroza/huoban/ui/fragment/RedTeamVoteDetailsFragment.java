/*
 * Shows a paged list of vote records for one PK contest, narrowed to the red side's user or
 * department. initData builds the RecyclerView and adapter over mList, then autoRefresh makes the
 * SmartRefreshLayout call onRefresh, which loads the first page through getListData. Scrolling to
 * the end calls onLoadmore, which appends pages through getMoreList. Both paths share the getList
 * flag so only one request starts at a time, and finishRefresh or finishLoadmore sets it again
 * once a response or failure arrives. setLeitaibean must be called before the first refresh, since
 * requests are built only when the bean is set.
 */
package com.jalroza.huoban.ui.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

public class RedTeamVoteDetailsFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private List<LeiTaiTpLb> mList = new ArrayList<>();
    private VoteDetailsAdapter mAdapter;
    private LoadMore loadMore;

    /**
     * True when no list request is pending; onRefresh and onLoadmore clear it before sending, and
     * the finish methods set it again.
     */
    private boolean getList = true;

    private LeiTiBean leitaibean;

    public void setLeitaibean(LeiTiBean leitaibean) {
        this.leitaibean = leitaibean;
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
        // The retry label is hidden and no click listener is bound, so a failed load can only be
        // retried by pulling to refresh.
        gV(R.id.tv_rlv_again).setVisibility(View.GONE);
        gTV(R.id.tv_rlv_tishi).setTextColor(Color.WHITE);

        gIV(R.id.iv_rlv_bgImg).setImageResource(R.drawable.quan_white);

        // Runs while mList is still empty, so the placeholder state is shown before the first
        // response arrives.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new VoteDetailsAdapter(getActivity(),R.layout.votedetails_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);

        // Does not fetch directly; the layout's auto refresh calls onRefresh, which applies the
        // network and pending-request checks.
        autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public int getListSize() {
        return mList.size();
    }

    private void getListData() {
        // Reinitialises loadMore before its page number is read; getMoreList skips this step and
        // continues from the current paging state.
        loadMore.inItData();
        String url = NetUrl.GET_TOU_PIAO_XIANG_QING;
        JSONObject jsonObject = new JSONObject();

        if (leitaibean != null) {
            jsonObject.put("pkId", leitaibean.getId());
            // A pkType of "1" sends the red side's user id as dUserid; any other value, including
            // null, sends the red department id instead.
            if ("1".equals(leitaibean.getPkType())) { //个人
                jsonObject.put("dUserid", leitaibean.getRedUserId());
            } else { //部门
                jsonObject.put("departmentId", leitaibean.getRedDepartmentId());
            }
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", 10);

            AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {

                @Override
                public void onSuccess(String content) {
                    ResultArray<LeiTaiTpLb> list = JSON.parseObject(content.toString(), new TypeToken<ResultArray<LeiTaiTpLb>>() {
                    }.getType());
                    // Clearing first empties the list the adapter currently shows, so a missing
                    // result or list leaves zero items and the placeholder reappears.
                    mList.clear();
                    if(list.getResult() != null && list.getResult().getList() != null) {
                        // mList now points to the parsed list, which setNewData hands to the
                        // adapter; getListSize and setListBackground read this reference.
                        mList =list.getResult().getList();
                    }
                    // The raw response goes to loadMore, whose isLoad() later decides whether
                    // onLoadmore sends another page request.
                    loadMore.isComplete(content);
                    mAdapter.setNewData(mList);

                    // finishRefresh also clears the layout's load-more-finished state, so paging
                    // can resume after an earlier load reported no more pages.
                    finishRefresh();
                    setListBackground();
                }

                // On failure the shown items are kept; only the indicator, the placeholder and a
                // network error toast are updated.
                public void onFailure() {
                    setListBackground();
                    finishRefresh();
                    Utils.showToast(mContext, getString(R.string.MSG_NET_ERROR));
                }
            });
        }
    }

    private void getMoreList() {
        String url = NetUrl.GET_TOU_PIAO_XIANG_QING;
        JSONObject jsonObject = new JSONObject();

        if (leitaibean != null) {
            jsonObject.put("pkId", leitaibean.getId());
            if ("1".equals(leitaibean.getPkType())) { //个人
                jsonObject.put("dUserid", leitaibean.getRedUserId());
            } else { //部门
                jsonObject.put("departmentId", leitaibean.getRedDepartmentId());
            }
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", 10);

            AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {

                @Override
                public void onSuccess(String content) {
                    ResultArray<LeiTaiTpLb> list = JSON.parseObject(content.toString(), new TypeToken<ResultArray<LeiTaiTpLb>>() {
                    }.getType());

                    // Appends to the adapter without clearing; a missing result leaves the shown
                    // items unchanged but the response still reaches loadMore.
                    if(list.getResult() != null && list.getResult().getList() != null) {
                        mAdapter.addData(list.getResult().getList());
                    }
                    loadMore.isComplete(content);
                    finishLoadmore();
                }

                public void onFailure() {
                    finishLoadmore();
                }
            });
        }
    }

    /**
     * Passes the item count, the placeholder container and the tip label to Utils, with "投票" as
     * the label text.
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi),
                "投票");
    }


    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Used when loadMore reports nothing more to load; ends loading in both the adapter and the
     * layout without a request.
     */
    private void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // A page request is sent only when loadMore allows more, no request is pending and the
        // network is available; every other case just stops the footer.
        if (loadMore.isLoad()) {
            if (getList) {
                if (Utils.isNetworkAvailable(mContext)) {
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // Without network, or with a request already running, the indicator is closed at once and
        // getList is left as it was.
        if (Utils.isNetworkAvailable(mContext)) {
            if (getList) {
                getList = false;
                getListData();
            } else {
                srl_rlv_refresh.finishRefresh();
            }
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }
}
