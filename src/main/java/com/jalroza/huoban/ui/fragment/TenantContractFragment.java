/*
 * Shows a paged list of tenant contracts for one house and opens a contract's details when a row
 * is tapped. The host sets the filters (type, house or parent house id, likeName) and a code that
 * selects which permission gates loading. Pull-to-refresh calls onRefresh, which fetches page one
 * through getListData and replaces the adapter data. Load-more calls onLoadmore, which appends the
 * next page through getMoreList. The getList flag and the LoadMore helper's page number are shared
 * between the two paths, so only one request runs at a time.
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
import com.jalroza.huoban.ui.adapter.TenantContractAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class TenantContractFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener,BaseQuickAdapter.OnItemClickListener{

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private TenantContractAdapter mAdapter;
    /**
     * Backing list first given to the adapter; a successful refresh points it at the server's list
     * and hands that list to the adapter with setNewData.
     */
    private List<Pact> mList = new ArrayList<>();
    private LoadMore loadMore;
    private String move = "";
    private String likeName = "";
    /**
     * When this is "1" the request filters by houseParentId; any other value, including the
     * default empty string, filters by houseId.
     */
    private String type="";
    private String houseId="";
    private String houseParentId="";
    private String code;

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * Counts mList, which is replaced only on refresh, so rows appended by load-more are not
     * included.
     */
    public int getListSize() {
        return mList.size();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setHouseParentId(String houseParentId) {
        this.houseParentId = houseParentId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Chooses the permission key from code: "1" uses one key, "2" and "4" share another, "3" uses
     * a third. A null code or any other value returns false, which makes onRefresh and onLoadmore
     * finish at once without sending a request.
     */
    private boolean isJurisdiction(){
        if(code!=null){
             switch (code){
                 case "1":
                     return Utils.havePermissions(mContext,true,"fq_ft_jz_zkqy");
                 case "2"://合租
                 case "4":
                     return Utils.havePermissions(mContext,true,"fq_ft_hz_ckht");
                 case "3": //整租
                     return Utils.havePermissions(mContext,true,"fq_ft_zz_ckht");
             }
            }
        return false;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void createView() {
        // mContext is set here so initData and the permission and network checks have a context.
        mContext = getActivity();


    }

    @Override
    protected void initView() {

        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
    }

    @Override
    protected void initData() {
        move = "即将搬出";
        // Called before any data arrives, so the placeholder starts from an empty list.
        setListBackground();
        loadMore = new LoadMore(mContext);

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TenantContractAdapter(getActivity(),R.layout.tenantcontract_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // Triggers onRefresh, which loads the first page; it comes last so the adapter and
        // listener are already attached.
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
                // The retry view reruns the same refresh path, with its network, permission and
                // in-flight checks.
                autoRefresh();
                break;

        }
    }

    private void setListBackground() {
        // Passes the current row count and the placeholder views to Utils.listBackgroundVisible;
        // it runs on setup and after each refresh, success or failure, but not after load-more.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "客户");
    }

    /**
     * 获取 列表数据
     */
    private boolean  getList=true;
    private void getListData() {
        // Resets the LoadMore helper before getPageNo is read, so a refresh asks for the page it
        // starts from rather than continuing the previous paging.
        loadMore.inItData();
        String url = NetUrl.GET_CONTRACT_LIST;
        JSONObject json = new JSONObject();
        if("1".equals(type)){
            json.put("parenthouseId",houseParentId);
        }else{
            json.put("houseId",houseId);
        }
        // likeName is sent only when non-empty; the load-more request sends it in every case.
        if(StringUtil.isNotEmpty(likeName)) {
            json.put("likeName",likeName);
        }
        json.put("pageNo", loadMore.getPageNo());
        json.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {

                // A type token keeps the generic element type, so the list is parsed as Pact
                // objects.
                ResultArray<Pact> result = JSON.parseObject(s.toString(), new TypeToken<ResultArray<Pact>>() {}.getType());
                mList.clear();
                if (result.getResult() != null) {
                    if (result.getResult().getList() != null) {
                        mList = result.getResult().getList();
                        // The raw response is parsed again to read result.isWorkflowOpened; an
                        // empty or missing value falls back to "0" before it is passed to the
                        // adapter.
                        JSONObject json1 = JSON.parseObject(s);
                        String result1 = json1.getString("result");
                        JSONObject jsonObject2 = JSON.parseObject(result1);
                        String ishtOpen = jsonObject2.getString("isWorkflowOpened");
                        if(StringUtil.isNotEmpty(ishtOpen)){
                            mAdapter.setHtStatus(ishtOpen);
                        }else {
                            mAdapter.setHtStatus("0");
                        }

                    }
                }
                // Runs even when result or its list is null, so such a response shows an empty
                // list because mList was cleared above.
                mAdapter.setNewData(mList);
                loadMore.isComplete(s);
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

    private void getMoreList() {

        String url = NetUrl.GET_CONTRACT_LIST;
        JSONObject json = new JSONObject();
        if("1".equals(type)){
            json.put("parenthouseId",houseParentId);
        }else{
            json.put("houseId",houseId);
        }
        // getPageNo is not reset here; it is read from the LoadMore helper as it stands after the
        // previous response.
        json.put("likeName",likeName);
        json.put("pageNo", loadMore.getPageNo());
        json.put("pageSize", "10");
        AbHttpManager.getInstance().post(getActivity(), url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                ResultArray<Pact> result = JSON.parseObject(s.toString(), new TypeToken<ResultArray<Pact>>() {
                }.getType());
                if (result.getResult() != null) {
                    if (result.getResult().getList() != null) {
                        // Appends to the adapter's data and leaves mList unchanged.
                        mAdapter.addData(result.getResult().getList());
                    }
                }

                loadMore.isComplete(s);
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
        // Lets load-more run again after a refresh, in case an earlier page had marked it
        // finished.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    public void completeLoadMore(){
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

        // isLoad comes from the LoadMore helper, which isComplete updates from each response; when
        // it is false, the footer is closed through completeLoadMore.
        if (loadMore.isLoad()) {

            // Each of the three checks must pass; if any fails, the footer is closed at once and
            // getList stays as it was.
            if (Utils.isNetworkAvailable(mContext)&&getList&& isJurisdiction()) {// 有网络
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

        if (Utils.isNetworkAvailable(mContext)&&getList&& isJurisdiction()) {// 有网络
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Pact mBean = (Pact) adapter.getData().get(position);

        Bundle bundle = new Bundle();
        // The details screen receives the entry marker "3" and the tapped contract's id, read from
        // the adapter's data so rows added by load-more resolve correctly.
        bundle.putSerializable("openEntry", "3");
        bundle.putSerializable("pactId", mBean.getId());
        mContext.startActivity(new Intent(mContext, TenantContractDetailsActivity.class).putExtras(bundle));
    }
}
