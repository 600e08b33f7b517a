/*
 * Drives a form for entering a house's basic details (community, louNo, men, fangNo, department
 * and responsible people) above a Baidu map that pins the chosen place. initData picks one of
 * three entry modes from the launching intent: opened from the map, editing an existing house by
 * HousetId, or a new entry. It then fills fields from the intent, the current user or a server
 * lookup. Coordinates go to a Baidu reverse-geocoding call; its district and business names are
 * matched against the region list and then the trade-center list to fill quyuAId and quyuBId.
 * Responsible people are kept in mListTaskPeople in the same order as the rows of
 * ll_dator_taskpeople, and the delete and edit handlers rely on that order. temporarySaveData
 * checks the form and posts it to an endpoint chosen by house type and save mode.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.guoqi.highlightview.Guide;
import com.guoqi.highlightview.GuideBuilder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.HouseFuZeRens;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.MyPrincipalBean;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.eventbus.PrincipalEvent;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentSelectListenerInterface;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.DepartmentSelectPopupWindow;
import com.jalroza.huoban.ui.widget.MyComponent;
import com.jalroza.huoban.ui.widget.PromptDialog;
import com.jalroza.huoban.ui.widget.SkipComponent;
import com.jalroza.huoban.utils.GuideBuilderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建新的房源=录入基础信息
 */
public class AddHousingMainActivity extends BaseActivity {
    /**
     * Map view whose BaiduMap is fetched in initData; addMarkerOverlay draws the marker and its
     * name label on it.
     */
    private MapView mv_aam_housemap;
    private BaiduMap mBaiduMap;
    private View viewPop;
    private TextView tv_item_mi_pop;
    /**
     * Screen point that setMapPosition moves the map target to, so the marker sits above the form
     * panels rather than at the view's center.
     */
    private Point point;
    private Button mBtn_dator_seave;
    private Button mBtn_dator_next;
    private TextView mTv_dator_ctiy;
    private TextView tv_dator_community;
    private TextView mTv_dator_tradingarea;
    private TextView mTv_dator_department;
    private TextView mTv_aam_housetype;
    private EditText mEt_dator_louno;
    private EditText mEt_dator_unit;
    private EditText mEt_dator_roomname;
    private EditText mEt_dator_housenum;
    /**
     * Regions for the user's company city, loaded by getRegionData. It stays null until that reply
     * arrives, and getRegionTradeCore checks for this before matching the district against region
     * names.
     */
    private List<AreaCircleBean> regionList;
    /**
     * Trade centers of region quyuAId, loaded by getTradCenterData and scanned for a name
     * contained in the geocoded business name.
     */
    private List<AreaCircleBean> tradeCenterList;
    private LinearLayout mLl_dator_taskpeople;
    private LinearLayout mLl_house_type;
    private View mTaskPeopleView;
    /**
     * Labels for the house-type sheet, paired by index with houeindex: choosing label i stores
     * houeindex[i] in houseTag and in the type text's tag.
     */
    private String[] houeType = new String[]{"合租", "整租"};
    private String[] houeindex = new String[]{"0", "1"};
    private String houseTag = "0";// 房源类型Tag 0==合租房源；1==整租房源
    /**
     * True while the ll_dator_gronpart panel is shown; the telescopic button flips it together
     * with that panel's visibility.
     */
    private boolean isTelescopic = true;
    /**
     * District text from the last reverse-geocoding reply; a region matches when its name occurs
     * inside this string.
     */
    String district = "";
    /**
     * First comma-separated entry of the geocoder's business field. It keeps its previous value
     * when a new reply has no business value.
     */
    String tradeCore = "";
    /**
     * Index of the person row last opened for editing; onActivityResult removes that row and its
     * list entry when the edit screen returns.
     */
    private int position = 0;
    /**
     * Responsible people, sent as houseFuZerenArray on save. Entry i belongs to child i of
     * mLl_dator_taskpeople, so rows and entries are always added and removed together.
     */
    private List<MyPrincipalBean> mListTaskPeople;
    private ImageView mIv_housing;
    /**
     * Configuration flag toggled by the mIv_housing image and sent on save as isConfiguration 1 or
     * 0.
     */
    private boolean isHousingType;
    /**
     * Department id that temporarySaveData requires. It is set from the user's department, the
     * loaded house, the department popup or the first responsible person.
     */
    private String buMenId = "";
    private String buMenName = "";
    /**
     * Region id matched from the geocoded district or loaded from the edited house; sent as
     * quyuAId.
     */
    private String quyuAId = "";
    /**
     * Trade-center id matched by getTradCenterData or loaded from the edited house; sent as
     * quyuBId.
     */
    private String quyuBId = "";
    private String address = "";
    /**
     * House coordinates. The pair 0.0, 0.0 is treated as no location, and the map then falls back
     * to Constants.ADDRESS, LAT and LNG.
     */
    private double lat = 0.0, lng = 0.0;
    /**
     * Id of the house being edited; sent as id when the house is loaded and on a mode "3" save.
     */
    private String mHousetId = "";
    private String cityName = "";
    private String mHouseTagType = "";//整合租标识==0  合租房源 1.整租房源
    /**
     * House loaded by EditHouseInitData. It stays null until that reply arrives, which the
     * map-loaded callback checks before using it.
     */
    private HouseType housingObj;
    /**
     * Entry flag from the intent; "1" means the screen was opened from the map with an address and
     * coordinates.
     */
    private String isEntrance = "";
    /**
     * Mode of a getRegionTradeCore call that found no regions yet. Once regions arrive,
     * getRegionData re-runs the lookup with this mode and resets it to null.
     */
    private String pendingRegionMode = null;

