/*
 * Shows a searchable, paged list of personnel from the server and returns the tapped Personnel to
 * the caller with result code 130. initData starts a pull refresh. onRefresh then calls getList
 * for the first page, and onLoadmore calls getMoreList for later pages; both send mohu as
 * jjrUserLikeName with a page size of 10. The page number and whether more pages exist are held by
 * the LoadMore object: inItData runs before the first page, isComplete after each successful
 * reply, and isLoad is checked in onLoadmore. The getList flag allows only one request at a time.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.SelectAssignHousekeeperAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择指派管家
 */
public class SelectAssignHousekeeperActivity extends BaseActivity implements OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private EditText et_aca_search; // 搜索输入
    private LoadMore loadMore; // 加载对象
    private SelectAssignHousekeeperAdapter mAdapter;
    private List<Personnel> mList = new ArrayList<>();
    /**
     * True while no list request is in flight. onRefresh and onLoadmore clear it before posting,
     * and finishRefresh or finishLoadmore set it back.
     */
    private boolean getList = true;
    /**
     * Query sent with every request. Typing updates it without reloading. Only a search action,
     * the search icon, the refresh button or emptying the box starts a refresh.
     */
    private String mohu = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext is the application context, not the Activity. It is passed to LoadMore, the
        // adapter, the toasts and the network calls.
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_selectassignhousekeeper, null)); // 添加布局
        srl_rlv_refresh = (SmartRefreshLayout) getView(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) getView(R.id.rv_rlv_recycler);
        et_aca_search = (EditText) getView(R.id.et_aca_search);
    }

    private View getView(int id) {
        return findViewById(id);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(getView(R.id.v_tfour_status_bar)); // 增加状态栏
        tv_tfour_name.setText("选择指派管家");
    }

    @Override
    protected void initData() {
        // Runs while mList is still empty, before the first load. It runs again after every
        // first-page reply.
        setListBackground(); // 列表背景
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext)); // 布局管理
        mAdapter = new SelectAssignHousekeeperAdapter(mContext, R.layout.item_selectassignhousekeeper, mList);
        rv_rlv_recycler.setAdapter(mAdapter); // 设置Adapter
        srl_rlv_refresh.setEnableRefresh(true); //是否启用下拉刷新功能
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // 下拉刷新：
        srl_rlv_refresh.autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        getView(R.id.tv_rlv_again).setOnClickListener(this);
        getView(R.id.iv_aca_search).setOnClickListener(this);
        getView(R.id.iv_aca_delete).setOnClickListener(this); // 搜索栏清空
        // 搜索键
        et_aca_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_aca_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard's search action and also a hardware Enter key. Returning
                // true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        mohu = v.getText().toString().trim();
                        // An empty query shows a hint and does not refresh. mohu is still set to
                        // "", so the next refresh sends no filter.
                        if (mohu.equals("")) {
                            Utils.showToast(mContext, "请输入房源地址、编号、房号!");
                        } else {
                            srl_rlv_refresh.autoRefresh();
                        }
                    } catch (Exception e) {
                        Utils.showToast(mContext, "搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });
        if (et_aca_search.getText() != null) {
            // 添加text改变监听
            et_aca_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Non-empty text shows the clear icon and stores the query. Empty text hides
                    // the icon and refreshes only if mohu held a query, so clearing an
                    // already-empty box does not reload.
                    if (et_aca_search.getText().toString().trim().length() > 0) {
                        getView(R.id.iv_aca_delete).setVisibility(View.VISIBLE);
                        mohu = et_aca_search.getText().toString().trim();
                    } else {
                        getView(R.id.iv_aca_delete).setVisibility(View.GONE);
                        if (StringUtil.isNotEmpty(mohu)) {
                            mohu = "";
                            srl_rlv_refresh.autoRefresh();
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
            });
        }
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
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh(); // 自动刷新
                break;
            case R.id.iv_aca_search:
                // 搜素
                mohu = et_aca_search.getText().toString().trim();
                if (mohu.equals("")) {
                    Utils.showToast(mContext, "请输入姓名或手机号!");
                } else {
                    srl_rlv_refresh.autoRefresh();
                }
                break;
            case R.id.iv_aca_delete: // 搜索栏清空
                // The TextWatcher sees the empty text and refreshes only if a query was active.
                et_aca_search.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 设置列表背景
     */
    private void setListBackground() {
        // Uses the size of mList, so it must run after mList has been replaced by the reply.
        Utils.listBackgroundVisible(mList.size(), getView(R.id.ll_rlv_background), (TextView) getView(R.id.tv_rlv_tishi), "管家");
    }

    /**
     * 得到列表数据
     */
    private void getList() {
        // LoadMore's paging state is reset before its page number is read for this first-page
        // request.
        loadMore.inItData();
        JSONObject request = new JSONObject();
        try {
            request.put("pageNo", String.valueOf(loadMore.getPageNo()));
            request.put("pageSize", "10");
            request.put("jjrUserLikeName", mohu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_DEPARTMENT, request, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                Log.e("TAG------", "获取员工列表返回：" + result);
                ResultArray<Personnel> array = JSON.parseObject(result.toString(), new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                // The list is replaced only when the reply has one. Otherwise the previous rows
                // stay.
                if (array.getResult() != null && array.getResult().getList() != null) {
                    mList = array.getResult().getList();
                    mAdapter.setNewData(mList);
                }
                // The raw reply is passed to loadMore, whose isLoad later decides in onLoadmore
                // whether more pages are requested.
                loadMore.isComplete(result);
                setListBackground();
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On failure the current rows are kept and only the empty-state view is updated.
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 扩充列表数据
     */
    private void getMoreList() {
        JSONObject request = new JSONObject();
        try {
            // No page number is set here. The value comes from whatever state loadMore holds after
            // the previous reply.
            request.put("pageNo", String.valueOf(loadMore.getPageNo()));
            request.put("pageSize", "10");
            request.put("jjrUserLikeName", mohu);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_DEPARTMENT, request, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String result) {
                ResultArray<Personnel> array = JSON.parseObject(result.toString(), new TypeToken<ResultArray<Personnel>>() {
                }.getType());
                if (array.getResult() != null && array.getResult().getList() != null) {
                    // New rows are appended after the current ones. A null list adds nothing.
                    mAdapter.addData(array.getResult().getList());
                }
                loadMore.isComplete(result);
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();// 完成刷新
        // Re-enables pull-up loading after each refresh.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载更多
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();// 完成加载更多
    }

    /**
     * 完成上拉刷新
     */
    public void completeLoadMore() {
        // Unlike the search screen, this shows no "no more" message and only ends the load-more
        // animation.
        mAdapter.loadMoreComplete();// 完成上拉刷新
        srl_rlv_refresh.finishLoadmore();// 完成加载更多
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Load-more is posted only when loadMore allows it, the network is up and no request is in
        // flight. Otherwise just the animation is stopped.
        if (loadMore.isLoad()) {
            if (Utils.isNetworkAvailable(mContext) && getList) {
                getList = false;
                getMoreList();
            } else {
                srl_rlv_refresh.finishLoadmore(); // 完成加载更多
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // If a request is already running or there is no network, the refresh animation is stopped
        // and getList is left unchanged.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getList();
        } else {
            srl_rlv_refresh.finishRefresh();// 完成刷新
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Personnel personnel = (Personnel) adapter.getData().get(position);
        Intent intent = new Intent().putExtra("personnel", personnel);
        // The result code is fixed at 130, with the tapped Personnel under the "personnel" extra.
        setResult(130, intent);
        finish();
    }
}
