/*
 * Builds the work bench screen: house state grids, three button grids of counters, today's to-do
 * list, the latest notice and two finance counters. initData first fills every part from a
 * WorkBenchBean cached as JSON, then calls autoRefresh, so onRefresh runs getData. getData starts
 * one request per part, and each success callback writes its numbers into the shown lists and into
 * mWorkBenchBean, notifies the matching adapter and saves the bean again. Grids and clicks are
 * gated by permission keys. initData relies on the views that initView looks up. Bus and receiver
 * registrations made in createView are undone in onDestroy.
 */
package com.jalroza.huoban.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.guoqi.highlightview.Guide;
import com.guoqi.highlightview.GuideBuilder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AchievementBean;
import com.jalroza.huoban.beans.BottonBean;
import com.jalroza.huoban.beans.HouseCount;
import com.jalroza.huoban.beans.HouseState;
import com.jalroza.huoban.beans.NoticeBean;
import com.jalroza.huoban.beans.PactCountBean;
import com.jalroza.huoban.beans.RentAfterBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.Todo;
import com.jalroza.huoban.beans.WorkBenchBean;
import com.jalroza.huoban.eventbus.NoticeUpDateEventBus;
import com.jalroza.huoban.eventbus.QianyueUpDateEventBus;
import com.jalroza.huoban.eventbus.RemindEvent;
import com.jalroza.huoban.eventbus.RemindUpDateEventBus;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AddTodoActivity;
import com.jalroza.huoban.ui.activity.ContractApprovalActvity;
import com.jalroza.huoban.ui.activity.DecorationActivity;
import com.jalroza.huoban.ui.activity.GlobalDataActivity;
import com.jalroza.huoban.ui.activity.HouseStateShowActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.MyContractActivity;
import com.jalroza.huoban.ui.activity.MyOwnerActivity;
import com.jalroza.huoban.ui.activity.MyReserveActivity;
import com.jalroza.huoban.ui.activity.MyTenantActivity;
import com.jalroza.huoban.ui.activity.NoCompletedElectronicContractActivity;
import com.jalroza.huoban.ui.activity.NoticeDetailsActivity;
import com.jalroza.huoban.ui.activity.NoticeListActivity;
import com.jalroza.huoban.ui.activity.OperationAnalyzeActivity;
import com.jalroza.huoban.ui.activity.RejectContractActivity;
import com.jalroza.huoban.ui.activity.RemindPaymentActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningComplainListActivity;
import com.jalroza.huoban.ui.activity.SearchActivity;
import com.jalroza.huoban.ui.activity.SmartDoorLockHousingListActivity;
import com.jalroza.huoban.ui.activity.TodoDetailsActivity;
import com.jalroza.huoban.ui.activity.TodoListActivity;
import com.jalroza.huoban.ui.adapter.FristPageGridAdapter;
import com.jalroza.huoban.ui.adapter.WorkBenchHouseStateAdapter;
import com.jalroza.huoban.ui.adapter.WorkBenchTodoAdapter;
import com.jalroza.huoban.ui.widget.MyComponent;
import com.jalroza.huoban.ui.widget.SkipComponent;
import com.jalroza.huoban.utils.GridSpacingItemDecoration;
import com.jalroza.huoban.utils.GuideBuilderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.pop.AuthenticationPop;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.rong.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作台
 */
public class WorkBenchFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {

    /**
     * Pull-to-refresh container. Each pull calls onRefresh, and finishRefresh stops its indicator.
     */
    private SmartRefreshLayout srl_ffp_refresh;

    /**
     * Six-column house state grids, one per house type. Each is shown and filled only when its
     * list permission is present.
     */
    private RecyclerView rv_hz_state;                   //合租状态
    private RecyclerView rv_zz_state;                   //整租状态
    private RecyclerView rv_jz_state;                   //集中状态

    /**
     * Three four-column button grids. All of them use gridButtonOnItemClickListener, which routes
     * by the button's name rather than by grid.
     */
    private RecyclerView rv_operation;                  //预定、签约、电子签约
    private RecyclerView rv_afterRent;                  //租后服务
    private RecyclerView rv_pactManage;                 //合约管理

    /**
     * Today's to-do list. setListViewHeightBasedOnChildren sets its height so that every row shows
     * without inner scrolling.
     */
    private ListView today_schedule_list;
    private WorkBenchTodoAdapter workbencheAdapter;
    /**
     * The list last handed to the to-do adapter. The row click handler reads from it by position,
     * so it must stay the same list the adapter shows.
     */
    private List<Todo> remindList;

    /**
     * Created in initData only when the matching permission is present, otherwise null.
     * getHouseCount overwrites entries 0 to 5 in place, so these lists must keep six items in the
     * label order.
     */
    private List<HouseState> hzHouseStates;//合租
    private List<HouseState> zzHouseStates;//整租
    private List<HouseState> jzHouseStates;//集中

    private WorkBenchHouseStateAdapter hzStatusAdapter;
    private WorkBenchHouseStateAdapter zzStatusAdapter;
    private WorkBenchHouseStateAdapter jzStatusAdapter;

    private FristPageGridAdapter operationAdapter;        //预定、签约、电子签约
    private FristPageGridAdapter afterRentAdapter;
    private FristPageGridAdapter pactManageAdapter;

    /**
     * Set by setGuide before show, so the guide components' click callbacks can dismiss it.
     */
    private Guide guide;
    /**
     * Created on the first electronic signing tap made without a cached biz_user_id, then reused
     * for later taps.
     */
    private AuthenticationPop mAuthenticationPop;

    /**
     * Holds the last known value of every counter and the notice line. initData restores it from
     * the cache key "WorkBenchBean", and each successful request updates it and persists it
     * through putWorkBenchBean.
     */
    private WorkBenchBean mWorkBenchBean;//存储数据用

    /**
     * Registered in createView for the "com.xiazdong" action and unregistered in onDestroy.
     */
    private RemindRecver RemindRecver;  //待办信息更新广播

    /**
     * Null until getNotic gets a non-null result. The notice click handler checks it before
     * opening details.
     */
    private NoticeBean noticeBean;

    /**
     * Passed to getHouseCount, which compares with equals to pick both the request URL and the
     * target state list.
     */
    private final String HZ_STATE = "合租";
    private final String ZZ_STATE = "整租";
    private final String JZ_STATE = "集中";

