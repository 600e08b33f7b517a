/*
 * Shows one person's recorded track on a Baidu map for a chosen recent time window. When the
 * fragment becomes visible, the current user and a 24-hour window are loaded. Picking a person
 * through SelectPersonActivity, then a window in the picker, starts a new query. Each query runs
 * through setMapinit and queryHistoryTrack, which share one HistoryTrackRequest and the
 * entityName, startTime, endTime and pageIndex fields. The track listener then turns each returned
 * page into map segments and asks for the next page until all points are fetched.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.api.analysis.DrivingBehaviorResponse;
import com.baidu.trace.api.analysis.OnAnalysisListener;
import com.baidu.trace.api.analysis.StayPointResponse;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.bigkoo.pickerview.OptionsPickerView;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.Personnel;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.ui.activity.SelectPersonActivity;
import com.jalroza.huoban.utils.BaiDuMapUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HistoricalTrackFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private View view;
    private TextView tv_fmr_gjygname, tv_fmr_gjygtime;
    private LinearLayout ll_fmr_gjsear;
    private MapView mv_fmr_mapview;

    /**
     * Sent as the entity name of every query; it stays empty until a user with a non-empty id is
     * set.
     */
    private String entityName = "";
    /**
     * Seconds, not milliseconds, to match endTime; it stays 0 until getUserInFo or the picker sets
     * a window.
     */
    private  long startTime = 0;
    /**
     * Refreshed to the current time whenever a query window is chosen, so every window is measured
     * back from that moment.
     */
    private long endTime = System.currentTimeMillis() / 1000;
    /**
     * One-based page number: setMapinit resets it to 1 and the track callback raises it while more
     * pages remain.
     */
    private int pageIndex = 1;
    /**
     * Source of request tags; the first request gets 1 and each later one the next integer.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();
    /**
     * One request object reused for every query and page; setMapinit sets its processing options
     * and queryHistoryTrack rewrites the rest on each call.
     */
    private HistoryTrackRequest historyTrackRequest = new HistoryTrackRequest();
    /**
     * Last person returned by the selection screen; it is kept when a later result carries no
     * staffInfo.
     */
    Personnel user;
    /**
     * Picker labels, whose index selects the window length in getQuery: 0, 1, 2, 3 and 4 give 24,
     * 12, 6, 3 and 1 hours.
     */
    private ArrayList<String> mList;
    /**
     * 轨迹监听器
     */
    private OnTrackListener mTrackListener = null;
    /**
     * 轨迹分析监听
     */
    private OnAnalysisListener mAnalysisListener = null;

    /**
     * Points of the segment being built; set to null in onDestroy, which the track callback checks
     * for.
     */
    private List<LatLng> trackPoints = new ArrayList<>();

    private BaiDuMapUtil baiDuMapUtil = null;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_historicaltrack, container, false);
        mContext = getActivity();
        // The order matters: initView needs the inflated view, and initData needs the map view
        // that initView found.
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    //初始化View
    private void initView() {
        ll_fmr_gjsear = view.findViewById(R.id.ll_fmr_gjsear);
        tv_fmr_gjygname = view.findViewById(R.id.tv_fmr_gjygname);
        tv_fmr_gjygtime = view.findViewById(R.id.tv_fmr_gjygtime);
        mv_fmr_mapview =  view.findViewById(R.id.mv_fmr_mapview);
    }

    //初始化数据
    private void initData() {
        baiDuMapUtil = BaiDuMapUtil.getInstance();
        baiDuMapUtil.init(mv_fmr_mapview);
        // The listener must exist before any query, because queryHistoryTrack passes
        // mTrackListener to the client.
        initListener();
        mList = new ArrayList<>();
        mList.add("查询之前24小时内");
        mList.add("查询之前12小时内");
        mList.add("查询之前6小时内");
        mList.add("查询之前3小时内");
        mList.add("查询之前1小时内");
    }

    //初始化点击事件
    private void initOnclickListenter() {
        tv_fmr_gjygname.setOnClickListener(this);
        tv_fmr_gjygtime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fmr_gjygname:
                //选择员工
                startActivityForResult(new Intent(mContext, SelectPersonActivity.class), 2);break;
            case R.id.tv_fmr_gjygtime:
                getQuery();
                break;
        }
    }

    //地图轨迹 初始化
    private void setMapinit(){
        // Clears old overlays and the point buffer so segments from the previous query are not
        // joined to or drawn with the new ones.
        mv_fmr_mapview.getMap().clear();
        trackPoints.clear();
        ProcessOption processOption = new ProcessOption();
        processOption.setRadiusThreshold(300);
        processOption.setTransportMode(TransportMode.walking);
        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);
        // Asks the service for processed points: denoised, thinned and map-matched for walking,
        // with a radius threshold of 300.
        historyTrackRequest.setProcessOption(processOption);
        historyTrackRequest.setSupplementMode(SupplementMode.walking);
        historyTrackRequest.setProcessed(true);
        // Each new query starts again from the first page.
        pageIndex = 1;
        queryHistoryTrack();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2){

            // data is null when the selection screen returns without a result, and then any
            // earlier user is kept.
            if (data != null && data.getBundleExtra("bundle") != null) {
                Bundle bundle = data.getBundleExtra("bundle");
                if (bundle.getSerializable("staffInfo") != null){
                    user = (Personnel) bundle.getSerializable("staffInfo");
                }
            }
            // When no staffInfo arrives, an earlier selected user is reused, so the picker still
            // opens.
            if (user != null){
                if (StringUtil.isNotEmpty(user.getNickName())){
                    tv_fmr_gjygname.setText(user.getNickName());
                }
                if (StringUtil.isNotEmpty(user.getId())){
                    entityName = user.getId();
                }
                // Choosing a person does not query at once; the time-window picker opens and its
                // choice starts the query.
                getQuery();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Recentres the map on the stored position unless it is the zero point.
            if (!Utils.isZeroPoint(Constants.LAT, Constants.LNG)) {
                MapStatusUpdate mapstatusupdate = MapStatusUpdateFactory
                        .newMapStatus(new MapStatus.Builder()
                                .target(new LatLng(Constants.LAT, Constants.LNG)).build());
                mv_fmr_mapview.getMap().setMapStatus(mapstatusupdate);
            }
            // Each time the fragment becomes visible, any earlier selection is replaced by the
            // current user and a fresh 24-hour query.
            getUserInFo();
            Log.e("tag", "A```````````11111111111111");
        }
    }

    private void getUserInFo() {
        if (BaseApplication.getCurrentUser() != null){
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())){
                tv_fmr_gjygname.setText(BaseApplication.getCurrentUser().getNickName());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())){
                entityName = BaseApplication.getCurrentUser().getId();
            }
            endTime = System.currentTimeMillis() / 1000;
            // 86400 seconds is 24 hours, the same window as picker option 0.
            startTime = endTime - 86400;
            tv_fmr_gjygtime.setText("查询之前24小时内");
            setMapinit();
        }
    }

    // 日期时间段选择器
    private void getQuery() {
        // 创建选择器,设置数据
        OptionsPickerView mOptionsPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                String msg = mList.get(options1);
               tv_fmr_gjygtime.setText(msg);
                // The window is measured back from the moment of selection; for example, option 2
                // at endTime 1,000,000 gives startTime 1,000,000 − 21,600 = 978,400.
                endTime = System.currentTimeMillis() / 1000;
                switch (options1){
                    case 0:
                        startTime = endTime - 3600 * 24;
                        setMapinit();
                        break;
                    case 1:
                        startTime = endTime - 3600 * 12;
                        setMapinit();
                        break;
                    case 2:
                        startTime = endTime - 3600 * 6;
                        setMapinit();
                        break;
                    case 3:
                        startTime = endTime - 3600 * 3;
                        setMapinit();
                        break;
                    case 4:
                        startTime = endTime - 3600 * 1;
                        setMapinit();
                        break;
                    // Any index other than 0 to 4 leaves the times unchanged and sends no query.
                    default:
                        break;
                }
            }
        })
                .setTitleText("时间段选择")
                .setDividerColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .setTitleColor(Color.BLACK)
                .setOutSideCancelable(true)
                .build();
        // A single column built from mList, so options1 is the index of the chosen label.
        mOptionsPickerView.setPicker(mList);
        //弹出选择器
        mOptionsPickerView.show();
    }



    /**
     * 初始化网络请求参数
     */
    public void initRequest(BaseRequest request) {
        // 初始化tag
        int tag = mSequenceGenerator.incrementAndGet();
        // Each request gets a new tag from the atomic counter.
        request.setTag(tag);
        // 初始化service_id
        request.setServiceId(202388L);
    }



    /**
     * Copies the current fields into the shared request and sends it; the page size of 5000 must
     * match the 5000 used for paging in the callback.
     */
    private void queryHistoryTrack() {
        // 初始化网络参数
        initRequest(historyTrackRequest);
        // entity标识
        historyTrackRequest.setEntityName(entityName);
        // 设置开始时间
        historyTrackRequest.setStartTime(startTime);
        // 设置结束时间
        historyTrackRequest.setEndTime(endTime);
        // 设置分页索引
        historyTrackRequest.setPageIndex(pageIndex);
        // 设置分页大小
        historyTrackRequest.setPageSize(5000);

        // With no application instance no request is sent, so no callback arrives and nothing is
        // drawn.
        if (BaseApplication.getInstance() != null) {
            // 查询轨迹
            BaseApplication.getInstance().mClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
        }

    }

    // 初始化轨迹监听器
    private void initListener() {

        // 初始化轨迹监听器
        mTrackListener = new OnTrackListener() {

            // 历史轨迹回调
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                // A response that arrives after onDestroy finds trackPoints null and is ignored.
                if (trackPoints == null) {
                    return;
                }
                int total = response.getTotal();
                // Status 0 means the query succeeded; any other status shows the service message
                // as a toast.
                if (0 == response.getStatus()) {
                    if (0 == total) {
                        Utils.showToast(mContext, "未查询到轨迹");
                    } else {
                        List<TrackPoint> points = response.getTrackPoints();
                        if (null != points) {
                            for (int i = 0; i <points.size(); i++) {
                                // Points at the zero coordinate are skipped and added to no
                                // segment.
                                if (!Utils.isZeroPoint(points.get(i).getLocation().getLatitude(),points.get(i).getLocation().getLongitude())){
                                    // trackPoints is not cleared between pages, so the first point
                                    // of a later page joins whatever segment the previous page
                                    // left.
                                    if (i == 0){
                                        trackPoints.add(new LatLng(points.get(i).getLocation().latitude, points.get(i).getLocation().longitude));
                                    }else {
                                        double distance = DistanceUtil.getDistance(new LatLng(points.get(i).getLocation().latitude, points.get(i).getLocation().longitude), new LatLng(points.get(i - 1).getLocation().latitude, points.get(i - 1).getLocation().longitude));
                                        // 与上一点相距500米及以上时断开轨迹
                                        if (500.0 <= distance){
                                            baiDuMapUtil.drawHistoryTrack(trackPoints, SortType.asc, getActivity());
                                            trackPoints.clear();
                                            trackPoints.add(new LatLng(points.get(i).getLocation().latitude, points.get(i).getLocation().longitude));
                                        }else {
                                            trackPoints.add(new LatLng(points.get(i).getLocation().latitude, points.get(i).getLocation().longitude));
                                            // The last point of a page, when close to its
                                            // neighbour, closes the page by drawing the open
                                            // segment.
                                            if (i == points.size() - 1){
                                                baiDuMapUtil.drawHistoryTrack(trackPoints, SortType.asc, getActivity());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Utils.showToast(mContext, response.getMessage());
                }

                // Fetches pages until pageIndex × 5000 reaches total; with total 12000, pages 1, 2
                // and 3 are requested, and 15000 ends it.
                if (total > pageIndex * 5000) {
                    pageIndex++;
                    historyTrackRequest.setPageIndex(pageIndex);
                    queryHistoryTrack();
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse distanceResponse) {
                // No own handling; the default behaviour of OnTrackListener is kept.
                super.onDistanceCallback(distanceResponse);
            }

            @Override
            public void onLatestPointCallback(LatestPointResponse latestPointResponse) {
                super.onLatestPointCallback(latestPointResponse);
            }
        };

        // Both analysis callbacks are empty, so any response they get is ignored.
        mAnalysisListener = new OnAnalysisListener() {
            @Override
            public void onDrivingBehaviorCallback(DrivingBehaviorResponse drivingBehaviorResponse) {

            }

            @Override
            public void onStayPointCallback(StayPointResponse stayPointResponse) {

            }
        };

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The buffer is cleared and then set to null, so callbacks that arrive later stop at their
        // null check.
        if (trackPoints != null){
            trackPoints.clear();
        }
        trackPoints = null;
        baiDuMapUtil.clear();
    }
}
