/*
 * Shows a paged list of complaints, filtered by status tab, emergency degree, department or
 * person, search text and an optional house. onCreateView binds the views, builds the adapter and
 * tabs, and registers a broadcast receiver. Each filter change stores a field and calls
 * autoRefresh. That routes through onRefresh, which checks network, the getList flag and a
 * permission before getListData posts page one. onLoadmore follows the same checks and calls
 * getMoreListData, which appends to the list. The shared getList flag is set false when either
 * request starts and set true again in finishRefresh and finishLoadmore.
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
import android.widget.LinearLayout;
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
import com.jalroza.huoban.ui.activity.ComplaintDetailsActivity;
import com.jalroza.huoban.ui.adapter.ComplainRecyclerAdapter;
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
 * 描述：投诉列表
 */
public class ComplaintListFragment extends Fragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {

    private View view;                         //根view
    private Context mContext;                  //上下文
    private RecyclerView rv_rlv_recycler;      //列表
    private SmartRefreshLayout srl_rlv_refresh;//刷新加载
    private ComplainRecyclerAdapter mAdapter;           //列表适配器
    /**
     * Replaced by the response list on each successful refresh; load-more appends through the
     * adapter instead of through this field.
     */
    private List<RepairCleaningList> mList = new ArrayList<RepairCleaningList>();   //数据
    private LoadMore loadMore;                 //加载更多管理
    /**
     * Read only by chooseStatus; while false, switching a tab only stores the status filter and
     * waits for the next refresh.
     */
    private boolean loading = false;           //是否加载数据
    /**
     * Shared guard so a refresh and a load-more request never start while another request from
     * these two paths is pending.
     */
    private boolean getList = true;             //是否加载
    private String likeName = "";            //模糊查询
    //tablayout 和 筛选
    private XTabLayout tl_rccr_layout;
    /**
     * Sent as "status"; the empty string is used by the first tab.
     */
    private String mRepaieStateScreen = "";     //状态筛选
    /**
     * At most one of departmentId and dpmPersonnelId is non-empty after a dialog choice; they are
     * sent as "departmentId" and "jjrUserId".
     */
    private String departmentId = "";
    private String dpmPersonnelId = "";
    /**
     * Parallel to emergency_index: the name at index i is shown and the id at the same index is
     * sent, so both arrays must stay the same length.
     */
    private String[] emergency_name = {"全部", "紧急", "一般"};    //紧急程度名称
    private String[] emergency_index = {"", "1", "2"};  //紧急程度对应其ID字段
    /**
     * Sent as "degree"; empty when the first emergency entry is chosen.
     */
    private String isDegree = "";
    /**
     * One string resource per tab, indexed by tab position; initData's naming loop reads one entry
     * per tab, so five tabs need five entries.
     */
    private Integer tablaNames[] = {R.string.quan_bu, R.string.to_be_treated, R.string.pies, R.string.wait_for_acceptance, R.string.completed};
    /**
     * Optional; only when it is set with a non-empty id does a request add "houseId".
     */
    private HouseType housingInfo;           //房屋信息

