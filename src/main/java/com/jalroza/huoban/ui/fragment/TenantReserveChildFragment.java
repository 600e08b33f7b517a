/*
 * Shows one pageable list of tenant appointments, filtered by a processing state and an optional
 * keyword, fetched from NetUrl.GET_ORDER_RENTER ten at a time. A pull-to-refresh calls
 * getListData, which replaces the list, and a load-more calls getMoreList, which appends to it.
 * Both start only when the network is available, the user has permission and no request is in
 * flight. The getList flag tracks that last condition, and finishRefresh and finishLoadmore reset
 * it. LoadMore holds the page number and decides from each response whether another page exists,
 * and tapping an item opens the follow-up details screen for it.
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
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AppointmentDetailBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.ReserveFollowUpDetailsActivity;
import com.jalroza.huoban.ui.adapter.ZiYuanChiYuYueAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class TenantReserveChildFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private LoadMore loadMore;

    /**
     * The adapter receives this list at construction. Each successful refresh clears it, then
     * points it at the response's list before calling setNewData.
     */
    private List<AppointmentDetailBean> mList = new ArrayList<>();
    private ZiYuanChiYuYueAdapter mAdapter;

    /**
     * Sent as processState in every request, even when empty. The parent sets it per tab.
     */
    private String processState = "";
    /**
     * Sent as keyWords only when non-empty. A change takes effect on the next refresh or load-more
     * request.
     */
    private String keyWords = "";

    /**
     * True while no list request is in flight. It is set false just before a request starts and
     * back to true in finishRefresh or finishLoadmore, so an overlapping pull does not send a
     * second request.
     */
    private boolean getList = true;

    private boolean loading = false;

    public void setProcessState(String processState) {
        this.processState = processState;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLoadingBoolean(boolean loading) {
        this.loading = loading;
    }

    //----------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    protected void initView() {
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);

    }

    @Override
    protected void initData() {
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));

        mAdapter = new ZiYuanChiYuYueAdapter(getActivity(), "", R.layout.item_reservetenant, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        // Both refresh and load-more callbacks arrive in this fragment, through onRefresh and
        // onLoadmore.
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The retry text takes the same path as a pull, so it still goes through onRefresh's
            // network, in-flight and permission checks.
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();
                break;

        }
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }

    public List getList() {
        return mList;
    }

    /**
     * True only when the list exists and holds at least one appointment.
     */
    public boolean haveList() {
        if (mList != null && mList.size() > 0)
            return true;
        else
            return false;
    }

    private void setListBackground() {
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "预约");
    }

    /**
     * 获取列表数据
     */
    private void getListData() {

        // Only a refresh calls inItData before reading the page number. getMoreList reads
        // LoadMore's page as it stands.
        loadMore.inItData();
        String url = NetUrl.GET_ORDER_RENTER;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("processState", processState);// 预约状态

        if (StringUtil.isNotEmpty(keyWords)) {
            jsonObject.put("keyWords", keyWords);// 搜索关键字
        }

        jsonObject.put("pageNo", loadMore.getPageNo());// 页数
        // pageSize is sent as the string "10", while pageNo is whatever LoadMore reports.
        jsonObject.put("pageSize", "10");//页容量

        // followPersonId is included only when a user is present and has a non-empty id. Otherwise
        // the request is sent without it.
        if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
            jsonObject.put("followPersonId", BaseApplication.getCurrentUser().getId());// 跟单人员id
        }

        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String result) {
                // Parses with fastjson, using a Gson TypeToken only to obtain the generic
                // ResultArray<AppointmentDetailBean> type.
                ResultArray<AppointmentDetailBean> resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<AppointmentDetailBean>>() {
                }.getType());

                // Clearing first means a response with no result or no list leaves the screen
                // empty instead of keeping old rows. For example, a null getResult gives size 0
                // and the empty background.
                mList.clear();
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    mList = resultArray.getResult().getList();
                }

                // Takes the raw result so that LoadMore can decide whether onLoadmore may fetch
                // another page.
                loadMore.isComplete(result);// 判断是否可加载更多

                mAdapter.setNewData(mList);
                setListBackground();
                // finishRefresh runs on both success and failure, so getList is set back to true
                // once a refresh request returns.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On failure the existing rows are kept; only the background, the refresh state
                // and a network toast are updated.
                setListBackground();
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 获取列表更多数据
     */
    private void getMoreList() {

        String url = NetUrl.GET_ORDER_RENTER;
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("processState", processState);// 预约状态

        if (StringUtil.isNotEmpty(keyWords)) {
            jsonObject.put("keyWords", keyWords);// 搜索关键字
        }

        jsonObject.put("pageNo", loadMore.getPageNo());// 页数
        jsonObject.put("pageSize", "10");//页容量

        if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
            jsonObject.put("followPersonId", BaseApplication.getCurrentUser().getId());// 跟单人员id
        }

        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String result) {

                ResultArray<AppointmentDetailBean> resultArray = JSON.parseObject(result.toString(), new TypeToken<ResultArray<AppointmentDetailBean>>() {
                }.getType());

                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    // Appends to the adapter's data. A response with no list adds nothing but
                    // still goes through isComplete and finishLoadmore.
                    mAdapter.addData(resultArray.getResult().getList());
                }

                loadMore.isComplete(result);// 判断是否可加载更多
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * The null check covers calls from the parent before this child's view exists, when the
     * refresh layout is not yet bound.
     */
    public void autoRefresh() {
        if (srl_rlv_refresh != null) {
            // 启动刷新
            srl_rlv_refresh.autoRefresh();
        }
    }

    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Load-more is re-enabled after each refresh, since a new first page may be followed by
        // further pages.
        srl_rlv_refresh.setLoadmoreFinished(false);

    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Used when LoadMore reports no further page. It ends the adapter's load-more state and the
     * layout's indicator without sending a request.
     */
    public void completeLoadMore() {
        //没有数据添加---完成本次数据加载
        mAdapter.loadMoreComplete();
        // 完成加载更多
        srl_rlv_refresh.finishLoadmore();
    }

    /*******************************监听*******************************/

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (loadMore.isLoad()) {
            // If any check fails, including a request already running, the indicator is closed at
            // once without a request and without changing getList.
            if (Utils.isNetworkAvailable(mContext) && getList && Utils.havePermissions(mContext, true, "fq_zyc_zk_yy_lbck")) {
                getList = false;
                getMoreList();
            } else {
                // 直接关闭
                srl_rlv_refresh.finishLoadmore();
            }

        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refused refresh still calls finishRefresh, which sets getList back to true and closes
        // the indicator.
        if (Utils.isNetworkAvailable(mContext) && getList && Utils.havePermissions(mContext, true, "fq_zyc_zk_yy_lbck")) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Requires the follow-up permission. The tapped bean is read from the adapter's current
        // data at that position and passed under the "AppointmentDetailBean" key, and request code
        // 100 marks this launch.
        if (Utils.havePermissions(mContext, true, "fq_zyc_zk_yy_gj")) {
            AppointmentDetailBean bean = (AppointmentDetailBean) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("AppointmentDetailBean", bean);
            startActivityForResult(new Intent(mContext, ReserveFollowUpDetailsActivity.class).putExtras(bundle), 100);
        }
    }

}
