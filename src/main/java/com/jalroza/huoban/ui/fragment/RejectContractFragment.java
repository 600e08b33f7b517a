/*
 * Lists contracts with audit status "3" for either tenants or owners, chosen by setType. The type
 * selects the request url, the list, the adapter and the detail screen opened on tap, so setType
 * must be called with "tenant" or "owner" before initData runs. setLikeName adds a name filter,
 * and setLoadingBoolean decides whether the first load starts on its own. Pull to refresh and the
 * retry label reach getListData for the first page, scrolling to the end reaches getMoreList to
 * append, and the getList flag keeps one request running at a time until finishRefresh or
 * finishLoadmore resets it.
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
import com.jalroza.huoban.beans.OwnerPact;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.OwnerRejectContractAdapter;
import com.jalroza.huoban.ui.adapter.TenantRejectContractAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * function：被退回合同的列表Fragment
 */

public class RejectContractFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshLoadmoreListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    /**
     * Only the adapter and list pair matching type is used; the other adapter stays null for the
     * fragment's life.
     */
    private TenantRejectContractAdapter tenantAdapter;
    private OwnerRejectContractAdapter ownerAdapter;
    private List<Pact> tenantList = new ArrayList<>();
    private List<OwnerPact> ownerList = new ArrayList<>();
    /**
     * Set through setLoadingBoolean before the view is built; when true, initData starts a refresh
     * itself, otherwise the list waits for autoRefresh or the retry label.
     */
    private boolean loading = false;
    private LoadMore loadMore;
    /**
     * True while no list request is pending; cleared before a request is sent and set again by
     * finishRefresh and finishLoadmore.
     */
    private boolean getList = true;
    /**
     * Filled by setType; stays empty when the type matches neither constant.
     */
    private String url = "";
    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    public String getLikeName() {
        return likeName;
    }

    public void setLoadingBoolean(boolean loading) {
        this.loading = loading;
    }

    /**
     * Sent as likeName with every page request, so set it before calling autoRefresh for the first
     * page to be filtered.
     */
    private String likeName = "";
    private String type = "";
    private final String TENANT = "tenant";
    private final String OWNER = "owner";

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
        // Runs before any data exists and calls getList().size(), so type must already be one of
        // the two constants here.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // Only the adapter for the current type is created and attached, each with its own click
        // listener.
        if (TENANT.equals(type)) {
            tenantAdapter = new TenantRejectContractAdapter(mContext, R.layout.item_rejectcontract, tenantList);
            rv_rlv_recycler.setAdapter(tenantAdapter);
            tenantAdapter.setOnItemClickListener(tenantPactOnItemClickListener);
        } else if (OWNER.equals(type)) {
            ownerAdapter = new OwnerRejectContractAdapter(mContext, R.layout.item_rejectcontract, ownerList);
            rv_rlv_recycler.setAdapter(ownerAdapter);
            ownerAdapter.setOnItemClickListener(ownerPactOnItemClickListener);
        }

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        if (loading) {
            autoRefresh();
        }
    }

    BaseQuickAdapter.OnItemClickListener tenantPactOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The detail screen receives openEntry "2", the contract's status as auditStatus and
            // its id as pactId.
            Bundle bundle = new Bundle();
            Pact contractBean = (Pact) adapter.getData().get(position);
            bundle.putString("openEntry", "2");
            bundle.putString("auditStatus", contractBean.getStatus());
            bundle.putString("pactId", contractBean.getId());
            // Marks the tapped row in the adapter and redraws the list before the detail screen
            // opens.
            tenantAdapter.setIsShowRed(position);
            tenantAdapter.notifyDataSetChanged();
            startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
        }
    };

    BaseQuickAdapter.OnItemClickListener ownerPactOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Bundle bundle = new Bundle();
            OwnerPact contractBean = (OwnerPact) adapter.getData().get(position);
            bundle.putString("openEntry", "2");
            bundle.putString("auditStatus", contractBean.getStatus());
            bundle.putString("pactId", contractBean.getId());
            ownerAdapter.setIsShowRed(position);
            startActivity(new Intent(mContext, OwnerContractDetailsActivity.class).putExtras(bundle));
        }
    };

    @Override
    protected void initOnclickListenter() {
        // The retry label reruns the first-page load through autoRefresh.
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
        }
    }

    /**
     * Returns the live list for the current type, or null when type is neither value;
     * setListBackground relies on a non-null result.
     */
    public List getList() {
        if (TENANT.equals(type)) {
            return tenantList;
        } else if (OWNER.equals(type)) {
            return ownerList;
        } else
            return null;
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    public void setType(String type) {
        this.type = type;
        // Two independent checks; an unknown type leaves url at its previous value.
        if (TENANT.equals(type)) {
            url = NetUrl.GET_CONTRACT_LIST;
        }
        if (OWNER.equals(type)) {
            url = NetUrl.GET_HETONG_OWNER_LIST;

        }
    }

    private void getListData() {

        // Reinitialises loadMore before its page number is read; getMoreList skips this and
        // continues from the existing paging state.
        loadMore.inItData();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("likeName", getLikeName());
        // Both request builders fix the audit status filter at "3" and ask for pages of "10", both
        // sent as strings.
        jsonObject.put("contractAuditStatus", "3");

        jsonObject.put("pageNo", loadMore.getPageNo());
        jsonObject.put("pageSize", "10");

        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String content) {
                if (TENANT.equals(type)) {
                    ResultArray<Pact> list = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Pact>>() {
                    }.getType());
                    // When the result or its list is missing, the previous list and adapter data
                    // stay as they were; nothing is cleared.
                    if (list.getResult() != null && list.getResult().getList() != null) {

                        // The field is replaced by the parsed list and passed to setNewData, so
                        // getList() and the placeholder reflect the new page.
                        tenantList = list.getResult().getList();
                        tenantAdapter.setNewData(tenantList);
                    }
                } else if (OWNER.equals(type)) {
                    ResultArray<OwnerPact> list = JSON.parseObject(content.toString(), new TypeToken<ResultArray<OwnerPact>>() {
                    }.getType());
                    if (list.getResult() != null && list.getResult().getList() != null) {
                        ownerList = list.getResult().getList();
                        ownerAdapter.setNewData(ownerList);
                    }
                }
                // The raw response goes to loadMore, whose isLoad() later decides whether
                // onLoadmore requests another page.
                loadMore.isComplete(content);
                setListBackground();
                finishRefresh();
            }

            // Failure keeps the current items, shows a network toast and closes the refresh
            // indicator so the user can pull again.
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });

    }

    private void getMoreList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("likeName", getLikeName());
        jsonObject.put("contractAuditStatus", "3");
        jsonObject.put("pageNo", loadMore.getPageNo());
        jsonObject.put("pageSize", "10");

        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String content) {
                if (TENANT.equals(type)) {
                    ResultArray<Pact> list = JSON.parseObject(content.toString(), new TypeToken<ResultArray<Pact>>() {
                    }.getType());
                    if (list.getResult() != null && list.getResult().getList() != null) {

                        // Appends the page to the adapter's data without replacing the tenantList
                        // reference.
                        tenantAdapter.addData(list .getResult().getList());
                    }
                } else if (OWNER.equals(type)) {
                    ResultArray<OwnerPact> list = JSON.parseObject(content.toString(), new TypeToken<ResultArray<OwnerPact>>() {
                    }.getType());
                    if (list.getResult() != null && list.getResult().getList() != null) {
                        ownerAdapter.addData(list.getResult().getList());
                    }
                }
                // Called even when no items were parsed, so loadMore sees every successful
                // response.
                loadMore.isComplete(content);
                finishLoadmore();
            }

            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
            }

        });
    }

    private void setListBackground() {
        // The placeholder text uses "合同"; getList() must return a list here.
        Utils.listBackgroundVisible(getList().size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "合同");
    }

    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Clearing the layout's load-more-finished state lets paging run again after a new first
        // page, even if earlier paging reached its end.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Reached from onLoadmore when loadMore reports no further pages; no request is sent.
     */
    public void completeLoadMore() {
        if (TENANT.equals(type)) {
            tenantAdapter.loadMoreComplete();
        } else if (OWNER.equals(type)) {
            ownerAdapter.loadMoreComplete();
        }
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Same gates as in the vote list: more pages allowed, no request pending and network
        // present; otherwise only the footer is closed.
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
        if (Utils.isNetworkAvailable(mContext)) {
            if (getList) {
                getList = false;
                getListData();
            } else {
                // These branches call finishRefresh, which also sets getList to true and clears
                // the load-more-finished state, whereas onLoadmore's fallbacks only close the
                // footer.
                finishRefresh();
            }
        } else {
            finishRefresh();
        }

    }
}
