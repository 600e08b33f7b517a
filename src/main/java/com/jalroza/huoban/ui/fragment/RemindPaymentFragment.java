/*
 * Shows a paged list of payment-reminder records fetched from the GET_CUIJIAO_LIST endpoint,
 * filtered by status, search text, department id and agent id. Pull-to-refresh calls getListData,
 * which replaces the list. Load-more calls getMoreList, which appends to it. The getList flag lets
 * only one request start at a time: it is cleared when a request starts and set again in every
 * callback. A receiver registered in initData triggers a refresh, and each successful response
 * broadcasts result.totalMoney to receivers within the app's own package.
 */
package com.jalroza.huoban.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.CollectionBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.adapter.RemindPaymentAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 催缴
 */
@SuppressWarnings("all")
public class RemindPaymentFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener {


    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private RemindPaymentAdapter mAdapter;
    private List<CollectionBean> mList = new ArrayList<>();
    private String likeName = "";
    /**
     * Maps to the thinkType request value: "" sends "0", and "1", "2" or "3" are sent unchanged.
     * Any other value sends no thinkType key at all.
     */
    private String status = "";
    private String houseDepartmentId = "";
    private String houseJJRUserId = "";
    /**
     * Read only in initData, so it must be set before initData runs to trigger a refresh on first
     * display.
     */
    private boolean initLoading = false;

    public RemindPaymentFragment() {
    }

    /**
     * Android recreates fragments through the no-argument constructor, so status is also kept in
     * the arguments and read back in createView.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public RemindPaymentFragment(String status) {
        this.status = status;
        Bundle args = new Bundle();
        args.putString("status", status);
        setArguments(args);
    }

    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    /**
     * Only stored, not requested. The value reaches the server on the next refresh or load-more,
     * so callers need autoRefresh afterwards to see a filtered list.
     */
    public void setLikeName(String likeName) {
        this.likeName = likeName;

    }

    /**
     * Both ids are sent by getListData and getMoreList. Like setLikeName, this does not start a
     * request.
     */
    public void setDepartmentVlue(String houseDepartmentId,String houseJJRUserId) {
        this.houseDepartmentId = houseDepartmentId;
        this.houseJJRUserId = houseJJRUserId;
    }


    @Override
    protected void createView() {
        mContext = getActivity();
        if (getArguments() != null) {
            // Arguments win over the field, so a fragment rebuilt through the no-argument
            // constructor gets its status back. A missing key gives "", which requests thinkType
            // "0".
            status = getArguments().getString("status", "");
        }
    }

    @Override
    protected void initView() {
        srl_rlv_refresh = (SmartRefreshLayout) gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = (RecyclerView) gV(R.id.rv_rlv_recycler);
    }

    private LoadMore loadMore;

    @Override
    protected void initData() {
        //注册广播
        try {
            // A failed registration is only printed. The list still works, but broadcasts will not
            // refresh it.
            Utils.registerAppReceiver(mContext, mReceiver, getIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }


        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the status and the current list. getListData later swaps mList for
        // a new list object and hands it over through setNewData.
        mAdapter = new RemindPaymentAdapter(mContext, R.layout.item_remindpayment, mList, status);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        if (initLoading) {
            // Runs the refresh animation, which leads through onRefresh to the first getListData.
            srl_rlv_refresh.autoRefresh();
        }
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
    }

    @Override
    protected void initOnclickListenter() {

        // The retry control on the empty-state view starts the same refresh as a pull gesture.
        gV(R.id.tv_rlv_again).setOnClickListener(this);
    }


    /**
     * 获取广播过滤器
     *
     * @return 广播过滤器
     */
    private IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        //添加要接受的广播消息说明
        filter.addAction("ruijiaoguangbo");
        return filter;
    }

    /**
     * 广播接收者
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接受到广播之后的逻辑
            try {
                // A null action would throw here; the catch absorbs it, so the broadcast is simply
                // ignored.
                if (intent.getAction().equals("ruijiaoguangbo")) {
                    autoRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };


    /**
     * 判断列表是否为空,并处理提示信息
     */
    private void setListBackground() {
        // Passes the current item count and a fixed label, so this must run after mList changes
        // for the empty-state view to match.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "催缴");
    }

