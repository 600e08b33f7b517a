/*
 * Lists houses that have door locks in a pull-to-refresh list with paging and a search popup, and
 * opens SmartDoorLockActivity for a tapped house. A pull or autoRefresh reaches onRefresh, which
 * loads a page with getListData and replaces the list. A pull-up reaches onLoadmore, which appends
 * the next page through getMoreList while loadMore.isLoad() allows it. The getList flag lets only
 * one of these requests run at a time: it is cleared before a request and set again in
 * finishRefresh or finishLoadmore. The search text is kept in likeName and sent with both kinds of
 * request.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.LockZuHouse;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.SmartDoorLockHousingListAdapter;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 门锁管理 主集合
 */
public class SmartDoorLockHousingListActivity extends BaseActivity implements OnRefreshLoadmoreListener,
        BaseQuickAdapter.OnItemClickListener{

    private RecyclerView rv_rlv_recycler; // RecycleView
    private SmartRefreshLayout srl_rlv_refresh; // 控件区域
    private List<LockZuHouse> mList = new ArrayList<>();
    private SmartDoorLockHousingListAdapter mAdapter;
    private LoadMore loadMore;
    private ImageView imageSearch;
    /**
     * Starts empty and is replaced by each search submitted from the popup.
     */
    private String likeName = "";
    /**
     * Checked by onRefresh and onLoadmore before sending a request.
     */
    private boolean getList = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View rootView = View.inflate(mContext, R.layout.recycle_list_view, null);
        addViewToParentLayout(rootView);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tfour_name.setText("门锁管理");
        imageSearch = (ImageView) findViewById(R.id.iv_tfour_pad11);
        imageSearch.setPadding(getCount(R.dimen.px_26), getCount(R.dimen.px_26), getCount(R.dimen.px_26), getCount(R.dimen.px_26));
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
    }

    @Override
    protected void initData() {
        // Called before any data arrives, so the empty-state view matches the empty list at start.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SmartDoorLockHousingListAdapter(mContext, R.layout.smartdoorlockhousinglist_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // Starts the first load through the refresh layout, which reaches onRefresh, so the
        // spinner and the getList gate apply to it too.
        autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        imageSearch.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.tv_rlv_again:
                autoRefresh();
                break;
            case R.id.iv_tfour_pad11:
                // The popup is prefilled with the current search. onSearch stores the new text and
                // reloads the list with it.
                SearchPopupWindow search = new SearchPopupWindow(SmartDoorLockHousingListActivity.this);
                search.setText(likeName);
                search.setHint("请输入租客姓名、电话、地址、台账号、房号!");
                search.setSearchListener(new SearchPopupListenerInterface() {
                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onSearch(String text) {
                        likeName = text;
                        autoRefresh();
                    }
                }).init(gV(R.id.rl_tfour_background), gV(R.id.v_rlv_translucent));
                break;
        }
    }

    private void forBack() {
        finish();
    }

    /**
     * 函数功能说明 获取列表
     */
    private void getListData() {
        // inItData runs before getPageNo is read, so a refresh sends the page number LoadMore
        // gives after that call.
        loadMore.inItData();
        String url = NetUrl.GET_LOCK_HOUSE_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("likeName", likeName);
            jsonObject.put("pageNo", String.valueOf(loadMore.getPageNo()));
            // Both request methods ask for pages of 10 items.
            jsonObject.put("pageSize", "10");
            Log.e("TAG------", "获取门锁列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAG------", "获取门锁列表返回：" + s);
                ResultArray<LockZuHouse> resultList = new ResultArray<>();
                resultList = JSON.parseObject(s.toString(), new TypeToken<ResultArray<LockZuHouse>>() {
                }.getType());
                // The old list is cleared first, so a reply without a list leaves mList empty and
                // the empty-state view shows.
                mList.clear();
                if (resultList.getResult() != null) {
                    if (resultList.getResult().getList() != null) {
                        // mList is replaced by the parsed list, which becomes the adapter's data
                        // below.
                        mList = resultList.getResult().getList();
                    }
                }
                mAdapter.setNewData(mList);
                // LoadMore is handed the raw reply; onLoadmore later asks it through isLoad
                // whether to fetch more.
                loadMore.isComplete(s);
                setListBackground();
                finishRefresh();
            }
            @Override
            public void onFailure() {
                // On failure the current items stay, and the gate reopens through finishRefresh.
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 函数功能说明 获取更多列表
     */
    private void getMoreList() {
        String url = NetUrl.GET_LOCK_HOUSE_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("likeName", likeName);
            jsonObject.put("pageNo", String.valueOf(loadMore.getPageNo()));
            jsonObject.put("pageSize", "10");
            // Unlike getListData, paging requests also send the current user's gcid.
            jsonObject.put("gcid", BaseApplication.getCurrentUser().getGcid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                ResultArray<LockZuHouse> resultList = new ResultArray<>();
                resultList = JSON.parseObject(s.toString(), new TypeToken<ResultArray<LockZuHouse>>() {
                }.getType());
                if (resultList.getResult() != null) {
                    if (resultList.getResult().getList() != null) {
                        // New items are appended after the existing ones in the adapter.
                        mAdapter.addData(resultList.getResult().getList());
                    }
                }
                loadMore.isComplete(s);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    /**
     * 函数功能说明 设置列表背景
     */
    private void setListBackground() {
        // The empty-state view depends on mList.size(), and the "门锁" label is passed for its
        // message.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "门锁");
    }

    /**
     * 函数功能说明 自动刷新
     */
    public void autoRefresh(){
        // Does nothing if called before initView has found the layout.
        if(srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 函数功能说明 完成刷新
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after each refresh so a pull-up can page again.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 函数功能说明 完成加载
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 函数功能说明 上拉加载完成
     */
    public void completeLoadMore() {
        // Used when loadMore.isLoad() is false; it ends the pull-up without sending a request.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    // 接口重写方法 ======================================================================================

    /**
     * 上拉加载
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // No request is sent when LoadMore reports no more pages. When offline or while a request
        // is pending, only the pull-up animation is ended and getList is left as it is.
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


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // If offline or a request is pending, no request is sent; only the spinner is stopped
        // and getList is left as it is.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            srl_rlv_refresh.finishRefresh();
        }

    }

    /**
     * 列表子项点击事件
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both ids are required. SmartDoorLockActivity posts parentHouseId to load the house's
        // rooms and uses houseId to pick which room page is shown first. If either is missing, a
        // toast reports that the main-house id was not found.
        LockZuHouse lockZuHouse = (LockZuHouse)adapter.getData().get(position);
        if (lockZuHouse != null && StringUtil.isNotEmpty(lockZuHouse.getParentId()) && StringUtil.isNotEmpty(lockZuHouse.getId())) {
            Intent intent = new Intent();
            intent.putExtra("houseId", lockZuHouse.getId());
            intent.putExtra("parentHouseId", lockZuHouse.getParentId());
            intent.setClass(mContext,SmartDoorLockActivity.class);
            startActivity(intent);
        } else {
            Utils.showToast(mContext,"没有获取到主房源标识!");
        }
    }
}
