/*
 * Shows a paged, pull-to-refresh list of repair orders that can be filtered by status tab,
 * department or staff member, urgency and an optional house, and opens detail or creation screens
 * from it. Every filter lives in a string field that getListData and getMoreListData read when
 * they build the request body, so each filter handler changes its field and then calls
 * autoRefresh, which makes SmartRefreshLayout call onRefresh and then getListData. A refresh
 * replaces the whole list and a load-more appends to it. The getList flag stops a second request
 * from starting until finishRefresh or finishLoadmore clears it. A "rentRepaiInfo" broadcast also
 * starts a refresh.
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
import com.jalroza.huoban.ui.adapter.RepairRecyclerAdapter;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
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
 * 报修列表
 */
public class RepaieListFragment extends Fragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Root view inflated in onCreateView; the private getView(int) helper searches it, so no
     * lookup may run before inflation.
     */
    private View view;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    // recyclerview数据源集合
    private List<RepairCleaningList> mList = new ArrayList<>();
    // recyclerview适配器
    private RepairRecyclerAdapter mAdapter;
    /**
     * Paging helper: it supplies the page number for each request, is told about each successful
     * response through isComplete, and decides through isLoad whether more pages remain.
     */
    private LoadMore loadMore;
    private Context mContext;
    // 列表是否加载中
    private boolean loading = false;
    // 是否获取中
    private boolean getList = true;
    // 模糊搜索查询
    private String likeName = "";
    // 状态筛选
    private String mRepaieStateScreen = "";
    // 状态筛选标签
    private XTabLayout tl_rccr_layout;
    //筛选部门
    private String departmentId = "";
    //筛选物业员工
    private String dpmPersonnelId = "";
    //筛选紧急程度
    private String[] emergency_name = {"全部", "紧急", "一般"};
    /**
     * Sent as the "degree" filter and kept index-aligned with emergency_name, so
     * showEmergencyDialog pairs entry i of one array with entry i of the other; the empty first
     * value means no urgency filter.
     */
    private String[] emergency_index = {"", "1", "2"};

    /**
     * Urgency value sent as "degree"; it is empty until showEmergencyDialog sets it.
     */
    private String isDegree = "";

    /**
     * Labels of the six status tabs; the tab index is what chooseStatus maps to a status code.
     */
    private Integer[] tablaNames = {R.string.quan_bu, R.string.to_be_treated, R.string.pies, R.string.wait_for_acceptance, R.string.completed, R.string.cancel};
    /**
     * Optional house filter; when it is set with a non-empty id, both list requests send it as
     * "houseId", and the add button passes it on to the creation screen.
     */
    private HouseType housingInfo;

    /**
     * Only read by chooseStatus, where it decides whether switching tabs refreshes the list at
     * once.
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
     * Takes effect on the next request only; setting it does not reload the list.
     */
    public void setHousingInfo(HouseType housingInfo) {
        this.housingInfo = housingInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order of the calls below matters: initData and initOnclickListenter look up views
        // that initView and this inflation must provide first.
        view = inflater.inflate(R.layout.repaie_cleaning_complaint_recycleview_fragment, container, false);
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    /**
     * 控件
     */
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) view.findViewById(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) view.findViewById(R.id.srl_rlv_refresh);
        tl_rccr_layout = (XTabLayout) view.findViewById(R.id.tl_rccr_layout);
    }

    /**
     * 数据相关
     */
    protected void initData() {
        //注册广播
        try {
            // Registration errors are caught and printed, so the list still builds if the receiver
            // cannot be registered.
            Utils.registerAppReceiver(mContext, mRepaieReceiver, getRepaieInfoIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs while mList is still empty, so the empty-state background is shown until the first
        // response arrives.
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts out over mList; getListData later hands a new list to setNewData and
        // reassigns mList to it, so mList does not keep pointing at the initial empty list.
        mAdapter = new RepairRecyclerAdapter(mContext, R.layout.item_repaircleaning, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        // Both pull-to-refresh and load-more are handled by this fragment's onRefresh and
        // onLoadmore.
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        // 状态筛选
        tl_rccr_layout.setxTabDisplayNum(6);
        XTabLayout.Tab tab;
        // Tabs are created first and labelled in a second pass by index, so tab i gets
        // tablaNames[i].
        for (int i = 0; i < tablaNames.length; i++) {
            tab = tl_rccr_layout.newTab();
            tl_rccr_layout.addTab(tab);
        }
        for (int i = 0; i < tl_rccr_layout.getTabCount(); i++) {
            tl_rccr_layout.getTabAt(i).setText(tablaNames[i]);
        }
        tl_rccr_layout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                int position = tab.getPosition();
                chooseStatus(position);
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        // chooseStatus(0) is also called directly so the status filter starts empty whatever the
        // select call triggers.
        tl_rccr_layout.getTabAt(0).select();
        chooseStatus(0);

    }

    /**
     * 选择筛选状态
     *
     * @param position
     */
    public void chooseStatus(int position) {
        // Maps a tab index to the status code sent to the server, for example tab 2 gives "2", tab
        // 4 gives "5" and tab 5 gives "4"; an index outside 0 to 5 leaves the previous code in
        // place.
        switch (position) {
            case 0:
                // 包括所有
                mRepaieStateScreen = "";
                break;
            case 1:
                // 待处理
                mRepaieStateScreen = "1";
                break;
            case 2:
                //已派单
                mRepaieStateScreen = "2";
                break;
            case 3:
                // 待验收
                mRepaieStateScreen = "3";
                break;
            case 4:
                // 已完成
                mRepaieStateScreen = "5";
                break;
            case 5:
                // 已取消
                mRepaieStateScreen = "4";
                break;
        }
        // When loading is false the new status is only stored and the next refresh uses it; when
        // loading is true the list reloads at once.
        if (loading) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    private void setListBackground() {
        // Shows or hides the empty-state background depending on whether mList is empty, so it
        // must run after mList changes.
        Utils.listBackgroundVisible(mList.size(), getView(R.id.ll_rlv_background), (TextView) getView(R.id.tv_rlv_tishi), "维修");
    }

    /**
     * Takes a resource id, unlike Fragment.getView(), and searches the inflated root, so it
     * returns null before onCreateView has inflated it.
     */
    private View getView(int resource) {
        return view.findViewById(resource);
    }

    /**
     * 设置监听
     */
    protected void initOnclickListenter() {
        getView(R.id.tv_rlv_again).setOnClickListener(this);
        getView(R.id.rl_rccr_department_screen).setOnClickListener(this);
        getView(R.id.rl_rccr_emergency_screen).setOnClickListener(this);
        getView(R.id.ll_rccr_addrepaie).setOnClickListener(this);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_rccr_department_screen:
                //筛选部门/筛选物业员工
                choiceDepartment();
                break;
            case R.id.rl_rccr_emergency_screen:
                // 筛选紧急程度
                showEmergencyDialog(getActivity(), emergency_name, emergency_index, (TextView) getView(R.id.tv_rccr_emergency_screen));
                break;
            case R.id.ll_rccr_addrepaie:
                // The permission check and the extras only apply when a PermissionManager instance
                // exists; without one, the creation screen opens with an empty bundle.
                if (PermissionManager.instance() != null) {
                    if (!PermissionManager.instance().judgeHouseTypePower("fq_zh_wx_sqwx")) {
                        Utils.showToast(mContext, "您没有权限!");
                        return;
                    }
                    bundle.putSerializable("isBjWxBj", "1");
                    if (housingInfo != null) {
                        bundle.putSerializable("housItem", housingInfo);
                    }
                }
                intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(mContext, AddRepairCleaningActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.tv_rlv_again:
                // Retry button on the empty state; it goes through the same refresh path as a pull
                // gesture.
                srl_rlv_refresh.autoRefresh();
                break;
        }
    }

    public boolean haveList() {
        return mList != null && mList.size() > 0;
    }

    /**
     * 维修订单列表
     */
    private void getListData() {
        // Called before the page number is read below, so the first-page request uses whatever
        // paging state LoadMore sets up here.
        loadMore.inItData();
        String url = NetUrl.WX_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(likeName)) {
                jsonObject.put("likeName", likeName);
            }
            // Status, degree, person and department are always sent, even when empty, while
            // likeName and houseId are sent only when they are non-empty.
            jsonObject.put("status", mRepaieStateScreen);
            jsonObject.put("degree", isDegree);
            jsonObject.put("jjrUserId", dpmPersonnelId);
            jsonObject.put("departmentId", departmentId);
            if (housingInfo != null && StringUtil.isNotEmpty(housingInfo.getId())) {
                jsonObject.put("houseId", housingInfo.getId());
            }
            jsonObject.put("isGetApplyPic", "1");
            jsonObject.put("isGetSendOrderPic", "1");
            jsonObject.put("isGetFinishOrderPic", "1");
            jsonObject.put("pageNo", loadMore.getPageNo());
            jsonObject.put("pageSize", 10 + "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String object) {
                // Clears the request guard and ends the refresh animation before parsing, so a
                // response that fails to parse still leaves the layout usable.
                finishRefresh();
                Log.e("TAG------加载成功初始化", "获取列表返回：" + object);
                if (Utils.getResultCode(mContext, object)) {
                    ResultArray<RepairCleaningList> resultArray = JSON.parseObject(object.toString(),
                            new TypeToken<ResultArray<RepairCleaningList>>() {
                            }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // The server list replaces mList and the adapter data, so a refresh never
                        // merges with earlier pages; if the result or its list is null, the old
                        // rows stay and LoadMore is not told about this response.
                        mList = resultArray.getResult().getList();
                        mAdapter.setNewData(mList);
                        loadMore.isComplete(object);
                    }
                }
                // Runs whatever the result code, so an empty or rejected reply still updates the
                // empty-state background.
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
     * 维修订单列表 加载更多
     */
    private void getMoreListData() {
        String url = NetUrl.WX_LIST;
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(likeName)) {
                json.put("likeName", likeName);
            }
            json.put("status", mRepaieStateScreen);
            json.put("degree", isDegree);
            json.put("jjrUserId", dpmPersonnelId);
            json.put("departmentId", departmentId);
            if (housingInfo != null && StringUtil.isNotEmpty(housingInfo.getId())) {
                json.put("houseId", housingInfo.getId());
            }
            json.put("isGetApplyPic", "1");
            json.put("isGetSendOrderPic", "1");
            json.put("isGetFinishOrderPic", "1");
            // Unlike getListData, paging state is not set up here, so the page number is whatever
            // LoadMore holds after the previous isComplete call.
            json.put("pageNo", loadMore.getPageNo());
            json.put("pageSize", 10 + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, json, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String object) {
                finishLoadmore();
                if (Utils.getResultCode(mContext, object)) {
                    ResultArray<RepairCleaningList> resultArray = JSON.parseObject(object.toString(), new TypeToken<ResultArray<RepairCleaningList>>() {
                    }.getType());
                    if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                        // Appends to the rows already shown; a null result adds nothing, but
                        // isComplete below still sees the response.
                        mAdapter.addData(resultArray.getResult().getList());
                    }
                    loadMore.isComplete(object);
                }
            }
            @Override
            public void onFailure() {
                finishLoadmore();
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 刷新数据
     */
    public void autoRefresh() {
        // The null check lets filter callbacks and the broadcast call this safely before the view
        // exists.
        if (srl_rlv_refresh != null)
            srl_rlv_refresh.autoRefresh();
    }

    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Turns load-more back on after a refresh, since paging restarts from the first page.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 完成加载
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    public void completeLoadMore() {
        // Used when there is nothing more to load or the user lacks permission, so the load-more
        // spinner stops without a request.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // No request is sent when LoadMore reports no further pages; with no network or a request
        // already running, the animation just stops.
        if (loadMore.isLoad()) {
            if (getList && Utils.isNetworkAvailable(mContext)) {
                // Set before the permission check, so overlapping gestures cannot start a second
                // request.
                getList = false;
                if (Utils.havePermissions(mContext, true, "fq_zh_wx_cklb")) {
                    getMoreListData();
                } else {
                    completeLoadMore();
                }
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // With no network or a request still running, only the animation stops and getList keeps
        // its value.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            if (Utils.havePermissions(mContext, true, "fq_zh_wx_cklb")) {
                getListData();
            } else {
                // Going through finishRefresh here resets getList, so later refreshes are not
                // blocked when permission is missing.
                finishRefresh();
            }
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's own data rather than mList, so the row clicked matches what is shown
        // even after load-more appended rows.
        RepairCleaningList bean = (RepairCleaningList) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("repairCleaningList", bean);
        bundle.putSerializable("isBjWxBj", "1");
        // The flags start the detail screen in a new task and keep it out of the recents list.
        mContext.startActivity(new Intent(mContext, RepairCleaningDetailsActivity.class)
                .putExtras(bundle)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }

    /**
     * 选择部门
     */
    private void choiceDepartment() {
        new DepartmentAndPersonSelectDialog(
                mContext,
                new DepartmentAndPersonSelectListenerInterface() {
                    @Override
                    public void onClickSelectThisDepartment(PopupDepartmentBean popupDepartmentBean) {
                        // A department and a staff member exclude each other: choosing one clears
                        // the other, so only one of the two filters is ever sent.
                        departmentId = popupDepartmentBean.getDepartmentId();
                        dpmPersonnelId = "";
                        ((TextView) getView(R.id.tv_rccr_whole_screen)).setText(popupDepartmentBean.getDepartmentName());
                        autoRefresh();
                    }

                    @Override
                    public void onClickSelectPerson(PopupDepartmentBean popupDepartmentBean) {
                        dpmPersonnelId = popupDepartmentBean.getPersonId();
                        departmentId = "";
                        ((TextView) getView(R.id.tv_rccr_whole_screen)).setText(popupDepartmentBean.getPersonName());
                        autoRefresh();
                    }

                    @Override
                    public void onClickBackingOut(PopupDepartmentBean popupDepartmentBean) {
                        // Backing out clears both filters but does not refresh or change the
                        // label, so the change only shows on the next load.
                        departmentId = "";
                        dpmPersonnelId = "";

                    }

                    @Override
                    public void onClickAnyDepartment(PopupDepartmentBean popupDepartmentBean) {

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
                }).initView(null);
    }

    /**
     * 筛选紧急程度
     *
     * @param mContext
     * @param emergency_name
     * @param emergency_index
     */
    public void showEmergencyDialog(Context mContext, final String[] emergency_name, final String[] emergency_index, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        // Adds one sheet item per name; emergency_index must be at least as long as emergency_name
        // or the lookup at i throws.
        for (int i = 0; i < emergency_name.length; i++) {
            final String name = emergency_name[i];
            final String num = emergency_index[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(name);
                    // An empty index value, as in the first entry, clears the urgency filter
                    // instead of sending a blank degree.
                    if (StringUtil.isNotEmpty(num)) {
                        isDegree = num;
                    } else {
                        isDegree = "";
                    }
                    autoRefresh();
                }
            });
        }
        dialog.show();
    }

    /**
     * 生成广播通讯
     *
     * @return
     */
    private IntentFilter getRepaieInfoIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // The same action string is checked again in mRepaieReceiver, so the two must be changed
        // together.
        filter.addAction("rentRepaiInfo");
        return filter;
    }

    /**
     * 报修信息
     */
    private final BroadcastReceiver mRepaieReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A broadcast with a null action throws here; the catch below swallows it, so it
                // only prints a stack trace.
                if (intent.getAction().equals("rentRepaiInfo")) {
                    autoRefresh();
                } else {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            //注销广播
            getActivity().unregisterReceiver(mRepaieReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
