/*
 * Shows the user's tenant contracts in a paged, pull-to-refresh list, filtered by five tabs and by
 * a search string. The selected tab sets auditType, and putStatus turns it into request fields.
 * onRefresh runs getListData to replace the list, and onLoadmore runs getMoreListData to append
 * the next page; both post to the same endpoint. The getList flag allows one request at a time: it
 * is cleared when a request starts and set again in finishRefresh or finishLoadmore.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.Pact;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.TenantRecyclerAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyTenantContractFragment extends Fragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private XTabLayout tl_hrh_layout;
    //列表样式
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private TenantRecyclerAdapter mAdapter;
    private List<Pact> mList = new ArrayList<>();
    private View view;
    private String move = "";
    private LoadMore loadMore;
    private Context mContext;
    /**
     * When true, a tab change starts a refresh at once. It starts false, so the chooseStatus(0)
     * call in initData only sets the filter and loads nothing.
     */
    private boolean loading = false;
    /**
     * Request guard: false while a list request is in flight, so a second refresh or load-more is
     * turned away until the callback finishes.
     */
    private boolean getList = true;
    private String likeName = ""; //搜索条件
    /**
     * Filter key for the selected tab, from "" for tab 0 (no filter) up to "4"; putStatus reads it
     * on every request.
     */
    private String auditType="";
    /**
     * Tab title resources in tab order; each index must match the position chooseStatus switches
     * on.
     */
    private Integer[] tablaNames={ R.string.all, R.string.new_signing,R.string.renew,R.string.rent,R.string.breach_contract};

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
    public boolean isLoading(){
        return loading;
    }
    public String getLikeName() {
        return likeName;
    }
    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field because getView(int) and the setup methods look views up from it, so
        // it must be set before initView runs.
        view = inflater.inflate(R.layout.tablayout_recycleview_and_search, container, false);
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    /**
     * 初始化View
     */
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) view.findViewById(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) view.findViewById(R.id.srl_rlv_refresh);
        tl_hrh_layout = (XTabLayout) view.findViewById(R.id.tl_hrh_layout);
    }

        /**
     * 初始化数据
     */
    protected void initData() {
        move = "即将搬出";
        // mList is still empty here, so the background is set up for a size of 0 before any data
        // arrives.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TenantRecyclerAdapter(mContext,"",R.layout.tenantcontract_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        // One listener receives both pull-down refresh and load-more from this layout.
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        tl_hrh_layout.setxTabDisplayNum(5);
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        tl_hrh_layout.addTab(tl_hrh_layout.newTab());
        // Five tabs were added above and tablaNames has five entries, so every index gets a title.
        for (int i = 0; i < tl_hrh_layout.getTabCount(); i++) {
            tl_hrh_layout.getTabAt(i).setText(tablaNames[i]);
        }
        tl_hrh_layout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                chooseStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        tl_hrh_layout.getTabAt(0).select();
        // Called directly so auditType is set for the first tab, whatever the listener does on
        // this first select.
        chooseStatus(0);
    }
    /**
     * Maps a tab position to auditType; a position outside 0 to 4 leaves the previous filter in
     * place. Example: position 3 gives "3", which putStatus sends as status "16".
     */
    public void chooseStatus(int position) {
        switch (position) {
            case 0:
                auditType = "";
                break;
            case 1:
                auditType = "1";
                break;
            case 2:
                auditType = "2";
                break;
            case 3:
                auditType = "3";
                break;
            case 4:
                auditType = "4";
                break;
            default:
                break;
        }
        if (loading) {
            srl_rlv_refresh.autoRefresh();
        }
    }
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), getView(R.id.ll_rlv_background), ((TextView) getView(R.id.tv_rlv_tishi)), "客户");
    }

    /**
     * Overload of Fragment.getView() that searches the root kept in view, so it works only after
     * onCreateView has inflated it.
     */
    private View getView(int id) {
        return view.findViewById(id);
    }
    protected void initOnclickListenter() {
        getView(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_rlv_again:
                // Goes through the layout's refresh, so the retry reaches onRefresh and passes its
                // network and getList checks.
                srl_rlv_refresh.autoRefresh();
                break;
            default:
                break;
        }
    }
    /**
     * True only for a non-null, non-empty current list.
     */
    public boolean haveList() {
        return mList != null && mList.size() > 0;
    }

    private void getListData() {
        // Called before getPageNo(), so a refresh reads the paging state that this call sets up.
        // getMoreListData skips the call and reads the state left by the last isComplete.
        loadMore.inItData();
        String url = NetUrl.GET_MY_TENANT_PACT_LIST;
        JSONObject options = new JSONObject();
        options.put("statusType", 11);  //查询条件
        options.put("likeName", likeName);
        // Adds the tab's filter fields after the fixed ones; the first tab adds nothing.
        putStatus(options);
        options.put("pageNo", loadMore.getPageNo());
        options.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), url, options, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Pact> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Pact>>() {}.getType());
                if (result.getResult() != null && result.getResult().getList() != null) {
                    // A refresh replaces the whole list instead of appending to it.
                    mList = result.getResult().getList();
                    //是否开启合同审核
                    String isWorkflowOpened = JSON.parseObject(JSON.parseObject(response).getString("result")).getString("isWorkflowOpened");
                    if(StringUtil.isNotEmpty(isWorkflowOpened)) {
                        mAdapter.setHtStatus(isWorkflowOpened);
                        mAdapter.setNewData(mList);
                    }else{
                        mAdapter.setHtStatus("0");
                        mAdapter.setNewData(mList);
                    }
                    // Reached only when a list came back. A response without a list leaves paging
                    // state and background unchanged, but the refresh below still ends.
                    loadMore.isComplete(response);
                    setListBackground();
                }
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
     * Adds at most one field to the request: contractType for tabs 1 and 2, status for tabs 3 and
     * 4.
     */
    private void putStatus(JSONObject options) {
        switch (auditType) {
            case "":
                break;
            case "1":
                //新签合同
                options.put("contractType", "1");
                break;
            case "2":
                //续签合同
                options.put("contractType", "2");
                break;
            case "3":
                options.put("status", "16");
                break;
            case "4":
                //违约合同
                options.put("status","13");
                break;
            default:
                break;
        }
    }
    /**
     * Sends the same request as getListData, but keeps the current paging state and appends the
     * returned rows to the adapter.
     */
    private void getMoreListData() {
        String url = NetUrl.GET_MY_TENANT_PACT_LIST;
        JSONObject options = new JSONObject();
        options.put("statusType", 11);  //查询条件
        options.put("likeName", likeName);
        putStatus(options);
        options.put("pageNo", loadMore.getPageNo());
        options.put("pageSize", "10");

        AbHttpManager.getInstance().post(getActivity(), url, options, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<Pact> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Pact>>() {}.getType());
                if (result.getResult() != null && result.getResult().getList() != null) {
                    mAdapter.addData(result.getResult().getList());
                }
                // Runs even when no list came back, unlike the refresh path.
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

    /**
     * Also ends a refresh that onRefresh declined for lack of permission. Resetting getList here
     * is what lets the next request start.
     */
    public void finishRefresh() {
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
     * Used when LoadMore reports no further pages: ends load-more on both the adapter and the
     * layout without sending a request.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (loadMore.isLoad()) {
            // If a request is already running or there is no network, only the footer stops and
            // getList stays as it is.
            if (getList && Utils.isNetworkAvailable(mContext)) {
                getList = false;
                getMoreListData();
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
            // Permission check for viewing this list. Without it the refresh ends at once and the
            // rows already shown stay.
            if (Utils.havePermissions(mContext, true, "fq_ht_zk_lbck")) {
                getListData();
            } else {
                finishRefresh();
            }
        } else {
            // Leaves getList untouched, so a request still in flight keeps the guard until its own
            // callback resets it.
            srl_rlv_refresh.finishRefresh();
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's own data, so rows appended by load-more are included.
        Pact pact = (Pact) adapter.getData().get(position);
        Bundle mBundle = new Bundle();
        // The details screen receives entry code "3" and the contract id as extras.
        mBundle.putSerializable("openEntry", "3");
        mBundle.putSerializable("pactId",pact.getId());
        mContext.startActivity(new Intent(mContext,TenantContractDetailsActivity.class).putExtras(mBundle));
    }
}
