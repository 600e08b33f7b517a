/*
 * Shows the server's push reminders as a paged list with pull-to-refresh and load-more. initData
 * binds an adapter over the list and starts an automatic refresh, which reaches onRefresh and then
 * getPushListData. That method fetches the first page and replaces the shown data. onLoadmore asks
 * the shared LoadMore object whether more pages exist, and either calls getMoreOrderData to append
 * the next page or marks load-more as finished. The getData flag stops a second first-page request
 * while one is in flight. After each first-page result or failure, the empty-list background is
 * updated from the list size.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.messagebook.base.PushRemind;
import com.jalroza.huoban.ui.adapter.PushRemindListAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送列表
 */
public class PushRemindListActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {


    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private LinearLayout ll_rlv_background;
    private TextView tv_rlv_tishi;
    private PushRemindListAdapter mAdapter;
    private LoadMore loadMore;
    /**
     * False only while a first-page request is pending; onRefresh then just closes the refresh
     * header instead of posting again.
     */
    private boolean getData = true;
    /**
     * Reassigned to the server's list on each refresh, and its size decides whether the empty
     * background is shown.
     */
    private List<PushRemind> list = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View rootView = View.inflate(mContext, R.layout.activity_pushremindlist, null);
        addViewToParentLayout(rootView);
        srl_rlv_refresh = (SmartRefreshLayout) findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) findViewById(R.id.rv_rlv_recycler);

        ll_rlv_background = (LinearLayout) findViewById(R.id.ll_rlv_background);
        tv_rlv_tishi = (TextView) findViewById(R.id.tv_rlv_tishi);

    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("推送");

    }

    @Override
    protected void initData() {
        // Holds the paging state: its page number goes into both requests, and its isLoad()
        // decides whether load-more fetches again.
        loadMore = new LoadMore(mContext);
        mAdapter = new PushRemindListAdapter(mContext, R.layout.item_pushremindlist, list);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.autoRefresh();
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.iv_tfour_back).setOnClickListener(this);
        findViewById(R.id.tv_rlv_again).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.tv_rlv_again://重新加载
                // Retry rebuilds the LoadMore and the adapter over the current list, then triggers
                // an automatic refresh again.
                initData();
                break;
        }
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        srl_rlv_refresh.finishRefresh();
        // Turns load-more back on, since completeLoadMore may have disabled it during the previous
        // page sequence.
        srl_rlv_refresh.setLoadmoreFinished(false);

    }

    /**
     * 没有更多数据,结束加载更多
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        // Stops the footer from asking for more pages until the next refresh re-enables it.
        srl_rlv_refresh.setLoadmoreFinished(true);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Without network only the load-more indicator is closed, so a later pull can try again.
        if (Utils.isNetworkAvailable(mContext)) {
            if (loadMore.isLoad()) {
                getMoreOrderData();//加载更多
            } else {
                completeLoadMore();//没有更多数据了
            }
        } else {
            refreshlayout.finishLoadmore();//没有网络
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Both a connection and no pending first-page request are required; otherwise the header
        // is simply closed.
        if (Utils.isNetworkAvailable(mContext) && getData) {
            getPushListData();
        } else {
            finishRefresh();
        }
    }


    /**
     * 获取推送列表信息
     */
    private void getPushListData() {

        // Cleared before posting so a pull during the request cannot start a duplicate; both
        // callbacks set it back.
        getData = false;
        loadMore.inItData();
        String url = NetUrl.GET_PUSH_LIST;
        JSONObject jsonObject = new JSONObject();
        // The page number comes from loadMore after inItData; the page size is sent as the string
        // "10".
        jsonObject.put("pageNo", loadMore.getPageNo());
        jsonObject.put("pageSize", "10");
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ResultArray<PushRemind> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<PushRemind>>() {
                            }.getType());
                            //清空界面数据
                            list.clear();
                            // Clearing before applying the result means a response without a
                            // result list leaves the screen empty rather than stale.
                            mAdapter.notifyDataSetChanged();
                            if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                                list = resultArray.getResult().getList();
                                mAdapter.setNewData(list);
                            }
                            // loadMore is given the raw response only after the new page has been
                            // applied.
                            loadMore.isComplete(response);
                        } catch (Exception e) {
                            Utils.showToast(mContext, "JOSN转换异常");
                        } finally {
                            // Runs in the finally block, so the background and the flag are
                            // restored even when parsing throws and a toast is shown.
                            Utils.listBackgroundVisible(list.size(), ll_rlv_background, tv_rlv_tishi, "推送");
                            getData = true;
                        }
                        finishRefresh();

                    }

                    @Override
                    public void onFailure() {
                        // The failure path also releases the flag; otherwise every later pull
                        // would only close the header.
                        getData = true;
                        finishRefresh();
                        Utils.listBackgroundVisible(list.size(), ll_rlv_background, tv_rlv_tishi, "推送");

                    }
                });

    }

    /**
     * 获取更多
     */
    private void getMoreOrderData() {
        String url = NetUrl.GET_PUSH_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ResultArray<PushRemind> resultArray = JSON.parseObject(response.toString(), new TypeToken<ResultArray<PushRemind>>() {
                            }.getType());
                            if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                                // Appends the page to the adapter instead of replacing the data,
                                // unlike the first-page request.
                                mAdapter.addData(resultArray.getResult().getList());
                            }
                            loadMore.isComplete(response);
                        } catch (Exception e) {
                            Utils.showToast(mContext, "JOSN转换异常");
                        }
                        // Closed whether parsing succeeded or not, so the footer never stays
                        // spinning after a response.
                        srl_rlv_refresh.finishLoadmore();
                    }

                    @Override
                    public void onFailure() {
                        srl_rlv_refresh.finishLoadmore();
                    }
                });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
