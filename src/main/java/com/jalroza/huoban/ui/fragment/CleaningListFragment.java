/*
 * Shows a paged, pull-to-refresh list of cleaning requests fetched from the server. The list is
 * filtered by a status tab, a department or person pick, an optional house and a keyword. Refresh
 * gestures, tab changes, dialog picks and a "rentCleaningInfo" broadcast all lead to the refresh
 * layout's autoRefresh. Its onRefresh callback fetches page one through getListData, and
 * onLoadmore appends later pages through getMoreListData. The getList flag allows one request at a
 * time, and LoadMore tracks the page number and whether more pages remain.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.RepairCleaningList;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.activity.AddRepairCleaningActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningDetailsActivity;
import com.jalroza.huoban.ui.adapter.CleaningRecyclerAdapter;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectDialog;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click, refresh/load-more and item-click listener, so every user action
 * comes back into the methods below.
 */
public class CleaningListFragment extends Fragment implements View.OnClickListener,
        OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    /**
     * Holds the items on screen. Each successful first-page load replaces it with the server's
     * list, and its size drives the empty-state background.
     */
    private List<RepairCleaningList> mList = new ArrayList<>();
    private CleaningRecyclerAdapter mAdapter;
    private LoadMore loadMore;
    private View view;
    private Context mContext;
    /**
     * loading controls whether chooseStatus triggers a refresh; it starts false, so the default
     * tab pick in initData does not fetch by itself. getList is true while no request is running;
     * onRefresh and onLoadmore clear it, and finishRefresh or finishLoadmore set it back.
     */
    private boolean loading = false, getList = true;
    /**
     * When set with a non-empty id, every request is limited to that house, and the add screen
     * receives it.
     */
    private HouseType housingInfo;
    /**
     * Keyword filter, sent only when non-empty.
     */
    private String likeName = "";
    /**
     * Status code sent as "status"; the empty string asks for every status.
     */
    private String mRepaieStateScreen = ""; //状态

    /**
     * Callers set this to true before tab switches are allowed to refresh the list.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * Takes effect on the next fetch; setting it does not refresh on its own.
     */
    public void setHousingInfo(HouseType housingInfo) {
        this.housingInfo = housingInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored before the init calls, because every child lookup goes
        // through the private getView(int), which reads this field.
        view = inflater.inflate(R.layout.repaie_cleaning_complaint_recycleview_fragment, container, false);
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    protected void initView() {
        rv_rlv_recycler = view.findViewById(R.id.rv_rlv_recycler);
        srl_rlv_refresh = view.findViewById(R.id.srl_rlv_refresh);
        // tl_rccr_layout is declared further down in the class but must be assigned here, before
        // initData configures the tabs.
        tl_rccr_layout = view.findViewById(R.id.tl_rccr_layout);

        // getView here is the private id-lookup overload, not Fragment.getView, which would still
        // return null inside onCreateView.
        getView(R.id.rl_rccr_emergency_screen).setVisibility(View.GONE);
        ((TextView) getView(R.id.tv_accr_servername)).setText("申请保洁");
    }

    protected void initData() {
        try { //动态添加广播
            // A registration failure is only logged, so the list still works, just without
            // broadcast-driven refreshes.
            Utils.registerAppReceiver(mContext, mCleaningReceiver, getCleaningInfoIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs while mList is still empty, so the placeholder shows before the first response.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CleaningRecyclerAdapter(mContext, R.layout.item_repaircleaning, mList);
        rv_rlv_recycler.setAdapter(mAdapter); // 设置适配器
        srl_rlv_refresh.setEnableRefresh(true);// 启用刷新
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // Six tabs are added to match the six entries of tablaNames; the title loop indexes
        // tablaNames by tab position, so both counts must stay equal.
        tl_rccr_layout.setxTabDisplayNum(6); //状态tab
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());

        for (int i = 0; i < tl_rccr_layout.getTabCount(); i++) {
            tl_rccr_layout.getTabAt(i).setText(tablaNames[i]);
        }
        tl_rccr_layout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) { //选中后执行

                // The tab position becomes a status code; whether a fetch follows depends on the
                // loading flag.
                chooseStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) { //Tab未被选择的时候回调

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) { //已经被选中,在点击的时候执行
            }
        });

        // chooseStatus(0) is also called directly, so the status is set to "all" without relying
        // on select() firing the listener.
        tl_rccr_layout.getTabAt(0).select(); //默认选中第一个
        chooseStatus(0);
    }

    /**
     * Maps a tab position to a server status code. Positions 4 and 5 are crossed: the fifth tab
     * (position 4) sends "5" and the sixth sends "4". A position outside 0–5 keeps the previous
     * code, and the refresh still runs when loading is true.
     */
    public void chooseStatus(int onclickItem) {
        switch (onclickItem) {
            case 0:
                mRepaieStateScreen = ""; //全部  （不带参数）
                break;
            case 1:
                mRepaieStateScreen = "1"; //待处理  已申请
                break;
            case 2:
                mRepaieStateScreen = "2"; //待确认  已派单
                break;
            case 3:
                mRepaieStateScreen = "3"; //待验收  已接单
                break;
            case 4:
                mRepaieStateScreen = "5"; //已办结
                break;
            case 5:
                mRepaieStateScreen = "4"; //已关闭
                break;
        }
        if (loading) {  //允许加载时刷新列表
            srl_rlv_refresh.autoRefresh();
        }
    }

    /***
     * 加载中，暂无结果加载
     */
    private void setListBackground() {
        // Passes the current item count, the placeholder container, its hint text and the label to
        // Utils, so the background reflects whether the list is empty.
        Utils.listBackgroundVisible(mList.size(),
                getView(R.id.ll_rlv_background),
                (TextView) getView(R.id.tv_rlv_tishi),
                "保洁");
    }

    /**
     * Looks up children of the view stored in onCreateView; calling it earlier throws, because
     * view is still null.
     */
    private View getView(int viewById) {
        return view.findViewById(viewById);
    }

    private XTabLayout tl_rccr_layout;

    /**
     * String resource ids for the tab titles, in the same order as the positions handled in
     * chooseStatus.
     */
    private Integer[] tablaNames = new Integer[]{R.string.quan_bu, R.string.to_be_treated,
            R.string.pies, R.string.wait_for_acceptance, R.string.completed, R.string.cancel};

    protected void initOnclickListenter() {
        getView(R.id.tv_rlv_again).setOnClickListener(this); //重新加载
        getView(R.id.rl_rccr_department_screen).setOnClickListener(this); //按部门筛选
        getView(R.id.ll_rccr_addrepaie).setOnClickListener(this); //去添加保洁申请
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_rccr_addrepaie://去添加保洁申请
                intent = new Intent();
                bundle = new Bundle();
                // The permission check runs only when a PermissionManager instance exists. If it
                // is null, the add screen opens with an empty bundle, with neither the "isBjWxBj"
                // marker nor the house.
                if (PermissionManager.instance() != null){
                    if (!PermissionManager.instance().judgeHouseTypePower("fq_zh_bj_sqbj")){
                        Utils.showToast(mContext,"您没有权限!");
                        return ;
                    }
                    // "2" marks the request type as cleaning; the details screen receives the same
                    // marker.
                    bundle.putSerializable("isBjWxBj", "2"); //区别标识:2 保洁
                    if (housingInfo != null) {
                        bundle.putSerializable("housItem", housingInfo);
                    }
                }
                intent.putExtras(bundle);
                intent.setClass(mContext, AddRepairCleaningActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.rl_rccr_department_screen://按部门筛选
                choiceDepartment();
                break;
            case R.id.tv_rlv_again://重新加载
                // The retry button goes through autoRefresh, so it follows the same in-flight and
                // permission checks as a pull gesture.
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    public boolean haveList() {
        return (mList != null && mList.size() > 0);
    }

    /**
     * After a dialog pick, at most one of these is non-empty; both empty means all staff. They are
     * sent as departmentId and jjrUserId.
     */
    private String departmentId = "", dpmPersonnelId = "";

    /***
     * 首次进入加载列表数据
     */
    private void getListData() {
        // Paging is reset before the request is built, so the pageNo below is the first page.
        loadMore.inItData();
        String url = NetUrl.BJ_LIST;
        JSONObject obj = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(likeName))
                obj.put("likeName", likeName);
            // status, jjrUserId and departmentId are always sent, even as empty strings, unlike
            // likeName and houseId.
            obj.put("status", mRepaieStateScreen);
            obj.put("jjrUserId", dpmPersonnelId);
            obj.put("departmentId", departmentId);
            if (housingInfo != null) {
                if (StringUtil.isNotEmpty(housingInfo.getId()))
                    obj.put("houseId", housingInfo.getId());
            }
            obj.put("isGetApplyPic", "1"); //是否查询申请单图片 1:是 0:否
            obj.put("isGetSendOrderPic", "1");//是否查询派单图片 1:是 0:否
            obj.put("isGetFinishOrderPic", "1");// 是否查询完成维修图片 1:是 0:否
            obj.put("pageNo", loadMore.getPageNo());
            obj.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, obj, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // finishRefresh runs before the response is parsed, so getList is re-enabled and
                // load-more reopened whatever the result.
                finishRefresh();
                Log.e("TAG------加载成功初始化", "获取列表返回：" + content);
                if (Utils.getResultCode(mContext, content)) {
                    ResultArray<RepairCleaningList> resultArray = JSON.parseObject(
                            content.toString(), new TypeToken<ResultArray<RepairCleaningList>>() {
                            }.getType());

                    if (resultArray.getResult() != null) {
                        if (resultArray.getResult().getList() != null) {
                            // mList is replaced, so haveList and setListBackground see the new
                            // page; the adapter is handed the same list.
                            mList = resultArray.getResult().getList();
                            mAdapter.setNewData(mList);
                            // LoadMore reads the raw response to decide whether more pages remain;
                            // here it is called only when a list came back.
                            loadMore.isComplete(content);
                        }
                    }
                }
                // The background is updated on both success and failure, so the empty-state hint
                // tracks the latest mList.
                setListBackground();
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                finishRefresh();
                setListBackground();
            }
        });
    }

    /**
     * 加载更多
     */
    private void getMoreListData() {
        // Builds the same request as getListData but does not reset LoadMore, so pageNo comes from
        // its current paging state.
        String url = NetUrl.BJ_LIST;
        JSONObject obj = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(likeName))
                obj.put("likeName", likeName);
            obj.put("status", mRepaieStateScreen);
            obj.put("jjrUserId", dpmPersonnelId);
            obj.put("departmentId", departmentId);
            if (housingInfo != null) {
                if (StringUtil.isNotEmpty(housingInfo.getId()))
                    obj.put("houseId", housingInfo.getId());
            }
            obj.put("isGetApplyPic", "1"); //是否查询申请单图片 1:是 0:否
            obj.put("isGetSendOrderPic", "1");//是否查询派单图片 1:是 0:否
            obj.put("isGetFinishOrderPic", "1");// 是否查询完成维修图片 1:是 0:否
            obj.put("pageNo", loadMore.getPageNo());
            obj.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, obj, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // Releases getList before parsing, so a bad response cannot block further loads.
                finishLoadmore();
                if (Utils.getResultCode(mContext, content)) {
                    ResultArray<RepairCleaningList> resultArray = JSON.parseObject(
                            content.toString(), new TypeToken<ResultArray<RepairCleaningList>>() {
                            }.getType());
                    if (resultArray.getResult() != null) {
                        if (resultArray.getResult().getList() != null) {
                            // Appends through the adapter; mList is not reassigned here, and the
                            // background is not updated.
                            mAdapter.addData(resultArray.getResult().getList());
                        }
                    }
                    // Runs whenever the result code passes, even when no list came back, so the
                    // end-of-data state still updates.
                    loadMore.isComplete(content);
                }
            }

            @Override
            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    public void autoRefresh() {
        if (srl_rlv_refresh != null)
            srl_rlv_refresh.autoRefresh();
    }

    /**
     * Besides re-enabling requests, this clears the finished state of load-more, so paging can
     * resume after a new first page.
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Closes both the adapter's and the layout's load-more indicators without touching getList.
     */
    public void completeLoadMore() { //结束加载更多，收起加载进度条
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // When LoadMore reports no further pages, only the indicators are closed. When a request
        // is running or the network is down, only the spinner is stopped.
        if (loadMore.isLoad()) {
            if (getList && Utils.isNetworkAvailable(mContext)) {
                getList = false;

                // Without the "fq_zh_bj_cklb" permission, no request is sent and the indicators
                // are simply closed.
                if (!Utils.havePermissions(mContext, true, "fq_zh_bj_cklb")) {                 //权限
                    completeLoadMore();

                } else {
                    getMoreListData();
                }
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    /**
     * 加载第一页
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // getList is cleared before the permission check. The no-permission branch calls
        // finishRefresh, which restores it and ends the spinner.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            if (!Utils.havePermissions(mContext, true, "fq_zh_bj_cklb")) {  //判断权限

                finishRefresh();

            } else {
                getListData();
            }
        } else {
            // Only stops the spinner; getList stays as it is, so a running request keeps
            // ownership.
            srl_rlv_refresh.finishRefresh();
        }
    }

    /***
     * 列表项点击监听事件 跳转详情
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter's data, so it matches the row the user tapped.
        RepairCleaningList repairCleaningList = (RepairCleaningList) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("repairCleaningList", repairCleaningList);
        bundle.putSerializable("isBjWxBj", "2"); //区别标识:2 保洁

        mContext.startActivity(new Intent(mContext, RepairCleaningDetailsActivity.class).putExtras(bundle)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }

    /**
     * 按部门选择人员筛选
     */
    private void choiceDepartment() {
        // Picking a department clears the person and picking a person clears the department, so
        // the request carries only one of the two filters.
        DepartmentAndPersonSelectDialog choiceDepartmentDialog = new DepartmentAndPersonSelectDialog(mContext, new DepartmentAndPersonSelectListenerInterface() {
            @Override
            public void onClickSelectThisDepartment(PopupDepartmentBean pdb) {
                departmentId = pdb.getDepartmentId();
                dpmPersonnelId = "";
                ((TextView) getView(R.id.tv_rccr_whole_screen)).setText(pdb.getDepartmentName());
                autoRefresh();
            }

            @Override
            public void onClickSelectPerson(PopupDepartmentBean pdb) {
                dpmPersonnelId = pdb.getPersonId();
                departmentId = "";
                ((TextView) getView(R.id.tv_rccr_whole_screen)).setText(pdb.getPersonName());
                autoRefresh();
            }

            @Override
            public void onClickBackingOut(PopupDepartmentBean pdb) {
                // Backing out clears both filters but neither refreshes nor changes the label, so
                // the next fetch runs unfiltered.
                departmentId = "";
                dpmPersonnelId = "";
            }

            @Override
            public void onClickAnyDepartment(PopupDepartmentBean pdb) {

            }

            @Override
            public void onClickAllDepartment() {
                dpmPersonnelId = "";
                departmentId = "";
                ((TextView) getView(R.id.tv_rccr_whole_screen)).setText("全部员工");
                autoRefresh();
            }

            @Override
            public void onDismiss() {

            }
        });
        choiceDepartmentDialog.initView(null);
    }

    /**
     * Refreshes the list when a "rentCleaningInfo" broadcast arrives; an intent with a null action
     * throws inside the try and is only logged.
     */
    private final BroadcastReceiver mCleaningReceiver = new BroadcastReceiver() {//定义广播
        @Override
        public void onReceive(Context context, Intent intent) { //当其他类中触发sendBroadcast方法时，会执行下列代码
            try {
                if (intent.getAction().equals("rentCleaningInfo")){ //保洁列表广播刷新
                    autoRefresh();
                }
            } catch (Exception e) { e.printStackTrace();
            }
        }
    };

    /**
     * Matches only the "rentCleaningInfo" action, the same string the receiver checks.
     */
    private IntentFilter getCleaningInfoIntentFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("rentCleaningInfo");
        return myIntentFilter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters through the host activity; any failure, such as a receiver that was
            // never registered, is only logged.
            getActivity().unregisterReceiver(mCleaningReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
