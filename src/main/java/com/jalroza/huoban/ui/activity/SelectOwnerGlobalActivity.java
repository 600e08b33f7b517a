/*
 * Shows a paged, searchable list of owners and hands the tapped one back to the caller. initData
 * wires the list to mList and the refresh layout, opens the search popup, and starts a refresh.
 * onRefresh then loads page one through getListData, and onLoadmore appends further pages through
 * getMoreList, both sending the current search text. The getList flag lets only one of these
 * requests start at a time. Tapping a row ends the activity with that YeZhu under "staffInfo" and
 * result code 5.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.YeZhu;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.SelectOwnerGlobalAdapter;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 集团内选择业主: the owner counterpart of SelectTenantGlobalActivity (YEZHU_USER_LIST, searched by
 * name or phone); the chosen YeZhu goes back in the "staffInfo" extra.
 */

public class SelectOwnerGlobalActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;

    private SelectOwnerGlobalAdapter mAdapter;

    private List<YeZhu> mList = new ArrayList<>();

    private LoadMore loadMore;

    private ImageView iv_search;
    /**
     * Search text sent as likeName with every page request. It starts empty, so the first load is
     * unfiltered, and it refills the popup when the popup opens again.
     */
    private String mohu = "";
    /**
     * True while no list request is pending. It is cleared just before getListData or getMoreList
     * starts and set again by finishRefresh or finishLoadmore.
     */
    private boolean getList = true;

    @Override
    protected void initView(Bundle save) {
        addViewToParentLayout(R.layout.recycle_list_view);
        mContext = this;
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        iv_search = addImageBotton(R.drawable.search_white);
    }


    @Override
    protected void initTitleBar() {
        // 状态栏高度
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("选择业主");
    }

    @Override
    protected void initData() {
        // mList is still empty here, so the empty-list background shows until the first reply
        // arrives.
        setListBackground();

        loadMore = new LoadMore(mContext);

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectOwnerGlobalAdapter(mContext, R.layout.item_selectownerglobal, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);

        mAdapter.setOnItemClickListener(this);

        // Posted so the popup opens after the current layout pass, when the views it is placed on
        // exist.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                openSearch();
            }
        });

        // Starts the refresh that calls onRefresh, so page one loads behind the open popup.
        autoRefresh();

    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        iv_search.setOnClickListener(searchOnClickListener);
    }

    /**
     * 点击键盘按键时的操作
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_rlv_again:
                // The retry button calls getListData directly, without checking or clearing
                // getList.
                if (!isNetworkAvailable(mContext))
                    return;

                getListData();

                break;
        }
    }

    private View.OnClickListener searchOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            openSearch();
        }
    };

    private void openSearch() {
        SearchPopupWindow searchPopupWindow = new SearchPopupWindow(SelectOwnerGlobalActivity.this);
        searchPopupWindow.setText(mohu);
        searchPopupWindow.setHint("请输入姓名或手机号!");
        searchPopupWindow.setSearchListener(new SearchPopupListenerInterface() {

            @Override
            public void onSearch(String text) {
                // Stores the text before refreshing, so page one and every later page use the same
                // filter.
                mohu = text;
                autoRefresh();
            }

            @Override
            public void onDismiss() {

            }

        }).init(gV(R.id.rl_tfour_background), gV(R.id.v_rlv_translucent));
    }

    /**
     * 请求第一页数据
     */
    private void getListData() {
        // loadMore is reinitialised before its pageNo is read for this request.
        loadMore.inItData();
        String url = NetUrl.YEZHU_USER_LIST;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNo", loadMore.getPageNo());
        jsonObject.put("pageSize", "20");
        jsonObject.put("likeName", mohu);

        AbHttpManager.getInstance().post(mContext, url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultArray<YeZhu>>() {
                        }.getType());
                // If the reply carries no list, mList stays cleared and the screen shows the empty
                // background.
                mList.clear();
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // mList now points at the reply's list, which is also what the adapter
                    // receives. setListBackground therefore counts the rows on screen.
                    mList = resultArray.getResult().getList();
                }
                mAdapter.setNewData(mList);

                loadMore.isComplete(response);
                setListBackground();
                finishRefresh();
            }

            // On failure the rows already shown stay, and the spinner stops with getList set back
            // to true.
            @Override
            public void onFailure() {
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 请求下一页数据
     */
    private void getMoreList() {
        String url = NetUrl.YEZHU_USER_LIST;

        JSONObject jsonObject = new JSONObject();
        // Same page size and likeName as the first page, so appended rows continue the same result
        // set.
        jsonObject.put("pageNo", loadMore.getPageNo());
        jsonObject.put("pageSize", "20");
        jsonObject.put("likeName", mohu);

        AbHttpManager.getInstance().post(mContext, url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultArray<YeZhu>>() {
                        }.getType());
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // Rows are appended to the adapter's data and the earlier pages are kept.
                    mAdapter.addData(resultArray.getResult().getList());
                }

                loadMore.isComplete(response);
                setListBackground();
                finishLoadmore();
            }

            // Nothing is appended, and getList is restored so a later pull can try the page again.
            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    /**
     * 改变列表背景显示
     */
    private void setListBackground() {
        // Picks between the list and the empty background from mList.size(), using "人员" as the
        // label.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "人员");
    }

    public void autoRefresh() {
        if (srl_rlv_refresh != null)
            srl_rlv_refresh.autoRefresh();
    }

    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Turns load-more back on after every refresh, because a new search can have more pages
        // than the one before.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Ends the load-more gesture on the adapter and the layout without sending a request.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // For example, while isLoad() is true and no request is pending, the next page is fetched.
        // During a request, or without network, the pull just ends. When isLoad() is false,
        // completeLoadMore ends it.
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
    public void onRefresh(RefreshLayout refreshlayout) {
        // Without network, or with a request pending, the pull ends at once. finishRefresh then
        // also sets getList back to true.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else
            finishRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data holds YeZhu rows, which is why this cast applies.
        YeZhu owner = (YeZhu) adapter.getData().get(position);
        Intent intent = new Intent();
        // AddOwnerIncomeAndExpenditureGlobalFragment reads the owner straight from the "staffInfo"
        // extra (not from a nested bundle as the tenant picker's caller does).
        intent.putExtra("staffInfo", owner);
        // Result code 5, with the owner Parcelable or Serializable as putExtra allows, goes to the
        // activity that started this one.
        setResult(5, intent);
        finish();
    }
}
