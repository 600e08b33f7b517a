/*
 * Shows housing listings as markers on a Baidu map, with the level of grouping set by zoom. At
 * zoom 12 or less the markers are city regions, above 12 up to 15 they are sub-areas, and above 15
 * they are communities. Whenever a pan or zoom finishes, updateMapState works out a search radius
 * from the visible map, picks one of three request methods by zoom, and replaces all markers with
 * the response. Tapping a marker zooms one tier deeper. At community zoom, a tap instead
 * highlights that community and opens a bottom popup list, with pull-to-refresh and load-more,
 * whose items open a detail screen. The public setters fill filter fields that go into the request
 * bodies, and getData uses them to choose the starting zoom and center.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseMapFind;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.adapter.HouseListAdapter;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.RecyclerPopupWindow;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 找房地图
 */

public class HouseMapFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener{
    /**
     * Root view inflated in onCreateView; initView looks up every child view through it.
     */
    private View view;
    private RelativeLayout rl_fmh_housemap;
    private Context mContext;
    /**
     * Set to null in onDestroyView, which is why every lifecycle method and onDestroy null-check
     * it before forwarding.
     */
    private MapView mv_fmh_housemap;
    private ImageView iv_fmh_dwbutton;
    /**
     * Obtained from the MapView in setMapStatu; every marker, zoom and projection call goes
     * through it, so nothing that touches it may run before onCreateView.
     */
    private BaiduMap mBaiduMap;
    private LoadMore loadMore;
    /**
     * Together with mWidth, a screen point that updateMapState converts to a coordinate in order
     * to measure the search radius.
     */
    private int mHeight = 0;
    private int mWidth = 0;
    private LatLng coordinateLatLng = null;
    /**
     * Name of the community chosen by the last community-level marker tap; it is sent as quyuCName
     * by both popup list requests.
     */
    private String quYuCname = "";
    /**
     * Coordinates of that chosen community, set just before showBottomRecycler, which parses them
     * with Double.valueOf to recenter the map.
     */
    private String xQLat = "";
    private String xQLng = "";
    /**
     * Becomes false when a community popup is opened; further community taps open nothing until a
     * list refresh finishes, fails or is skipped and sets it back to true.
     */
    private boolean getList = true ;
    /**
     * Community tapped last; on the next community tap it is redrawn with the xiaoquno background
     * while the new one gets xiaoquyes.
     */
    private HouseMapFind historyMorenjuli = null;
    /**
     * Backing data for the popup list; a successful refresh replaces the reference with the
     * response list, and item taps index into this field.
     */
    private List<HouseType> communityList = new ArrayList<>();

    /**
     * Sentinel value of quyuBId that makes all three map requests leave the quyuBId key out of the
     * body.
     */
    public final String ISEMPTY = "isEmpty" ;
    /**
     * Gates the popup's refresh and load-more handlers; when false they only stop the spinner, and
     * refresh also resets getList.
     */
    private boolean getData = true;
    private String likeName = "";                       //模糊查询
    private String quyuAId = "";                        //区域
    private String quyuALat = "";                       //区域A纬度
    private String quyuALng = "";                       //区域A经度
    private String quyuBId = "";                        //板块
    private String quyuBLat = "";                       //区域B纬度
    private String quyuBLng = "";                       //区域B经度
    private String buMenId = "";                        //部门
    private String houseProjectId = "";                 //房源小区
    private String houseBuilding= "";                   //房源幢号
    private String cityId = "";                         //城市
    private String sortId = "0";                        //搜索Id            默认：0
    private String houseJJRUserId = "";                 //业务员
    /**
     * "1" and "2" each select their own set of request URLs; the value also decides the "code"
     * extra passed to the detail screen.
     */
    private String statusType = "1";
    private String houseStatus = "";                    //房源状态
    private String shoudingStatus = "";                 //预定状态
    private int pageIndex = -1;


    /**
     * This setter and the other string filter setters down to setShoudingStatus ignore null, so
     * the field keeps its previous value, which starts as the declared default.
     */
    public void setLikeName(String likeName) {
        if (likeName != null){
            this.likeName = likeName;
        }
    }

    public void setQuyuAId(String quyuAId) {
        if (quyuAId != null){
            this.quyuAId = quyuAId;
        }
    }

    public void setQuyuALat(String quyuALat) {
        if (quyuALat != null) {
            this.quyuALat = quyuALat;
        }
    }

    public void setQuyuALng(String quyuALng) {
        if (quyuALng != null) {
            this.quyuALng = quyuALng;
        }
    }

    public void setQuyuBId(String quyuBId) {
        if (quyuBId != null){
            this.quyuBId = quyuBId;
        }
    }

    public void setQuyuBLat(String quyuBLat) {
        if (quyuBLat != null) {
            this.quyuBLat = quyuBLat;
        }
    }

    public void setQuyuBLng(String quyuBLng) {
        if (quyuBLng != null) {
            this.quyuBLng = quyuBLng;
        }
    }