    /**
     * These texts are both the shown button names and the case labels in
     * gridButtonOnItemClickListener, so editing one changes where the matching button leads.
     */
    private final String WD_YD = "我的预定";     //我的预定
    private final String WD_QY = "我的签约";     //我的签约
    private final String DZ_QY = "电子签约";     //电子签约
    private final String DZ_MS = "电子门锁";     //电子门锁
    private final String BJ = "保洁";     //保洁
    private final String WX = "维修";     //维修
    private final String TS = "投诉";     //投诉
    private final String ZX = "装修";     //装修
    private final String WD_ZK = "我的租客(到期)";     //我的租客
    private final String WD_YZ = "我的业主(到期)";     //我的业主
    private final String ZK_HT_SP = "租客合同审批";     //租客合同审批
    private final String YZ_HT_SP = "业主合同审批";     //业主合同审批

    /**
     * Button positions come from the add order in initData. The network callbacks update entries
     * by fixed index (operation 0 to 2, after-rent 0 to 3, contract 0 to 3), so both places must
     * keep the same order.
     */
    private List<BottonBean> operationList = new ArrayList<>();
    private List<BottonBean> afterRentList = new ArrayList<>();
    private List<BottonBean> pactManageList = new ArrayList<>();

    @Override
    protected int inflateView() {
        return R.layout.fragment_workbench;
    }

