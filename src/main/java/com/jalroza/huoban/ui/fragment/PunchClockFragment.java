/*
 * Runs a punch-clock screen: a ticking clock, the user's avatar and name, a fixed map pinned at
 * Constants.LAT/LNG, today's punch records and one punch button. getStyle loads the attendance
 * rule into clockStyle, startTime, endTime and radius. setData runs every three seconds and after
 * each rule load. It turns the current Wi-Fi and position into clockState and clockType, and
 * chooseClock repaints the button from them. A tap goes through punchClock, which either posts at
 * once through toClockIn or first opens the early-leave dialog for a remark and photos.
 * Pull-to-refresh reloads the rule and the list, and TimeReceiver triggers a refresh at midnight.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.BroadcastReceiver;
import com.photoselector.model.PhotoModel;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AddressBean;
import com.jalroza.huoban.beans.Clock;
import com.jalroza.huoban.beans.ClockStyle;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.beans.WifiData;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.service.TimeService;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;
import com.jalroza.huoban.ui.activity.AttendanceRecordActivity;
import com.jalroza.huoban.ui.adapter.PunchClockAdapter;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.ui.widget.RoundImageView;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.ui.PhotoSelectorActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:打卡页面
 * 包名:com.jalroza.huoban.ui.fragment
 */
public class PunchClockFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, BaseQuickAdapter.OnItemClickListener {

    private SmartRefreshLayout srl_rlv_refresh;
    private RecyclerView rv_rlv_recycler;
    private MapView mv_fci_map;
    // 定位
    private BaiduMap mBaiduMap;
    /**
     * Address bubble added to the map view; while non-null, addMarkerOverlay removes it before
     * adding a new one.
     */
    private View viewPop;
    private PunchClockAdapter mAdapter;
    /**
     * Today's punch records from the server; any entry here makes the next punch an off-duty
     * punch, the same as after 12:00.
     */
    private List<Clock> mList = new ArrayList<>();
    /**
     * True while no refresh is in flight; onRefresh sets it false and finishRefresh sets it back,
     * so overlapping pulls don't send duplicate requests.
     */
    private boolean getList = true;

    /**
     * Work hours as "HH:mm", cut from the rule's times; they stay "00:00" until a rule with times
     * arrives.
     */
    private String startTime = "00:00";
    private String endTime = "00:00";
    /**
     * Allowed distance from a configured address, compared with DistanceUtil distances; 0 means no
     * address ever matches.
     */
    private int radius = 0;
    private boolean isToWork = true;
    /**
     * Copy of Constants.ADDRESS taken on each setData run, shown in the map bubble and sent with
     * the punch.
     */
    private String address = "";
    /**
     * Sent as the punch "type": "1" for a Wi-Fi, address or out-of-range state, "2" for outside
     * work; an empty state leaves the previous value.
     */
    private String clockType = "";
    /**
     * Result of the last setData run, so a tap acts on a state up to three seconds old.
     */
    private String clockState = "";
    /**
     * Null until getStyle succeeds; punching and the record screen both need it with a non-empty
     * id.
     */
    private ClockStyle clockStyle;
    /**
     * Photo strip of the open early-leave dialog, kept so onActivityResult can add picked photos
     * to it.
     */
    private PhotoHorizontalScrollView hsv_lle_showphoto;
    private TimeReceiver timeReceiver;

    /**
     * Tick intervals in milliseconds: the clock text each second, the location state every three
     * seconds.
     */
    private int SET_VIEW_TIME = 1000;// 设置时间框
    private int SET_ADRS_TIME = 3 * 1000;// 数据刷新

