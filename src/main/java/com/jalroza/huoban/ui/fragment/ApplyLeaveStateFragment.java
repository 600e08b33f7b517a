/*
 * Shows the current user's leave applications, filtered by a status string, as a paged
 * pull-to-refresh list that opens a detail screen on tap. A refresh runs getListData, which
 * replaces the whole list. Reaching the end runs getMoreList, which appends the next page to the
 * adapter. Both post the same request to the leave list URL and pass the response to LoadMore,
 * whose isLoad is checked in onLoadmore before another page is asked for. The getList flag is
 * shared by both paths so only one request is pending at a time, and finishRefresh or
 * finishLoadmore set it back.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.Apply;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.ApplyLeaveStateDetailsActivity;
import com.jalroza.huoban.ui.adapter.ApplyLeaveStateAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假申请状态列表
 */

public class ApplyLeaveStateFragment extends BaseFragment implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;

    private ApplyLeaveStateAdapter mAdapter;
    /**
     * Backs the adapter. getListData replaces this reference with the parsed list and passes it to
     * setNewData, while getListSize and setListBackground read its size.
     */
    private List<Apply> mList = new ArrayList<>();

    private LoadMore loadMore;
    private String likeName = "";
    /**
     * Read each time a request is built and sent as its status field, so a change through
     * setStatus applies from the next refresh.
     */
    private String status = "";
    /**
     * Read only in initData, so setInitLoading has an effect only when called before the view's
     * data is set up.
     */
    private boolean initLoading = false;
    /**
     * True while no request is pending. onRefresh and onLoadmore set it false before posting, and
     * the finish methods set it true, so a pull during a pending request only closes the gesture.
     */
    private boolean getList = true;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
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
        srl_rlv_refresh = gSL(R.id.srl_rlv_refresh);
        rv_rlv_recycler = gRV(R.id.rv_rlv_recycler);
    }

    @Override
    protected void initData() {
        // Run before any data arrives so the empty-list background reflects the initially empty
        // list.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ApplyLeaveStateAdapter(R.layout.applyleaveapproval_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        if (initLoading){
            srl_rlv_refresh.autoRefresh();
        }
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    /**
     * Returns the size of mList, which getListData replaces on each successful refresh.
     */
    public int getListSize() {
        return mList.size();
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        // Called before getPageNo is read, so a refresh sends the page LoadMore holds after
        // inItData; getMoreList skips this call and sends whatever page LoadMore holds then.
        loadMore.inItData();
        String url = NetUrl.GET_APPLY_FOR_LIST;
        JSONObject jb = new JSONObject();
        try {
            // applyUserId is added only when a current user with a non-empty id exists; otherwise
            // the request goes out without it.
            if(BaseApplication.getCurrentUser() != null){//我的提交（只有查看自己提交的单据）
                if(StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())){
                    jb.put("applyUserId",BaseApplication.getCurrentUser().getId());
                }
            }
            jb.put("status",status);
            jb.put("pageNo", loadMore.getPageNo());
            // The page size is sent as the string "10".
            jb.put("pageSize", "10");
            Log.e("TAG------","获取请假申请列表URL："+url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jb, false,new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                Log.e("TAG------","获取请假申请列表返回："+response);
                // If getResultCode rejects the response, mList and the adapter keep their rows,
                // but the refresh is still finished below.
                if(Utils.getResultCode(mContext,response)){
                    ResultArray mResult= JSON.parseObject(response.toString(), new TypeToken<ResultArray<Apply>>() {}.getType());
                    // Clearing first means a reply without a list leaves the screen empty rather
                    // than showing the old rows.
                    mList.clear();
                    if(mResult.getResult()!=null && mResult.getResult().getList()!=null){
                        mList= mResult.getResult().getList();
                    }
                    // The raw response is handed to LoadMore here; onLoadmore later asks
                    // LoadMore's isLoad whether to request another page.
                    loadMore.isComplete(response);//加载更多判断
                    mAdapter.setNewData(mList);
                    setListBackground();
                }
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // A failed refresh keeps the current rows, frees getList, warns about the network
                // and updates the empty background.
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                setListBackground();
            }
        });
    }

    /**
     * 获取更多
     */
    private void getMoreList(){
        String url = NetUrl.GET_APPLY_FOR_LIST;
        JSONObject jb = new JSONObject();
        try {
            if(BaseApplication.getCurrentUser() != null){//我的提交（只有查看自己提交的单据）
                if(StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())){
                    jb.put("applyUserId",BaseApplication.getCurrentUser().getId());
                }
            }
            jb.put("status",status);
            jb.put("pageNo", loadMore.getPageNo());
            jb.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jb, false,new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Rows are appended only when the result code passes and a list is present; in
                // every case finishLoadmore closes the footer and frees getList.
                if(Utils.getResultCode(mContext,response)){
                    ResultArray mResult= JSON.parseObject(response.toString(), new TypeToken<ResultArray<Apply>>() {}.getType());
                    if(mResult.getResult()!=null && mResult.getResult().getList()!=null){
                        mAdapter.addData(mResult.getResult().getList());
                        // Unlike a refresh, LoadMore gets the response only when it carried a
                        // list.
                        loadMore.isComplete(response);//加载更多判断
                    }
                }
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id.tv_rlv_tishi),"请假申请");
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
     *完成刷新
     */
    public void finishRefresh(){
        // Frees getList and clears the load-more finished state, so after any refresh the footer
        // can request pages again.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     *完成加载更多
     */
    private void finishLoadmore(){
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 完成加载更多
     */
    public void completeLoadMore(){
        // Used when LoadMore reports nothing more to load: closes the footer without a request and
        // leaves getList as it is.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if(loadMore.isLoad()){
            // Example: during a pending refresh getList is false, so a pull on the footer is
            // closed at once and no page is requested.
            if(getList){//若没有获取数据才允许获取数据
                getList = false;
                getMoreList();
            }else{//已经在执行获取数据就不在继续执行
                srl_rlv_refresh.finishLoadmore();
            }
        }else{
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Offline, finishRefresh closes the gesture and frees getList without posting or showing a
        // message.
        if (Utils.isNetworkAvailable(mContext)) {
            if(getList){//若没有获取数据才允许获取数据
                getList = false;
                getListData();
            }else{//已经在执行获取数据就不在继续执行
                srl_rlv_refresh.finishRefresh();
            }
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the tapped row from the adapter's data, which includes rows appended by
        // getMoreList.
        Apply item = (Apply) adapter.getData().get(position);
        Bundle dBundle = new Bundle();
        // The detail screen receives the fixed code "2" and the application's id, and is started
        // for a result with request code 10.
        dBundle.putString("code", "2");
        dBundle.putString("id", item.getId());
        startActivityForResult(new Intent(mContext, ApplyLeaveStateDetailsActivity.class).putExtras(dBundle), 10);
    }
}