    public void setBuMenId(String buMenId) {
        if (buMenId != null){
            this.buMenId = buMenId;
        }
    }

    public void setHouseProjectId(String houseProjectId) {
        if (houseProjectId != null){
            this.houseProjectId = houseProjectId;
        }
    }

    public void setHouseBuilding(String houseBuilding) {
        if (houseBuilding != null){
            this.houseBuilding = houseBuilding;
        }
    }

    public void setCityId(String cityId) {
        if (cityId != null){
            this.cityId = cityId;
        }
    }

    public void setHouseJJRUserId(String houseJJRUserId) {
        if (houseJJRUserId != null){
            this.houseJJRUserId = houseJJRUserId;
        }
    }

    public void setStatusType(String statusType) {
        if (statusType != null){
            this.statusType = statusType;
        }
    }

    public void setHouseStatus(String houseStatus) {
        if (houseStatus != null){
            this.houseStatus = houseStatus;
        }
    }

    public void setShoudingStatus(String shoudingStatus) {
        if (shoudingStatus != null){
            this.shoudingStatus = shoudingStatus;
        }
    }

    /**
     * The int parameter cannot be null, so unlike the string setters this assigns unconditionally.
     */
    public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
    }

    /**
     * Empty public constructor, which the Android framework needs in order to recreate the
     * fragment.
     */
    public HouseMapFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_housemap, container, false);
        mContext = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    private void initView(){
        rl_fmh_housemap = (RelativeLayout) view.findViewById(R.id.rl_fmh_housemap);
        mv_fmh_housemap = (MapView) view.findViewById(R.id.mv_fmh_housemap);
        iv_fmh_dwbutton = (ImageView) view.findViewById(R.id.iv_fmh_dwbutton);

    }

    private void initData(){
        // Pager state for the popup list; the refresh and load-more requests read their pageNo
        // from it and feed each response back to it.
        this.loadMore = new LoadMore(mContext);
        setMapStatu();
    }

    private void initOnclickListenter(){
        iv_fmh_dwbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fmh_dwbutton://定位按钮
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
                mBaiduMap.setMapStatus(msu);
                updateMapState(new LatLng(Constants.LAT, Constants.LNG), "1");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int position = i % 2;
    }

    /**
     * 显示地图小区列表
     *
     * @param v1
     * @param CName
     * @param num
     */
    private void showBottomRecycler(final View v1, final String CName, final String num) {
        // The adapter starts from the current communityList; refresh later hands it the new list
        // through setNewData.
        final HouseListAdapter recyclerAdapter = new HouseListAdapter(R.layout.houselist_item, communityList);
        final RecyclerPopupWindow popupWindow = new RecyclerPopupWindow(mContext, recyclerAdapter);
        int pwHeight = popupWindow.getHeight();
        //设置高度的时候同时降低地图的系数
        ViewGroup.LayoutParams lp = mv_fmh_housemap.getLayoutParams();
        // Shrinks the map by the popup height so the area above the popup stays visible; the close
        // button and onDismiss add the height back, e.g. a 1600 px map with a 600 px popup becomes
        // 1000 px.
        lp.height = mv_fmh_housemap.getHeight() - pwHeight;
        mv_fmh_housemap.setLayoutParams(lp);
        // Recenters on the selected community, so the marker handler must set xQLat and xQLng
        // before calling this method.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(Double.valueOf(xQLat), Double.valueOf(xQLng))).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        View vHead = View.inflate(mContext, R.layout.layout_map_header, null);
        // Header close button restores the map height and then dismisses the popup.
        vHead.findViewById(R.id.iv_lmh_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup.LayoutParams lp = mv_fmh_housemap.getLayoutParams();
                int pwHeight = popupWindow.getHeight(); //获取popupwindow上的的实际高度
                lp.height = mv_fmh_housemap.getHeight() + pwHeight;
                mv_fmh_housemap.setLayoutParams(lp);
                popupWindow.dismiss();
            }
        });
        TextView tv_communityName = (TextView) vHead.findViewById(R.id.tv_lmh_communityName);
        TextView tv_houseNum = (TextView) vHead.findViewById(R.id.tv_lmh_houseNum);
        tv_communityName.setText(CName);
        // Header shows the community name and its house count, e.g. "12套房源".
        tv_houseNum.setText(num + "套房源");
        //设置背景透明度
        popupWindow.setAlphaValue(1f);
        //添加视图
        popupWindow.initView(v1);
        //设置标头布局
        popupWindow.setParentHeaderView(vHead);
        popupWindow.setOnDialogClickListener(new RecyclerPopupWindow.RecyclerPopupWindowResponse() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the field communityList rather than the adapter, so the position is
                // meaningful only while both hold the same items.
                HouseType houseType = communityList.get(position);
                Bundle bundle = new Bundle();
                // Extras for the detail screen: "biaoshi" is "1" only for status key "有效". "id"
                // and "parentId" are added only when they pass the StringUtil.isNotEmpty check.
                if(houseType.getZhuangtai().getKey().equals("有效")){
                    bundle.putSerializable("biaoshi", "1");
                }
                if (StringUtil.isNotEmpty(houseType.getId())) {
                    bundle.putSerializable("id", houseType.getId());
                }
                if (StringUtil.isNotEmpty(houseType.getParentId())) {
                    bundle.putSerializable("parentId", houseType.getParentId());
                }
                // Maps statusType to the "code" extra: "1" gives "2", "2" gives "3", "3" gives
                // "1"; any other value puts no code.
                if (statusType.equals("1")){
                    bundle.putSerializable("code", "2");
                } else if (statusType.equals("2")) {
                    bundle.putSerializable("code", "3");
                } else if (statusType.equals("3")) {
                    bundle.putSerializable("code", "1");
                }
                bundle.putSerializable("housingItem", houseType);
                startActivity(new Intent(mContext, HousingDetailsActivity.class).putExtras(bundle));
            }
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (getData){
                    if (Utils.isNetworkAvailable(mContext)) {
                        if (loadMore.isLoad()) {
                            getMoreReCommunityList(refreshlayout, recyclerAdapter);
                        } else {
                            recyclerAdapter.loadMoreComplete();
                            refreshlayout.finishLoadmore();
                        }
                    } else {
                        refreshlayout.finishLoadmore();
                    }
                } else {
                    refreshlayout.finishLoadmore();
                }
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (getData){
                    if (Utils.isNetworkAvailable(mContext)){
                        // Passes the header so the response can fill its area text.
                        getReCommunityList(vHead,refreshlayout, recyclerAdapter);
                    } else {
                        getList = true;
                        refreshlayout.finishRefresh();
                    }
                } else {
                    getList = true;
                    refreshlayout.finishRefresh();
                }
            }
            @Override
            public void onDismiss() {
                ViewGroup.LayoutParams lp = mv_fmh_housemap.getLayoutParams();
                int pwHeight = popupWindow.getHeight(); //获取popupwindow上的的实际高度
                lp.height = mv_fmh_housemap.getHeight() + pwHeight;
                mv_fmh_housemap.setLayoutParams(lp);
            }
        });
    }

    /**
     * Current size of the community list, as replaced by the latest refresh.
     */
    public int getListSize(){
        return  communityList.size();
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mv_fmh_housemap != null) {
            mv_fmh_housemap.onResume();
        }
        Log.e("Tag----","地图找房onResume");
    }
    @Override
    public void onPause() {
        super.onPause();
        if (mv_fmh_housemap != null) {
            mv_fmh_housemap.onPause();
        }
    }
    @Override
    public void onDestroyView() {
        // Destroys the map with the view hierarchy and clears the field, so the null check in
        // onDestroy skips a second destroy.
        super.onDestroyView();
        if (mv_fmh_housemap != null) {
            mv_fmh_housemap.onDestroy();
            mv_fmh_housemap = null;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mv_fmh_housemap != null) {
            mv_fmh_housemap.onDestroy();
        }
    }
    private void setMapStatu() {
        // Hides the zoom and scale controls and starts at zoom 10, inside the region tier (12 or
        // less). It then draws the position marker and registers the status listener that triggers
        // all later queries.
        mBaiduMap = mv_fmh_housemap.getMap();
        mv_fmh_housemap.showZoomControls(false);
        mv_fmh_housemap.showScaleControl(false);
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(10.0f);
        mBaiduMap.setMapStatus(msu);
        setCurrentposition();
        initListener();
    }

    private void setCurrentposition() {
        // The current-position marker is built from a layout at Constants.LAT/LNG. It carries no
        // extraInfo, so the marker click handler ignores it, and each response handler redraws it
        // after clear() removes all overlays.
        View currView = View.inflate(mContext, R.layout.house_map_position, null);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(currView);

        MarkerOptions option = new MarkerOptions()
                .icon(bitmapDescriptor)
                .position(new LatLng(Constants.LAT, Constants.LNG));
        mBaiduMap.addOverlay(option);
    }

    /**
     * 标记覆盖物
     * @param list
     */
    private void initMarkneedle(List<HouseMapFind> list) {
        if (list != null){
            if (list.size() > 0) {
                double lat = 0;
                double lng = 0;
                String num = "";
                String name = "";

                // Skips items whose lat or lng string fails StringUtil.isNotEmpty; the rest each
                // become one marker.
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle = new Bundle();
                    if (StringUtil.isNotEmpty(list.get(i).getLat().toString()) && StringUtil.isNotEmpty(list.get(i).getLng().toString()) ) {
                        if (!"0.0".equals(list.get(i).getLat().toString()) && !"0.0".equals(list.get(i).getLng().toString())) {
                            lat = Double.valueOf(list.get(i).getLat().toString());
                            lng = Double.valueOf(list.get(i).getLng().toString());
                        }
                        View marker = View.inflate(mContext, R.layout.map_num_hous, null);
                        RelativeLayout mr_rl_qysq = (RelativeLayout) marker.findViewById(R.id.rl_mnh_qysq);
                        TextView num_name = (TextView) marker.findViewById(R.id.tv_hous_quyuname);
                        RelativeLayout rl_head_hous_xiaoqu = (RelativeLayout) marker.findViewById(R.id.rl_head_hous_xiaoqu);
                        TextView tv_head_hous_xiaoqu = (TextView) marker.findViewById(R.id.tv_head_hous_xiaoqu);//小区
                        // Zoom is read per item and split at the same boundaries as updateMapState
                        // and the click handler. At 12 or less the label uses the region name from
                        // getQuyu, above 12 up to 15 the district name, and above 15 the community
                        // name.
                        float currentZoom = mBaiduMap.getMapStatus().zoom;
                        if (currentZoom <= 12) {
                            if (list.get(i).getQuyu() != null && StringUtil.isNotEmpty(list.get(i).getQuyu().getName()) && StringUtil.isNotEmpty(list.get(i).getHouseNum())) {
                                name = list.get(i).getQuyu().getName();
                                num = list.get(i).getHouseNum();
                            }
                            rl_head_hous_xiaoqu.setVisibility(View.GONE);
                            mr_rl_qysq.setVisibility(View.VISIBLE);
                            if (StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(num)) {
                                // Region and area labels read "name", a line break, then "num间",
                                // e.g. a name with 35 houses shows "35间" on the second line;
                                // missing data shows "暂无".
                                num_name.setText(name + "\n" + num + "间");
                            } else {
                                num_name.setText("暂无");
                            }
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker);
                            // Each marker keeps its whole item under "housingMap" so
                            // onMarkerClickListener can read it back.
                            bundle.putSerializable("housingMap",list.get(i));
                            addMarkerOverlay(bitmapDescriptor,new LatLng(lat,lng),bundle);
                        } else if (currentZoom > 12 && currentZoom <= 15) {
                            if (list.get(i).getDistrict() != null && StringUtil.isNotEmpty(list.get(i).getHouseNum()) && StringUtil.isNotEmpty(list.get(i).getDistrict().getName())) {
                                name = list.get(i).getDistrict().getName();
                                num = list.get(i).getHouseNum();
                            }
                            rl_head_hous_xiaoqu.setVisibility(View.GONE);
                            mr_rl_qysq.setVisibility(View.VISIBLE);
                            if (StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(num)) {
                                num_name.setText(name + "\n" + num + "间");
                            } else {
                                num_name.setText("暂无");
                            }
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker);
                            bundle.putSerializable("housingMap",list.get(i));
                            addMarkerOverlay(bitmapDescriptor,new LatLng(lat,lng),bundle);
                        } else if (currentZoom > 15) {
                            if (StringUtil.isNotEmpty(list.get(i).getHouseNum()) && StringUtil.isNotEmpty(list.get(i).getQuyuCName())) {
                                name = list.get(i).getQuyuCName();
                                num = list.get(i).getHouseNum();
                            }
                            rl_head_hous_xiaoqu.setVisibility(View.VISIBLE);
                            mr_rl_qysq.setVisibility(View.GONE);
                            if (StringUtil.isNotEmpty(name) && StringUtil.isNotEmpty(num)) {
                                // Community labels use the single-line form "name(num)" in the
                                // xiaoqu header layout instead of the area layout.
                                tv_head_hous_xiaoqu.setText(name + "(" + num + ")");
                            } else {
                                tv_head_hous_xiaoqu.setText("暂无");
                            }
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(marker);
                            bundle.putSerializable("housingMap",list.get(i));
                            addMarkerOverlay(bitmapDescriptor,new LatLng(lat,lng),bundle);
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加覆盖物
     * @param bitmapDescriptor
     * @param lnglat
     * @param bundle
     */
    private void addMarkerOverlay(BitmapDescriptor bitmapDescriptor,LatLng lnglat,Bundle bundle){
        MarkerOptions options = new MarkerOptions()
                .icon(bitmapDescriptor)
                .extraInfo(bundle)
                .position(lnglat);
        mBaiduMap.addOverlay(options);
        // Called once per marker; it sets the same listener instance each time, which replaces the
        // previous registration.
        initMarkerDate();
    }

    /**
     * 点击覆盖物
     */
    private void initMarkerDate(){
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
    }

    private void initListener() {
        // Only the finish callback does work: once a pan or zoom ends, the map is queried again
        // around the new center with an empty houseJJRUserId argument.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng latLng = mapStatus.target;
                updateMapState(latLng, "");
            }
        });
    }

    /**
     * 修改地图缩放级别，拖动，滑动
     */
    private void updateMapState(LatLng latLng, String houseJJRUserId) {
        // The houseJJRUserId parameter shadows the field and only chooses the community radius
        // below; request bodies still use the field.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
        // Converts a screen point to a coordinate whose distance from the center gives the radius.
        // With a 1920 px screen, a 1600 px map and a 1080 px width, the point is (540, 320).
        mHeight = Constants.SCREEN_HEIGHT - mv_fmh_housemap.getHeight();
        mWidth = Constants.SCREEN_WIDTH / 2;
        Point point = new Point();
        point.x = mWidth;
        point.y = mHeight;
         coordinateLatLng = mBaiduMap.getProjection().fromScreenLocation(point);//对应经纬度
         double lat = latLng.latitude;
         double lng = latLng.longitude;
         double lat2 = coordinateLatLng.latitude;
         double lng2 = coordinateLatLng.longitude;

         // Rounds both coordinates to 6 decimals half-up before they are sent as strings and
         // measured, e.g. 30.2741499 becomes 30.27415.
         double latdouble = (new BigDecimal(lat)).setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
         double lngdouble = (new BigDecimal(lng)).setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();

         double latdouble2 = (new BigDecimal(lat2)).setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();
         double lngdouble2 = (new BigDecimal(lng2)).setScale(6,BigDecimal.ROUND_HALF_UP).doubleValue();

         String latString = Double.toString(latdouble);
         String lngString = Double.toString(lngdouble);
         String lat2String = Double.toString(latdouble2);
         String lng2String = Double.toString(lngdouble2);

        LatLng JWXY =new LatLng(latdouble,lngdouble);
        LatLng JWQFY =new LatLng(latdouble2,lngdouble2);

        // Distance in metres; the "0" format rounds the kilometres to a whole number. For example
        // 7430 m gives "7" and d = 7, while 3200 m gives 3, which is raised to the minimum of "5".
        double beidou = DistanceUtil.getDistance(JWXY,JWQFY);
        DecimalFormat df=new DecimalFormat("0");
        int d = Integer.parseInt(df.format((beidou/1000)));
        String distance = "";
        if (5 >= d) {
            distance = "5";
        }else {
            distance = Integer.toString(d);
        }
        // Zoom is read after recentering. The region tier ignores position and radius, and the
        // area and community tiers send the rounded center and radius.
        float currentZoom = mBaiduMap.getMapStatus().zoom;
        if (currentZoom <= 12) {
            if (Utils.isNetworkAvailable(mContext)) {
                getCityObtainRegion();
            }
        } else if (currentZoom > 12 && currentZoom <= 15) {
            if (Utils.isNetworkAvailable(mContext)) {
                getRegionObtainArea(latString,lngString,distance);
            }
        } else if (currentZoom > 15) {
            // The fixed "5" radius applies only when the network is available and houseJJRUserId
            // passes the StringUtil.isNotEmpty check. Every other case, including no network, goes to
            // the else branch with the computed radius.
            if (Utils.isNetworkAvailable(mContext) && StringUtil.isNotEmpty(houseJJRUserId)){
                getAreaObtainCommunity(latString,lngString,"5");
            }else {
                getAreaObtainCommunity(latString,lngString,distance);
            }
        }
    }

    /**
     * Public entry that applies the current filters. With area A and block B set, it zooms to 16
     * at B's coordinates; with only A, it zooms to 13 at A's; with neither, it loads regions at
     * the current zoom; with B only, it does nothing. Double.valueOf throws if the matching
     * lat/lng strings are not numeric, so they must be set along with the ids.
     */
    public void getData(){
        if (Utils.isNetworkAvailable(mContext)) {
            if (StringUtil.isNotEmpty(quyuAId) && StringUtil.isNotEmpty(quyuBId)) {
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
                mBaiduMap.setMapStatus(msu);
                updateMapState(new LatLng(Double.valueOf(quyuBLat), Double.valueOf(quyuBLng)), "");
            } else if (StringUtil.isNotEmpty(quyuAId) && !StringUtil.isNotEmpty(quyuBId)) {
                MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(13.0f);
                mBaiduMap.setMapStatus(msu);
                updateMapState(new LatLng(Double.valueOf(quyuALat), Double.valueOf(quyuALng)), "");
            } else if (!StringUtil.isNotEmpty(quyuAId) && !StringUtil.isNotEmpty(quyuBId)) {
                getCityObtainRegion();
            }
        }
    }
    /**
     * 获取城市对应区域的列表
     */
    private void getCityObtainRegion() {
        JSONObject jsonObject = new JSONObject();
        String url = "";
        try {
            // The endpoint depends on statusType, and the body carries cityId plus the shared
            // filters.
            if ("1".equals(statusType)) {
                url = NetUrl.HZ_HOUSE_GETREGION;
            } else if ("2".equals(statusType)) {
                url = NetUrl.ZZ_HOUSE_GETREGION;
            }
            jsonObject.put("cityId", cityId);
            jsonObject.put("houseStatus", houseStatus);
            jsonObject.put("shoudingStatus", shoudingStatus);
            jsonObject.put("houseJJRUserId", houseJJRUserId);
            jsonObject.put("houseDepartmentId", buMenId);
            jsonObject.put("quyuAId", quyuAId);
            // quyuBId is sent only when it passes the StringUtil.isNotEmpty check and is not the
            // ISEMPTY sentinel. Otherwise the key is left out of the body.
            if (StringUtil.isNotEmpty(quyuBId) && (!ISEMPTY.equals(quyuBId))){
                jsonObject.put("quyuBId", quyuBId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // Clears every overlay before drawing the new tier and re-adds the position
                // marker. After an empty result only that marker is left, together with the toast.
                mBaiduMap.clear();
                setCurrentposition();

                Log.e("TAG------", "获取房源列表返回：" + content);
                try {
                    // Gson's TypeToken supplies the full generic type ResultArray<HouseMapFind> to
                    // fastjson so that the list elements are parsed as HouseMapFind.
                    ResultArray<HouseMapFind> rst = (ResultArray<HouseMapFind>) JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseMapFind>>() {
                    }.getType());
                    if (rst.getResult() != null && rst.getResult().getList() != null && rst.getResult().getList().size() > 0){
                        initMarkneedle(rst.getResult().getList());
                    }else {
                        Utils.showToast(mContext, "区域内没有符合条件的房源");
                    }
                } catch (Exception e) {
                    e.toString();
                    Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                }
            }
            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }
    /**
     * 获取区域对应板块的列表
     * @param lat
     * @param lng
     * @param distance
     */
    private void getRegionObtainArea(String lat,String lng,String distance){
        // Unlike the region request, this sends no cityId but adds the center lat/lng and the
        // kilometre radius from updateMapState.
        JSONObject jsonObject = new JSONObject();
        String url = "";
        try {
            if ("1".equals(statusType)) {
                url = NetUrl.HZ_HOUSE_GETAREA;
            } else if ("2".equals(statusType)) {
                url = NetUrl.ZZ_HOUSE_GETAREA;
            }
            jsonObject.put("houseStatus", houseStatus);
            jsonObject.put("shoudingStatus", shoudingStatus);
            jsonObject.put("houseJJRUserId", houseJJRUserId);
            jsonObject.put("houseDepartmentId", buMenId);
            jsonObject.put("quyuAId", quyuAId);
            jsonObject.put("lat", lat);
            jsonObject.put("lng", lng);
            jsonObject.put("kilometre", distance);
            if (StringUtil.isNotEmpty(quyuBId) && (!ISEMPTY.equals(quyuBId))){
                jsonObject.put("quyuBId", quyuBId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // Same response handling as the region request: clear, redraw the position marker,
                // then draw markers or show a toast.
                mBaiduMap.clear();
                setCurrentposition();
                Log.e("TAG------", "获取房源列表返回：" + content);
                try {
                    ResultArray<HouseMapFind> rst = (ResultArray<HouseMapFind>) JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseMapFind>>() {
                    }.getType());
                    if (rst.getResult() != null && rst.getResult().getList() != null && rst.getResult().getList().size() > 0){
                        initMarkneedle(rst.getResult().getList());
                    }else {
                        Utils.showToast(mContext, "区域内没有符合条件的房源");
                    }

                } catch (Exception e) {
                    e.toString();
                    Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                }
            }
            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }
    /**
     * 获取板块对应小区
     * @param lat
     * @param lng
     * @param distance
     */
    private void getAreaObtainCommunity(String lat, String lng, String distance){
        // Like the area request, but it also sends quyuCName and quyuCAddress as empty strings, so
        // communities are found by center and radius only.
        JSONObject jsonObject = new JSONObject();
        String url = "";
        try {
            if ("1".equals(statusType)){
                url = NetUrl.HZ_HOUSE_COMMUNTIY;
            } else if ("2".equals(statusType)) {
                url = NetUrl.ZZ_HOUSE_COMMUNTIY;
            }
            jsonObject.put("houseStatus", houseStatus);                //房源状态
            jsonObject.put("shoudingStatus", shoudingStatus);
            jsonObject.put("houseJJRUserId",houseJJRUserId);           //经纪人id
            jsonObject.put("houseDepartmentId", buMenId);              //部门id
            jsonObject.put("quyuAId",quyuAId);                         //区域id
            jsonObject.put("quyuCName","");                            //小区名称           默认""
            jsonObject.put("quyuCAddress","");                         //小区地址          默认""
            jsonObject.put("lat",lat);
            jsonObject.put("lng",lng);
            jsonObject.put("kilometre",distance);
            if (StringUtil.isNotEmpty(quyuBId) && (!ISEMPTY.equals(quyuBId))){
                jsonObject.put("quyuBId", quyuBId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                // Response handling matches the other two map requests.
                mBaiduMap.clear();
                setCurrentposition();
                Log.e("TAG------", "获取房源列表返回：" + content);
                try {
                    ResultArray<HouseMapFind> rst = (ResultArray<HouseMapFind>) JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseMapFind>>() {
                    }.getType());
                    if (rst.getResult() != null && rst.getResult().getList() != null && rst.getResult().getList().size() > 0){
                        initMarkneedle(rst.getResult().getList());
                    }else {
                        Utils.showToast(mContext, "区域内没有符合条件的房源");
                    }
                } catch (Exception e) {
                    e.toString();
                    Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
                }
            }
            @Override
            public void onFailure() {
                Utils.showToast(mContext, "亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * Drives drill-down: a tap zooms one tier deeper, or at community zoom opens the popup. Taps
     * on markers without a "housingMap" extra, such as the position marker, do nothing.
     */
    BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (marker.getExtraInfo() != null && marker.getExtraInfo().getSerializable("housingMap") != null){
                HouseMapFind houseMapFind = (HouseMapFind) marker.getExtraInfo().getSerializable("housingMap");
                if (houseMapFind != null && StringUtil.isNotEmpty(houseMapFind.getLat()) && StringUtil.isNotEmpty(houseMapFind.getLng())){
                    double lat = Double.valueOf(houseMapFind.getLat());
                    double lng = Double.valueOf(houseMapFind.getLng());
                    float currentZoom = mBaiduMap.getMapStatus().zoom;
                    MapStatusUpdate msu;
                    // Region tap: zooms to 13 and sets quyuAId to the tapped region only while
                    // updateMapState builds its request body, then clears it. For example a region
                    // with id 12 sends quyuAId 12 once, and later pans send an empty quyuAId.
                    if (currentZoom <= 12) {
                        msu = MapStatusUpdateFactory.zoomTo(13.0f);
                        mBaiduMap.setMapStatus(msu);
                        quyuAId = houseMapFind.getQuyuAId();
                        updateMapState(new LatLng(lat, lng), "");
                        quyuAId = "";
                    } else if (currentZoom > 12 && currentZoom <= 15) {
                        msu = MapStatusUpdateFactory.zoomTo(16.0f);
                        mBaiduMap.setMapStatus(msu);
                        quyuBId = houseMapFind.getQuyuBId();
                        updateMapState(new LatLng(lat, lng), "");
                        quyuBId = "";
                    } else if (currentZoom > 15) {

                        // Adds a new marker for the previously selected community with the
                        // xiaoquno background on top of the existing one.
                        if (historyMorenjuli != null) {
                            View currViews = View.inflate(mContext, R.layout.map_num_hous, null);
                            final RelativeLayout mr_rl_qysq = (RelativeLayout) currViews.findViewById(R.id.rl_mnh_qysq);
                            final RelativeLayout rl_head_hous_xiaoqu = (RelativeLayout) currViews.findViewById(R.id.rl_head_hous_xiaoqu);
                            TextView tv_head_hous_xiaoqu = (TextView) currViews.findViewById(R.id.tv_head_hous_xiaoqu);
                            rl_head_hous_xiaoqu.setVisibility(View.VISIBLE);
                            mr_rl_qysq.setVisibility(View.GONE);
                            rl_head_hous_xiaoqu.setBackgroundResource(R.drawable.xiaoquno);
                            if (StringUtil.isNotEmpty(historyMorenjuli.getQuyuCName()) && StringUtil.isNotEmpty(historyMorenjuli.getHouseNum())) {
                                tv_head_hous_xiaoqu.setText(historyMorenjuli.getQuyuCName() + "(" + historyMorenjuli.getHouseNum() + ")");
                            } else {
                                tv_head_hous_xiaoqu.setText("暂无");
                            }
                            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(currViews);
                            MarkerOptions options = new MarkerOptions()
                                    .icon(bitmapDescriptor)
                                    .position(new LatLng(Double.valueOf(historyMorenjuli.getLat()),
                                            Double.valueOf(historyMorenjuli.getLng())));
                            mBaiduMap.addOverlay(options);
                        }
                        // Only with network and no popup pending: draws the tapped community with
                        // xiaoquyes, records it as history and in the xQ fields, blocks further
                        // opens through getList, and opens the popup anchored to that marker view.
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (getList) {
                                View currViews = View.inflate(mContext, R.layout.map_num_hous, null);
                                final RelativeLayout mr_rl_qysq = (RelativeLayout) currViews.findViewById(R.id.rl_mnh_qysq);
                                final RelativeLayout rl_head_hous_xiaoqu = (RelativeLayout) currViews.findViewById(R.id.rl_head_hous_xiaoqu);
                                TextView tv_head_hous_xiaoqu = (TextView) currViews.findViewById(R.id.tv_head_hous_xiaoqu);
                                rl_head_hous_xiaoqu.setVisibility(View.VISIBLE);
                                mr_rl_qysq.setVisibility(View.GONE);
                                rl_head_hous_xiaoqu.setBackgroundResource(R.drawable.xiaoquyes);
                                if (StringUtil.isNotEmpty(houseMapFind.getQuyuCName()) && StringUtil.isNotEmpty(houseMapFind.getHouseNum())) {
                                    tv_head_hous_xiaoqu.setText(houseMapFind.getQuyuCName() + "(" + houseMapFind.getHouseNum() + ")");
                                } else {
                                    tv_head_hous_xiaoqu.setText("暂无");
                                }
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(currViews);
                                MarkerOptions options = new MarkerOptions()
                                        .icon(bitmapDescriptor)
                                        .position(new LatLng(Double.valueOf(houseMapFind.getLat()),
                                                Double.valueOf(houseMapFind.getLng())));
                                mBaiduMap.addOverlay(options);
                                historyMorenjuli = houseMapFind;
                                quYuCname = houseMapFind.getQuyuCName();
                                xQLat = houseMapFind.getLat();
                                xQLng = houseMapFind.getLng();
                                getList = false;
                                showBottomRecycler(currViews, quYuCname,houseMapFind.getHouseNum());
                            }
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * 下拉刷新
     */
    private void getReCommunityList(final View v1, final RefreshLayout refreshlayout, final HouseListAdapter houseRecyclerAdapter) {
        // Calls loadMore.inItData() before reading getPageNo(), then requests pages of 10 for the
        // selected community under the current filters.
        loadMore.inItData();
        String url = "";
        if ("1".equals(statusType)){
            url = NetUrl.HZ_HOUSE_COMMUNTIYLIST;
        } else if ("2".equals(statusType)) {
            url = NetUrl.ZZ_HOUSE_COMMUNTIYLIST;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", String.valueOf(loadMore.getPageNo()));
            jsonObject.put("pageSize", "10");
            jsonObject.put("houseStatus", houseStatus);
            jsonObject.put("shoudingStatus", shoudingStatus);
            jsonObject.put("houseJJRUserId", houseJJRUserId);
            jsonObject.put("houseDepartmentId", buMenId);
            jsonObject.put("quyuCName", quYuCname);
            Log.e("TAG------","获取员工列表URL："+url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取房源列表返回："+content);
                try {
                    ResultArray<HouseType> rst = (ResultArray<HouseType>) JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    // Only a non-empty page replaces the list: communityList gets the response
                    // list, the header shows "area-block" from the first item, and the adapter
                    // gets the new data. An empty page leaves the old list showing.
                    if (rst.getResult() != null && rst.getResult().getList() != null && rst.getResult().getList().size() > 0) {
                        if (rst.getResult().getList().size() > 0) {
                            communityList.clear();
                            communityList = rst.getResult().getList();
                            ((TextView)v1.findViewById(R.id.tv_lmh_area_circle))
                                    .setText(rst.getResult().getList().get(0).getQuyuAName() + "-"
                                            +rst.getResult().getList().get(0).getQuyuBName());
                            houseRecyclerAdapter.setNewData(communityList);
                        }
                    }
                    getList = true;
                    // The raw response goes to LoadMore, which later decides through isLoad()
                    // whether onLoadmore fetches again.
                    loadMore.isComplete(content);
                } catch (Exception e) {
                    e.toString();
                    getList = true;
                }
                refreshlayout.finishRefresh();
                // Re-enables load-more after every refresh, whether it succeeded or not.
                refreshlayout.setLoadmoreFinished(false);
            }
            @Override
            public void onFailure() {
                getList = true;
                refreshlayout.finishRefresh();
                refreshlayout.setLoadmoreFinished(false);
                Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 上拉加载
     */
    private void getMoreReCommunityList(final RefreshLayout refreshlayout, final HouseListAdapter houseRecyclerAdapter) {
        // Builds the same request as refresh, page number from loadMore, and appends the returned
        // items to the adapter rather than replacing them.
        loadMore.inItData();
        String url = "";
        if ("1".equals(statusType)){
            url = NetUrl.HZ_HOUSE_COMMUNTIYLIST;
        } else if ("2".equals(statusType)) {
            url = NetUrl.ZZ_HOUSE_COMMUNTIYLIST;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", String.valueOf(loadMore.getPageNo()));
            jsonObject.put("pageSize", "10");
            jsonObject.put("houseStatus", houseStatus);
            jsonObject.put("shoudingStatus", shoudingStatus);
            jsonObject.put("houseJJRUserId", houseJJRUserId);
            jsonObject.put("houseDepartmentId", buMenId);
            jsonObject.put("quyuCName", quYuCname);
            Log.e("TAG------","获取房源列表URL："+url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(getActivity(), url, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
                Log.e("TAG------", "获取房源列表返回："+content);
                try {
                    ResultArray<HouseType> rst = (ResultArray<HouseType>) JSON.parseObject(content.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    if (rst.getResult() != null && rst.getResult().getList() != null) {
                        houseRecyclerAdapter.addData(rst.getResult().getList());
                    }
                    getList = true;
                    loadMore.isComplete(content);
                } catch (Exception e) {
                    // A parse error here leaves getList unchanged, but finishLoadmore below still
                    // stops the spinner.
                    e.toString();
                }
                refreshlayout.finishLoadmore();
            }
            @Override
            public void onFailure() {
                getList = true;
                refreshlayout.finishLoadmore();
                Utils.showToast(mContext,"亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    public void setSortId(String sortId) {
    }

    /**
     * Needs the map view to exist, i.e. between onCreateView and onDestroyView, because the field
     * is null outside that range.
     */
    public void setMapAlpha(float f){
        mv_fmh_housemap.setAlpha(f);
    }


}
