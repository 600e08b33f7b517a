/*
 * Lists owner contracts for one parent house in a pull-to-refresh, load-more RecyclerView and
 * opens a contract's detail screen when a row is tapped. The host sets code, houseParentId and, if
 * needed, likeName, then calls autoRefresh. onRefresh and onLoadmore start a request only when the
 * network is available, getList shows no request pending and isJurisdiction passes for the current
 * code. A refresh replaces the list with the returned page and a load-more appends to it. Both
 * paths end by setting getList back and stopping the refresh layout's animation.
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
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.YeZhuHtEntity;
import com.jalroza.huoban.beans.YeZhuPact;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.adapter.OwnerContractAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class OwnerContractFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private List<YeZhuHtEntity> mList = new ArrayList<>();
    private OwnerContractAdapter mAdapter;
    /**
     * code must be set before a refresh or load-more, since isJurisdiction switches on it.
     */
    private String move = "",code;
    /**
     * Supplies pageNo for both requests, and its isLoad result decides whether onLoadmore fetches
     * at all.
     */
    private LoadMore loadMore;
    private String likeName = "";
    /**
     * True while no list request is pending. It is cleared before each request and restored in
     * finishRefresh and finishLoadmore, so a pull during a running request only stops the
     * animation.
     */
    private boolean getList = true;
    private String houseId = "",houseParentId = "";

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * Counts mList, the same list whose size setListBackground passes on for the empty-state view.
     */
    public int getListSize(){
        return mList.size();
    }
    public void setCode(String code){
        this.code = code;
    }

    /**
     * Sent as the houseId parameter of both list requests.
     */
    public void setHouseParentId(String houseParentId){
        this.houseParentId = houseParentId;
    }
    // 权限控制判断
    private boolean isJurisdiction() {
        // Maps code to a permission key: "1" has its own key, "2" and "4" share one, and "3" has
        // another. Any other code leaves this false, which blocks both refresh and load-more.
        boolean isW = false;
        switch (code) {
            case "1":
                isW = Utils.havePermissions(mContext, true, "fq_ft_jz_ckyzht");
                break;
            case "2":
            case "4":
                isW = Utils.havePermissions(mContext, true, "fq_ft_hz_ckyzht");
                break;
            case "3":
                isW = Utils.havePermissions(mContext, true, "fq_ft_zz_ckyzht");
                break;
        }
        return isW;
    }

    public void setHouseId(String id){
        houseId = id;
    }

    @Override
    protected void createView() {
        // The Context is stored here so later steps such as initData can use it.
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
        // Called while mList is still empty, so the empty-state area is set up before the first
        // response arrives.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts out with mList as its data.
        mAdapter = new OwnerContractAdapter(getActivity(), R.layout.ownercontract_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);//是否启用下拉刷新功能
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initOnclickListenter() {
        // The retry button goes through autoRefresh, so it is subject to the same network,
        // pending-request and permission checks as a pull.
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    private void setListBackground(){
        Utils.listBackgroundVisible(mList.size(),gV(R.id.ll_rlv_background),(TextView)gV(R.id.tv_rlv_tishi),"客户");
    }

    private void getListData() {//请求网络数据 获取列表数据
        // Runs before getPageNo is read, so the refresh request uses the page number as it stands
        // after LoadMore's inItData.
        loadMore.inItData();
        String url = NetUrl.GET_HETONG_OWNER_LIST;
        JSONObject object = new JSONObject();
        // These parameters must stay the same as in getMoreList, or appended pages would come from
        // a different query.
        object.put("statusType", 0);
        object.put("houseId", houseParentId);//传递父房源Id
        object.put("likeName", likeName);
        object.put("pageNo", loadMore.getPageNo());
        object.put("pageSize", "10");
        //实现网络请求接口
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String object) {
                ResultArray<YeZhuHtEntity> resultArray = JSON.parseObject(object.toString(), new TypeToken<ResultArray<YeZhuHtEntity>>() {
                }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // mList is replaced rather than filled. If the result or its list is null, the
                    // previous mList is passed to setNewData again.
                    mList = resultArray.getResult().getList();
                }
                mAdapter.setNewData(mList);
                // LoadMore gets the raw response string to judge completion.
                loadMore.isComplete(object);
                setListBackground();
                // Besides ending the animation, this re-enables load-more after a fresh first
                // page.
                finishRefresh();//结束刷新
            }

            @Override
            public void onFailure() {
                // The current rows stay on failure. Only the empty-state view is refreshed and a
                // toast appears.
                setListBackground();
                finishRefresh();//结束刷新
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * Unlike getListData, this does not call inItData, so it uses whatever page number LoadMore
     * currently holds.
     */
    private void getMoreList() {//加载网络数据 上拉加载
        String url = NetUrl.GET_HETONG_OWNER_LIST;
        JSONObject object = new JSONObject();
        object.put("statusType", 0);
        object.put("houseId", houseParentId);//传递父房源Id
        object.put("likeName", likeName);
        object.put("pageNo", loadMore.getPageNo());
        object.put("pageSize", "10");
        //实现网络请求接口
        AbHttpManager.getInstance().post(getActivity(), url, object, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String object) {
                ResultArray<YeZhuHtEntity> resultArray = JSON.parseObject(object.toString(), new TypeToken<ResultArray<YeZhuHtEntity>>() {}.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // New rows are appended to the adapter's data. A null result adds nothing, but
                    // the request still finishes normally.
                    mAdapter.addData(resultArray.getResult().getList());
                }
                loadMore.isComplete(object);
                finishLoadmore();//结束加载
            }

            @Override
            public void onFailure() {
                finishLoadmore();//结束加载
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    public void autoRefresh(){
        // Does nothing until initView has bound the refresh layout, so the host may call it before
        // the view exists.
        if(srl_rlv_refresh!=null){
            srl_rlv_refresh.autoRefresh();
        }
    }

    private void finishRefresh() {//结束刷新
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore(){
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Used when LoadMore reports no further pages. It ends both the adapter's and the layout's
     * load-more state.
     */
    public void completeLoadMore() {//完成加载更多
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if(loadMore.isLoad()){
            if(Utils.isNetworkAvailable(mContext) && getList && isJurisdiction()){
                getList = false;
                getMoreList();
            }else {
                // If a check fails, the footer animation simply stops, with no toast.
                srl_rlv_refresh.finishLoadmore();
            }
        }else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if(Utils.isNetworkAvailable(mContext) && getList && isJurisdiction()){
            getList = false;
            getListData();
        }else {
            srl_rlv_refresh.finishRefresh();//结束刷新
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is read from the adapter's data at the tapped position. The detail screen
        // receives its id as "pactId" and "openEntry" set to "0".
        YeZhuHtEntity entity = (YeZhuHtEntity)adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("openEntry","0");
        bundle.putString("pactId",entity.getId());
        mContext.startActivity(new Intent(mContext, OwnerContractDetailsActivity.class).putExtras(bundle));
    }

}