    @Override
    protected int inflateView() {
        return R.layout.recycle_list_view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_rlv_again:

                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    public int getListSize() {
        return mList.size();
    }

    /**
     * 获取催缴列表
     */
    public void getListData() {
        // Runs before the page number is read below, so a refresh requests from LoadMore's reset
        // state rather than continuing from the last page loaded.
        loadMore.inItData();

        String urlName= NetUrl.GET_CUIJIAO_LIST;
        JSONObject reqParams = new JSONObject();
        // Example: status "2" puts thinkType "2", status "" puts "0", and status "5" matches no
        // branch, so the key is omitted.
        if (StringUtil.isNotEmpty(status)) {//不为空
            if ("1".equals(status)) {
                reqParams.put("thinkType", "1");

            }else if ("2".equals(status)) {
                reqParams.put("thinkType", "2");

            }else if ("3".equals(status)) {
                reqParams.put("thinkType", "3");
            }

        }else{
            reqParams.put("thinkType", "0");
        }
        reqParams.put("likeName", likeName);

        reqParams.put("houseDepartmentId", houseDepartmentId);
        reqParams.put("houseJJRUserId", houseJJRUserId);

        reqParams.put("pageNo", loadMore.getPageNo().toString());
        // The page size is fixed at 10 and sent as a string, as is pageNo.
        reqParams.put("pageSize", "10");
        Log.v("tag", "催缴接口1:" + reqParams.toString() + " ");
        AbHttpManager.getInstance().post(getActivity(), urlName, reqParams, false, new AbHttpResponseListenerInterface() {


            @Override
            public void onSuccess(String Object) {
                // fastjson parses the body using the generic type captured by Gson's TypeToken, so
                // the result's list holds CollectionBean items.
                ResultArray resultList = JSON.parseObject(Object.toString(), new TypeToken<ResultArray<CollectionBean>>() {
                }.getType());

                // The list is cleared first. If result or its list is null, the view ends up
                // empty, not showing stale rows.
                mList.clear();
                if (resultList.getResult() != null && resultList.getResult().getList() != null) {  //拿到网络数据
                    mList = resultList.getResult().getList();

                    // The raw body is parsed again to read result.totalMoney as a string,
                    // separately from the typed parse above.
                    JSONObject object = JSON.parseObject(JSON.parseObject(Object).getString("result"));
                    if ( object!=null&&StringUtil.isNotEmpty(object.getString("totalMoney"))){


                        // setPackage keeps the broadcast inside this app. The action differs from
                        // the one mReceiver listens for, so it does not set off another refresh
                        // here.
                        Intent intent = new Intent("ruijiaobumensaixuan");
                        intent.putExtra("totalMoney",object.getString("totalMoney"));
                        getActivity().sendBroadcast(intent.setPackage(getActivity().getPackageName()));

                    }else{

                        Intent intent = new Intent("ruijiaobumensaixuan");
                        intent.putExtra("totalMoney",object.getString("totalMoney"));
                        getActivity().sendBroadcast(intent.setPackage(getActivity().getPackageName()));
                    }

                }
                // LoadMore gets the raw response. Its isLoad result then decides in onLoadmore
                // whether another page is requested.
                loadMore.isComplete(Object);
                mAdapter.setNewData(mList);
                setListBackground();
                // Also sets getList back to true, so the next refresh or load-more can start.
                finishRefresh();
            }

            @Override
            public void onFailure() {
                // On failure the previous rows stay in mList. Only the refresh state and the
                // empty-state view are updated.
                finishRefresh();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                setListBackground();
            }
        });
    }

    /**
     * 获取下一页催缴列表
     */
    private void getMoreList() {

        // Unlike getListData, paging is not reset here. pageNo is whatever LoadMore holds after
        // the last isComplete call.
        String urlName= NetUrl.GET_CUIJIAO_LIST;
        JSONObject reqParams = new JSONObject();


        // These keys are put again inside the try block below, which also adds the department and
        // agent ids. Each put replaces the earlier value under the same key.
        if (StringUtil.isNotEmpty(status)) {//不为空
            if ("1".equals(status)) {
                reqParams.put("thinkType", "1");

            }else if ("2".equals(status)) {
                reqParams.put("thinkType", "2");

            }else if ("3".equals(status)) {
                reqParams.put("thinkType", "3");
            }

        }else{
            reqParams.put("thinkType", "0");
        }
        reqParams.put("likeName", likeName);
        reqParams.put("pageNo", loadMore.getPageNo().toString());
        reqParams.put("pageSize", "10");

        try {


            if (StringUtil.isNotEmpty(status)) {//不为空
                if ("1".equals(status)) {
                    reqParams.put("thinkType", "1");

                }else if ("2".equals(status)) {
                    reqParams.put("thinkType", "2");

                }else if ("3".equals(status)) {
                    reqParams.put("thinkType", "3");
                }

            }else{
                reqParams.put("thinkType", "0");
            }
            reqParams.put("likeName", likeName);

            reqParams.put("houseDepartmentId", houseDepartmentId);
            reqParams.put("houseJJRUserId", houseJJRUserId);

            reqParams.put("pageNo", loadMore.getPageNo().toString());
            reqParams.put("pageSize", "10");
        } catch (Exception e) {

        }
        Log.v("tag", "催缴接口2:" + reqParams.toString() + " ");
        // Sends true as the fourth argument where getListData sends false.
        AbHttpManager.getInstance().post(getActivity(), urlName, reqParams, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String Object) {
                ResultArray resultArray = JSON.parseObject(Object.toString(), new TypeToken<ResultArray<CollectionBean>>() {
                }.getType());
                // Rows are appended and LoadMore updated only when a list arrives. Otherwise
                // paging state is left unchanged, so the same page is requested next time.
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {

                    JSONObject object = JSON.parseObject(JSON.parseObject(Object).getString("result"));
                    if ( object!=null&&StringUtil.isNotEmpty(object.getString("totalMoney"))){

                        Intent intent = new Intent("ruijiaobumensaixuan");
                        intent.putExtra("totalMoney",object.getString("totalMoney"));
                        getActivity().sendBroadcast(intent.setPackage(getActivity().getPackageName()));

                    }else{

                        Intent intent = new Intent("ruijiaobumensaixuan");
                        intent.putExtra("totalMoney",object.getString("totalMoney"));
                        getActivity().sendBroadcast(intent.setPackage(getActivity().getPackageName()));
                    }

                    // Appends to the adapter's data instead of replacing it, keeping rows from
                    // earlier pages.
                    mAdapter.addData(resultArray.getResult().getList());
                    loadMore.isComplete(Object);
                }
                // Set in both callbacks so one finished request never blocks the next.
                getList = true;
                srl_rlv_refresh.finishLoadmore();
            }

            @Override
            public void onFailure() {
                getList = true;
                srl_rlv_refresh.finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }


    /**
     * 启动自动刷新
     */
    public void autoRefresh() {
        // Before initView assigns the layout, a refresh request, including one from the broadcast
        // receiver, is dropped.
        if (srl_rlv_refresh != null) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 完成刷新操作
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more, because a fresh first page may have further pages after it.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载更多操作
     */
    public void completeLoadMore() {
        // Used when LoadMore reports no further pages, ending the load-more state on both the
        // adapter and the layout.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * True while no list request is running. Cleared when a request starts and set back by
     * finishRefresh and the getMoreList callbacks.
     */
    private boolean getList = true;

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Example: if pages remain and getList is true, the flag is cleared and the next page is
        // fetched. A second pull while that runs only closes the indicator.
        if (loadMore.isLoad()) {
            if (getList) {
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
        // With no network, or with a request already running, nothing is sent and the refresh
        // indicator is closed.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消广播注册
        try {
            // Unregisters the receiver registered in initData. Any exception, such as when
            // registration had failed, is printed and ignored.
            mContext.unregisterReceiver(mReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
