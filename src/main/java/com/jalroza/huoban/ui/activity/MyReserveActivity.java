/*
 * Shows the user's reservations as a pull-to-refresh, paged list and opens a housing detail screen
 * for a tapped reservation. A refresh posts a page request through AbHttpManager and replaces the
 * adapter's rows; load-more posts the next page request and appends to them. The getList flag
 * allows one request at a time across both paths, and finishRefresh or finishLoadmore sets it back
 * when a request ends. LoadMore supplies the page number sent and, through isLoad, decides whether
 * load-more asks for another page. A static instance field points at this screen from initView
 * until forBack clears it.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.AppointBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.MyReserveAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyReserveActivity extends BaseActivity implements OnRefreshLoadmoreListener,
        BaseQuickAdapter.OnItemClickListener{

    // 全局操作
    public static MyReserveActivity instance;

    // 上下文本
    private Context mContext;

    private SmartRefreshLayout srl_rlv_refresh;

    private RecyclerView rv_rlv_recycler;

    //上下拉刷新控制
    private LoadMore loadMore;

    // adapter
    private MyReserveAdapter mAdapter;

    // 列表
    private List<AppointBean> mList = new ArrayList<>();

    /**
     * True while no list request is running. onRefresh and onLoadmore set it false before starting
     * a request, and the finish methods set it back, so another pull during a request does not
     * start a second one.
     */
    private boolean getList = true;

    /**
     *页面初始化
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this.getApplicationContext();
        instance = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.recycle_list_view, null));
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("我的预定");
    }

    @Override
    protected void initData() {
        // Runs while mList is still empty, so the empty-state view is shown with a count of 0
        // until the first load ends.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new MyReserveAdapter(this, R.layout.myreserve_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // Triggers onRefresh, which performs the first fetch under the same network and getList
        // checks as a manual pull.
        srl_rlv_refresh.autoRefresh();

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    /**
     * 页面点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.tv_rlv_again://重新获取
                // The retry button goes through the same autoRefresh path as pulling down.
                autoRefresh();
                break;
        }
    }

    /**
     * 判断背景是否显示
     */
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(),
                gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "预定");
    }

    /**
     * 获取数据
     */
    private void getListData() {
        // inItData is called before getPageNo is read, so whatever page it sets is the one a
        // refresh asks for.
        loadMore.inItData();
        String orderListUrl = NetUrl.GET_MINE_ADDMOINT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize",10);
        jsonObject.put("pageNo",loadMore.getPageNo());
        AbHttpManager.getInstance().post(mContext, orderListUrl, jsonObject, true, new
                AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // Cleared before parsing: when the response has no result or no list, the
                        // adapter is given an empty list and the empty state is shown again.
                        mList.clear();
                        //通知适配器更新
                        ResultArray<AppointBean> list = JSON.parseObject(response.toString(),
                                new TypeToken<ResultArray<AppointBean>>(){}.getType());
                        if(list.getResult() != null &&
                                list.getResult().getList() != null){
                            mList = list.getResult().getList();
                        }
                        mAdapter.setNewData(mList);
                        // The raw response goes to LoadMore, and its later isLoad and getPageNo
                        // answers depend on it.
                        loadMore.isComplete(response);
                        setListBackground();
                        // Both success and failure end in finishRefresh; without it getList would
                        // stay false and every later pull would be ignored.
                        finishRefresh();
                    }
                    @Override
                    public void onFailure() {
                        finishRefresh();
                        setListBackground();
                    }
                });
    }

    /**
     * 获取更多数据
     */
    private void getMoreList() {
        // Unlike getListData there is no inItData call here, so the page number carries on from
        // LoadMore's current state.
        String orderListUrl = NetUrl.GET_MINE_ADDMOINT;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize",10);
        jsonObject.put("pageNo",loadMore.getPageNo());
        AbHttpManager.getInstance().post(mContext, orderListUrl, jsonObject, true, new
                AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        //通知适配器更新
                        ResultArray<AppointBean> list = JSON.parseObject(response.toString(),
                                new TypeToken<ResultArray<AppointBean>>(){}.getType());
                        if(list.getResult() != null &&
                                list.getResult().getList() != null){
                            // Rows are appended only when the response holds a list; otherwise
                            // nothing is added, but LoadMore is still updated below.
                            mAdapter.addData(list.getResult().getList());
                        }
                        loadMore.isComplete(response);
                        finishLoadmore();
                    }
                    @Override
                    public void onFailure() {
                        // Failure must also end the load-more, which sets getList back to true.
                        finishLoadmore();
                    }
                });
    }

    /**
     * 关闭页面
     */
    private void forBack(){
        instance = null;
        finish();
    }

    /**
     * 自动刷新
     */
    public void autoRefresh(){
        // The null check lets callers use this public method, for example through instance, before
        // initView has found the layout.
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 完成刷新
     */
    private void finishRefresh(){
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Enables loading more again after every refresh, so a fresh first page can be paged
        // onward.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }
    /**
     * 完成加载更多
     */
    private void finishLoadmore(){
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }
    /**
     * 没有更多数据时结束加载更多
     */
    public void completeLoadMore() {
        // Used when LoadMore reports no further pages; it closes the adapter's and the layout's
        // load-more state and leaves getList unchanged.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // When another page is allowed, it is requested only if the network is up and no request
        // is running; otherwise the spinner closes at once. Example: pulling up during a refresh
        // finds getList false, so the pull-up just closes.
        if(loadMore.isLoad()){
            if(Utils.isNetworkAvailable(mContext) && getList){
                getList = false;
                getMoreList();
            }else{
                srl_rlv_refresh.finishLoadmore();
            }
        }else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When offline or busy it still calls finishRefresh, which closes the spinner and sets
        // getList back to true.
        if(Utils.isNetworkAvailable(mContext) && getList){
            getList = false;
            getListData();
        }else{
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row is read from the adapter's data; the detail screen opens only if the
        // reservation has a house with a non-empty id, which is passed as the "id" extra, and a
        // toast is shown otherwise.
        AppointBean data = (AppointBean) adapter.getData().get(position);
        if(data.getHouseShouding() != null && StringUtil
                .isNotEmpty(data.getHouseShouding().getHouseId())){
            Intent intent = new Intent(mContext, HousingDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("id", data.getHouseShouding().getHouseId());
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            Utils.showToast(mContext, "没有获取到有效的预定标识!");
        }
    }
}