    /**
     * Lets the host turn on automatic refresh when the status tab changes.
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

    /**
     * Only stores the text; it is used from the next request on and does not refresh by itself.
     */
    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * Stored only; it takes effect at the next refresh or load-more request.
     */
    public void setHousingInfo(HouseType housingInfo) {
        this.housingInfo = housingInfo;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be assigned before initView, because the private getView(int) looks ids up in this
        // root.
        view = inflater.inflate(R.layout.repaie_cleaning_complaint_recycleview_fragment, container, false);
        mContext = getActivity();
        // Order matters: initView binds the fields that initData uses, and initOnclickListenter
        // needs the inflated root.
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    /**
     * 描述：控件绑定
     */
    protected void initView() {
        rv_rlv_recycler = (RecyclerView) view.findViewById(R.id.rv_rlv_recycler);
        srl_rlv_refresh = (SmartRefreshLayout) view.findViewById(R.id.srl_rlv_refresh);
        tl_rccr_layout = (XTabLayout) view.findViewById(R.id.tl_rccr_layout);
        ((LinearLayout) getView(R.id.ll_rccr_addrepaie)).setVisibility(View.GONE);   //隐藏新增维修
    }

    /**
     * 描述：初始化数据
     */
    protected void initData() {
        try {
            // Broadcasts with action "rentComplaintInfo" then trigger autoRefresh; a registration
            // failure is only logged, so the list still works without live updates.
            Utils.registerAppReceiver(mContext, mComplaintReceiver, getComplaintInfoIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs while mList is still empty, so the background helper gets a size of zero before the
        // first request.
        setListBackground();
        // Supplies pageNo for every request; isLoad and isComplete decide whether load-more sends
        // a request at all.
        loadMore = new LoadMore(mContext);
        //--------------------------设置列表-------------------------------------
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));//设置列表容器
        mAdapter = new ComplainRecyclerAdapter(mContext, R.layout.item_repaircleaningcomplaint, mList);
        rv_rlv_recycler.setAdapter(mAdapter);       //设置列表数据
        //设置列表事件
        srl_rlv_refresh.setEnableRefresh(true);
        // This fragment receives both the pull-to-refresh and the load-more callbacks.
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);

        //添加状态选项
        tl_rccr_layout.setxTabDisplayNum(5);
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        tl_rccr_layout.addTab(tl_rccr_layout.newTab());
        //设置名称
        for (int i = 0; i < tl_rccr_layout.getTabCount(); i++) {
            tl_rccr_layout.getTabAt(i).setText(tablaNames[i]);
        }
        //设置选择监听
        tl_rccr_layout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Each selection maps the tab position to a status code through chooseStatus.
                chooseStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }
        });
        //设置默认选项为全部
        tl_rccr_layout.getTabAt(0).select();
        chooseStatus(0);
    }

    /**
     * 描述：tablayout选中的项目
     *
     * @param position
     */
    public void chooseStatus(int position) {
        // The position is not the code: position 4 sends "5", so the Completed tab requests status
        // "5", not "4". Positions outside 0 to 4 leave the previous filter unchanged.
        switch (position) {
            case 0:
                mRepaieStateScreen = "";    //全部
                break;
            case 1:
                mRepaieStateScreen = "1";
                break;
            case 2:
                mRepaieStateScreen = "2";
                break;
            case 3:
                mRepaieStateScreen = "3";
                break;
            case 4:
                mRepaieStateScreen = "5";   //已完成
                break;
        }
        // autoRefresh goes through onRefresh, so the network, in-flight and permission checks
        // still apply.
        if (loading) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    /**
     * 描述：初始化列表背景
     */
    private void setListBackground() {
        // Passes the current item count and the empty-state views to the shared helper each time
        // the list may have changed.
        Utils.listBackgroundVisible(mList.size(), getView(R.id.ll_rlv_background), (TextView) getView(R.id.tv_rlv_tishi), "投诉");
    }

    /**
     * 描述：找到View
     */
    private View getView(int id) {
        // An overload of Fragment.getView() that searches the root inflated in onCreateView; it
        // fails if called before view is assigned.
        return view.findViewById(id);
    }

    /**
     * 描述：初始化监听事件
     */
    protected void initOnclickListenter() {
        // Retry text, department filter and emergency filter all go to onClick.
        getView(R.id.tv_rlv_again).setOnClickListener(this);
        getView(R.id.rl_rccr_department_screen).setOnClickListener(this);
        getView(R.id.rl_rccr_emergency_screen).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_rlv_again://重新加载
                srl_rlv_refresh.autoRefresh();
                break;
            case R.id.rl_rccr_department_screen://选择部门
                choiceDepartment();
                break;
            case R.id.rl_rccr_emergency_screen://选择紧急程度
                // The label passed in is updated with the chosen name inside showEmergencyDialog.
                showEmergencyDialog(getActivity(), emergency_name, emergency_index, ((TextView) getView(R.id.tv_rccr_emergency_screen)));
                break;
        }
    }

    /**
     * 描述：判断是否有列表
     */
    public boolean haveList() {
        // True only for a non-null list with at least one item.
        if (mList != null && mList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 描述：获取列表数据
     */
    private void getListData() {
        // Called only on refresh and before getPageNo, so a refresh reads its page after
        // LoadMore's initialisation; getMoreListData skips it and keeps the current page.
        loadMore.inItData();
        String url = NetUrl.TS_LIST;
        JSONObject object = new JSONObject();
        try {
            // likeName is left out when empty, while the four filters below are always sent,
            // possibly as empty strings.
            if (StringUtil.isNotEmpty(likeName)) {
                object.put("likeName", likeName);   //模糊查询
            }
            object.put("status", mRepaieStateScreen);
            object.put("degree", isDegree);
            object.put("jjrUserId", dpmPersonnelId);
            object.put("departmentId", departmentId);
            if (housingInfo != null && StringUtil.isNotEmpty(housingInfo.getId())) {
                object.put("houseId", housingInfo.getId());   //按关联房屋筛选
            }
            object.put("isGetApplyPic", "1");        // 是否获取报修图片
            object.put("isGetSendOrderPic", "1");    // 是否获取派单人提交的图片
            object.put("isGetFinishOrderPic", "1");   // 是否获取接收人提交的图片
            // pageSize is sent as the string "10" and pageNo comes from LoadMore.
            object.put("pageNo", loadMore.getPageNo());
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //获取数据
        AbHttpManager.getInstance().post(mContext, url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Runs first, so the header closes and getList resets whatever the response holds.
                finishRefresh();
                Log.e("TAG------加载成功初始化", "获取列表返回：" + response);
                // The list is parsed only when Utils.getResultCode accepts the response.
                if (Utils.getResultCode(mContext, response)) {
                    // A Gson TypeToken supplies the full generic Type to fastjson, so the list
                    // elements parse as RepairCleaningList.
                    ResultArray<RepairCleaningList> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<RepairCleaningList>>() {
                    }.getType());
                    // When result or its list is null, the items already shown stay on screen.
                    if (result.getResult() != null && result.getResult().getList() != null) {
                        mList = result.getResult().getList();
                        mAdapter.setNewData(mList);     //设置数据
                        // Given the raw response, so LoadMore can judge from it whether further
                        // pages exist.
                        loadMore.isComplete(response);    //是否加载完毕
                    }
                }
                // Runs after success and after a rejected result code, so the empty-state view
                // matches the current mList.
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
     * 描述：加载更多数据
     */
    private void getMoreListData() {
        String url = NetUrl.TS_LIST;
        JSONObject object = new JSONObject();
        try {
            if (StringUtil.isNotEmpty(likeName)) {
                object.put("likeName", likeName);   //模糊查询
            }
            object.put("status", mRepaieStateScreen);
            object.put("degree", isDegree);
            object.put("jjrUserId", dpmPersonnelId);
            object.put("departmentId", departmentId);
            if (housingInfo != null && StringUtil.isNotEmpty(housingInfo.getId())) {
                object.put("houseId", housingInfo.getId());   //按关联房屋筛选
            }
            object.put("isGetApplyPic", "1");        // 是否获取报修图片
            object.put("isGetSendOrderPic", "1");    // 是否获取派单人提交的图片
            object.put("isGetFinishOrderPic", "1");   // 是否获取接收人提交的图片
            object.put("pageNo", loadMore.getPageNo());
            object.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, object, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Resets getList before parsing, so a failed parse does not block later requests.
                finishLoadmore();
                if (Utils.getResultCode(mContext, response)) {
                    ResultArray<RepairCleaningList> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<RepairCleaningList>>() {
                    }.getType());
                    if (result.getResult() != null && result.getResult().getList() != null) {
                        // Appends the page to the adapter's data instead of replacing it.
                        mAdapter.addData(result.getResult().getList());
                    }
                    // Unlike the refresh path, this runs even when the result list is null.
                    loadMore.isComplete(response);    //是否加载完毕
                }

            }

            @Override
            public void onFailure() {
                finishLoadmore();
                // The items already loaded stay; only the footer closes.
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 描述：自动刷新
     */
    public void autoRefresh() {
        // The null check makes calls from the host, the receiver or a dialog do nothing if the
        // views are not bound yet.
        if (srl_rlv_refresh != null) srl_rlv_refresh.autoRefresh();
    }

    /**
     * 描述：结束刷新
     */
    public void finishRefresh() {
        // Reopens load-more, so paging can resume after a refresh that follows the last page.
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    /**
     * 描述：结束加载更多
     */
    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 描述：加载完成
     */
    public void completeLoadMore() {
        // Used when LoadMore reports no more pages or the permission is missing; it does not reset
        // getList.
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * 描述：加载更多
     */
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // When LoadMore says there is nothing more to load, the footer closes without a request.
        if (loadMore.isLoad()) {
            // No network or a pending request just closes the footer.
            if (getList && Utils.isNetworkAvailable(mContext)) {
                getList = false;
                // Without the "fq_zh_ts_cklb" permission, no request is sent.
                if (Utils.havePermissions(mContext, true, "fq_zh_ts_cklb")) {  //判断是否有查看投诉列表权限
                    getMoreListData();
                } else {
                    completeLoadMore();   //直接加载完成
                }
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();   //直接加载完成
        }
    }

    /**
     * 描述：刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Every branch closes the refresh header, even with no network, while a request is in
        // flight, or without permission. This keeps the refresh header from spinning forever.
        if (Utils.isNetworkAvailable(mContext) && getList) {
            // Cleared before the request; finishRefresh sets it true again on success, failure or
            // missing permission.
            getList = false;
            if (Utils.havePermissions(mContext, true, "fq_zh_ts_cklb")) {  //判断是否有查看投诉列表权限
                getListData();
            } else {
                finishRefresh();
            }
        } else {
            srl_rlv_refresh.finishRefresh();
        }
    }

    /**
     * 描述：点击列表
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's own data, which includes appended pages, instead of mList.
        RepairCleaningList mRepaicleaningList = (RepairCleaningList) adapter.getData().get(position);    //列表
        Bundle bundle = new Bundle();
        bundle.putSerializable("repairCleaningList", mRepaicleaningList);  //传递列表到详情
        // Sent as a String extra under "isBjWxBj" for the details screen.
        bundle.putSerializable("isBjWxBj", "3");
        // Opens the details screen in a new task and keeps it out of the recents list.
        mContext.startActivity(new Intent(mContext, ComplaintDetailsActivity.class).putExtras(bundle).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
    }

    //选择部门
    private void choiceDepartment() {
        new DepartmentAndPersonSelectDialog(mContext, new DepartmentAndPersonSelectListenerInterface() {
            @Override
            public void onClickSelectThisDepartment(PopupDepartmentBean bean) {
                // Choosing a department clears any person filter, so only one of the two is sent.
                departmentId = bean.getDepartmentId();
                dpmPersonnelId = "";
                ((TextView) getView(R.id.tv_rccr_whole_screen)).setText(bean.getDepartmentName());
                autoRefresh();
            }

            @Override
            public void onClickSelectPerson(PopupDepartmentBean bean) {
                // Choosing a person clears the department filter, the reverse of the department
                // case.
                dpmPersonnelId = bean.getPersonId();
                departmentId = "";
                ((TextView) getView(R.id.tv_rccr_whole_screen)).setText(bean.getPersonName());
                autoRefresh();
            }

            @Override
            public void onClickAllDepartment() {
                // Clears both filters and refreshes, so the list shows every employee.
                dpmPersonnelId = "";
                departmentId = "";
                ((TextView) getView(R.id.tv_rccr_whole_screen)).setText("全部员工");
                autoRefresh();
            }

            @Override
            public void onClickBackingOut(PopupDepartmentBean bean) {
                // Clears both filters but neither refreshes nor changes the label, so the change
                // shows only at the next request.
                departmentId = "";
                dpmPersonnelId = "";
            }

            @Override
            public void onClickAnyDepartment(PopupDepartmentBean bean) {

            }

            @Override
            public void onDismiss() {
            }
        }).initView(null);

    }

    /**
     * 描述：选择紧急程度
     */
    public void showEmergencyDialog(Context context, String[] names, String[] indexs, TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < names.length; i++) {
            // Each sheet item captures its own name and id in final locals, so a click applies the
            // entry it was built for.
            final String name = names[i];
            final String num = indexs[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            textView.setText(name);
                            // An empty id, as used by the first entry, clears the degree filter.
                            if (StringUtil.isNotEmpty(num)) {
                                isDegree = num;
                            } else {
                                isDegree = "";
                            }
                            // Goes through onRefresh, so the checks there decide whether a request
                            // is sent.
                            autoRefresh();
                        }
                    });
        }
        dialog.show();
    }


    /**
     * 描述：注册广播，有投诉信息做出处理
     */
    private final BroadcastReceiver mComplaintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws inside the try and is only logged.
                if (intent.getAction().equals("rentComplaintInfo")) {//投诉信息有变动
                    autoRefresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 广播意图
     *
     * @return IntentFilter
     */
    private IntentFilter getComplaintInfoIntentFilter() {
        IntentFilter myIntentFilter = new IntentFilter();
        // Must equal the action tested in mComplaintReceiver, or broadcasts never refresh the
        // list.
        myIntentFilter.addAction("rentComplaintInfo");
        return myIntentFilter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters through the host activity; an exception, such as a receiver that was
            // never registered, is only logged.
            getActivity().unregisterReceiver(mComplaintReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