    /**
     * Inflates the form layout into the base activity's container and binds the views that every
     * other method reads.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext, declared in BaseActivity, is pointed at the application context; the HTTP
        // posts and the community-picker intent use it.
        mContext = getApplicationContext();
        removeTitle();
        addViewToParentLayout(View.inflate(this, R.layout.activity_addhousing_main, null));
        mv_aam_housemap = gV(R.id.mv_aam_housemap);
        mTv_dator_ctiy = gV(R.id.tv_dator_ctiy);
        tv_dator_community = gV(R.id.tv_dator_community);
        mTv_dator_tradingarea = gV(R.id.tv_dator_tradingarea);
        mTv_dator_department = gV(R.id.tv_dator_department);
        mTv_aam_housetype = gV(R.id.tv_aam_housetype);
        mLl_dator_taskpeople = gV(R.id.ll_dator_taskpeople);
        mEt_dator_louno = gV(R.id.et_dator_louno);
        mEt_dator_unit = gV(R.id.et_dator_unit);
        mEt_dator_roomname = gV(R.id.et_dator_roomname);
        mEt_dator_housenum = gV(R.id.et_dator_housenum);
        mBtn_dator_seave = gV(R.id.btn_dator_seave);
        mBtn_dator_next = gV(R.id.btn_dator_next);
        mIv_housing = gV(R.id.iv_ip_housing_selected);
        mLl_house_type = gV(R.id.ll_house_type);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_aam_status_bar));
    }

    @Override
    protected void initData() {
        // The department name is shown at once, so the department text is non-empty. The fallback
        // in initTaskPeople that copies the first person's department therefore applies only when
        // this name is empty.
        final String name = BaseApplication.getCurrentUser().getDptm().getName();
        gTV(R.id.tv_dator_department).setText(name);
        mListTaskPeople = new ArrayList<>();
        // Registered here to receive PrincipalEvent on the main thread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mBaiduMap = mv_aam_housemap.getMap();
        mv_aam_housemap.showZoomControls(false);
        try {
            // Type "0" is the starting choice in every mode; only the edit branch may replace it
            // with the house's own type.
            mTv_aam_housetype.setText("合租");
            houseTag = "0";
            Intent mIntents = getIntent();
            //判断是从地图过来添加的
            isEntrance = mIntents.getStringExtra("isEntrance");
            // With isEntrance set, only "1" (opened from the map) is handled.
            // Without it, a HousetId means editing an existing house and no HousetId means a new
            // entry.
            if (StringUtil.isNotEmpty(isEntrance)) {
                // Map entry: the intent carries the address and coordinates as strings. Each
                // coordinate is parsed only when present; a missing one stays 0.0, which the
                // map-loaded callback treats as no location.
                if ("1".equals(isEntrance)) {
                    if (StringUtil.isNotEmpty(mIntents.getStringExtra("address"))) {
                        address = mIntents.getStringExtra("address");
                    }
                    if (StringUtil.isNotEmpty(mIntents.getStringExtra("lat"))) {
                        lat = Double.parseDouble(mIntents.getStringExtra("lat"));
                    }
                    if (StringUtil.isNotEmpty(mIntents.getStringExtra("lng"))) {
                        lng = Double.parseDouble(mIntents.getStringExtra("lng"));
                    }
                    mTv_aam_housetype.setText("合租");
                    houseTag = "0";
                    tv_dator_community.setText(address);
                    // Mode "2" resolves the city, district, business, quyuAId and quyuBId from the
                    // map coordinates.
                    getRegionTradeCore("2");
                    // Both buttons show. The draft button posts mode "1", and next posts mode "2",
                    // because mHouseTagType is still empty on this path.
                    mBtn_dator_seave.setVisibility(View.VISIBLE);
                    mBtn_dator_next.setVisibility(View.VISIBLE);
                    mBtn_dator_next.setText("下一步");
                }
            } else {
                // Edit mode: isIntegrationRent gives the house type, which fixes houseTag and
                // therefore the endpoints used to load and save.
                if (StringUtil.isNotEmpty(mIntents.getStringExtra("HousetId"))) {
                    mHousetId = mIntents.getStringExtra("HousetId");
                    mHouseTagType = mIntents.getStringExtra("isIntegrationRent");
                    if (mIntents.getStringExtra("isIntegrationRent") != null && StringUtil.isNotEmpty(mIntents.getStringExtra("isIntegrationRent"))) {
                        // Values other than "0" or "1" leave the default type in place.
                        switch (mHouseTagType) {
                            case "0":
                                mTv_aam_housetype.setText("合租");
                                houseTag = "0";
                                break;
                            case "1":
                                mTv_aam_housetype.setText("整租");
                                houseTag = "1";
                                break;
                        }
                    }
                    // Editing hides the draft button and the type choice. The second button
                    // becomes save, which onClick routes to mode "3" because mHouseTagType is set.
                    mBtn_dator_seave.setVisibility(View.GONE);
                    mBtn_dator_next.setVisibility(View.VISIBLE);
                    mLl_house_type.setVisibility(View.INVISIBLE);//房源类型是否可编辑，默认是不能编辑的！！！
                    mBtn_dator_next.setText("保存");
                    // Without a network the house is not loaded and the form stays empty.
                    if (isNetworkAvailable(this)) {
                        EditHouseInitData();
                    } else {
                        Utils.showToast(this, "亲，当前网络环境欠佳，请检查您的网络!");
                    }
                } else {
                    // New entry: the current user is pre-filled as the single responsible person
                    // with type "0". The user's department fills the department fields only when
                    // both its name and id are present.
                    mTv_aam_housetype.setText("合租");
                    houseTag = "0";
                    mLl_house_type.setVisibility(View.VISIBLE);//房源类型是否可编辑，默认是不能编辑的！！！
                    if (BaseApplication.getCurrentUser() != null) {
                        MyPrincipalBean myPrincipalBean = new MyPrincipalBean();
                        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getNickName())) {
                            myPrincipalBean.setT_fzr_name(BaseApplication.getCurrentUser().getNickName());
                        }
                        if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                            myPrincipalBean.setUserid(BaseApplication.getCurrentUser().getId());
                            myPrincipalBean.setFuzerenId(BaseApplication.getCurrentUser().getId());
                        }
                        myPrincipalBean.setT_fzr_position("业务员");
                        myPrincipalBean.setType("0");
                        if (BaseApplication.getCurrentUser().getDptm() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getDptm().getName()) && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getDptm().getId())) {
                            mTv_dator_department.setText(BaseApplication.getCurrentUser().getDptm().getName());
                            buMenName = BaseApplication.getCurrentUser().getDptm().getName();
                            buMenId = BaseApplication.getCurrentUser().getDptm().getId();
                            myPrincipalBean.setDptmName(BaseApplication.getCurrentUser().getDptm().getName());
                            myPrincipalBean.setDptmId(BaseApplication.getCurrentUser().getDptm().getId());
                        }
                        // mListTaskPeople was created empty just above, so this person becomes
                        // entry 0 and row 0.
                        initTaskPeople(myPrincipalBean);
                    }
                }
            }
        } catch (Exception e) {
        }
        //地图加载完成
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The map and the data behind it load independently, so this callback places the
                // marker with whatever is already known when the map is ready.
                if (StringUtil.isNotEmpty(isEntrance)) {
                    if ("1".equals(isEntrance)) {
                        // No coordinates came from the intent, so the default location is shown.
                        if (0.0 == lat && 0.0 == lng) {
                            setMapPosition(Constants.ADDRESS, Constants.LAT, Constants.LNG, true);
                        } else {
                            setMapPosition(address, lat, lng, true);
                        }
                    }
                } else {
                    // Edit mode places the map here only if the house reply came first; otherwise
                    // EditHouseInitData places it when the reply arrives. Whichever call runs last
                    // draws the marker.
                    if (mHouseTagType != null && housingObj != null && StringUtil.isNotEmpty(housingObj.getQuyuCName())) {
                        address = housingObj.getQuyuCName();
                        setMapPosition(housingObj.getQuyuCName(), lat, lng, true);
                    } else if (!Utils.isZeroPoint(Constants.LAT, Constants.LNG)) {
                        setMapPosition(Constants.ADDRESS, Constants.LAT, Constants.LNG, true);
                    }
                }
            }
        });
        // Regions are loaded in every mode. The geocoder reply may arrive before or after them,
        // and pendingRegionMode covers the case where it arrives first.
        if (isNetworkAvailable(this)) {
            getRegionData();
        }
        // For new and map entries the city text starts as the company city, or the no-data text,
        // at half opacity. In edit mode the geocoder reply sets it when the house has coordinates.
        if (!StringUtil.isNotEmpty(mHouseTagType)) {
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getCompanyCityName())) {
                mTv_dator_ctiy.setAlpha(0.5f);
                mTv_dator_ctiy.setText(BaseApplication.getCurrentUser().getCompanyCityName());
            } else {
                mTv_dator_ctiy.setAlpha(0.5f);
                mTv_dator_ctiy.setText("暂无");
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // The flag is cleared before the guide is shown, so the guide appears only on the first
        // opening that reaches here.
        if (sharedPreferences.getBoolean("is_first_open_AddHousingMainActivity", true)) {
            sharedPreferences.edit().putBoolean("is_first_open_AddHousingMainActivity", false).commit();
            //新手遮罩=====进入选择房源类型界面
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    // Run through post on the decor view so it happens after the pending layout
                    // pass. By then the type selector's width and screen location, read by
                    // showHighLight and setGuide, are known.
                    showHighLight(findViewById(R.id.rl_aam_typechoice));
                }
            });
        }
    }


    /**
     * 初始化编辑房源数据
     */
    private void EditHouseInitData() {
        // Picks the info endpoint: type "0" or an empty type uses HEZUHONGHOUSE_INFO, and any
        // other type uses ZHENGZUHONGHOUSE_INFO.
        String HouseUrl = "";
        if (StringUtil.isNotEmpty(mHouseTagType)) {
            if ("0".equals(mHouseTagType)) {
                HouseUrl = NetUrl.HEZUHONGHOUSE_INFO;//合租房源
            } else {
                HouseUrl = NetUrl.ZHENGZUHONGHOUSE_INFO;//整租房源
            }

        } else {
            HouseUrl = NetUrl.HEZUHONGHOUSE_INFO;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", mHousetId);
        // The reply is ignored on failure and when Utils.getResultCode rejects it; only a non-null
        // result is stored in housingObj.
        AbHttpManager.getInstance().post(mContext, HouseUrl, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                boolean code = Utils.getResultCode(mContext, response);
                if (code) {
                    ResultObj<HouseType> resultBean;
                    resultBean = JSON.parseObject(response.toString(), new TypeToken<ResultObj<HouseType>>() {
                    }.getType());
                    if (resultBean.getResult() != null) {
                        housingObj = resultBean.getResult();
                        if (housingObj != null) {
                            // Coordinates are taken only when both are non-empty. They are then
                            // geocoded in mode "1", which refreshes only the city text and
                            // district and leaves the loaded region ids alone.
                            if (StringUtil.isNotEmpty(housingObj.getLat()) && StringUtil.isNotEmpty(housingObj.getLng())) {
                                lat = Double.valueOf(housingObj.getLat());
                                lng = Double.valueOf(housingObj.getLng());
                                getRegionTradeCore("1");
                            }
                            // Fills the form from housingObj, so it must run after housingObj is
                            // assigned above.
                            setEditInitHouseData();
                            // The map is placed here as well as in onMapLoaded because either of
                            // the two may happen first.
                            if (StringUtil.isNotEmpty(housingObj.getQuyuCName())) {
                                address = housingObj.getQuyuCName();
                                setMapPosition(housingObj.getQuyuCName(), lat, lng, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });

    }

    /**
     * 编辑房源===初始化数据赋值
     */
    private void setEditInitHouseData() {
        // Copies the loaded house into the form. Each value is applied only when non-empty, and
        // name-id pairs only when both parts are present, so missing fields keep their defaults.
        if (StringUtil.isNotEmpty(housingObj.getQuyuCName())) {
            tv_dator_community.setText(housingObj.getQuyuCName());
        }
        if (StringUtil.isNotEmpty(housingObj.getQuyuAName()) && StringUtil.isNotEmpty(housingObj.getQuyuAId())) {
            mTv_dator_tradingarea.setText(housingObj.getQuyuAName());
            quyuAId = housingObj.getQuyuAId();
        }
        if (StringUtil.isNotEmpty(housingObj.getQuyuBName()) && StringUtil.isNotEmpty(housingObj.getQuyuBId())) {
            // Appends the trade-center name after a space, so region "A" and center "B" show as "A
            // B", the same shape the geocoder path writes.
            mTv_dator_tradingarea.setText(mTv_dator_tradingarea.getText() + " " + housingObj.getQuyuBName());
            quyuBId = housingObj.getQuyuBId();
        }
        if (StringUtil.isNotEmpty(housingObj.getTaizhang())) {
            mEt_dator_housenum.setText(housingObj.getTaizhang());
        }
        if (StringUtil.isNotEmpty(housingObj.getLouNo())) {
            // A stored "0" is shown only as the hint, leaving the field text empty;
            // temporarySaveData then asks for a value before saving. The unit and room fields
            // below follow the same rule.
            if ("0".equals(housingObj.getLouNo())) {
                mEt_dator_louno.setHint("0");
            } else {
                mEt_dator_louno.setText(housingObj.getLouNo());
            }
        }
        if (StringUtil.isNotEmpty(housingObj.getMen())) {
            if ("0".equals(housingObj.getMen())) {
                mEt_dator_unit.setHint("0");
            } else {
                mEt_dator_unit.setText(housingObj.getMen());
            }
        }
        if (StringUtil.isNotEmpty(housingObj.getFangNo())) {
            if ("0".equals(housingObj.getFangNo())) {
                mEt_dator_roomname.setHint("0");
            } else {
                mEt_dator_roomname.setText(housingObj.getFangNo());
            }
        }
        if (StringUtil.isNotEmpty(housingObj.getBumenName()) && StringUtil.isNotEmpty(housingObj.getBumenId())) {
            mTv_dator_department.setText(housingObj.getBumenName());
            buMenId = housingObj.getBumenId();
        }
        // Server people are appended after any existing rows through the list overload.
        if (housingObj.getHouserFuzerenArray() != null && housingObj.getHouserFuzerenArray().size() > 0) {
            initTaskPeople(housingObj.getHouserFuzerenArray());
        }

    }


    /**
     * 当前位置向上偏移地图中心
     */
    private void setMapPosition(String address, double x, double y) {
        //计算偏移量
        int axisX;
        // Computes how far up the marker should sit. With the group panel visible, its height is
        // added to the address panel's; otherwise it is subtracted. Example: address 600 px and
        // group 300 px, visible, on a 1080 x 1920 display give axisX 900 and point (540, 510).
        if (gV(R.id.ll_dator_gronpart).getVisibility() == View.VISIBLE) {
            axisX = gV(R.id.ll_dator_address).getMeasuredHeight() + gV(R.id.ll_dator_gronpart).getMeasuredHeight();
        } else {
            axisX = gV(R.id.ll_dator_address).getMeasuredHeight() - gV(R.id.ll_dator_gronpart).getMeasuredHeight();
        }
        // Screen y is half of the display height left after the panels; x is the display's
        // horizontal center.
        int axisY = (getWindowManager().getDefaultDisplay().getHeight() - axisX) / 2;
        int axisX1 = getWindowManager().getDefaultDisplay().getWidth() / 2;
        point = new Point(axisX1, axisY);
        // Zooms to level 18 first, then sets the target to the coordinate and, in a second update,
        // moves that target to point, so the coordinate is drawn at point rather than at the view
        // center.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f));
        addMarkerOverlay(address, BitmapDescriptorFactory.fromView(View.inflate(this, R.layout.map_localize, null)), new LatLng(x, y));
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(x, y)).build());
        mBaiduMap.setMapStatus(u);
        u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().targetScreen(point).build());
        mBaiduMap.setMapStatus(u);
        // Panning, tilting and rotating are turned off so the pinned place stays at point; only
        // zooming is left to the user.
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
    }

    /**
     * 当前位置向上偏移地图中心
     */
    private void setMapPosition(String address, double x, double y, boolean isProCoordinate) {
        //计算偏移量
        int axisX;
        // Same placement as the three-argument version, except that with the group panel visible
        // the task-people panel's height is subtracted from the address panel's. Example: address
        // 600 and task people 200, visible, on a 1920-high display give axisX 400 and y = (1920 -
        // 400) / 2 = 760.
        if (gV(R.id.ll_dator_gronpart).getVisibility() == View.VISIBLE) {
            axisX = gV(R.id.ll_dator_address).getMeasuredHeight() - gV(R.id.ll_dator_taskpeople).getMeasuredHeight();
        } else {
            axisX = gV(R.id.ll_dator_address).getMeasuredHeight() - gV(R.id.ll_dator_gronpart).getMeasuredHeight();
        }
        int axisY = (getWindowManager().getDefaultDisplay().getHeight() - axisX) / 2;
        int axisX1 = getWindowManager().getDefaultDisplay().getWidth() / 2;
        point = new Point(axisX1, axisY);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18f));
        addMarkerOverlay(address, BitmapDescriptorFactory.fromView(View.inflate(this, R.layout.map_localize, null)), new LatLng(x, y));
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(x, y)).build());
        mBaiduMap.setMapStatus(u);
        u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().targetScreen(point).build());
        mBaiduMap.setMapStatus(u);
        UiSettings settings = mBaiduMap.getUiSettings();
        settings.setOverlookingGesturesEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setScrollGesturesEnabled(false);
        settings.setZoomGesturesEnabled(true);
    }

    /**
     * 添加指定位置覆盖物，类似地图上的logo
     */
    private void addMarkerOverlay(String name, BitmapDescriptor descriptor, LatLng latLng) {
        // A previous label means a previous marker exists, so the map's overlays are cleared and
        // the label view removed before the new pair is drawn. Before the first labelled call
        // nothing is cleared.
        if (viewPop != null) {
            // 清除覆盖物
            mBaiduMap.clear();
            // 清除PopupWindow
            mv_aam_housemap.removeView(viewPop);
        }
        MarkerOptions options;
        options = new MarkerOptions().icon(descriptor).position(latLng);
        mBaiduMap.addOverlay(options);
        //popupwindow操作
        if (StringUtil.isNotEmpty(name)) {
            viewPop = View.inflate(this, R.layout.map_item_pop, null);
            tv_item_mi_pop = viewPop.findViewById(R.id.tv_item_mi_pop);
            tv_item_mi_pop.setText(name);
            MapViewLayoutParams params = new MapViewLayoutParams.Builder().layoutMode(MapViewLayoutParams.ELayoutMode.mapMode).position(latLng).build();
            mv_aam_housemap.addView(viewPop, params);
        }
    }

    @Override
    protected void initOnclickListenter() {
        // All these clicks go to onClick, which switches on the view id.
        gV(R.id.iv_aam_back).setOnClickListener(this);
        gV(R.id.rl_aam_typechoice).setOnClickListener(this);
        gV(R.id.iv_dadtor_telescopic).setOnClickListener(this);
        gV(R.id.tv_dator_add_task_people).setOnClickListener(this);
        mBtn_dator_seave.setOnClickListener(this);
        mBtn_dator_next.setOnClickListener(this);
        tv_dator_community.setOnClickListener(this);
        mTv_dator_department.setOnClickListener(this);
        mIv_housing.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // In edit mode this closes the screen at once; a new entry asks for confirmation before
        // being abandoned.
        if (StringUtil.isNotEmpty(mHouseTagType)) {
            finish();
        } else {
            showClosePageDialog();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle mBundle = new Bundle();
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.iv_aam_back://返回
                // Same rule as OnKeyDown: editing closes at once, and an entry asks first.
                if (StringUtil.isNotEmpty(mHouseTagType)) {
                    finish();
                } else {
                    showClosePageDialog();
                }
                break;
            case R.id.btn_dator_seave://暂存数据
                // Mode "1" stores the form and closes the screen on success.
                temporarySaveData("1");
                break;
            case R.id.btn_dator_next://下一步
                // Edit mode saves with mode "3". An entry posts mode "2" and continues to the next
                // step with the new id.
                if (StringUtil.isNotEmpty(mHouseTagType)) {
                    temporarySaveData("3");
                } else {
                    temporarySaveData("2");
                }
                break;
            case R.id.rl_aam_typechoice://房源类型选择
                // The sheet updates mTv_aam_housetype and houseTag together.
                showHouseTypeDialog(this, houeType, houeindex, mTv_aam_housetype);
                break;
            case R.id.iv_dadtor_telescopic://伸缩列表
                // Toggling the group panel changes the offset that setMapPosition computes, so the
                // map is placed again with the same coordinates.
                if (isTelescopic) {
                    gV(R.id.ll_dator_gronpart).setVisibility(View.GONE);
                    isTelescopic = false;
                } else {
                    gV(R.id.ll_dator_gronpart).setVisibility(View.VISIBLE);
                    isTelescopic = true;
                }
                //刷新位置
                if (0.0 == lat && 0.0 == lng) {
                    setMapPosition(Constants.ADDRESS, Constants.LAT, Constants.LNG);
                } else {
                    setMapPosition(address, lat, lng);
                }
                break;
            case R.id.tv_dator_community://所在小区
                // The community picker answers with request code 101 and name, lat and lng extras,
                // which onActivityResult handles.
                mIntent.setClass(mContext, HousingLocationActivity.class);
                mBundle.putInt("chooseMap", 101);
                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, 101);
                break;
            case R.id.tv_dator_add_task_people://添加协助人
                // Started without a request code, unlike editing an existing person, which uses
                // request code 2.
                mIntent.setClass(this, AddAssistantsActivity.class);
                mBundle.putString("isAddHouse", "1");
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case R.id.tv_dator_department://部门
                // Both callbacks, for a department with or without sub-departments, set buMenId,
                // buMenName and the department text the same way.
                new DepartmentSelectPopupWindow(AddHousingMainActivity.this, new DepartmentSelectListenerInterface() {
                    @Override
                    public void onClickThisDepartment(PopupDepartmentBean popupDepartmentBean) {
                        buMenId = popupDepartmentBean.getDepartmentId();
                        buMenName = popupDepartmentBean.getDepartmentName();
                        gTV(R.id.tv_dator_department).setText(buMenName);
                    }

                    @Override
                    public void onClickNoSubsetDepartment(PopupDepartmentBean popupDepartmentBean) {
                        buMenId = popupDepartmentBean.getDepartmentId();
                        buMenName = popupDepartmentBean.getDepartmentName();
                        gTV(R.id.tv_dator_department).setText(buMenName);
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).show();
                break;
            case R.id.iv_ip_housing_selected://房源配置图片
                // Swaps the image and flips isHousingType, which temporarySaveData sends as
                // isConfiguration.
                if (isHousingType) {
                    mIv_housing.setImageDrawable(getResources().getDrawable(R.drawable.discount_no));
                    isHousingType = false;
                } else {
                    mIv_housing.setImageDrawable(getResources().getDrawable(R.drawable.discount_yes));
                    isHousingType = true;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coordinates change only when both extras are present. A value that Double.valueOf cannot
        // parse lands in the catch and shows a toast.
        if (requestCode == 101) {//刷新数据
            if (data != null) {
                try {
                    if (StringUtil.isNotEmpty(data.getStringExtra("lng")) && StringUtil.isNotEmpty(data.getStringExtra("lat"))) {
                        lng = Double.valueOf(data.getStringExtra("lng"));
                        lat = Double.valueOf(data.getStringExtra("lat"));
                    }
                    // The name is taken even without coordinates, so its label is drawn at the
                    // previous coordinates or at the default point.
                    address = data.getStringExtra("name");
                    tv_dator_community.setText(data.getStringExtra("name"));
                    if (0.0 == lat && 0.0 == lng) {
                        setMapPosition(Constants.ADDRESS, Constants.LAT, Constants.LNG, true);
                    } else {
                        setMapPosition(address, lat, lng, true);
                    }
                    // Mode "0" geocodes the picked coordinates again and repeats the region and
                    // trade-center matching.
                    getRegionTradeCore("0");
                } catch (Exception e) {
                    showToast("搜索异常,请重新输入!");
                }
            }
        } else if (requestCode == 2) {
            // resultCode 1 returns an edited person: the old row at position is removed and the
            // new bean appended, so the edited person moves to the end of both the layout and the
            // list.
            if (resultCode == 1) {
                if (data != null && data.getExtras() != null) {
                    mLl_dator_taskpeople.removeViewAt(position);
                    mListTaskPeople.remove(position);
                    initTaskPeople((MyPrincipalBean) data.getSerializableExtra("update"));
                }
            }
            // resultCode 2 deletes the row at position together with its list entry.
            if (resultCode == 2) {
                if (data != null && data.getExtras() != null) {
                    mLl_dator_taskpeople.removeViewAt(position);
                    mListTaskPeople.remove(position);
                }
            }

        }
    }

    /**
     * 获取区域和商圈
     */
    private void getRegionTradeCore(final String isBiaoshi) {
        // Reverse-geocodes lat and lng through the Baidu geocoder. Modes "0", "1" and "2" update
        // the city text. Modes "2" and "0" also match the district and business against regions
        // and trade centers and show them. Mode "1" only stores the district and updates the city.
        String webQuery = "callback=renderReverse&location=" + lat + "," + lng + "&output=json&pois=1&ak=YOUR_BAIDU_AK" +
                "&mcode=YOUR_BAIDU_MCODE";
        // The base URL can be overridden with the baidu.map.api system property; otherwise the
        // public endpoint is used.
        String url = System.getProperty("baidu.map.api", "http://api.map.baidu.com") + "/geocoder/v2/?" + webQuery;
        AbHttpManager.getInstance().get(this, url, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject job1;
                    String fString1 = null;
                    String fString = null;
                    // The callback parameter wraps the JSON as renderReverse&&renderReverse(...).
                    // The code drops the first 29 characters, which is that prefix's length, and
                    // the final parenthesis.
                    if (response.indexOf("renderReverse&&renderReverse(") != -1) {
                        fString1 = response.substring(29, response.length() - 1);
                        // Only result.addressComponent and result.business are read from the
                        // reply.
                        job1 = (JSONObject) JSON.parseObject(fString1).get("result");
                        if (job1 != null) {
                            JSONObject addressComponent = (JSONObject) job1.get("addressComponent");
                            if (addressComponent != null) {
                                district = addressComponent.getString("district");
                                if ("1".equals(isBiaoshi) || "2".equals(isBiaoshi) || "0".equals(isBiaoshi)) {
                                    cityName = addressComponent.getString("city");
                                    if (StringUtil.isNotEmpty(cityName)) {
                                        mTv_dator_ctiy.setText(cityName);
                                        mTv_dator_ctiy.setAlpha(0.5f);
                                    } else if (StringUtil.isNotEmpty(mHouseTagType)) {
                                        if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getCompanyCityName())) {
                                            mTv_dator_ctiy.setAlpha(0.5f);
                                            mTv_dator_ctiy.setText(BaseApplication.getCurrentUser().getCompanyCityName());
                                        } else {
                                            mTv_dator_ctiy.setAlpha(0.5f);
                                            mTv_dator_ctiy.setText("暂无");
                                        }
                                    }
                                }
                            }
                            if (StringUtil.isNotEmpty(isBiaoshi) && !("0".equals(isBiaoshi))) {
                                if ("2".equals(isBiaoshi)) {
                                    if (StringUtil.isNotEmpty(job1.getString("business"))) {
                                        fString = job1.getString("business");
                                        // The business field can list several names separated by
                                        // commas, and only the first is used: "A,B,C" gives "A".
                                        String[] f = fString.split(",");
                                        if (f.length != 0) {
                                            tradeCore = f[0];
                                        }

                                    }
                                    // Every region whose name occurs inside district sets quyuAId
                                    // and starts a trade-center request, so with several matches
                                    // the last one decides quyuAId.
                                    if (regionList != null && regionList.size() > 0) {
                                        for (int i = 0; i < regionList.size(); i++) {
                                            if (regionList.get(i) != null &&
                                                    StringUtil.isNotEmpty(regionList.get(i).getName())) {
                                                if (district.indexOf(regionList.get(i).getName()) != -1) {
                                                    quyuAId = regionList.get(i).getId();
                                                    if (isNetworkAvailable(AddHousingMainActivity.this)) {
                                                        getTradCenterData(tradeCore);
                                                    }

                                                }
                                            }
                                        }
                                    } else {
                                        // When regions have not loaded yet they are requested
                                        // here, and the lookup is run again once they arrive.
                                        pendingRegionMode = isBiaoshi;
                                        getRegionData();
                                    }
                                    // The district and business text are shown dimmed even when no
                                    // region matched.
                                    mTv_dator_tradingarea.setAlpha(0.5f);
                                    mTv_dator_tradingarea.setText(district + " " + tradeCore);
                                }
                            } else {
                                // Mode "0" does the same matching and display as mode "2".
                                if (StringUtil.isNotEmpty(job1.getString("business"))) {
                                    fString = job1.getString("business");
                                    String[] f = fString.split(",");
                                    if (f.length != 0) {
                                        tradeCore = f[0];
                                    }

                                }
                                if (regionList != null && regionList.size() > 0) {
                                    for (int i = 0; i < regionList.size(); i++) {
                                        if (regionList.get(i) != null &&
                                                StringUtil.isNotEmpty(regionList.get(i).getName())) {
                                            if (district.indexOf(regionList.get(i).getName()) != -1) {
                                                quyuAId = regionList.get(i).getId();
                                                if (isNetworkAvailable(AddHousingMainActivity.this)) {
                                                    getTradCenterData(tradeCore);
                                                }

                                            }
                                        }
                                    }
                                } else {
                                    // Same deferral as in mode "2": the lookup waits for the
                                    // region list.
                                    pendingRegionMode = isBiaoshi;
                                    getRegionData();
                                }
                                mTv_dator_tradingarea.setAlpha(0.5f);
                                mTv_dator_tradingarea.setText(district + " " + tradeCore);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, and the form keeps its previous values.
                    Log.v("tag", "问题：" + e.getMessage());
                }
            }

            @Override
            public void onFailure() {
                showToast("亲，当前网络环境欠佳，请稍后重试!");
            }
        });
    }

    /**
     * 显示房源类型的Dialog
     */
    public void showHouseTypeDialog(Context context, final String[] values, final String[] indexs, final TextView textView) {
        // Builds one sheet item per label. values and indexs must be the same length, since index
        // i of both is read together.
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (int i = 0; i < values.length; i++) {
            final String name = values[i];
            final String num = indexs[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // A pick shows the label, stores its index as the view's tag and in
                            // houseTag, which chooses the save endpoint, and turns the text white.
                            textView.setText(name);
                            textView.setTag(num);
                            houseTag = num;
                            textView.setTextColor(Color.WHITE);
                        }
                    });
        }
        dialog.show();
    }

    /**
     * 放弃录入状态
     */
    public void showClosePageDialog() {
        // Confirming finishes the screen without saving anything.
        PromptDialog.getInstance().
                showDialog(this, true, "确定要放弃录入房源吗？", new OnClickListenerInterface() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Delivered on the main thread, so the person's row can be added to the layout directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrincipalEvent(PrincipalEvent principalEvent) {
        initTaskPeople(principalEvent.getBean());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 创建负责人view
     */
    private void initTaskPeople(MyPrincipalBean bean) {
        // Appends one person: the bean goes to the end of mListTaskPeople and its row to the end
        // of mLl_dator_taskpeople, so index i of both refers to the same person.
        mTaskPeopleView = View.inflate(this, R.layout.item_person, null);
        TextView postName = mTaskPeopleView.findViewById(R.id.qy_itemfzr_post);
        TextView dptmName = mTaskPeopleView.findViewById(R.id.qy_itemfzr_name);
        Button deleteButn = mTaskPeopleView.findViewById(R.id.butn_qif_delete);
        LinearLayout mLlFc = mTaskPeopleView.findViewById(R.id.qy_itemfzr_ll);
        mListTaskPeople.add(bean);
        // When this is the only person and no department is shown yet, that person's department
        // becomes the form's department.
        if (mListTaskPeople != null && mListTaskPeople.size() > 0 &&
                mListTaskPeople.size() == 1 &&
                mTv_dator_department.getText() != null && !StringUtil.isNotEmpty(mTv_dator_department.getText().toString())) {
            if (mListTaskPeople.get(0) != null) {
                if (StringUtil.isNotEmpty(mListTaskPeople.get(0).getDptmId())) {
                    buMenId = mListTaskPeople.get(0).getDptmId();
                }
                if (StringUtil.isNotEmpty(mListTaskPeople.get(0).getDptmName())) {
                    buMenName = mListTaskPeople.get(0).getDptmName();
                    mTv_dator_department.setText(buMenName);
                }
            }
        }
        postName.setText(bean.getT_fzr_position());
        dptmName.setText(bean.getT_fzr_name());
        mLl_dator_taskpeople.addView(mTaskPeopleView);
        // The delete and edit listeners find the row's index at click time by scanning the layout,
        // so they stay correct after earlier rows are removed.
        deleteTaskPeople(deleteButn, mLl_dator_taskpeople, mListTaskPeople);
        modifyTaskPeople(mLlFc, mLl_dator_taskpeople, mListTaskPeople);
    }

    /**
     * 添加负责人（列表）
     */
    private void initTaskPeople(List<HouseFuZeRens> houseFuZerenArray) {
        // Builds a MyPrincipalBean from each server entry and adds its row. Type codes "0" to "3"
        // map to position labels; any other code leaves the label unset.
        for (int i = 0; i < houseFuZerenArray.size(); i++) {
            mTaskPeopleView = View.inflate(this, R.layout.item_person, null);
            TextView postName = mTaskPeopleView.findViewById(R.id.qy_itemfzr_post);
            TextView dptmName = mTaskPeopleView.findViewById(R.id.qy_itemfzr_name);
            Button deleteButn = mTaskPeopleView.findViewById(R.id.butn_qif_delete);
            LinearLayout mLlFc = mTaskPeopleView.findViewById(R.id.qy_itemfzr_ll);
            if (houseFuZerenArray.get(i) != null) {
                MyPrincipalBean mPrincipalBean = new MyPrincipalBean();
                if (StringUtil.isNotEmpty(houseFuZerenArray.get(i).getType())) {
                    mPrincipalBean.setType(houseFuZerenArray.get(i).getType());
                    if (houseFuZerenArray.get(i).getType().equals("0")) {
                        mPrincipalBean.setT_fzr_position("业务员");
                    } else if (houseFuZerenArray.get(i).getType().equals("1")) {
                        mPrincipalBean.setT_fzr_position("文秘");
                    } else if (houseFuZerenArray.get(i).getType().equals("2")) {
                        mPrincipalBean.setT_fzr_position("呼叫中心文秘");
                    } else if (houseFuZerenArray.get(i).getType().equals("3")) {
                        mPrincipalBean.setT_fzr_position("管家");
                    }
                }

                // The name and id come from the nested fuzeren object. The id fills both userid
                // and fuzerenId, as for the current user in initData.
                if (houseFuZerenArray.get(i).getFuzeren() != null && StringUtil.isNotEmpty(houseFuZerenArray.get(i).getFuzeren().getNickName())) {
                    mPrincipalBean.setT_fzr_name(houseFuZerenArray.get(i).getFuzeren().getNickName());
                }
                if (houseFuZerenArray.get(i).getFuzeren() != null && StringUtil.isNotEmpty(houseFuZerenArray.get(i).getFuzeren().getId())) {
                    mPrincipalBean.setUserid(houseFuZerenArray.get(i).getFuzeren().getId());
                    mPrincipalBean.setFuzerenId(houseFuZerenArray.get(i).getFuzeren().getId());
                }
                if (StringUtil.isNotEmpty(houseFuZerenArray.get(i).getFzrDeptName())) {
                    mPrincipalBean.setDptmName(houseFuZerenArray.get(i).getFzrDeptName());
                }
                if (StringUtil.isNotEmpty(houseFuZerenArray.get(i).getFzrDeptId())) {
                    mPrincipalBean.setDptmId(houseFuZerenArray.get(i).getFzrDeptId());
                }
                mListTaskPeople.add(mPrincipalBean);
                postName.setText(mPrincipalBean.getT_fzr_position());
                dptmName.setText(mPrincipalBean.getT_fzr_name());
            }
            // Same department fallback as the single-person overload, checked after each entry.
            if (mListTaskPeople != null && mListTaskPeople.size() > 0 &&
                    mListTaskPeople.size() == 1 &&
                    mTv_dator_department.getText() != null && !StringUtil.isNotEmpty(mTv_dator_department.getText().toString())) {
                if (mListTaskPeople.get(0) != null) {
                    if (StringUtil.isNotEmpty(mListTaskPeople.get(0).getDptmId())) {
                        buMenId = mListTaskPeople.get(0).getDptmId();
                    }
                    if (StringUtil.isNotEmpty(mListTaskPeople.get(0).getDptmName())) {
                        buMenName = mListTaskPeople.get(0).getDptmName();
                        mTv_dator_department.setText(buMenName);
                    }
                }
            }
            mLl_dator_taskpeople.addView(mTaskPeopleView);
            deleteTaskPeople(deleteButn, mLl_dator_taskpeople, mListTaskPeople);
            modifyTaskPeople(mLlFc, mLl_dator_taskpeople, mListTaskPeople);
        }

    }

    /**
     * 删除负责人
     */

    private void deleteTaskPeople(final Button button, final LinearLayout linearLayout, final List<?> linearList) {
        // The clicked button is compared with each child's delete button to find its index i,
        // which is also the index of its entry in linearList.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    if (view == linearLayout.getChildAt(i).findViewById(R.id.butn_qif_delete)) {
                        final AlertDialog isExit = new AlertDialog.Builder(AddHousingMainActivity.this).create();
                        // The index is captured when the dialog opens. Confirming removes the row
                        // and the list entry at that same index, so the two stay aligned.
                        final int finalPosition = i;
                        isExit.setMessage("确定要删除这条协助人信息？");
                        isExit.setButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                button.setVisibility(View.INVISIBLE);
                                linearLayout.removeViewAt(finalPosition);
                                linearList.remove(finalPosition);
                                isExit.dismiss();
                            }
                        });
                        isExit.setButton2("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isExit.dismiss();
                            }
                        });

                        isExit.show();
                    }
                }
            }
        });

    }

    /**
     * 修改负责人
     */

    private void modifyTaskPeople(final LinearLayout llModify, final LinearLayout linearLayout, final List<?> linearList) {
        // Finds the tapped row's index the same way as deleteTaskPeople, stores it in position and
        // opens the assistant screen with that bean for editing under request code 2.
        llModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    if (view == linearLayout.getChildAt(i).findViewById(R.id.qy_itemfzr_ll)) {
                        position = i;
                        // The cast relies on linearList holding MyPrincipalBean entries, which is
                        // what both initTaskPeople overloads add.
                        MyPrincipalBean mBean = (MyPrincipalBean) linearList.get(i);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("yuding_update", mBean);
                        bundle.putString("isAddHouse", "1");
                        startActivityForResult(new Intent(AddHousingMainActivity.this,
                                AddAssistantsActivity.class).putExtras(bundle), 2);
                    }
                }

            }

        });
    }


    /**
     * 获取区域
     */
    private void getRegionData() {
        // Loads up to 999 regions in one page for the user's company city; cityId is left out when
        // the user has none.
        String getRegionUrl = NetUrl.GET_AREA_LIST;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "999");
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getCompanyCityId())) {
                jsonObject.put("cityId", BaseApplication.getCurrentUser().getCompanyCityId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On failure or a parse error, regionList is left unchanged.
        AbHttpManager.getInstance().post(mContext, getRegionUrl, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultArray<AreaCircleBean> results;
                    results = (ResultArray<AreaCircleBean>) JSON.parseObject(response.toString(), new TypeToken<ResultArray<AreaCircleBean>>() {
                    }.getType());
                    if (results.getResult() != null) {
                        if (results.getResult().getList() != null) {
                            regionList = results.getResult().getList();
                            // If a geocoder reply was waiting for regions, the lookup is re-run
                            // with its mode. The pending mode is cleared first so the re-run can
                            // set it again; an empty list keeps it pending.
                            if (pendingRegionMode != null && regionList.size() > 0) {
                                String mode = pendingRegionMode;
                                pendingRegionMode = null;
                                getRegionTradeCore(mode);
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });

    }


    /**
     * 获取商圈
     */
    private void getTradCenterData(final String tradeCore) {
        // Loads up to 999 trade centers of region quyuAId and picks the one whose name occurs in
        // tradeCore.
        String getRegionUrl = NetUrl.HOUSE_SHANGQUAN;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("townId", quyuAId);
            jsonObject.put("pageNo", "1");
            jsonObject.put("pageSize", "999");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, getRegionUrl, jsonObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    ResultArray<AreaCircleBean> results;
                    results = (ResultArray<AreaCircleBean>) JSON.parseObject(response.toString(), new TypeToken<ResultArray<AreaCircleBean>>() {
                    }.getType());
                    if (results.getResult() != null) {
                        if (results.getResult().getList() != null) {
                            tradeCenterList = results.getResult().getList();
                            for (int i = 0; i < tradeCenterList.size(); i++) {
                                if (tradeCenterList.get(i) != null && StringUtil.isNotEmpty(tradeCenterList.get(i).getName())) {
                                    // A trade center matches when its name is contained in
                                    // tradeCore, for example center "North" inside "North Square".
                                    // With several matches, the last one's id is kept in quyuBId.
                                    if (tradeCore.indexOf(tradeCenterList.get(i).getName()) != -1) {
                                        quyuBId = tradeCenterList.get(i).getId();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * 暂存数据
     *
     * @param isBiaoshi 1==暂存的标识，2=保存数据的标识
     */
    private void temporarySaveData(final String isBiaoshi) {
        // Mode "1" stores a draft, "2" creates the house and opens the next step, and "3" saves an
        // edited house. houseTag "0" or "1" picks the endpoint family, and mode "3" uses the edit
        // endpoint of that family and adds the house id.
        JSONObject jsonObject = new JSONObject();
        String saveDataUrl = "";
        if (StringUtil.isNotEmpty(houseTag)) {
            if ("0".equals(houseTag)) {
                if ("3".equals(isBiaoshi)) {
                    saveDataUrl = NetUrl.ADD_HOUSE_BEIZU;//合租暂存
                    jsonObject.put("id", mHousetId);
                } else {
                    saveDataUrl = NetUrl.ADDHEZUHOUSE;//保存合租数据
                }
            } else if ("1".equals(houseTag)) {
                if ("3".equals(isBiaoshi)) {
                    saveDataUrl = NetUrl.SUBMIT_ZHENGZU_SAVE;//整租暂存
                    jsonObject.put("id", mHousetId);
                } else {
                    saveDataUrl = NetUrl.ADDZHENGZUJIZHONGHOUSE;//保存整租幾种房源数据
                }
            }
        }
        try {
            jsonObject.put("quyuAId", quyuAId);
            jsonObject.put("quyuBId", quyuBId);
            // Checks run in this order: quyuCName, louNo, men, fangNo, then bumenId and the people
            // list. The first missing value shows its toast and returns before any request is
            // sent.
            if (!StringUtil.isNotEmpty(tv_dator_community.getText().toString())) {
                showToast("请输入小区名称");
                return;
            } else {
                jsonObject.put("quyuCName", tv_dator_community.getText());
            }
            if (!StringUtil.isNotEmpty(mEt_dator_louno.getText().toString())) {
                showToast("请输入座栋");
                return;
            } else {
                jsonObject.put("louNo", mEt_dator_louno.getText());
            }
            if (!StringUtil.isNotEmpty(mEt_dator_unit.getText().toString())) {
                showToast("请输入单元");
                return;
            } else {
                jsonObject.put("men", mEt_dator_unit.getText());
            }
            if (!StringUtil.isNotEmpty(mEt_dator_roomname.getText().toString())) {
                showToast("请输入门牌号");
                return;
            } else {
                jsonObject.put("fangNo", mEt_dator_roomname.getText());
            }
            // isConfiguration is sent as the number 1 or 0, unlike the string fields.
            if (isHousingType) {
                jsonObject.put("isConfiguration", 1);
            } else {
                jsonObject.put("isConfiguration", 0);
            }
            // taizhang is the only text field sent without a check, so it may be empty.
            jsonObject.put("taizhang", mEt_dator_housenum.getText());
            if (!StringUtil.isNotEmpty(buMenId)) {
                showToast("请选择部门");
                return;
            } else {
                jsonObject.put("bumenId", buMenId);
            }
            // At least one responsible person is required before the post.
            if (mListTaskPeople != null && mListTaskPeople.size() > 0) {
                jsonObject.put("houseFuZerenArray", mListTaskPeople);
            } else {
                showToast("请选择负责人");
                return;
            }
            // Coordinates are sent even when they are still 0.0, 0.0.
            jsonObject.put("lng", lng);
            jsonObject.put("lat", lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, saveDataUrl, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                try {
                    // cancelLoading runs first on both success and failure, before any parsing
                    // that could throw.
                    cancelLoading();
                    JSONObject jsonObj = JSON.parseObject(response);
                    // The reply carries result and status objects. Only status.code "200" counts
                    // as success; any other code shows status.msg.
                    JSONObject result = JSON.parseObject(jsonObj.getString("result"));
                    JSONObject statusObj = JSON.parseObject(jsonObj.getString("status"));
                    String code = statusObj.getString("code");
                    String msg = statusObj.getString("msg");
                    if ("200".equals(code)) {
                        if ("1".equals(isBiaoshi)) {
                            showToast("录入成功！");
                            finish();
                        } else if ("2".equals(isBiaoshi)) {
                            // The new house id from result.id and houseTag are passed to
                            // AddIntegratioRentnBasicInfoActivity as HousetId and
                            // isIntegrationRent, the same extras this screen reads in edit mode.
                            String resultId = result.getString("id");
                            Intent intent = new Intent();
                            intent.setClass(mContext, AddIntegratioRentnBasicInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("HousetId", resultId);
                            bundle.putString("isIntegrationRent", houseTag);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if ("3".equals(isBiaoshi)) {
                            showToast("保存成功");
                            // An edit save also finishes the two screens reached through their
                            // static instance fields, sends the xiugaiHouseInfo broadcast limited
                            // to this package, and then finishes itself.
                            ChoiceEditHousingModuleActivity.instance.finish();
                            HousingDetailsActivity.instance.finish();
                            Intent reloadingBroadcast = new Intent("xiugaiHouseInfo");
                            sendBroadcast(reloadingBroadcast.setPackage(getPackageName()));
                            finish();

                        }
                    } else {
                        showToast(msg);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
                cancelLoading();
            }
        });
    }

    /**
     * 展示遮罩层
     */
    public void showHighLight(View view) {
        // Builds the first-open guide around the given view: a message component to the right of
        // the view and below it, with a left margin of 70. setGuide then adds the skip component
        // and shows the guide.
        GuideBuilder builder = new GuideBuilderUtil().getGuideBuilder(view);
        builder.addComponent(new MyComponent("这里可以选择录入房源的类型").setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
            @Override
            public void onClickISee() {
                guide.dismiss();
            }
        }).setGravity(Gravity.RIGHT, view.getWidth()).bottom().setMarginLeft(70));
        setGuide(builder, view);
    }

    /**
     * 遮罩层对象
     */
    private Guide guide;

    /**
     * 设置引导层
     */
    private void setGuide(GuideBuilder builder, View view) {
        // The skip component is placed at the view's on-screen position, which getLocationOnScreen
        // writes into location.
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        builder.addComponent(new SkipComponent(location[0], location[1], new SkipComponent.SkipClickListenerInterface() {
            @Override
            public void onClickSkip() {
                guide.dismiss();
            }
        }));
        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.onClick(view);
        guide.show(this);
    }
}
