/*
 * Shows staff who reported a position in the last ten minutes as labelled markers on a Baidu map,
 * and refreshes them every minute. onQueryList fetches tracked entities into
 * mRealtimeLocationList. Then either onGetName reloads the full user list into mCompanyUserList,
 * or, once a department or person is picked through openDrawer, the picked users are kept.
 * setStaffInfoData joins users to locations by user id equal to entity name and keeps recent fixes
 * in mOnlinePeopleList. onItemDrawerClick then redraws the markers and recentres the map. The
 * handler runnable repeats the query from initData until onDestroyView removes it.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.EntitiesBean;
import com.jalroza.huoban.beans.LatingBean;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.UserPicBean;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectPopupWindow;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的轨迹
 */
public class MyTrackFragment extends Fragment implements View.OnClickListener {


    private View view;
    private Context mContext;
    private MapView mv_frl_mapview;
    private RelativeLayout rl_frl_wzsear;
    private TextView tv_frl_wzygname;
    private ImageView iv_frl_wzygdetle;
    private BaiduMap mBaiduMap;
    /**
     * Entities from the last tracking query; each successful response replaces the whole list
     * rather than merging into it.
     */
    private List<EntitiesBean> mRealtimeLocationList = new ArrayList<>();
    /**
     * Derived list rebuilt by setStaffInfoData from mCompanyUserList and mRealtimeLocationList;
     * each entry it adds is marked online.
     */
    private List<LatingBean> mOnlinePeopleList = new ArrayList<>();
    /**
     * Users to match against locations: either the full list from onGetName or the department or
     * person picked in the popup.
     */
    private List<UserPicBean> mCompanyUserList = new ArrayList<UserPicBean>();
    /**
     * Set to true by a department or person pick and to false by the all-departments pick; the
     * periodic query reads it to decide whether to refetch users or keep the current filter.
     */
    private boolean mStaffFiltered;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_mytrack, container, false);
        mContext = getActivity();
        // initView must run first, because initData reads mv_frl_mapview and initOnclickListenter
        // uses iv_frl_wzygdetle, both found there.
        initView();
        initData();
        initOnclickListenter();
        return  view;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending poll; otherwise the runnable keeps posting itself every minute and
        // redrawing a map whose view is gone.
        handler.removeCallbacks(runnable);
        super.onDestroyView();
    }

    private void initView() {
        rl_frl_wzsear = view.findViewById(R.id.rl_frl_wzsear);
        tv_frl_wzygname = view.findViewById(R.id.tv_frl_wzygname);
        iv_frl_wzygdetle = view.findViewById(R.id.iv_frl_wzygdetle);
        mv_frl_mapview = view.findViewById(R.id.mv_frl_mapview);
    }

    private void initData() {
        mBaiduMap = mv_frl_mapview.getMap();
        // Centres on the user's position before any markers exist.
        setUserMapCenter();
        // Only this first query checks connectivity; the timed repeats posted below run
        // regardless.
        if (Utils.isNetworkAvailable(mContext)){
            onQueryList();
        }
        // Starts polling, with the first repeat after TIME, which is 60000 ms or one minute.
        handler.postDelayed(runnable, TIME);
    }

    private void initOnclickListenter() {
        iv_frl_wzygdetle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_frl_wzygdetle:
                // Redraws from the current mOnlinePeopleList without fetching anything, using the
                // plain marker layout without the online colouring of onItemDrawerClick;
                // mStaffFiltered is left as it was.
                tv_frl_wzygname.setText("所有员工");
                iv_frl_wzygdetle.setVisibility(View.GONE);
                if (mOnlinePeopleList != null && mOnlinePeopleList.size() > 0) {
                    mBaiduMap.clear();
                    for (int i = 0; i < mOnlinePeopleList.size(); i++) {
                        View pView = View.inflate(mContext, R.layout.map_head_pic, null);
                        TextView tv_item_mi_popi = pView.findViewById(R.id.tv_item_mi_popi);
                        tv_item_mi_popi.setText(mOnlinePeopleList.get(i).getName());
                        BitmapDescriptor bm = BitmapDescriptorFactory.fromView(pView);
                        Double la = mOnlinePeopleList.get(i).getLatitude();
                        Double ln = mOnlinePeopleList.get(i).getLongitude();
                        LatLng point = new LatLng(la, ln);
                        MarkerOptions option = new MarkerOptions().position(point).icon(bm).zIndex(9).draggable(true);
                        mBaiduMap.addOverlay(option);
                        // Zooms out to level 6, wider than the level 10 used by setUserMapCenter.
                        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(6.0f);
                        mBaiduMap.setMapStatus(msu);
                    }
                }
                break;
        }
    }

    /**
     * 打开部门和人员选择框
     */
    public void openDrawer() {
        // Each call builds a new popup whose callbacks rewrite mCompanyUserList and
        // mStaffFiltered. Picks that filter call setStaffInfoData right away against the last
        // fetched locations instead of waiting for the next poll.
        DepartmentAndPersonSelectPopupWindow departmentPersonPopupWindow = new DepartmentAndPersonSelectPopupWindow(mContext, new DepartmentAndPersonSelectListenerInterface() {
            @Override
            public void onClickSelectThisDepartment(PopupDepartmentBean popupDepartmentBean) {
                mCompanyUserList.clear();
                mStaffFiltered = true;
                // The department's persons become the filter, keeping only
                // id and nickname.
                if (popupDepartmentBean.getPersonList() != null && popupDepartmentBean.getPersonList().size() > 0) {
                    for (int i = 0; i < popupDepartmentBean.getPersonList().size(); i++) {
                        UserPicBean u = new UserPicBean();
                        u.setId(popupDepartmentBean.getPersonList().get(i).getId());
                        u.setNickName(popupDepartmentBean.getPersonList().get(i).getNickName());
                        mCompanyUserList.add(u);
                    }
                }else {
                    // An empty department still sets the filter with no users, so the join yields
                    // nobody and the map stays cleared on every poll until another pick is made.
                    Utils.showToast(mContext, "该部门下没有人员！");
                }
                setStaffInfoData();
                tv_frl_wzygname.setText(popupDepartmentBean.getDepartmentName());
                tv_frl_wzygname.setTextColor(mContext.getResources().getColor(R.color.green_style));
            }

            @Override
            public void onClickSelectPerson(PopupDepartmentBean popupDepartmentBean) {
                mCompanyUserList.clear();
                mStaffFiltered = true;
                UserPicBean u = new UserPicBean();
                u.setId(popupDepartmentBean.getPersonId());
                u.setNickName(popupDepartmentBean.getPersonName());
                mCompanyUserList.add(u);
                tv_frl_wzygname.setText(popupDepartmentBean.getPersonName());
                tv_frl_wzygname.setTextColor(mContext.getResources().getColor(R.color.green_style));
                setStaffInfoData();
            }

            @Override
            public void onClickBackingOut(PopupDepartmentBean popupDepartmentBean) {
                // Going back or opening a department only changes the label; the filter and the
                // markers stay as they were.
                tv_frl_wzygname.setText(popupDepartmentBean.getDepartmentName());
                tv_frl_wzygname.setTextColor(mContext.getResources().getColor(R.color.green_style));
            }

            @Override
            public void onClickAnyDepartment(PopupDepartmentBean popupDepartmentBean) {
                tv_frl_wzygname.setText(popupDepartmentBean.getDepartmentName());
                tv_frl_wzygname.setTextColor(mContext.getResources().getColor(R.color.green_style));
            }

            @Override
            public void onClickAllDepartment() {
                // Clearing the filter starts a fresh user fetch, and its success handler redraws
                // the map; until it answers, the old markers remain.
                mCompanyUserList.clear();
                mStaffFiltered = false;
                onGetName();
                tv_frl_wzygname.setText("所有人员");
                tv_frl_wzygname.setTextColor(mContext.getResources().getColor(R.color.black));
            }

            @Override
            public void onDismiss() {
            }
        });
        View departmentPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_department_and_person, null);
        departmentPersonPopupWindow.init(rl_frl_wzsear, departmentPopupView);
    }

    /**
     * Polling interval in milliseconds, used both for the first post in initData and for each
     * repost.
     */
    private int TIME = 60000;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposts itself before querying, so an exception thrown by onQueryList does not
                // end the polling loop.
                handler.postDelayed(this, TIME);
                onQueryList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 查询鹰眼实时位置列表
     */
    private void onQueryList() {
        // active_time is the current Unix time in seconds minus 600, so only entities active in
        // the last ten minutes are requested; for example, at 5000 s it sends 4400. One page of up
        // to 1000 entities is asked for, and the host comes from the baidu.yingyan.api system
        // property when that is set.
        String url = System.getProperty("baidu.yingyan.api", "http://yingyan.baidu.com") + "/api/v3/entity/search?ak=YOUR_BAIDU_AK&service_id=YOUR_SERVICE_ID" +
                "&page_size="+1000+"&mcode=YOUR_MCODE" +
                "&page_index="+1+"&active_time="+ (System.currentTimeMillis() / 1000 - 10 * 60);
        AbHttpManager.getInstance().get(mContext.getApplicationContext(), url, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                // Cleared before parsing. If the response has no entities array or parsing throws,
                // later redraws triggered by picks find no locations.
                mRealtimeLocationList.clear();
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.getJSONArray("entities") != null) {
                        // The fastjson array is serialised back to a string so that Gson can build
                        // the typed EntitiesBean list from it.
                        String jsonString = JSONObject.toJSONString(jsonObject.getJSONArray("entities"), SerializerFeature.WriteClassName);
                        Gson gson = new Gson();
                        // Which branch runs depends on mStaffFiltered, so a poll keeps a
                        // department or person filter in place.
                        mRealtimeLocationList = gson.fromJson(jsonString, new TypeToken<List<EntitiesBean>>(){}.getType());
                        // Refetches the full staff list unless a department or person is picked,
                        // then rebuilds the online list and the markers.
                        if (mStaffFiltered) {
                            setStaffInfoData();
                        } else {
                            onGetName();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure() { }
        });
    }

    /**
     * 获取人员
     */
    public void onGetName() {
        AbHttpManager.getInstance().post(getActivity(), NetUrl.GET_ALL_AGENT, null, false,
                new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        // Both lists are emptied first. If the result or its list is null,
                        // mCompanyUserList stays empty and the redraw below clears the map.
                        mOnlinePeopleList.clear();
                        mCompanyUserList.clear();
                        // fastjson's parseObject takes a java.lang.reflect.Type, so the Gson
                        // TypeToken here only supplies the generic ResultArray<UserPicBean> type.
                        ResultArray<UserPicBean> userPicBean = JSON.parseObject(response.toString(), new TypeToken<ResultArray<UserPicBean>>() {}.getType());
                        if (userPicBean.getResult() != null && userPicBean.getResult().getList() != null) {
                            // Replaces mCompanyUserList with all agents.
                            mCompanyUserList = userPicBean.getResult().getList();
                        }
                        setStaffInfoData();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    /**
     * 设置员工数据
     */
    private void setStaffInfoData() {
        try {
            // Nested users-by-entities scan; a user matched by more than one entity with the same
            // name is added once per match.
            mOnlinePeopleList.clear();
            for (UserPicBean userPicBean : mCompanyUserList) {
                for (EntitiesBean entitiesBean : mRealtimeLocationList) {
                    if (userPicBean.getId().equals(entitiesBean.getEntity_name())) {
                        // 十分钟内有定位的人员视为在线，时间换算为秒
                        Long timeMillis = System.currentTimeMillis() - (10 * 60 * 1000);
                        // Drops the last three digits of the millisecond value to get seconds,
                        // which is the same as dividing by 1000 for positive values; for example,
                        // 1234567 ms becomes "1234".
                        String longTime = String.valueOf(timeMillis).substring(0, String.valueOf(timeMillis).length() - 3);
                        // Only fixes strictly newer than the cut-off count, so a fix exactly ten
                        // minutes old is left out. Any exception in the join leaves the loop and
                        // skips the redraw below.
                        boolean time = Long.valueOf(longTime) < entitiesBean.getLatest_location().getLoc_time();
                        if (time) {
                            LatingBean latingBean = new LatingBean();
                            latingBean.setOnline(true);
                            latingBean.setId(userPicBean.getId());
                            latingBean.setName(userPicBean.getNickName());
                            latingBean.setLatitude(entitiesBean.getLatest_location().getLatitude());
                            latingBean.setLongitude(entitiesBean.getLatest_location().getLongitude());
                            mOnlinePeopleList.add(latingBean);
                        }
                    }
                }
            }
            onItemDrawerClick();
        } catch (Exception e) { }
    }

    /**
     * 在地图上绘制人员标记
     */
    private void onItemDrawerClick() {
        // Markers are rebuilt from scratch each time: the map is cleared, then one overlay is
        // added per entry.
        if (mOnlinePeopleList != null && mOnlinePeopleList.size() > 0) {
            mBaiduMap.clear();
            for (int i = 0; i < mOnlinePeopleList.size(); i++) {
                View pView = View.inflate(mContext, R.layout.map_head_pic, null);
                TextView tv_item_mi_popi = pView.findViewById(R.id.tv_item_mi_popi);
                ImageView iv_head_background = pView.findViewById(R.id.iv_head_background);
                // Online entries get the highlighted text colour and the start icon; others get
                // the grey colour and the end icon.
                if (mOnlinePeopleList.get(i).isOnline()) {
                    tv_item_mi_popi.setTextColor(mContext.getResources().getColor(R.color.Gradient_right));
                    iv_head_background.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_start));
                } else {
                    tv_item_mi_popi.setTextColor(mContext.getResources().getColor(R.color.hui9f9f9f));
                    iv_head_background.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_end));
                }
                tv_item_mi_popi.setText(mOnlinePeopleList.get(i).getName());
                // The inflated view is rendered into a bitmap, so the name label becomes part of
                // the marker image.
                BitmapDescriptor bm = BitmapDescriptorFactory.fromView(pView);
                Double la = mOnlinePeopleList.get(i).getLatitude();
                Double ln = mOnlinePeopleList.get(i).getLongitude();
                LatLng point = new LatLng(la, ln);
                MarkerOptions option = new MarkerOptions().position(point).icon(bm).zIndex(9).draggable(true);
                mBaiduMap.addOverlay(option);
            }
        } else {
            // When nobody is online the map is only cleared.
            mBaiduMap.clear();
        }
        // Runs after every redraw, so each successful poll resets any pan or zoom the user made.
        setUserMapCenter();
    }

    /**
     * 设置个人地图中心
     */
    private void setUserMapCenter() {
        try {
            MapStatusUpdate u;
            LatLng point;
            // Constants.LAT and LNG take precedence when both are non-zero; a value of exactly 0.0
            // counts as unset.
            if (Constants.LAT != 0.0 && Constants.LNG != 0.0) {
                point = new LatLng(Constants.LAT, Constants.LNG);
            } else if (BaseApplication.getCurrentUser() != null && !StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getLat()) && !StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getLon())) {
                double lat = Double.parseDouble(BaseApplication.getCurrentUser().getLat());
                double lon = Double.parseDouble(BaseApplication.getCurrentUser().getLon());
                point = new LatLng(lat, lon);
            } else {
                point = null;
            }
            // Zoom level 10 is applied whichever branch chose the point. Exceptions from parsing
            // or from the map call are caught and printed.
            u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(10).build());
            mBaiduMap.setMapStatus(u);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