    @Override
    protected void createView() {
        // Subscribes on two separate EventBus instances. onConfigurationEvent uses the greenrobot
        // Subscribe annotation, and onDestroy unregisters from both.
        mContext = getContext();
        EventBus.getDefault().register(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        // Receiver setup is wrapped so that a failure only logs and the screen still builds.
        try {
            IntentFilter RemindFilter = new IntentFilter();
            RemindFilter.addAction("com.xiazdong");
            RemindRecver = new RemindRecver();
            // With no attached activity the receiver is created but not registered.
            if (getActivity() != null) {
                Utils.registerAppReceiver(getActivity(), RemindRecver, RemindFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // When the status bar is transparent, a spacer view is shown and sized to
        // Constants.STATUS_BAR_HEIGHT so content starts below the bar.
        if (Constants.STATUS_BAR_IS_TRANSPARENT) {
            View view = gV(R.id.v_tfour_status_bar);
            view.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = Constants.STATUS_BAR_HEIGHT;
            view.setLayoutParams(params);
        }

        srl_ffp_refresh = (SmartRefreshLayout) gV(R.id.srl_ffp_refresh);
        today_schedule_list = gLV(R.id.add_schedule_list);

        rv_hz_state = gRV(R.id.gv_fpf_hz_state);
        rv_zz_state = gRV(R.id.gv_fpf_zz_state);
        rv_jz_state = gRV(R.id.gv_fpf_jz_state);
        rv_operation = gRV(R.id.gv_ffp_operation);
        rv_afterRent = gRV(R.id.gv_ffp_afterRent);
        rv_pactManage = gRV(R.id.gv_ffp_pactManage);
    }

    @Override
    protected void initData() {
        String workBenchBeanStr = BaseApplication.mCache.getString("WorkBenchBean", "");
        // The last saved WorkBenchBean is restored so every grid, counter and notice line has
        // values before the network answers. The literal text "null" is excluded along with the
        // StringUtil.isNotEmpty check, and anything that fails the check starts from a fresh
        // WorkBenchBean.
        if (StringUtil.isNotEmpty(workBenchBeanStr) && !"null".equals(workBenchBeanStr)) {
            // Only the cached path calls setCompanyNameAndLogo and setFinanceData here. With a
            // fresh bean the finance labels are first written when getContractData succeeds.
            mWorkBenchBean = JSON.parseObject(workBenchBeanStr, WorkBenchBean.class);
            setCompanyNameAndLogo();
            setFinanceData();
        } else {
            mWorkBenchBean = new WorkBenchBean();
        }

        // Each button starts with the cached count for its name. Later responses replace the
        // numbers in place through setNumber.
        operationList.add(new BottonBean(WD_YD, R.drawable.mine_yuding, false, false, mWorkBenchBean.getMyyuding()));                    //我的预定
        operationList.add(new BottonBean(WD_QY, R.drawable.mine_qianyue, false, false, mWorkBenchBean.getMyqianyue()));                   //我的签约
        operationList.add(new BottonBean(DZ_QY, R.drawable.dianzi_qianyue, true, false, mWorkBenchBean.getElectronicsPact()));            //电子签约

        // Reads the RentAfterBean that getWaitingForRepairCount stores whole into the bean, in its
        // cleaning, repair, complaint, decoration order.
        afterRentList.add(new BottonBean(BJ, R.drawable.cleaning_pic, false, false, mWorkBenchBean.getRentAfterBean().getCleanPending()));          //保洁
        afterRentList.add(new BottonBean(WX, R.drawable.repair_pic, false, false, mWorkBenchBean.getRentAfterBean().getRepairPending()));          //维修
        afterRentList.add(new BottonBean(TS, R.drawable.complaint_pic, false, false, mWorkBenchBean.getRentAfterBean().getComplaintPending()));          //投诉
        afterRentList.add(new BottonBean(ZX, R.drawable.renovation_pic, false, false, mWorkBenchBean.getRentAfterBean().getDecorationPending()));          //装修

        // Same order as the updates at the end of getContractData: tenant expiry, owner expiry,
        // tenant approval, owner approval.
        pactManageList.add(new BottonBean(WD_ZK, R.drawable.fpf_mine_zuke, false, true, mWorkBenchBean.getPactCountBean().getJiJiangBanChuCount()));             //我的租客(到期)
        pactManageList.add(new BottonBean(WD_YZ, R.drawable.fpf_mine_yezhu, false, true, mWorkBenchBean.getPactCountBean().getDue()));                             //我的业主(到期)
        pactManageList.add(new BottonBean(ZK_HT_SP, R.drawable.tenant_pact_pic, false, false, mWorkBenchBean.getPactCountBean().getZKAuditStatus()));                      //租客合同审批
        pactManageList.add(new BottonBean(YZ_HT_SP, R.drawable.owner_pact_pic, false, false, mWorkBenchBean.getPactCountBean().getYZAuditStatus()));                            //业主合同审批

        operationAdapter = new FristPageGridAdapter(R.layout.item_workbench_grid, operationList);        //预定、签约、电子签约
        afterRentAdapter = new FristPageGridAdapter(R.layout.item_workbench_grid, afterRentList);          //租后服务
        pactManageAdapter = new FristPageGridAdapter(R.layout.item_workbench_grid, pactManageList);          //合约管理

        // Four columns keep each grid on a single row: four buttons in two grids, three in the
        // operation grid with one slot empty.
        rv_operation.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_afterRent.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_pactManage.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        rv_operation.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
        rv_afterRent.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));
        rv_pactManage.addItemDecoration(new GridSpacingItemDecoration(4, 2, false));

        rv_operation.setAdapter(operationAdapter);
        rv_afterRent.setAdapter(afterRentAdapter);
        rv_pactManage.setAdapter(pactManageAdapter);

        // One shared listener serves all three grids. It reads the tapped BottonBean's name, so a
        // button moved between grids keeps its routing.
        operationAdapter.setOnItemClickListener(gridButtonOnItemClickListener);
        afterRentAdapter.setOnItemClickListener(gridButtonOnItemClickListener);
        pactManageAdapter.setOnItemClickListener(gridButtonOnItemClickListener);

        // The whole house status block is hidden only when all three list permissions are absent.
        // Otherwise each grid is shown or hidden on its own permission.
        if (!Utils.havePermissi("fq_ft_jz_xmlbck") && !Utils.havePermissi("fq_ft_hz_lbck") && !Utils.havePermissi("fq_ft_zz_lbck")) {
            gV(R.id.house_status).setVisibility(View.GONE);
        } else {
            if (Utils.havePermissi("fq_ft_hz_lbck")) {
                rv_hz_state.setVisibility(View.VISIBLE);
                HouseCount hz = mWorkBenchBean.getHzHouseCount();
                hzHouseStates = new ArrayList<>();
                // Label order is fixed. setGridData maps index 0 to the vacancy rate and 1 to 5 to
                // the other counts, and houseStateOnItemClickListener maps the same positions to
                // state codes.
                String[] sStrings = {"合租", "可租", "空置", "转租", "申退", "预到期"};
                setGridData(hzHouseStates, hz, "he_zu", sStrings);
                // Six columns fit the six labels on one row.
                rv_hz_state.setLayoutManager(new GridLayoutManager(getActivity(), 6));
                hzStatusAdapter = new WorkBenchHouseStateAdapter(mContext, R.layout.item_workbench_housestate, hzHouseStates);
                rv_hz_state.setAdapter(hzStatusAdapter);
                hzStatusAdapter.setOnItemClickListener(houseStateOnItemClickListener);
                gV(R.id.iv_fpf_hz_btLine).setVisibility(View.VISIBLE);
            } else {
                rv_hz_state.setVisibility(View.GONE);
            }

//            整租状态
            if (Utils.havePermissi("fq_ft_zz_lbck")) {
                rv_zz_state.setVisibility(View.VISIBLE);
                HouseCount zz = mWorkBenchBean.getZzHouseCount();
                zzHouseStates = new ArrayList<>();
                String[] sStrings = {"整租", "可租", "空置", "转租", "申退", "预到期"};
                setGridData(zzHouseStates, zz, "zheng_zu", sStrings);
                rv_zz_state.setLayoutManager(new GridLayoutManager(getActivity(), 6));
                zzStatusAdapter = new WorkBenchHouseStateAdapter(mContext, R.layout.item_workbench_housestate, zzHouseStates);
                rv_zz_state.setAdapter(zzStatusAdapter);
                zzStatusAdapter.setOnItemClickListener(houseStateOnItemClickListener);
                gV(R.id.iv_fpf_zz_btLine).setVisibility(View.VISIBLE);
            } else {
                rv_zz_state.setVisibility(View.GONE);
            }

//            集中状态
            if (Utils.havePermissi("fq_ft_jz_xmlbck")) {
                rv_jz_state.setVisibility(View.VISIBLE);
                HouseCount jz = mWorkBenchBean.getJzHouseCount();
                jzHouseStates = new ArrayList<>();
                String[] sStrings = {"集中", "可租", "空置", "转租", "申退", "预到期"};
                setGridData(jzHouseStates, jz, "ji_zhong", sStrings);
                rv_jz_state.setLayoutManager(new GridLayoutManager(getActivity(), 6));
                jzStatusAdapter = new WorkBenchHouseStateAdapter(mContext, R.layout.item_workbench_housestate, jzHouseStates);
                rv_jz_state.setAdapter(jzStatusAdapter);
                jzStatusAdapter.setOnItemClickListener(houseStateOnItemClickListener);
                gV(R.id.iv_fpf_zz_btLine).setVisibility(View.VISIBLE);
            } else {
                rv_jz_state.setVisibility(View.GONE);
            }

            gV(R.id.house_status).setVisibility(View.VISIBLE);
            // The first-open flag is written false before the guide is posted, so the guide
            // appears at most once per install even if it is never dismissed. commit writes
            // synchronously.
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
            boolean isFirstOpenFristPage = sharedPreferences.getBoolean("is_first_open_fristPage", true);
            if (isFirstOpenFristPage) {
                sharedPreferences.edit().putBoolean("is_first_open_fristPage", false).commit();
                // Posting to the decor view delays the highlight to a later message, after the
                // house status block has been laid out, so showHighLight reads its screen position
                // after layout.
                getActivity().getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        showHighLight(gV(R.id.house_status), "合租、整租、集中\n房源的多种状态数据展示");
                    }
                });
            }
        }

//      企业公告
        if (!Utils.havePermissi("fq_qy_qygg_lbck")) {
            // Without the notice permission both notice views are hidden, though getData still
            // fetches the notice.
            gV(R.id.ll_ffp_notice).setVisibility(View.GONE);
            gV(R.id.v_ffp_notice).setVisibility(View.GONE);
        } else {
            gV(R.id.ll_ffp_notice).setVisibility(View.VISIBLE);
            gV(R.id.v_ffp_notice).setVisibility(View.VISIBLE);
            setNoticeData();
        }

//      PMS数据
        if (!Utils.havePermissi("fq_sj")) {
            // Only the block's visibility depends on fq_sj. Its two entries are checked again
            // against finer permissions in onClick.
            gV(R.id.ll_pms_data).setVisibility(View.GONE);
            gV(R.id.v_pms_data).setVisibility(View.GONE);
        } else {
            gV(R.id.ll_pms_data).setVisibility(View.VISIBLE);
            gV(R.id.v_pms_data).setVisibility(View.VISIBLE);
        }

