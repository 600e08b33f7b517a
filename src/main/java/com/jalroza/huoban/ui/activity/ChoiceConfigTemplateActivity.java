/*
 * Lists configuration templates (DoorModle items) in a paged, pull-to-refresh RecyclerView and
 * returns the tapped one to the caller. initData builds the adapter with the "beforeId" extra and
 * starts an automatic refresh. The SmartRefreshLayout callbacks onRefresh and onLoadmore then call
 * getListData or getMoreList. Both post the same query to NetUrl.GET_JZ_DOOR_MODEL with the page
 * number held by LoadMore. The getList flag blocks a second request while one is in flight, and
 * finishRefresh and finishLoadmore set it back. A search stores the trimmed text as roomTypeName
 * and reruns the first-page load.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.DoorModle;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.TemplateListAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/*
* 选择配置模板
* */
public class ChoiceConfigTemplateActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private EditText mEt_acc_search;
    /**
     * Set to false just before a request starts and back to true in finishRefresh or
     * finishLoadmore. Both success and failure paths call one of these, so the flag is released
     * after every reply.
     */
    private boolean getList = true;//默认可以刷新列表
    /**
     * Holds the list given to the adapter on the latest first-page load, and setListBackground
     * sizes the empty-state view from it. getMoreList appends through the adapter and never
     * reassigns this field.
     */
    private List<DoorModle> mList = new ArrayList<>();
    private TemplateListAdapter mAdapter;
    private LoadMore loadMore;
    /**
     * The id from the "beforeId" extra, passed unchanged to TemplateListAdapter.
     */
    private String beforeChoice = "";
    /**
     * Sent as roomTypeName by both getListData and getMoreList, so later pages keep the same
     * search filter. It starts as "", and each search action replaces it.
     */
    private String getRoomTypeName = "";//房间名称

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(this, R.layout.activity_choice_configtemplate, null));
        srl_rlv_refresh = findViewById(R.id.srl_rlv_refresh);
        rv_rlv_recycler = findViewById(R.id.rv_rlv_recycler);
        mEt_acc_search = findViewById(R.id.et_acc_search);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText(R.string.TemplateList);
    }

    @Override
    protected void initData() {
        beforeChoice = getIntent().getStringExtra("beforeId");
        loadMore = new LoadMore(mContext);
        mAdapter = new TemplateListAdapter(mContext, R.layout.adapter_item_choice_configtemplate,
                mList,beforeChoice);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rlv_recycler.setAdapter(mAdapter);// 适配器
        // 刷新
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.autoRefresh();
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        mEt_acc_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEt_acc_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to the keyboard search action or to an Enter key event. Returning true
                // consumes the event so the EditText does not handle it further.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode()
                        == KeyEvent.KEYCODE_ENTER))) {// 修改回车键功能
                    try {
                        getRoomTypeName = v.getText().toString().trim();
                        // This calls onRefresh directly instead of autoRefresh. If a request is
                        // still in flight (getList false) or no network is found, the search only
                        // finishes the refresh and sends no query.
                        onRefresh(srl_rlv_refresh);
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(mEt_acc_search.getWindowToken(), 0);
                    }catch (Exception e){
                        Utils.showToast(mContext,"搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
        }
    }

    // 获取列表
    private void getListData() {
        // Only getListData calls loadMore.inItData(), and it does so before getPageNo() is read.
        // getMoreList skips this step and sends whatever page number LoadMore currently holds.
        loadMore.inItData();
        JSONObject map = new JSONObject();
        try {
            map.put("pageNo", loadMore.getPageNo());
            // Page size and houseItemId are fixed values sent as strings on every request of both
            // kinds.
            map.put("pageSize", "20");
            map.put("houseItemId", "0");
            map.put("roomTypeName", getRoomTypeName);
            // cityId is added only when a user is logged in and StringUtil.isNotEmpty returns true
            // for its company city id.
            if(BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getCompanyCityId())){
                map.put("cityId", BaseApplication.getCurrentUser().getCompanyCityId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_JZ_DOOR_MODEL, map, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            ResultObj<DoorModle> resultObj = JSON.parseObject(responseBody.toString(), new TypeToken<ResultObj<DoorModle>>() {}.getType());
                            if(resultObj.getResult() != null){
                                if(resultObj.getResult().getList() != null){
                                    // mList is replaced only when both result and its list are
                                    // non-null. Otherwise the previous mList goes to setNewData
                                    // again, and the old items stay on screen.
                                    mList = resultObj.getResult().getList();
                                }
                            }
                            mAdapter.setNewData(mList);
                            // LoadMore receives the raw body here, and onLoadmore later asks
                            // loadMore.isLoad() whether to fetch another page.
                            loadMore.isComplete(responseBody);
                        } catch (Exception e) {
                        }
                        // These run after the try block, so the empty-state view and getList are
                        // reset even when parsing throws.
                        setListBackground();
                        // 刷新完成
                        finishRefresh();

                    }

                    @Override
                    public void onFailure() {
                        setListBackground();
                        // 刷新完成
                        finishRefresh();
                    }

                });
    }

    // 获取更多列表
    private void getMoreList() {
        JSONObject map = new JSONObject();
        try {
            map.put("pageNo", loadMore.getPageNo());
            map.put("pageSize", "20");
            map.put("houseItemId", "0");
            map.put("roomTypeName", getRoomTypeName);
            if(BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getCompanyCityId())){
                map.put("cityId", BaseApplication.getCurrentUser().getCompanyCityId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_JZ_DOOR_MODEL, map, true,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            ResultObj<DoorModle> resultObj = JSON.parseObject(responseBody.toString(),
                                    new TypeToken<ResultObj<DoorModle>>() {}.getType());
                            if(resultObj.getResult() != null){
                                if(resultObj.getResult().getList() != null){
                                    // The next page is appended to the adapter's data, so the
                                    // items already shown stay above it.
                                    mAdapter.addData(resultObj.getResult().getList());
                                }
                            }
                            loadMore.isComplete(responseBody);
                        } catch (Exception e) {
                        }
                        // 完成加载
                        finishLoadmore();
                    }

                    @Override
                    public void onFailure() {
                        // 完成加载
                        finishLoadmore();
                    }

                });
    }

    // 设置列表背景
    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background),
                gTV(R.id.tv_rlv_tishi), "模板列表");
    }

    // 开始刷新
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    // 完成刷新
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after every refresh, so a list that had reached its end can page
        // again after the user pulls down.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    // 完成加载
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    // 完成加载
    public void completeLoadMore() {
        // Used when LoadMore reports no further pages. It does not touch getList, because no
        // request was started.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // There are three outcomes. If isLoad() is false, completeLoadMore runs. If a network is
        // available and no request is pending, getMoreList runs. Otherwise the spinner is finished
        // at once with no request.
        if (loadMore.isLoad()) {
            if (Utils.isNetworkAvailable(mContext) && getList) {//获取列表
                getList = false;
                getMoreList();
            } else {// 没网直接设置完成
                refreshLayout.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // For example, a pull while the first-page request is still pending finds getList false.
        // It only finishes the layout's refresh and does not send a second request.
        if (Utils.isNetworkAvailable(mContext) && getList) {//获取列表
            getList = false;
            getListData();
        } else {// 没网直接设置完成
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item comes from adapter.getData(), which includes appended pages, rather than from
        // mList.
        DoorModle meberBean = (DoorModle) adapter.getData().get(position);
        Intent intent = new Intent();
        intent.putExtra("cofigId", meberBean.getId());
        intent.putExtra("cofigName", meberBean.getRoomTypeName());
        // The caller receives result code 101, with the id and room type name under the keys
        // "cofigId" and "cofigName" as spelled here.
        setResult(101, intent);
        finish();
    }
}
