/*
 * Shows a pull-to-refresh, paged list of owner records fetched by POST from NetUrl.GET_OWNER_DATA,
 * always with houseRenterType "3". initData wires the RecyclerView and adapter and then starts a
 * refresh; onRefresh calls getListData to replace the list with the first page, and onLoadmore
 * calls getMoreList to append pages while loadMore.isLoad() reports more. Both requests send the
 * same filter fields, and each one ends by closing the spinner it belongs to. Tapping a row opens
 * OwnerFollowUpActivity, and a result code of 100 from it reloads the list.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.PublicAndPrivateTenantSelectBean;
import com.jalroza.huoban.beans.ResourceOwnerBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.OwnerFollowUpActivity;
import com.jalroza.huoban.ui.adapter.ResourceOwnerAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ResourceOwnerEntrustFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    /**
     * Backing list given to the adapter; a successful refresh replaces this reference with the
     * parsed list, so a list obtained earlier through getList is not updated by later loads.
     */
    private List<ResourceOwnerBean> mList = new ArrayList<>();
    private ResourceOwnerAdapter mAdapter;
    private boolean loading = false;
    /**
     * Fixed renter-type filter, sent with every request and passed to the follow-up screen;
     * nothing in this class changes it.
     */
    private String houseRenterType = "3";
    private LoadMore loadMore;
    private PublicAndPrivateTenantSelectBean bean;
    /**
     * Set to false just before each request and back to true when either spinner is closed, so it
     * marks a list request in flight.
     */
    private boolean getList = true;
    /**
     * Search keyword sent as likeName; setLikeName replaces it and chooseStatus resets it to
     * empty.
     */
    private String likeName = "";
    private String followStatus = "1";
    private String houseLeaseTypeId = "";

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * Only stores the status; the list is not reloaded until the next refresh or load-more sends
     * it.
     */
    public void setFollowStatus(String status) {
        followStatus = status;
    }

    public void setLoadingBoolean(boolean b) {
        loading = b;
    }


    @Override
    protected void createView() {
        // Kept as the context for the HTTP calls, LoadMore, network checks and toasts.
        mContext= getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void initView() {
        srl_rlv_refresh= (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler= (RecyclerView) gV(R.id.rv_rlv_recycler);
    }

    @Override
    protected void initData() {
        // Runs while mList is still empty, so the empty-state view is decided before the first
        // response arrives.
        setListBackground();
        loadMore=new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter=new ResourceOwnerAdapter(getActivity(),R.layout.item_reservetenant,mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        // The listener must be registered before autoRefresh below, since autoRefresh works by
        // invoking onRefresh through it.
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        srl_rlv_refresh.autoRefresh();
    }

    private void setListBackground() {
        // Passes the current item count so the empty-state layout and its hint text are shown or
        // hidden; it is called again after every refresh outcome so it follows the latest mList.
        Utils.listBackgroundVisible(mList.size(),gV(R.id.ll_rlv_background),(TextView)gV(R.id.tv_rlv_tishi),"业主资源");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Retry button in the empty-state layout, registered in initOnclickListenter.
            case R.id.tv_rlv_again://刷新
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    /**
     * Stores the filter bean and reloads from the first page.
     */
    public void screening(PublicAndPrivateTenantSelectBean bean) {
        this.bean=bean;
        srl_rlv_refresh.autoRefresh();
    }

    /**
     * Clears the search keyword before reloading, so a status change drops any active search.
     */
    public void chooseStatus(int i) {
        likeName = "";
        srl_rlv_refresh.autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    public List getList() {
        return mList;
    }

    /*
    是否有数据供搜索
     */
    public boolean haveList() {
        // The null check guards callers that ask before any data has been assigned.
        return mList != null && mList.size() > 0;
    }



    private void getListData() {
        // LoadMore's initialisation runs before pageNo is read below; this step is what separates
        // a first-page request from the getMoreList body.
        loadMore.inItData();
        JSONObject object = new JSONObject();
        try {
            object.put("houseRenterType", houseRenterType);
            object.put("followStatus", followStatus);
            object.put("likeName", likeName);
            object.put("houseLeaseTypeId", houseLeaseTypeId);
            // gcid is only sent when a user is logged in and has a non-empty gcid; otherwise the
            // key is left out entirely.
            if (null != BaseApplication.getCurrentUser() && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                object.put("gcid", BaseApplication.getCurrentUser().getGcid());
            }
            object.put("pageNo", loadMore.getPageNo());
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_OWNER_DATA, object,false,new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String responseData) {
                // The Gson TypeToken only supplies the generic Type ResultArray<ResourceOwnerBean>
                // so fastjson can build typed list elements.
                ResultArray<ResourceOwnerBean> temp = JSON.parseObject(responseData.toString(),
                        new com.google.gson.reflect.TypeToken<ResultArray<ResourceOwnerBean>>() {
                        }.getType());
                // Clearing first means a response with no result or no list leaves the screen
                // empty instead of showing rows from the previous query.
                mList.clear();
                if (temp.getResult() != null && temp.getResult().getList() != null) {
                    mList = temp.getResult().getList();
                }
                // Hands the raw response to LoadMore, whose state onLoadmore later reads through
                // isLoad().
                loadMore.isComplete(responseData);
                mAdapter.setNewData(mList);
                // Closes the refresh spinner and reopens load-more for the new first page.
                finishRefresh();
                setListBackground();
            }

            @Override
            public void onFailure() {
                setListBackground();
                finishRefresh();
                Utils.showToast(mContext,getString(R.string.MSG_NET_ERROR));
            }
        });
    }

    /**
     * Same request body as getListData but without LoadMore's initialisation, so pageNo is
     * whatever LoadMore currently holds.
     */
    private void getMoreList() {
        JSONObject object = new JSONObject();
        try {
            object.put("houseRenterType", houseRenterType);
            object.put("followStatus", followStatus);
            object.put("likeName", likeName);
            object.put("houseLeaseTypeId", houseLeaseTypeId);
            if (null != BaseApplication.getCurrentUser() && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                object.put("gcid", BaseApplication.getCurrentUser().getGcid());
            }
            object.put("pageNo", loadMore.getPageNo());
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_OWNER_DATA, object,false,new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String responseData) {
                ResultArray<ResourceOwnerBean> temp = JSON.parseObject(responseData.toString(),
                        new com.google.gson.reflect.TypeToken<ResultArray<ResourceOwnerBean>>() {
                        }.getType());
                // isComplete runs only when a list came back, so a response with no list leaves
                // LoadMore's paging state unchanged.
                if(temp.getResult() != null && temp.getResult().getList() != null){
                    mAdapter.addData(temp.getResult().getList());
                    loadMore.isComplete(responseData);
                }
                // The spinner is closed whether or not rows were added.
                finishLoadmore();

            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });

    }

    private void openDrawer(){
        ((MainActivity)getActivity()).openDrawer();
    }

    private void closeDrawer(){
        ((MainActivity)getActivity()).closeDrawer();
    }

    /**
     * 刷新
     */
    public void autoRefresh() {
        // Guarded because a parent may call this before initView has found the layout.
        if (srl_rlv_refresh != null)
            srl_rlv_refresh.autoRefresh();
    }

    /**
     * 完成刷新
     */

    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Reopens load-more after every refresh so the new first page can be followed by further
        // pages.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Used when LoadMore reports no more pages: ends both the adapter's and the layout's load-more
     * state.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        //加载更多
        if (loadMore.isLoad()) {//还有数据
            // Offline, the spinner is simply closed with no request and no message.
            if (Utils.isNetworkAvailable(mContext)) {
                getList = false;
                getMoreList();//去获取
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {//没有
            completeLoadMore();

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Offline, a refresh sends no request and keeps the current rows; finishRefresh still
        // stops the spinner.
        if (Utils.isNetworkAvailable(mContext)) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's own data, so the position always matches what is on
        // screen.
        ResourceOwnerBean obj=(ResourceOwnerBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        Intent intent=new Intent();
        bundle.putString("houseRenterType",houseRenterType);
        bundle.putSerializable("bean", obj);
        intent.putExtras(bundle);
        intent.setClass(getActivity(),OwnerFollowUpActivity.class);
        // Request code 10 is not checked in onActivityResult; only the result code decides whether
        // to reload.
        startActivityForResult(intent,10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新列表
        if(resultCode==100){
            // A result code of 100 from any started activity reloads the list from the first page.
            autoRefresh();
        }
    }
}