        //是否开启下拉刷新功能
        srl_ffp_refresh.setEnableRefresh(true);
        //是否开启上拉加载功能
        srl_ffp_refresh.setEnableLoadmore(false);
        srl_ffp_refresh.setOnRefreshListener(this);
        // Starts the first load right after the cached values are on screen. The refresh listener
        // set above routes this to onRefresh.
        srl_ffp_refresh.autoRefresh();
    }

    /**
     * Adds one HouseState per label, carrying the house type as its state, then fills numbers by
     * fixed index. The call requires at least six labels and a non-null houseCount, otherwise
     * get(5) or the getters throw.
     */
    private void setGridData(List<HouseState> houseStates, HouseCount houseCount, String houseType, String[] sStrings) {
        for (String sString : sStrings) {
            houseStates.add(new HouseState(houseType, sString));
        }
        houseStates.get(0).setNumber(houseCount.getVacancyRate());
        houseStates.get(1).setNumber(houseCount.getDaiZuCount());
        houseStates.get(2).setNumber(houseCount.getKongZhi());
        houseStates.get(3).setNumber(houseCount.getZhuanZu());
        houseStates.get(4).setNumber(houseCount.getShenTui());
        houseStates.get(5).setNumber(houseCount.getYuDaoQi());
    }

    @Override
    protected void initOnclickListenter() {
        // onClick dispatches these views by id.
        gV(R.id.today_schedule).setOnClickListener(this);
        gV(R.id.add_schedule).setOnClickListener(this);
        gV(R.id.inter_intent_house).setOnClickListener(this);
        gV(R.id.reject_dispose_tv).setOnClickListener(this);
        gV(R.id.tv_ffp_cuisou).setOnClickListener(this);
        gV(R.id.ll_global_data).setOnClickListener(this);
        gV(R.id.ll_operat_analyze).setOnClickListener(this);
        gV(R.id.iv_ffp_rbTwo).setOnClickListener(this);
        gV(R.id.iv_ffp_rbOne).setOnClickListener(this);
        gV(R.id.notice).setOnClickListener(this);
        gV(R.id.notice_time).setOnClickListener(this);
        gV(R.id.notice_title).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both buses are unregistered, matching the two registrations in createView.
        EventBus.getDefault().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when createView had no activity. It is caught and logged.
        if (getActivity() != null && RemindRecver != null) {
            try {
                getActivity().unregisterReceiver(RemindRecver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delivered on the main thread by the greenrobot bus. It restarts the refresh, which reloads
     * every part through getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigurationEvent(RemindEvent remindEvent) {
        srl_ffp_refresh.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_schedule:     //添加待办
                Intent todoInfoIntent = new Intent(mContext, AddTodoActivity.class);
                // Request code 1 is handled in onActivityResult, which reloads the to-do list on
                // RESULT_OK.
                startActivityForResult(todoInfoIntent, 1);
                break;
            case R.id.inter_intent_house:   //已订房源
                // The house type follows the permissions in priority order: shared ("0") whenever
                // fq_ft_hz_lbck is present, else whole ("1") with fq_ft_zz_lbck, else "2" with
                // only fq_ft_jz_xmlbck, and "" with none. Example: jz plus zz gives "1". These are
                // the same codes that houseStateOnItemClickListener uses.
                String housType = "";
                if (Utils.havePermissi("fq_ft_jz_xmlbck") && !Utils.havePermissi("fq_ft_hz_lbck") && !Utils.havePermissi("fq_ft_zz_lbck")) {
                    housType = "2";
                } else if (!Utils.havePermissi("fq_ft_jz_xmlbck") && Utils.havePermissi("fq_ft_hz_lbck") && !Utils.havePermissi("fq_ft_zz_lbck")) {
                    housType = "0";
                } else if (!Utils.havePermissi("fq_ft_jz_xmlbck") && !Utils.havePermissi("fq_ft_hz_lbck") && Utils.havePermissi("fq_ft_zz_lbck")) {
                    housType = "1";
                } else if (Utils.havePermissi("fq_ft_jz_xmlbck") && Utils.havePermissi("fq_ft_hz_lbck") && !Utils.havePermissi("fq_ft_zz_lbck")) {
                    housType = "0";
                } else if (Utils.havePermissi("fq_ft_jz_xmlbck") && !Utils.havePermissi("fq_ft_hz_lbck") && Utils.havePermissi("fq_ft_zz_lbck")) {
                    housType = "1";
                } else if (!Utils.havePermissi("fq_ft_jz_xmlbck") && Utils.havePermissi("fq_ft_hz_lbck") && Utils.havePermissi("fq_ft_zz_lbck")) {
                    housType = "0";
                } else if (Utils.havePermissi("fq_ft_jz_xmlbck") && Utils.havePermissi("fq_ft_hz_lbck") && Utils.havePermissi("fq_ft_zz_lbck")) {
                    housType = "0";
                }
                // An empty isHousState asks the state list for the type with no state filter.
                getActivity().startActivity(new Intent(mContext, HouseStateShowActivity.class).putExtra("isHousType", housType).putExtra("isHousState", ""));
                break;
            case R.id.iv_ffp_rbOne:         //帮助
                showDialog();
                break;
            case R.id.iv_ffp_rbTwo:        //搜索
                // 110 serves as both the chooseMap value and the request code, so the search
                // result returns to case 110 in onActivityResult.
                AstartActivity(110, "11");
                break;
            case R.id.ll_global_data:    //PMS取数
                // havePermissions is given the context and a flag and decides by itself. There is
                // no local else branch, unlike the operation analysis case below.
                if (Utils.havePermissions(mContext, true, "fq_sj_qjsj")) {
                    getActivity().startActivity(new Intent(mContext, GlobalDataActivity.class));
                }
                break;
            case R.id.ll_operat_analyze:    //运营分析
                // Either statistics permission is enough to open operation analysis. Otherwise a
                // toast is shown here.
                if (Utils.havePermissi("fq_sj_ywtj") || Utils.havePermissi("fq_sj_kztj")) {
                    getActivity().startActivity(new Intent(mContext, OperationAnalyzeActivity.class));
                } else {
                    Utils.showToast(mContext, "您还没有权限!");
                }
                break;
            case R.id.notice:       //查看全部公告
                getActivity().startActivity(new Intent(mContext, NoticeListActivity.class));
                break;
            case R.id.notice_time:
            case R.id.notice_title:
                // Details open only after getNotic has loaded a notice with a non-empty id and
                // non-null title, content and et. Until then, tapping the title or the time only
                // shows a toast.
                if (noticeBean == null || !StringUtil.isNotEmpty(noticeBean.getId()) || noticeBean.getTitle() == null || noticeBean.getContent() == null || noticeBean.getEt() == null) {
                    Toast.makeText(mContext,"暂无公告信息!",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent noticeIntent = new Intent(mContext, NoticeDetailsActivity.class);
                noticeIntent.putExtra("id", noticeBean.getId());
                noticeIntent.putExtra("title", noticeBean.getTitle());
                noticeIntent.putExtra("content", noticeBean.getContent());
                noticeIntent.putExtra("time", noticeBean.getEt());
                // The author name extra is added only when the notice carries a ctId.
                if (noticeBean.getCtId() != null) {
                    noticeIntent.putExtra("name", noticeBean.getCtId().getNickName());
                }
                mContext.startActivity(noticeIntent);
                break;
            case R.id.reject_dispose_tv:        //驳回处理
                getActivity().startActivity(new Intent(mContext, RejectContractActivity.class));
                break;
            case R.id.today_schedule:          //查看全部
                startActivity(new Intent(mContext, TodoListActivity.class));
                break;
            case R.id.tv_ffp_cuisou:           //催缴
                if (Utils.havePermissions(mContext, true, "fq_cw_fwsz_cs")) {
                    getActivity().startActivity(new Intent(mContext, RemindPaymentActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * The house type code comes from the tapped cell's state (the type string given to
     * setGridData), and the state code comes from its position. Example: the fourth cell of the
     * whole-rent grid sends isHousType "1", isHousState "22" and isHousName "转租". Position 0, the
     * vacancy rate cell, sends the type only.
     */
    BaseQuickAdapter.OnItemClickListener houseStateOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            HouseState hs = (HouseState) adapter.getData().get(position);
            Bundle bundle = new Bundle();
            // A state outside the three type strings leaves isHousType unset.
            switch (hs.getState()) {
                case "he_zu":
                    bundle.putString("isHousType", "0");
                    break;
                case "zheng_zu":
                    bundle.putString("isHousType", "1");
                    break;
                case "ji_zhong":
                    bundle.putString("isHousType", "2");
                    break;
            }
            if (position != 0) {
                if (position == 1) {
                    bundle.putString("isHousState", "20");
                    bundle.putString("isHousName", "可租");
                } else if (position == 2) {
                    bundle.putString("isHousState", "21");
                    bundle.putString("isHousName", "空置");
                } else if (position == 3) {
                    bundle.putString("isHousState", "22");
                    bundle.putString("isHousName", "转租");
                } else if (position == 4) {
                    bundle.putString("isHousState", "24");
                    bundle.putString("isHousName", "申退");
                } else if (position == 5) {
                    bundle.putString("isHousState", "23");
                    bundle.putString("isHousName", "预到期");
                }
            }
            getActivity().startActivity(new Intent(mContext, HouseStateShowActivity.class).putExtras(bundle));
        }
    };

    /**
     * The switch uses the tapped bean's name, which is one of the constant button texts. Any
     * exception inside a branch is caught, so that tap starts nothing.
     */
    BaseQuickAdapter.OnItemClickListener gridButtonOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            try {
                BottonBean bean = (BottonBean) adapter.getData().get(position);
                Intent intent;
                Bundle bundle = new Bundle();
                switch (bean.getName()) {
                    case WD_YD:
                        getActivity().startActivity(new Intent(mContext, MyReserveActivity.class));
                        break;
                    case WD_QY:
                        // The same MOVE key carries "业主到期" in the owner expiry branch, so the
                        // extra's value depends on which button opened the screen.
                        bundle.putString("MOVE", "0");
                        getActivity().startActivity(new Intent(mContext, MyContractActivity.class).putExtras(bundle));
                        break;
                    case DZ_QY:
                        // Without a cached biz_user_id the authentication pop-up opens at the
                        // bottom of the operation grid. Only once the id exists does the
                        // permission check for the unsigned contract list run.
                        if (TextUtils.isEmpty(BaseApplication.mCache.getString("biz_user_id", ""))) {
                            if (mAuthenticationPop == null) {
                                mAuthenticationPop = new AuthenticationPop(mContext);
                            }
                            mAuthenticationPop.showAtLocation(rv_operation, Gravity.BOTTOM, 0, 0);
                        } else if (Utils.havePermissions(mContext, true, "fq_ht_zk_lbck")) {
                            getActivity().startActivity(new Intent(mContext, NoCompletedElectronicContractActivity.class));
                        }
                        break;
                    case DZ_MS:
                        getActivity().startActivity(new Intent(mContext, SmartDoorLockHousingListActivity.class));
                        break;
                    case BJ:
                        if (Utils.havePermissions(mContext, true, "fq_zh_bj_cklb")) {
                            // Cleaning, repair and complaint all open the same list screen. Corner
                            // tells it which one: "1", "0" and "2" respectively, each behind its
                            // own permission.
                            bundle.putString("Corner", "1");
                            getActivity().startActivity(new Intent(mContext, RepairCleaningComplainListActivity.class).putExtras(bundle));
                        }
                        break;
                    case WX:
                        if (Utils.havePermissions(mContext, true, "fq_zh_wx_cklb")) {
                            bundle.putString("Corner", "0");
                            getActivity().startActivity(new Intent(mContext, RepairCleaningComplainListActivity.class).putExtras(bundle));
                        }
                        break;
                    case TS:
                        if (Utils.havePermissions(mContext, true, "fq_zh_ts_cklb")) {
                            bundle.putString("Corner", "2");
                            getActivity().startActivity(new Intent(mContext, RepairCleaningComplainListActivity.class).putExtras(bundle));
                        }
                        break;
                    case ZX:
                        // Decoration opens without a permission check and with an empty
                        // houseParentId.
                        bundle.putString("isBiaoShi", "2");
                        bundle.putString("houseParentId", "");
                        intent = new Intent(mContext, DecorationActivity.class);
                        mContext.startActivity(intent.putExtras(bundle));
                        break;
                    case WD_ZK:
                        if (Utils.havePermissions(mContext, true, "fq_ht_zk_lbck")) {
                            startActivity(new Intent(mContext, MyTenantActivity.class));
                        }
                        break;
                    case WD_YZ:
                        if (Utils.havePermissions(mContext, true, "fq_ht_yz_lbck")) {
                            bundle.putString("MOVE", "业主到期");
                            startActivity(new Intent(mContext, MyOwnerActivity.class).putExtras(bundle));
                        }
                        break;
                    case ZK_HT_SP:
                        if (Utils.havePermissions(mContext, true, "fq_ht_zksp_lbck")) {
                            // Tenant and owner approval open the same screen, told apart by the
                            // type extra "tenant" or "owner".
                            startActivity(new Intent(mContext, ContractApprovalActvity.class).putExtra("type", "tenant"));
                        }
                        break;
                    case YZ_HT_SP:
                        if (Utils.havePermissions(mContext, true, "fq_ht_yzsp_lbck")) {
                            startActivity(new Intent(mContext, ContractApprovalActvity.class).putExtra("type", "owner"));
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected int getCount(int id) {
        // Returns the dimension resource's value in whole pixels.
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * Builds a guide for the given view with two parts: a text panel placed above it with 60 left
     * and right margin, and a skip control placed at the view's screen position. Either tap
     * dismisses the shared guide field.
     */
    private void showHighLight(View view, String text) {
        GuideBuilder builder = new GuideBuilderUtil().getGuideBuilder(view);
        builder.addComponent(new MyComponent(text).setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
            @Override
            public void onClickISee() {
                guide.dismiss();
            }
        }).top().setMarginLeft(60).setMarginRight(60));
        int[] location = new int[]{0, 0};
        // getLocationOnScreen fills the two-element array with the view's x and y, which the skip
        // component receives.
        view.getLocationOnScreen(location);
        builder.addComponent(new SkipComponent(location[0], location[1], new SkipComponent.SkipClickListenerInterface() {
            @Override
            public void onClickSkip() {
                guide.dismiss();
            }
        }));
        setGuide(builder, view);
    }

    private void setGuide(GuideBuilder builder, View view) {
        // The guide is stored in the field before show, so the dismiss callbacks in showHighLight
        // find it.
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.onClick(view);
        guide.show(getActivity());
    }

    public void finishRefresh() {
        srl_ffp_refresh.finishRefresh();
    }

    private void getData() {
        // The indicator stops after 1000 ms whether or not any request has answered. Responses
        // arriving later still update the counters.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, 1000);
        // Requests are started together and each updates only its own part, so they may finish in
        // any order. House counts are requested only for the types whose lists initData created.
        getRemindData();
        if (Utils.havePermissi("fq_ft_hz_lbck")) {
            getHouseCount(HZ_STATE);
        }
        if (Utils.havePermissi("fq_ft_zz_lbck")) {
            getHouseCount(ZZ_STATE);
        }
        if (Utils.havePermissi("fq_ft_jz_xmlbck")) {
            getHouseCount(JZ_STATE);
        }
        getNotic();
        getContractData();//合约管理
        getOperationData();
        getWaitingForRepairCount();
    }

    public void getNotic() {
        // On success with a result, stores the notice for the click handler, copies its title and
        // et into the bean, shows them and persists. A null result keeps the previous notice.
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_ONE_NOTICE, null, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                // The TypeToken only supplies the generic Type. Fastjson does the parsing.
                ResultObj resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultObj<NoticeBean>>() {
                        }.getType());
                if (resultArray.getResult() != null) {
                    noticeBean = (NoticeBean) resultArray.getResult();
                    mWorkBenchBean.setNoticeTitle(noticeBean.getTitle());
                    mWorkBenchBean.setNoticeTime(noticeBean.getEt());
                    setNoticeData();
                    putWorkBenchBean();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Reads from mWorkBenchBean, not from noticeBean, so the cached title and time show at startup
     * before any notice has loaded.
     */
    private void setNoticeData() {
        // Each text view is written only when its StringUtil.isNotEmpty check passes. Otherwise the
        // layout text stays.
        if (StringUtil.isNotEmpty(mWorkBenchBean.getNoticeTitle())) {
            gTV(R.id.notice_title).setText(mWorkBenchBean.getNoticeTitle());
        }
        if (StringUtil.isNotEmpty(mWorkBenchBean.getNoticeTime())) {
            gTV(R.id.notice_time).setText(mWorkBenchBean.getNoticeTime());
        }
    }

    private void getOperationData() {
        // Only the booking count (operation button 0) and the lock count are taken from this
        // response. The lock count goes to the bean only and is shown by no grid here.
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_MINE_JINGYING, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultObj resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultObj<AchievementBean>>() {
                        }.getType());
                // Any exception while applying the result is swallowed, leaving the previous
                // counts on screen.
                try {
                    if (resultArray.getResult() != null) {
                        AchievementBean mg = (AchievementBean) resultArray.getResult();
                        mWorkBenchBean.setHouseLockCount(mg.getHasLockHouseCount());
                        mWorkBenchBean.setMyyuding(mg.getBookListCount());
                        operationList.get(0).setNumber(mg.getBookListCount());
                        operationAdapter.notifyDataSetChanged();
                        putWorkBenchBean();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    public void getContractData() {
        // Feeds most counters from one response: operation buttons 1 and 2, the red markers, the
        // contract grid, and the two finance labels.
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_HETONG_COUNT, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultObj resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultObj<PactCountBean>>() {
                        }.getType());
                if (resultArray.getResult() != null) {
                    PactCountBean mg = (PactCountBean) resultArray.getResult();
                    mWorkBenchBean.setPactCountBean(mg);

                    // The "\\" literal is one backslash, so chengzu 3 and qianyue 5 show as "3\5"
                    // on the signing button.
                    String myqianyue = mg.getMyChengzu() + "\\" + mg.getMyQianyue();//我的签约
                    // Adds the two rejection counts. Example: 2 plus 1 gives 3, shown as "驳回处理(3)"
                    // by setFinanceData.
                    int DISMISSAL = mg.getZKBAuditStatus() + mg.getYZBAuditStatus();//驳回处理

                    // The red markers are passed straight to the adapters, which decide how to
                    // draw them.
                    int pendingIsRed = mg.getPendingIsRed();
                    operationAdapter.setPendingIsRed(pendingIsRed);
                    operationAdapter.notifyDataSetChanged();

                    int zkIsRed = mg.getZKAuditIsRed();
                    pactManageAdapter.setZKAuditIsRed(zkIsRed);
                    pactManageAdapter.notifyDataSetChanged();

                    int yzIsRed = mg.getYZAuditIsRed();
                    pactManageAdapter.setYZAuditIsRed(yzIsRed);
                    pactManageAdapter.notifyDataSetChanged();

                    operationList.get(1).setNumber(myqianyue);
                    mWorkBenchBean.setMyqianyue(myqianyue);

                    operationList.get(2).setNumber(mg.getPending());
                    mWorkBenchBean.setElectronicsPact(mg.getPending());
                    operationAdapter.notifyDataSetChanged();

                    mWorkBenchBean.setDismissal(DISMISSAL);
                    mWorkBenchBean.setCallPay(mg.getCountOverDue());
                    // Redraws both finance labels from the values just stored in the bean.
                    setFinanceData();

                    // Indexes follow the add order of pactManageList in initData.
                    pactManageList.get(0).setNumber(mg.getJiJiangBanChuCount());//我的租客(即将到期)
                    pactManageList.get(1).setNumber(mg.getDue());//我的业主(即将到期)
                    pactManageList.get(2).setNumber(mg.getZKAuditStatus());//租客合同审批
                    pactManageList.get(3).setNumber(mg.getYZAuditStatus());//业主合同审批

                    pactManageAdapter.notifyDataSetChanged();
                    putWorkBenchBean();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void setFinanceData() {
        // Labels are rebuilt from the bean each time. Example: a callPay of 7 gives "催缴(7)".
        gTV(R.id.reject_dispose_tv).setText("驳回处理(" + mWorkBenchBean.getDismissal() + ")");
        gTV(R.id.tv_ffp_cuisou).setText("催缴(" + mWorkBenchBean.getCallPay() + ")");
    }

    /**
     * 获取工作台待办
     **/
    public void getRemindData() {
        String url = NetUrl.GET_NOT_COMPLETE_LIST;
        JSONObject params = new JSONObject();
        // The date uses the device's default time zone. Using today as both begin and end
        // restricts the request to today's reminders.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String today = df.format(new Date());
        params.put("remindTimeBegin", today);
        params.put("remindTimeEnd", today);
        // pageSize is sent as the string "10".
        params.put("pageSize","10");
        // ctId is sent only when a current user exists.
        if (BaseApplication.getCurrentUser() != null) {
            params.put("ctId", BaseApplication.getCurrentUser().getId());
        }
        AbHttpManager.getInstance().post(getActivity(), url, params, false, new AbHttpResponseListenerInterface() {

            @Override
            public void onSuccess(String response) {
                ResultArray resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultArray<Todo>>() {
                        }.getType());
                // The list is shown and rebuilt only when both the result and its list are
                // non-null. A failure hides the list, and a null result leaves it as it was.
                if (resultArray.getResult() != null && resultArray.getResult().getList() != null) {
                    List<Todo> intoLists = resultArray.getResult().getList();
                    today_schedule_list.setVisibility(View.VISIBLE);
                    setListData(intoLists);
                }
            }

            @Override
            public void onFailure() {
                today_schedule_list.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 租后服务的数量数据
     */
    public void getWaitingForRepairCount() {
        // The four counts update afterRentList by index in cleaning, repair, complaint, decoration
        // order. The whole bean is stored so initData can read it on the next start.
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_ZHUANGXIU_ZUHOU_COUNT, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultObj resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultObj<RentAfterBean>>() {
                        }.getType());
                if (resultArray.getResult() != null) {
                    RentAfterBean mg = (RentAfterBean) resultArray.getResult();
                    afterRentList.get(0).setNumber(mg.getCleanPending());//保洁
                    afterRentList.get(1).setNumber(mg.getRepairPending());//维修
                    afterRentList.get(2).setNumber(mg.getComplaintPending());//投诉
                    afterRentList.get(3).setNumber(mg.getDecorationPending());//装修
                    mWorkBenchBean.setRentAfterBean(mg);
                    afterRentAdapter.notifyDataSetChanged();
                    putWorkBenchBean();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    public void getcompanyLogo() {
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_CITY_AND_COMPANY, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String string) {
                // The result field is read as a string and parsed again as an object. The logo and
                // company name are stored in the bean but not persisted here.
                JSONObject jsonObject = JSON.parseObject(JSON.parseObject(string).getString("result"));
                mWorkBenchBean.setLogo(jsonObject.getString("disembarkLogo"));
                mWorkBenchBean.setCompanyName(jsonObject.getString("companyName"));
                setCompanyNameAndLogo();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void setCompanyNameAndLogo() {
    }

    @Subscribe
    public void onEvent(NoticeUpDateEventBus eventBus) {
    }

    @Subscribe
    public void onEvent(QianyueUpDateEventBus eventBus) {
    }

    @Subscribe
    public void onEvent(RemindUpDateEventBus eventBus) {
    }

    /**
     * Reacts only when the intent's extras hold name equal to "xiazdong". It then reloads
     * everything through getData and calls abortBroadcast.
     */
    public class RemindRecver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Missing extras or a missing name make these calls throw a NullPointerException,
                // which the catch below logs.
                Bundle bundle = intent.getExtras();
                String name = bundle.getString("name");
                if (name.equals("xiazdong")) {
                    getData();
                    abortBroadcast();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showDialog() {
        // The content view is set after show(), which replaces the dialog's own layout with
        // dialog_help_workbench. tvSure in that layout closes it.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_help_workbench);
        window.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each call builds a new adapter and replaces remindList, so the row click handler always
     * reads the list currently shown. The height is remeasured because the row count can change.
     */
    private void setListData(List<Todo> intoLists) {
        //列表中的数据
        remindList = intoLists;
        //适配器
        workbencheAdapter = new WorkBenchTodoAdapter(mContext, remindList);
        today_schedule_list.setAdapter(workbencheAdapter);
        setListViewHeightBasedOnChildren(today_schedule_list);
        today_schedule_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Todo genTodo = remindList.get(position);
                Intent intent = new Intent(mContext, TodoDetailsActivity.class);
                intent.putExtra("id", genTodo.getId());
                intent.putExtra("ctId", genTodo.getCtId());
                intent.putExtra("content", genTodo.getContent());
                intent.putExtra("childCtId", genTodo.getChildCtId());
                intent.putExtra("remindTime", genTodo.getRemindTime());
                intent.putExtra("ct", genTodo.getCt());
                // isFinish is turned into a String by concatenation, so it arrives as text.
                intent.putExtra("isFinish", "" + genTodo.getIsFinish());
                intent.putExtra("shareMan", genTodo.getShareMan());
                intent.putExtra("crowdedName", genTodo.getCrowdedName());
                getActivity().startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Adds up every row's measured height plus one divider between each pair of rows. Example:
     * three rows of 60 px with a 1 px divider give 180 + 2 = 182 px. measure(0, 0) passes
     * UNSPECIFIED specs, so each row takes its natural size.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Returns without changing the height when no adapter is set.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            // listAdapter.getView用来获取某一个位置的view
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View的宽高
            listItem.measure(0, 0);
            // 统计所有的高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // getDividerHeight用来获得分割线高度
        // listAdapter.getCount()-1，计算所有分割线高度总和
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * 获取首页房源状态
     *
     * @param houseType “合租”、“整租”或“集中”
     */

    public void getHouseCount(String houseType) {
        // A type other than the three constants leaves the URL empty.
        String url = "";
        if (houseType.equals(HZ_STATE)) {
            url = NetUrl.GET_HZ_HOUSE_COUNT;
        } else if (houseType.equals(ZZ_STATE)) {
            url = NetUrl.GET_ZZ_HOUSE_COUNT;
        } else if (houseType.equals(JZ_STATE)) {
            url = NetUrl.GET_JZ_HOUSE_COUNT;
        }
        AbHttpManager.getInstance().post(getActivity(), url, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(final String response) {
                ResultObj resultArray = JSON.parseObject(response.toString(),
                        new TypeToken<ResultObj<HouseCount>>() {
                        }.getType());
                if (resultArray.getResult() != null) {
                    HouseCount houseCount = (HouseCount) resultArray.getResult();
                    // The placeholder list is replaced by the screen's own list for each of the
                    // three types. Numbers are written by the same index order as setGridData, so
                    // the grid adapter only needs a notify.
                    List<HouseState> houseStates = new ArrayList<>();
                    if (houseType.equals(HZ_STATE)) {
                        houseStates = hzHouseStates;
                    } else if (houseType.equals(ZZ_STATE)) {
                        houseStates = zzHouseStates;
                    } else if (houseType.equals(JZ_STATE)) {
                        houseStates = jzHouseStates;
                    }
                    houseStates.get(0).setNumber(houseCount.getVacancyRate());
                    houseStates.get(1).setNumber(houseCount.getDaiZuCount());
                    houseStates.get(2).setNumber(houseCount.getKongZhi());
                    houseStates.get(3).setNumber(houseCount.getZhuanZu());
                    houseStates.get(4).setNumber(houseCount.getShenTui());
                    houseStates.get(5).setNumber(houseCount.getYuDaoQi());

                    // The count is stored under its type so initData can restore that grid on the
                    // next start.
                    if (houseType.equals(HZ_STATE)) {
                        mWorkBenchBean.setHzHouseCount(houseCount);
                        hzStatusAdapter.notifyDataSetChanged();
                    } else if (houseType.equals(ZZ_STATE)) {
                        mWorkBenchBean.setZzHouseCount(houseCount);
                        zzStatusAdapter.notifyDataSetChanged();
                    } else if (houseType.equals(JZ_STATE)) {
                        mWorkBenchBean.setJzHouseCount(houseCount);
                        jzStatusAdapter.notifyDataSetChanged();
                    }
                    putWorkBenchBean();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void putWorkBenchBean() {
        // Serializes the whole bean with Fastjson under the key that initData reads. commit writes
        // synchronously.
        BaseApplication.mCacheEditor.putString("WorkBenchBean", JSON.toJSONString(mWorkBenchBean)).commit();
    }

    /**
     * 下拉刷新时触发
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no network the indicator stops at once and the cached values stay on screen.
        if (Utils.isNetworkAvailable(mContext)) {
            getData();
        } else {
            finishRefresh();
        }
    }

    /**
     * 打开搜索界面
     *
     * @param id
     * @param isType
     */
    public void AstartActivity(int id, String isType) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // Opens search without a transition animation. The request code equals chooseMap, so id
        // 110 returns to case 110.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("chooseMap", id);
        bundle.putString("isType", isType);
        intent.putExtras(bundle);
        startActivityForResult(intent, id);
    }

    /**
     * 参数返回值
     *
     * @param requestCode 方法自己定义的标识符
     * @param resultCode  Result_ok 如果成功的话
     * @param data        回传的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Cases 1 and 3 reload the to-do list only on RESULT_OK.
            case 1:
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    getRemindData();
                }
                break;
            case 110:
                // With no returned data, nothing is opened.
                if(data != null){
                    try {
                        // Each extra falls back to "" when it fails StringUtil.isNotEmpty. Any
                        // exception here shows the search error toast instead of opening details.
                        String houseId = StringUtil.isNotEmpty(data.getStringExtra("houseId")) ? data.getStringExtra("houseId") : "";
                        String houseAddr = StringUtil.isNotEmpty(data.getStringExtra("houseAddress")) ? data.getStringExtra("houseAddress") : "";
                        String hetongNum = StringUtil.isNotEmpty(data.getStringExtra("hetongNum")) ? data.getStringExtra("hetongNum") : "";
                        yuDing(houseAddr, houseId, hetongNum);
                    } catch (Exception e) {
                        Utils.showToast(getActivity(), "搜索异常,请重新输入!");
                    }
                }
                break;
        }
    }

    public void yuDing(String houseAddr, String houseId, String hetongNum) {
        // The house id is stored in the static Constants.HOUSEID before the details screen opens,
        // so other code that reads that field sees this house.
        Constants.HOUSEID = houseId;

        Bundle bundle = new Bundle();
        bundle.putSerializable("id", houseId);
        Intent intent = new Intent(mContext, HousingDetailsActivity.class);
        mContext.startActivity(intent.putExtras(bundle));
    }
}
