/*
 * Shows a month's attendance and leave statistics for the current user. The header shows the
 * user's avatar, name and clock-in time range, and the list rows come from the server for the
 * chosen year and month. initData builds the list, its header and a six-month picker. Every
 * refresh (pull, retry button, month pick) goes through onRefresh, where getList and reloadList
 * let only one list request run at a time and replay a refresh that arrives in the meantime.
 * Tapping a row whose title starts with a nonzero digit fills and opens a right-side drawer with
 * that row's details. The host can query and close that drawer.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.ClockStyle;
import com.jalroza.huoban.beans.Count;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.Times;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;
import com.jalroza.huoban.ui.activity.AttendanceRecordActivity;
import com.jalroza.huoban.ui.adapter.LeaveStatisticsAdapter;
import com.jalroza.huoban.ui.adapter.LeaveStatisticsInfoAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 请假统计列表
 */
public class LeaveStatisticsFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_rlv_recycler;
    private LeaveStatisticsAdapter mAdapter;

    /**
     * Replaced by reference when a list response arrives, so each update also hands the new list
     * to the adapter through setNewData.
     */
    private List<Count> mList = new ArrayList<>();
    private LoadMore loadMore;

    private boolean initLoading = false;

    private SmartRefreshLayout srl_rlv_refresh;
    /**
     * True while no list request is pending. onRefresh clears it before fetching, and
     * finishRefresh sets it back once no replay is queued.
     */
    private boolean getList = true;//列表防重复刷新
    /**
     * Marks that a refresh arrived while a request was pending. finishRefresh consumes it and
     * fetches once more.
     */
    private boolean reloadList = false;
    /**
     * startTime and endTime hold only the first five characters of the server times. Both the
     * style request and each list response write them.
     */
    private String configureId = "", startTime = "", endTime = "";

    private List<Times> showTimes = new ArrayList<>();
    /**
     * Sent as the request's year and month parameters. They stay empty until setMonthListData
     * fills them with the current month, and a picker choice overwrites them.
     */
    private String year = "", month = "";

    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_leavestatistics;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        //刷新组件
        srl_rlv_refresh = gSL(R.id.srl_rlv_refresh);
        //列表
        rv_rlv_recycler = gRV(R.id.rv_rlv_recycler);
    }

    @Override
    protected void initData() {

        ((DrawerLayout) gV(R.id.dl_fc_drawer)).setDrawerLockMode(DrawerLayout
                .LOCK_MODE_LOCKED_CLOSED);

        Utils.setStatusBar(gV(R.id.v_fc_status_bar));

        // Built in code and added as the adapter's header view, so it scrolls with the rows above
        // the first item.
        TextView header = new TextView(getActivity());
        header.setTextColor(getResources().getColor(R.color.hui999999));
        header.setTextSize(12f);
        header.setPadding(getCount(R.dimen.px_30), 0, 0, 0);
        header.setText("考勤月度总会");
        header.setGravity(Gravity.CENTER_VERTICAL);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = getCount(R.dimen.px_60);
        header.setLayoutParams(params);

        // The label starts at the current month, the same month setMonthListData puts in year and
        // month.
        gTV(R.id.tv_ch_dates).setText(DateUtils.getThis(DateStyleUtils.YYYY_MM_CN));

        // The style request runs on its own, apart from the list request. Whichever response comes
        // last decides the time label.
        getSeyle();

        // Avatar order: a valid picture URL comes first, then the drawable for gender "1", then
        // the other drawable.
        if (BaseApplication.getCurrentUser() != null) {
            User users = BaseApplication.getCurrentUser();
            if (StringUtil.isNotEmpty(users.getPic()) && StringUtil.isUrl(users.getPic())) {
                ImageLoaderUtil.setImageView(users.getPic(), gIV(R.id.iv_ch_pic));
            } else if ("1".equals(users.getGender())) {
                gIV(R.id.iv_ch_pic).setImageResource(R.drawable.pic_man);
            } else {
                gIV(R.id.iv_ch_pic).setImageResource(R.drawable.qy_item_nvperson);
            }
            if (users.getNickName() == null || users.getNickName().equals("")) {
                gTV(R.id.tv_ch_name).setText("未知姓名");
            } else {
                gTV(R.id.tv_ch_name).setText(users.getNickName());
            }
        }

        // Called while mList is still empty, so the empty-state view is set before any data
        // arrives.
        setListBackground();

        //加载更多类
        loadMore = new LoadMore(mContext);

        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LeaveStatisticsAdapter(mContext, R.layout
                .item_leavestatistics, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        mAdapter.addHeaderView(header);
        //是否自动加载更多
        srl_rlv_refresh.setEnableRefresh(true);
        // Load-more is off, so each response replaces the whole list in one page.
        srl_rlv_refresh.setEnableLoadmore(false);
        srl_rlv_refresh.setOnRefreshListener(this);
        srl_rlv_refresh.autoRefresh();

        mAdapter.setOnItemClickListener(this);

        // Refreshes again after year and month are set. If the earlier refresh is still pending,
        // onRefresh queues a replay that sends the new values.
        setMonthListData();
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        gV(R.id.iv_fc_calendar).setOnClickListener(this);
        gV(R.id.iv_fc_back).setOnClickListener(this);
        gV(R.id.ll_ch_dates).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fc_back://退出
                ((AttendancePunchClockActivity) getActivity()).finish();
                break;

            case R.id.iv_fc_calendar://日历选择
                startActivity(new Intent(mContext, AttendanceRecordActivity.class));
                break;

            case R.id.tv_rlv_again:
                // The retry button goes through the same refresh path, so the pending-request
                // guard still applies.
                srl_rlv_refresh.autoRefresh();
                break;

            case R.id.ll_ch_dates:
                showStateDialog(showTimes, gTV(R.id.tv_ch_dates));
                break;
        }
    }

    /**
     * 设置月份日期拼凑
     */
    private void setMonthListData() {
        showTimes.clear();
        String dates = DateUtils.getThis(DateStyleUtils.YYYY_MM_DD_HH_MM_SS);

        int year = DateUtils.getYear(dates);
        int month = DateUtils.getMonth(dates);
        this.year = year + "";
        this.month = month + "";
        // Walks back from the current month, checking m before each add, so 0 is never added. For
        // example, starting at month 3 of year Y gives 3, 2, 1, then m reaches 0 and becomes 12 of
        // Y-1, then 11 and 10. That makes six entries, newest first.
        for (int y = year, m = month, i = 0; i < 6; i++, m--) {
            if (m == 0) {
                m = 12;
                y--;
            }
            showTimes.add(new Times(y + "年" + m + "月", y, m));
        }

        // Refreshes so the list loads for the year and month just stored.
        srl_rlv_refresh.autoRefresh();
    }

    private void setListBackground() {
        // Passes the current list size so the helper can switch the background and hint views for
        // an empty list.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), gTV(R.id
                .tv_rlv_tishi), "统计");
    }

    /**
     * 弹出底部月份选择弹框
     */
    public void showStateDialog(List<Times> type, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity());
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // Each item copies its own label, year and month into final locals, so a click uses that
        // entry's values and not the loop's last ones.
        for (int i = 0; i < type.size(); i++) {
            final String showTime = type.get(i).getShowTime();
            final String y = type.get(i).getYear() + "";
            final String m = type.get(i).getMonth() + "";
            dialog.addSheetItem(showTime, ActionSheetDialog.SheetItemColor.Green_up, new
                    ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            textView.setText(showTime);
                            // Overwrites the fields getListData sends, then refreshes so the list
                            // reloads for the picked month.
                            year = y;
                            month = m;
                            srl_rlv_refresh.autoRefresh();
                        }
                    });
        }
        dialog.show();
    }

    /**
     * 获取时间范围
     */
    private void getSeyle() {
        JSONObject json = new JSONObject();
        // Posted with an empty JSON body. Failures are ignored, and the time label keeps its old
        // text.
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_CLOCK_IN_STYLE, json, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            ResultObj<ClockStyle> result = JSON.parseObject(response.toString(),
                                    new TypeToken<ResultObj<ClockStyle>>() {
                                    }.getType());
                            if (result.getResult() != null) {
                                ClockStyle clock = result.getResult();
                                if (StringUtil.isNotEmpty(clock.getId())) {
                                    configureId = clock.getId();
                                }
                                if (StringUtil.isNotEmpty(clock.getStartTime())) {
                                    // Keeps "HH:mm", so "08:30:00" becomes "08:30". A non-empty
                                    // value shorter than five characters throws inside the try,
                                    // and the rest of this update is skipped.
                                    startTime = clock.getStartTime().substring(0, 5);
                                }
                                if (StringUtil.isNotEmpty(clock.getEndTime())) {
                                    endTime = clock.getEndTime().substring(0, 5);
                                }
                                // A missing bound keeps its earlier value, which starts out empty,
                                // so the label can read "08:30 - ".
                                gTV(R.id.tv_ch_time).setText(startTime + " - " + endTime);
                            }

                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    public int getListSize() {
        return mList.size();
    }

    /**
     * 获取考勤统计列表数据
     */
    private void getListData() {
        // Resets the load-more helper before each fetch. isComplete later reads the new response.
        loadMore.inItData();
        String url = NetUrl.GET_LEAVE_COUNTING_LIST;
        JSONObject json = new JSONObject();
        json.put("year", year);
        json.put("month", month);

        AbHttpManager.getInstance().post(getActivity(), url, json, false, new
                AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {

                        Log.e("TAG------", "获取考勤统计列表返回：" + response);
                        try {
                            // The body is parsed only when Utils.getResultCode accepts the
                            // response. Otherwise the list and label stay as they were.
                            if (Utils.getResultCode(getActivity(), response)) {
                                ResultArray<Count> result = JSON.parseObject(response.toString(),
                                        new TypeToken<ResultArray<Count>>() {
                                        }.getType());
                                // Cleared first, so a response without a result or list leaves the
                                // view empty instead of showing the previous month.
                                mList.clear();
                                if (result.getResult() != null && result.getResult().getList() !=
                                        null) {
                                    mList = result.getResult().getList();
                                    loadMore.isComplete(response);
                                }
                                mAdapter.setNewData(mList);
                                // Parses the response again as generic JSON to read the plan time
                                // keys from its "result" object.
                                JSONObject jsonResult = JSON.parseObject(JSON.parseObject(response)
                                        .getString("result"));
                                // When present, these override the times from getSeyle for the
                                // month now shown.
                                if (StringUtil.isNotEmpty(jsonResult.getString("planstarttime"))) {
                                    startTime = jsonResult.getString("planstarttime").substring(0, 5);
                                }
                                if (StringUtil.isNotEmpty(jsonResult.getString("planendtime"))) {
                                    endTime = jsonResult.getString("planendtime").substring(0, 5);
                                }
                                gTV(R.id.tv_ch_time).setText(startTime + " - " + endTime);
                            }
                        } catch (Exception e) {
                        }
                        // Runs after the try block, so rejected codes and parse exceptions still
                        // update the empty-state view and end the refresh.
                        setListBackground();
                        finishRefresh();
                    }

                    @Override
                    public void onFailure() {
                        setListBackground();
                        finishRefresh();
                        // The toast comes after finishRefresh, which may already have started a
                        // queued replay request.
                        Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                    }
                });
    }

    public void finishRefresh() {
        // A queued refresh becomes one more fetch with the current year and month. getList stays
        // false, and the refresh indicator stays up until that fetch's own finishRefresh.
        if (reloadList) {
            reloadList = false;
            getListData();
            return;
        }
        // Reopens the guard so the next pull starts a new request.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With a request already pending, the list is fetched again once it ends. With no
        // network, the pull is ended at once without fetching.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getListData();
        } else if (!getList) {
            reloadList = true;
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        Count item = (Count) adapter.getData().get(position);
        // Parses the title's first character as a number. For example, "3…" gives 3 and opens the
        // details, while a leading "0" or a non-digit leaves 0 and nothing opens.
        int title = 0;
        try {
            title = Integer.parseInt(item.getTitle().substring(0, 1));
        } catch (Exception e) {
        }
        if (title != 0 && item.getDetail() != null && item.getDetail().getDetaillist() != null) {

            // A new adapter is built on each tap from this item's name and detail list, replacing
            // the previous panel contents.
            LeaveStatisticsInfoAdapter adapters = new LeaveStatisticsInfoAdapter(item.getName(),
                    mContext, R.layout.item_leavestatisticsinfo, item.getDetail()
                    .getDetaillist());
            gRV(R.id.rv_rsp_recycler).setLayoutManager(new LinearLayoutManager(mContext));
            gRV(R.id.rv_rsp_recycler).setAdapter(adapters);
            ((DrawerLayout) gV(R.id.dl_fc_drawer)).openDrawer(gLL(R.id.right_side_pull));

            // The panel title is set from the item under this check. Otherwise it is cleared.
            if (StringUtil.isNotEmpty(item.getDetail().getDetailtitle())) {
                gTV(R.id.tv_rsp_title).setText(item.getDetail().getDetailtitle());
            } else {
                gTV(R.id.tv_rsp_title).setText("");
            }
        }
    }

    /**
     * True only while the right-side panel of the drawer is open.
     */
    public boolean isDrawerOpen() {
        if (((DrawerLayout) gV(R.id.dl_fc_drawer)).isDrawerOpen(gLL(R.id
                .right_side_pull))) {
            return true;
        }
        return false;
    }

    /**
     * Closes the panel only if it is open, so calling this with the drawer closed does nothing.
     */
    public void closeDrawer() {
        if (((DrawerLayout) gV(R.id.dl_fc_drawer)).isDrawerOpen(gLL(R.id
                .right_side_pull))) {
            ((DrawerLayout) gV(R.id.dl_fc_drawer)).closeDrawer(gLL(R.id.right_side_pull));
        }
    }

}