    /**
     * Built with the looper of the thread creating the fragment, so both runnables run there and
     * may touch views.
     */
    Handler handler = new Handler();
    Runnable setTimeRun = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts before doing its work, so one thrown exception doesn't stop the ticking.
                handler.postDelayed(this, SET_VIEW_TIME);
                gTV(R.id.tv_fci_time).setText(DateUtils.getThisTime());
            } catch (Exception e) {
            }
        }
    };

    Runnable setAdrsRun = new Runnable() {
        @Override
        public void run() {
            try {
                // Same self-reposting pattern; it keeps running until closeLocalize removes it.
                handler.postDelayed(this, SET_ADRS_TIME);
                setData();
            } catch (Exception e) {
                Log.e("error", "onDestroy--GrayService.class");
            }
        }
    };

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_punchclock;
    }

    @Override
    protected void initView() {
        srl_rlv_refresh = gSL(R.id.srl_rlv_refresh);
        rv_rlv_recycler = gRV(R.id.rv_rlv_recycler);
        mv_fci_map = (MapView) gV(R.id.mv_fci_map);
    }

    @Override
    protected void initData() {
        // 设置状态栏透明色
        Utils.setStatusBar(gV(R.id.v_fci_status_bar));

        gTV(R.id.tv_fci_xingqi).setText(DateUtils.getWeek(true));
        gTV(R.id.tv_fci_nianyue).setText(DateUtils.getThisDate());
        gTV(R.id.tv_fci_time).setText(DateUtils.getThisTime());

        if (BaseApplication.getCurrentUser() != null) {
            User user = BaseApplication.getCurrentUser();
            // The remote picture is used only when it is non-empty and URL-shaped; otherwise
            // gender "1" gets the male drawable and any other value, null included, gets the other
            // one.
            if (StringUtil.isNotEmpty(user.getPic()) && StringUtil.isUrl(user.getPic())) {
                ImageLoaderUtil.setImageView(user.getPic(), (RoundImageView) gV(R.id.iv_fci_pic));
            } else {
                if ("1".equals(user.getGender())) {
                    gIV(R.id.iv_fci_pic).setImageResource(R.drawable.pic_man);
                } else {
                    gIV(R.id.iv_fci_pic).setImageResource(R.drawable.qy_item_nvperson);
                }
            }
            if (StringUtil.isNotEmpty(user.getNickName())) {
                gTV(R.id.tv_fci_name).setText(user.getNickName());
            } else {
                gTV(R.id.tv_fci_name).setText("未知姓名");
            }

        }
        // dingWei runs here before setData has copied an address, so the first draw has a marker
        // but no bubble.
        mBaiduMap = mv_fci_map.getMap();
        mv_fci_map.showZoomControls(false);
        dingWei();

        // 列表
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on the same mList object; getListData later swaps in a new list
        // through setNewData.
        mAdapter = new PunchClockAdapter(mContext, R.layout.punchclock_item, mList);
        rv_rlv_recycler.setAdapter(mAdapter);

        // 配置刷新控件
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setEnableLoadmore(false);
        srl_rlv_refresh.setOnRefreshListener(this);
        // Starts the refresh spinner, which calls onRefresh and so loads both the rule and today's
        // list.
        srl_rlv_refresh.autoRefresh();

        mAdapter.setOnItemClickListener(this);

        // First ticks come after one and three seconds; the date and time above fill the screen
        // until then.
        handler.postDelayed(setTimeRun, SET_VIEW_TIME);
        handler.postDelayed(setAdrsRun, SET_ADRS_TIME);

        // 注册广播接收者
        try {
            // Starts TimeService and listens for its TimeService-action broadcasts, which
            // TimeReceiver handles; a failure here only loses the midnight refresh.
            Intent intent = new Intent(getActivity(), TimeService.class);
            getActivity().startService(intent);
            IntentFilter intentFilter = new IntentFilter(getString(R.string.TimeService));
            timeReceiver = new TimeReceiver();
            Utils.registerAppReceiver(getActivity(), timeReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.iv_fci_back).setOnClickListener(this);
        gV(R.id.iv_fci_calendar).setOnClickListener(this);
        gV(R.id.ll_fci_button).setOnClickListener(this);
    }

    /**
     * Stops both tick loops and sends an ordered StopTimeService broadcast limited to this app's
     * package; onDestroy calls it.
     */
    public void closeLocalize() {
        handler.removeCallbacks(setTimeRun);
        handler.removeCallbacks(setAdrsRun);
        getActivity().sendOrderedBroadcast((new Intent()).setAction(getString(R.string.StopTimeService)).setPackage(getActivity().getPackageName()), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fci_back:
                ((AttendancePunchClockActivity) getActivity()).finish();
                break;
            case R.id.iv_fci_calendar: // 记录
                // Without a loaded rule the record screen isn't opened; the tap only requests the
                // rule, and a later tap opens it.
                if (clockStyle == null || !StringUtil.isNotEmpty(clockStyle.getId())) {
                    getStyle();
                    return;
                }
                startActivity(new Intent(mContext, AttendanceRecordActivity.class));
                break;
            case R.id.ll_fci_button:
                // Disabling the button stops double taps from sending two punches. It is enabled
                // again by the no-location branch, the style-refetch branch, the out-of-range branch,
                // the dialog's dismiss listener, or the end of the punch request.
                v.setClickable(false);
                punchClock();
                break;
        }
    }

    // 打卡
    private void punchClock() {
        // Each early return here re-enables the button that onClick disabled.
        if (!Utils.isNetworkAvailable(mContext)) {
            gV(R.id.ll_fci_button).setClickable(true);
            return;
        }
        // Location counts as missing only when both coordinates are exactly 0 and no address text
        // exists.
        if (Constants.LAT == 0 && Constants.LNG == 0 && !StringUtil.isNotEmpty(address)) {
            gV(R.id.ll_fci_button).setClickable(true);
            Utils.showToast(mContext, "未获取到位置，不能打卡!");
            return;
        }
        if (clockStyle == null || !StringUtil.isNotEmpty(clockStyle.getId())) {
            gV(R.id.ll_fci_button).setClickable(true);
            getStyle();
            return;
        }
        // Redraws the map at the latest coordinates before acting on the stored state.
        dingWei();
        // clockState comes from setData. "1" is a Wi-Fi match, "2" is inside the address radius,
        // "3" is outside work allowed, and "4" is out of range. An empty state only re-enables the
        // button, so the tap does nothing else.
        switch (clockState) {
            case "4":
                // 超出打卡范围，请在允许打卡范围内打卡!
                gV(R.id.ll_fci_button).setClickable(true);
                Utils.showToast(mContext, "超出打卡范围，请在允许打卡范围内打卡!");
                break;
            case "1":
            case "2":
            case "3":
                // Same off-duty rule as chooseClock and toClockIn. For example, with no record yet
                // at 09:00 this goes straight to an on-duty punch, while with a record the
                // timeCompare of today's endTime against now decides whether the early-leave
                // dialog comes first.
                if (mList.size() > 0 || isAfternoon()) {
                    if (DateUtils.timeCompare(DateUtils.getThisDate() + " " + endTime, DateUtils.getThis())) {
                        // 当前时间小于下班时间,执行下班
                        leaveEarlyShowDialog(null);
                    } else {
                        // 直接打卡
                        toClockIn(null, null, null);
                    }
                } else {
                    toClockIn(null, null, null);
                }
                break;
            default:
                gV(R.id.ll_fci_button).setClickable(true);
                break;
        }
    }

    /**
     * Returns before initData has fetched the map. Otherwise it clears every overlay, centres at
     * zoom 18 on the stored coordinates and draws the map_localize layout as the marker. Gestures
     * are turned off so the view stays on that point.
     */
    private void dingWei() {
        if (mBaiduMap == null) {
            return;
        }
        mBaiduMap.clear();
        LatLng llA = new LatLng(Constants.LAT, Constants.LNG);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(llA));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
        final View pop = View.inflate(getActivity(), R.layout.map_localize, null);
        BitmapDescriptor bitmapLocaltion = BitmapDescriptorFactory.fromView(pop);
        addMarkerOverlay(address, bitmapLocaltion, llA);
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);
    }

    // 早退
    private void leaveEarlyShowDialog(String type) {
        AlertDialog.Builder setting = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        setting.setView(R.layout.dialog_earlywithdrawal);
        final AlertDialog dialog = setting.show();

        TextView tv_lle_title = (TextView) dialog.findViewById(R.id.tv_lle_title);
        hsv_lle_showphoto = (PhotoHorizontalScrollView) dialog.findViewById(R.id.hsv_lle_showphoto);
        final EditText et_lle_remark = (EditText) dialog.findViewById(R.id.et_lle_remark);
        if ("1".equals(type)) {
            tv_lle_title.setText("确定要外勤打卡吗？");
        } else {
            tv_lle_title.setText("确定要早退打卡吗？");
        }
        View tv_lle_determine = dialog.findViewById(R.id.tv_lle_determine);
        tv_lle_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = et_lle_remark.getText().toString();
                // Punching waits until the photo strip reports its uploads done; then the remark
                // and the strip's photo list go out, and the dialog is passed along so a
                // successful post closes it.
                if (!hsv_lle_showphoto.isUploadWin()) {
                    Utils.showToast(mContext, "图片正在上传,请稍后");
                } else {
                    toClockIn(remark, hsv_lle_showphoto.getPhotos("140", "1"), dialog);
                }
            }
        });

        hsv_lle_showphoto.setAddPhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 is the one onActivityResult handles.
                startActivityForResult(new Intent(getActivity(), PhotoSelectorActivity.class), 2);
            }
        });

        View tv_lle_notClock = dialog.findViewById(R.id.tv_lle_notClock);
        tv_lle_notClock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Runs on every dismiss, whether from the cancel button or after a successful post, so the
        // button never stays disabled once the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                gV(R.id.ll_fci_button).setClickable(true);
            }
        });
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        数据体（内含相片）
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 2, the photo picker, is handled; missing extras or an empty or null photo
        // list add nothing.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (data != null && data.getExtras() != null) {
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos == null || photos.isEmpty()) {
                        return;
                    }
                    hsv_lle_showphoto.forAddPhotoCut(photos);
                }
                break;
        }
    }

    // 获取打卡规则
    public void getStyle() {
        // Posts with no parameters and parses the response with fastjson, using a Gson TypeToken
        // to build the generic ResultObj<ClockStyle> type.
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_CLOCK_IN_STYLE, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String responseBody) {
                ResultObj resultObj = JSON.parseObject(responseBody.toString(), new TypeToken<ResultObj<ClockStyle>>() {
                }.getType());
                if (resultObj.getResult() != null) {
                    // The rule is stored here and handed to the host activity; a rule without an
                    // id still updates the screen after the warning toast.
                    clockStyle = (ClockStyle) resultObj.getResult();
                    ((AttendancePunchClockActivity) getActivity()).setClockStyle(clockStyle);
                    if (!StringUtil.isNotEmpty(clockStyle.getId())) {
                        Utils.showToast(getActivity(), "尚未设置考勤策略!");
                    }
                    if (StringUtil.isNotEmpty(clockStyle.getStartTime())) {
                        // Keeps the first five characters, so "08:30:00" becomes "08:30"; the text
                        // must be at least that long.
                        startTime = clockStyle.getStartTime().substring(0, 5);
                    }
                    if (StringUtil.isNotEmpty(clockStyle.getEndTime())) {
                        endTime = clockStyle.getEndTime().substring(0, 5);
                    }
                    gTV(R.id.tv_fci_work_time).setText(startTime + " - " + endTime);
                    if (StringUtil.isNotEmpty(clockStyle.getRadius())) {
                        // The rule's radius string becomes an int, e.g. "300" gives 300.
                        radius = Integer.parseInt(clockStyle.getRadius());
                    }
                    // Recomputes the button state at once instead of waiting for the next
                    // three-second tick.
                    setData();
                }

            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    private void getListData() {
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_CLOCK_IN_LIST, null, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String responseBody) {
                // mList is replaced only when the response holds a list; otherwise the old records
                // stay and are shown again.
                ResultArray resultObj = JSON.parseObject(responseBody.toString(), new TypeToken<ResultArray<Clock>>() {
                }.getType());
                if (resultObj.getResult() != null && resultObj.getResult().getList() != null) {
                    mList = resultObj.getResult().getList();
                }

                // 更新数据
                mAdapter.setNewData(mList);
                mAdapter.notifyDataSetChanged();
                // Scrolls to the newest record, which the list keeps last.
                rv_rlv_recycler.scrollToPosition(mAdapter.getItemCount() - 1);
                finishRefresh();
            }

            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                // Both outcomes call finishRefresh so that getList is reset and later pulls can
                // load again.
                finishRefresh();
            }
        });
    }

    // 去打卡
    private void toClockIn(String remark, List<PictureUrlBean> fileList, final AlertDialog dialog) {
        // The callers check that clockStyle is loaded before getting here, which getId() below
        // needs.
        String url = NetUrl.TO_CLOCK_IN;
        JSONObject jsonObject = new JSONObject();
        if (BaseApplication.getCurrentUser() != null) {
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                jsonObject.put("userId", BaseApplication.getCurrentUser().getId());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                jsonObject.put("userName", BaseApplication.getCurrentUser().getNickName());
            }
        }
        jsonObject.put("address", address);
        jsonObject.put("lat", Constants.LAT);
        jsonObject.put("lng", Constants.LNG);
        jsonObject.put("radius", radius);
        jsonObject.put("configureId", clockStyle.getId());
        jsonObject.put("equipment", Utils.getDeviceId(getActivity()));

        WifiInfo wifiInfo = Utils.getWifiInfo(getActivity());
        if (StringUtil.isNotEmpty(wifiInfo.getBSSID())) {
            // The BSSID is upper-cased, matching the case-insensitive comparison in isThisWifi.
            jsonObject.put("wifiMacaddress", wifiInfo.getBSSID().toUpperCase());
        }

        jsonObject.put("wifi", getWifiName(wifiInfo));
        jsonObject.put("type", clockType);
        // Status 2 is off duty and 1 is on duty. With no records, 12:00 exactly gives 1 and 12:01
        // gives 2.
        if (mList.size() > 0 || isAfternoon()) {
            jsonObject.put("status", 2);
        } else {
            jsonObject.put("status", 1);
        }
        if (StringUtil.isNotEmpty(remark)) {
            jsonObject.put("note", remark);
        }
        if (fileList != null) {
            jsonObject.put("picList", fileList);
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String responseBody) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Reloading the list after a good punch is what makes the next tap count as off
                // duty.
                gV(R.id.ll_fci_button).setClickable(true);
                // 刷新
                srl_rlv_refresh.autoRefresh();
            }

            @Override
            public void onFailure() {
                gV(R.id.ll_fci_button).setClickable(true);
            }
        });
    }

    /**
     * Strips one leading and one trailing double quote from the SSID, so "\"Office\"" becomes
     * "Office".
     */
    private String getWifiName(WifiInfo wifiInfo) {
        String name = wifiInfo.getSSID();
        if (StringUtil.isNotEmpty(name)) {
            if (name.indexOf("\"") == 0) {
                name = name.substring(1, name.length());
            }
            if (name.lastIndexOf("\"") == name.length() - 1) {
                name = name.substring(0, name.length() - 1);
            }
        }
        return name;
    }

    /**
     * True when any configured Wi-Fi's MAC matches the connected BSSID, ignoring case; entries
     * with an empty MAC are skipped.
     */
    private boolean isThisWifi() {
        WifiInfo wifiInfo = Utils.getWifiInfo(getActivity());
        for (WifiData bean : clockStyle.getOaConfigureWifiList()) {
            if (StringUtil.isNotEmpty(bean.getWifiMacaddress()) && StringUtil.isNotEmpty(wifiInfo.getBSSID())) {
                if (bean.getWifiMacaddress().toUpperCase().equals(wifiInfo.getBSSID().toUpperCase())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any configured address is strictly closer than radius. For example, 250 against a
     * radius of 300 matches, but 300 exactly does not.
     */
    private boolean isThisAddress() {
        LatLng begin = new LatLng(Constants.LAT, Constants.LNG);
        for (AddressBean bean : clockStyle.getOaConfigureAddressList()) {
            LatLng end = new LatLng(bean.getLat(), bean.getLng());
            double distance = DistanceUtil.getDistance(begin, end);
            if (distance < radius) {
                return true;
            }
        }
        return false;
    }

    /**
     * Afternoon starts after 12:00: 12:00 gives false, and 12:01 and 13:00 give true.
     */
    private boolean isAfternoon() {
        String ToSBTime = DateUtils.getThis();
        int hour = DateUtils.getHour(ToSBTime);
        int minute = DateUtils.getMinute(ToSBTime);
        if (hour > 12) {
            return true;
        }
        if (hour == 12 && minute > 0) {
            return true;
        }
        return false;
    }

    /**
     * The address parameter hides the field of the same name. The bubble is laid out in map mode
     * at the marker's point, so it stays with the marker; with an empty address only the marker is
     * drawn.
     */
    private void addMarkerOverlay(String address, BitmapDescriptor bitmap, LatLng point) {
        // 清楚之前的覆盖物
        if (viewPop != null) {
            mBaiduMap.clear();
            mv_fci_map.removeView(viewPop);
        }
        MarkerOptions option = new MarkerOptions().icon(bitmap).position(point);
        mBaiduMap.addOverlay(option);
        if (StringUtil.isNotEmpty(address)) {
            viewPop = View.inflate(getActivity(), R.layout.map_item_pop, null);
            TextView tv_item_mi_pop = (TextView) viewPop.findViewById(R.id.tv_item_mi_pop);
            tv_item_mi_pop.setText(address);
            MapViewLayoutParams mMapViewLayoutParam = new MapViewLayoutParams.Builder().layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(point).build();
            mv_fci_map.addView(viewPop, mMapViewLayoutParam);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the ticks and the time service before releasing the map. The receiver is
        // unregistered last, and any exception from that is only printed.
        super.onDestroy();
        closeLocalize();
        mv_fci_map.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        try {
            mContext.unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the fragment's resume and pause forwarded to it.
        mv_fci_map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mv_fci_map.onPause();
    }

    /**
     * Refreshes the clock and address, redraws the map, then classifies the position in a fixed
     * order: Wi-Fi first, then address radius, then outside-work permission, then out of range.
     * For example, off the office Wi-Fi, 50 from an address with radius 300 gives state "2" and
     * type "1".
     */
    private void setData() {
        gTV(R.id.tv_fci_time).setText(DateUtils.getThisTime());
        address = Constants.ADDRESS;
        dingWei();
        // The state is reset first, so a missing rule or zero coordinates leave it empty, which
        // greys the button and makes a tap do nothing.
        clockState = "";
        if (clockStyle != null && StringUtil.isNotEmpty(clockStyle.getId())) {
            if (Constants.LAT == 0 && Constants.LNG == 0) {
                clockState = "";
            } else {
                // 判断 wifi
                if (isThisWifi()) {
                    clockType = "1";
                    clockState = "1";
                } else if (isThisAddress()) {
                    clockType = "1";
                    clockState = "2";
                } else if ("1".equals(clockStyle.getIsOutsideWork())) {
                    clockType = "2";
                    clockState = "3";
                } else if (!isThisAddress()) {
                    clockType = "1";
                    clockState = "4";
                } else {
                    clockState = "";
                }
            }
        }
        chooseClock(clockState);
    }

    /**
     * States "1" and "2" paint green, "3" blue, and "4" or empty grey. The label says outside work
     * for type "2"; otherwise it picks off or on duty by the same record-or-afternoon rule as a
     * punch.
     */
    private void chooseClock(String clockState) {

        switch (clockState) {
            case "4":
                gV(R.id.ll_fci_button).setBackgroundResource(R.drawable.da_ka_gray);
                break;
            case "1":
            case "2":
                gV(R.id.ll_fci_button).setBackgroundResource(R.drawable.sign_green_button);
                break;
            case "3":
                gV(R.id.ll_fci_button).setBackgroundResource(R.drawable.sign_blue_button);
                break;
            default:
                gV(R.id.ll_fci_button).setBackgroundResource(R.drawable.da_ka_gray);
                break;
        }
        if ("2".equals(clockType)) {
            gTV(R.id.tv_fci_style).setText("外勤打卡");
        } else {
            if (mList.size() > 0 || isAfternoon()) {
                gTV(R.id.tv_fci_style).setText("下班打卡");
            } else {
                gTV(R.id.tv_fci_style).setText("上班打卡");
            }
        }
    }

    /**
     * Resets the in-flight guard and ends the refresh animation; it is called on success, on
     * failure and when a pull is skipped.
     */
    public void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // 重新获取数据
        if (Utils.isNetworkAvailable(mContext) && getList) {
            getList = false;
            getStyle();
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * On a RefreshTime message at exactly 00:00 it stops the time service and reloads, so the new
     * day starts with an empty record list and an on-duty punch.
     */
    private class TimeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(getString(R.string.TimeService))) {
                    if (getString(R.string.RefreshTime).equals(intent.getStringExtra("msg"))) {
                        String time = DateUtils.getString(DateUtils.getThis(), DateStyleUtils.HH_MM);
                        if ("00:00".equals(time)) {
                            context.sendOrderedBroadcast((new Intent()).setAction(getString(R.string.StopTimeService)).setPackage(context.getPackageName()), null);
                            srl_rlv_refresh.autoRefresh();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
