/*
 * Shows a property's position on a map with a marker and, when the app holds a current position,
 * the straight-line distance and estimated transit, walking and driving times to it. initView
 * binds the views, then initData reads the target from the intent, fills the distance, starts the
 * route searches, zooms the map and places the marker. The three RoutePlanSearch objects share one
 * listener, and each callback writes its own TextView and destroys its search. The MapView follows
 * the activity's resume, pause and destroy calls, and the go button opens MapDialog on the same
 * target.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.utils.MapDialog;
import com.jalroza.huoban.utils.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class HousingMapActivity extends BaseActivity {
    private TextView mWalkText;
    private TextView mBusText;
    private TextView mTakeText;
    private TextView mBaiduDistance;
    private TextView mLocationView;
    private RoutePlanSearch mSearchTransit; //公共交通
    private RoutePlanSearch mSearchWalking; //步行
    private RoutePlanSearch mSearchDriving;//驾车
    private BaiduMap mBaiduMap;
    private MapView mv_house_distribution_ditu;
    /*********
     * 传入参数
     *************/
    private String lat = "";
    private String lng = "";
    /**
     * Address text shown under the map and passed to MapDialog.
     */
    private String location;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(R.layout.activity_housingmap);
        mv_house_distribution_ditu = (MapView) findViewById(R.id.mv_house_distribution_ditu);
        mBusText = (TextView) findViewById(R.id.baidu_bus_text);
        mTakeText = (TextView) findViewById(R.id.baidu_take_taxi);
        mWalkText = (TextView) findViewById(R.id.baidu_walk);
        mLocationView = (TextView) findViewById(R.id.loaction);
        mBaiduDistance = (TextView) findViewById(R.id.baidu_distance);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("房源位置");
    }

    @Override
    protected void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // Any exception in this block is swallowed, so extras not yet read keep their initial
            // values.
            lat = (String) getIntent().getSerializableExtra("lat");
            lng = (String) getIntent().getSerializableExtra("lng");
            location = (String) getIntent().getSerializableExtra("location");
        } catch (Exception e) {

        }
        mLocationView.setText(location);
        // The distance and route searches run unless the global position is wholly unset (both
        // coordinates 0.0 and an empty address); in that case a notice replaces the distance and
        // the route row baidu_ll is hidden.
        if (Constants.LAT == 0.0 && Constants.LNG == 0.0 && TextUtils.isEmpty(Constants.ADDRESS)) {
            mBaiduDistance.setText("未获取到定位数据");
            findViewById(R.id.baidu_ll).setVisibility(View.GONE);
        } else {
            LatLng my = new LatLng(Constants.LAT, Constants.LNG);
            LatLng to = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            DecimalFormat df = new DecimalFormat("##.##");
            // DistanceUtil gives metres, so dividing by 1000 gives kilometres, and "##.##" keeps
            // at most two decimals: 1534.6 m becomes 1.5346, shown as "1.53Km".
            mBaiduDistance.setText(df.format(DistanceUtil.getDistance(my, to) / 1000) + "Km");
            getNavigationTime();
        }
        mBaiduMap = mv_house_distribution_ditu.getMap();
        mv_house_distribution_ditu.showZoomControls(false);
        // Zoom is set here, and addMarkerOverlay then centres the map on the marker point.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17);
        mBaiduMap.setMapStatus(msu);
        initMarker(lat, lng);
    }

    /**
     * Splits milliseconds into whole days, hours and minutes; seconds are dropped by integer
     * division and leading zero units are left out, so 5,400,000 ms gives 0 days, 1 hour and 30
     * minutes, shown as "1 小时 30 分钟 ", and anything under a minute shows "0 分钟 ".
     */
    public static String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        if (days != 0) {
            return days + "天" + hours + " 小时 " + minutes + " 分钟 ";
        } else if (hours != 0) {
            return hours + " 小时 " + minutes + " 分钟 ";
        } else {
            return minutes + " 分钟 ";
        }
    }

    /**
     * Starts asynchronous route searches from the global position to the target; their results
     * come back through listener, not as return values.
     */
    private void getNavigationTime() {
        //公共交通
        mSearchTransit = RoutePlanSearch.newInstance();
        mSearchTransit.setOnGetRoutePlanResultListener(listener);

        PlanNode from = PlanNode.withLocation(new LatLng(Constants.LAT, Constants.LNG));
        PlanNode end = PlanNode.withLocation(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        // Transit planning also needs a city, taken from the global address.
        mSearchTransit.transitSearch(new TransitRoutePlanOption()
                .from(from).city(Constants.ADDRESS).to(end));

        //步行
        mSearchWalking = RoutePlanSearch.newInstance();
        mSearchWalking.setOnGetRoutePlanResultListener(listener);

        PlanNode fromWalk = PlanNode.withLocation(new LatLng(Constants.LAT, Constants.LNG));
        PlanNode endWalk = PlanNode.withLocation(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        mSearchWalking.walkingSearch((new WalkingRoutePlanOption()).from(fromWalk).to(endWalk));

        //驾车
        mSearchDriving = RoutePlanSearch.newInstance();
        mSearchDriving.setOnGetRoutePlanResultListener(listener);

        PlanNode fromDriving = PlanNode.withLocation(new LatLng(Constants.LAT, Constants.LNG));
        PlanNode endDriving = PlanNode.withLocation(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
        mSearchWalking.walkingSearch((new WalkingRoutePlanOption()).from(fromWalk).to(endWalk));
        mSearchDriving.drivingSearch((new DrivingRoutePlanOption())
                .from(fromDriving).to(endDriving));

    }

    /**
     * Shared by all three searches; the SDK calls the method that matches the result type, so each
     * route kind updates only its own TextView.
     */
    OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<WalkingRouteLine> walklines = result.getRouteLines();
                if (walklines == null || walklines.size() <= 0) {
                    mWalkText.setText("未获取到数据");
                    mSearchWalking.destroy();
                    return;
                }
                // The first route line's duration is multiplied by 1000 before formatDuring, which
                // expects milliseconds: 1800 becomes 1,800,000, shown as "30 分钟 ".
                int duration = walklines.get(0).getDuration();
                mWalkText.setText(formatDuring(duration * 1000));
                // The search is destroyed on every path (error, empty list or success), as it
                // serves one request.
                mSearchWalking.destroy();
            } else {
                mWalkText.setText("未获取到数据");
                mSearchWalking.destroy();
            }
        }

        public void onGetTransitRouteResult(TransitRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<TransitRouteLine> translines = result.getRouteLines();
                if (translines == null || translines.size() <= 0) {
                    mBusText.setText("未获取到数据");
                    mSearchTransit.destroy();
                    return;
                }
                int duration = translines.get(0).getDuration();
                mBusText.setText(formatDuring(duration * 1000));
                mSearchTransit.destroy();
            } else {
                mBusText.setText("未获取到数据");
                mSearchTransit.destroy();
            }
        }

        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                List<DrivingRouteLine> drivelines = result.getRouteLines();
                if (drivelines == null || drivelines.size() <= 0) {
                    mTakeText.setText("未获取到数据");
                    mSearchDriving.destroy();
                    return;
                }
                int duration = drivelines.get(0).getDuration();

                mTakeText.setText(formatDuring(duration * 1000));
                mSearchDriving.destroy();
            } else {
                mTakeText.setText("未获取到数据");
                mSearchDriving.destroy();
            }
        }

        // Only transit, walking and driving searches are started, so this callback and the two
        // below do nothing.
        public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

        }

        public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

        }

        public void onGetBikingRouteResult(BikingRouteResult arg0) {

        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is resumed after the activity's own onResume and paused (below) before the
        // activity's onPause.
        mv_house_distribution_ditu.onResume();
    }

    @Override
    protected void onPause() {
        mv_house_distribution_ditu.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The searches are only created when getNavigationTime ran, so each may still be null.
        if (mSearchTransit != null) {
            mSearchTransit.destroy();
        }
        if (mSearchWalking != null) {
            mSearchWalking.destroy();
        }
        if (mSearchDriving != null) {
            mSearchDriving.destroy();
        }
        // The map is released before the activity's own onDestroy.
        mv_house_distribution_ditu.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.baidu_goto).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key routed here finishes the activity through forBack.
        forBack();
    }

    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.baidu_goto) {
            MapDialog dialog = new MapDialog(mContext,
                    Double.parseDouble(lat), Double.parseDouble(lng), location);
            dialog.builder();
            dialog.show();
        }
    }

    /**
     * 初始化图标
     */
    private void initMarker(String lat, String lng) {
        // The marker is placed only when both coordinate strings are non-empty as judged by
        // StringUtil.
        if (StringUtil.isNotEmpty(lat) && StringUtil.isNotEmpty(lng)) {
            double numLat = Double.valueOf(lat);
            double numLng = Double.valueOf(lng);
            BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.pin_red_rent);
            LatLng point = new LatLng(numLat, numLng);
            addMarkerOverlay(bdA, point);
        }
    }

    /**
     * 添加图标
     *
     * @param bdA
     * @param point
     */
    private void addMarkerOverlay(BitmapDescriptor bdA, LatLng point) {
        // Moves the map centre to the point first, then adds a marker with the given icon at the
        // same point.
        MapStatusUpdate update1 = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.setMapStatus(update1);
        MarkerOptions options = new MarkerOptions().icon(bdA).position(point);
        mBaiduMap.addOverlay(options);
    }
}
