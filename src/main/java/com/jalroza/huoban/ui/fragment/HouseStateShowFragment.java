/*
 * Shows one house-search screen: a pager of up to three child fragments (state, list and map
 * views) under a row of filter popups for area, department, status, sort, reserve, project and
 * building. Each popup's callback writes its choice into private filter fields, then calls
 * getPactData, which copies those fields into the child picked by houseMode and asks it to reload;
 * many callbacks also call getHouseCount, which posts the same filters and fills the summary
 * counters. statusType decides the layout: "3" keeps only the state page, hides the area,
 * department and sort filters, and chains project loading into building loading, while other
 * values load the city id first. statusType and loading are read in initData, so they take effect
 * only if set before it runs.
 */
package com.jalroza.huoban.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.HouseProject;
import com.jalroza.huoban.beans.HouseStateCountBean;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.beans.Role;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.interfaces.ListListenerInterface;
import com.jalroza.huoban.interfaces.StateSelectListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.CustomViewPager;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectPopupWindow;
import com.jalroza.huoban.ui.widget.HouseStateShowStateSelectPopupWindow;
import com.jalroza.huoban.ui.widget.LocationPopupWindow;
import com.jalroza.huoban.ui.widget.TextMenuPopupWindow;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 找房
 */
public class HouseStateShowFragment extends BaseFragment {

    /**
     * Each arrow image pairs with the text view of the same suffix; the popup handlers turn the
     * pair green while a menu is open and back to grey and black on dismiss.
     */
    private ImageView iv_fhs_address, iv_fhs_department, iv_fhs_housestatuse, iv_fhs_reserve;
    private TextView tv_fhs_address, tv_fhs_department, tv_fhs_housestatuse, tv_fhs_reserve, tv_fhs_housebuilding;

    private HouseStateFragment houseStateFragment; //房态
    private HouseListFragment houseListFragment;//列表
    private HouseMapFragment mapFindHouseFragment;//地图

    /**
     * Filled by toGetHouseProject and null until its first successful response; the project click
     * handler fetches again when this is null or empty instead of opening the menu.
     */
    private List<HouseProject> listHouseProject;
    /**
     * Buildings of the current houseProjectId, replaced on each toGetSeatBuilding response.
     */
    private List<Role> listHouseBuilding;

    /**
     * 判断状态
     */
    private boolean loading = false;

    /**
     * 搜索姓名
     */
    private String houseLikeName = "";
    /**
     * 搜索区域Id
     */
    private String quyuAId = "";
    /**
     * 区域纬度
     */
    private String quyuALat = "";
    /**
     * 区域经度
     */
    private String quyuALng = "";
    /**
     * 商圈Id
     */
    private String quyuBId = "";
    /**
     * 商圈纬度
     */
    private String quyuBLat = "";
    /**
     * 商圈经度
     */
    private String quyuBLng = "";
    /**
     * 收定状态
     */
    private String shoudingStatus = "";
    /**
     * 区域名称
     */
    private String quyuName = "";
    /**
     * 部门ID
     */
    private String buMenId = "";
    /**
     * 部门
     */
    private String buMenName = "";
    /**
     * 房源项目ID
     */
    private String houseProjectId = "";
    /**
     * 楼栋
     */
    private String houseBuilding = "";
    /**
     * 城市ID
     */
    private String cityId = "";

    /**
     * 城市名称
     */
    private String ctiyName = "";

    /**
     * 房源状态
     */
    private String houseStatusValue = "";

    /**
     * 排序的ID；
     */
    private String sortId = "";

    /**
     * 预定筛选的ID；
     */
    private String reserveId = "";

    /*
     * 加载数据
     */
    private boolean firstTime = false;

    /**
     * Matched against houseMode by getListSize and getPactData. houseMode changes only through
     * setHouseMode and does not follow the pager page, so a mode string outside these three makes
     * getPactData do nothing and getListSize return 0.
     */
    final private String HOUSE_STATE = "state";//房态
    final private String HOUSE_LIST = "list";//列表
    final private String HOUSE_MAP = "map";//地图
    /**
     * 房源模式
     */
    private String houseMode = HOUSE_STATE;//默认房态

    /**
     * 房源
     */
    public String statusType = "1";

    /**
     * Starts at -1. It is passed to the map child on each map-mode getPactData, and
     * toGetHouseProject shows its "no project" and "no permission" toasts only when it equals 2.
     */
    private int pageIndex = -1;

    //房源经纪人
    private String houseJJRUserId;

    /**
     * Returns the search text that getPactData and getHouseCount send as likeName.
     */
    public String getHouseLikeName() {
        return houseLikeName;
    }

    /**
     * Only stores the text; nothing reloads until getPactData or getHouseCount is called.
     */
    public void setHouseLikeName(String houseLikeName) {
        this.houseLikeName = houseLikeName;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so configuration goes
     * through the setters below rather than constructor arguments.
     */
    public HouseStateShowFragment() {
    }

    /**
     * Returns the house type code that decides the page layout and the counting URL.
     */
    public String getStatusType() {
        return statusType;
    }

    /**
     * The children get statusType only when initData creates them, so a later change affects only
     * getHouseCount calls that pass it again.
     */
    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    /**
     * A null argument is ignored and the previous status filter is kept, so houseStatusValue never
     * holds null.
     */
    public void setHouseStatusValue(String houseStatusValue) {
        if (houseStatusValue != null) {
            this.houseStatusValue = houseStatusValue;
        }
    }

    /**
     * Stores the flag only; no method shown here reads firstTime.
     */
    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    /**
     * Read in initData, where it is handed to the state and list children and decides whether the
     * first getPactData runs, and in toGetSeatBuilding, which refreshes only while it is true.
     */
    public void setLoadingBoolean(boolean loading) {
        this.loading = loading;
    }

    /**
     * Set before getPactData for the value to reach the map child and the toasts in
     * toGetHouseProject.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The popups, toasts and color lookups below all use mContext, so it is set to the host
     * activity here.
     */
    @Override
    protected void createView() {
        this.mContext = getActivity();
    }

    /**
     * Fills the filter-row fields the handlers update; tv_fhs_housebuilding stays hidden unless
     * initData takes the statusType "3" branch.
     */
    @Override
    protected void initView() {

        iv_fhs_address = gIV(R.id.iv_fhs_address);
        tv_fhs_address = (TextView) gV(R.id.tv_fhs_address);

        tv_fhs_department = (TextView) gV(R.id.tv_fhs_department);
        iv_fhs_department = gIV(R.id.iv_fhs_department);

        tv_fhs_housestatuse = (TextView) gV(R.id.tv_fhs_housestatuse);
        iv_fhs_housestatuse = gIV(R.id.iv_fhs_housestatuse);

        tv_fhs_reserve = (TextView) gV(R.id.tv_fhs_reserve);
        iv_fhs_reserve = gIV(R.id.iv_fhs_reserve);

        tv_fhs_housebuilding = (TextView) gV(R.id.tv_fhs_housebuilding);


    }


    /**
     * Sets the status label, builds the child pages, hides or shows filters by statusType, then
     * starts the first data load and the counter request.
     */
    @Override
    protected void initData() {

        // A missing extra yields null, and TextUtils.isEmpty treats null and "" alike, so both
        // cases fall back to the default label.
        String isHousName = getActivity().getIntent().getStringExtra("isHousName");

        if (TextUtils.isEmpty(isHousName)) {
            tv_fhs_housestatuse.setText("状态");
        } else {
            tv_fhs_housestatuse.setText(isHousName);

        }

        // Final because the anonymous adapter below captures it. Index 0 is always the state
        // child, which closeDrawer relies on; indexes 1 and 2 hold the list and map children only
        // when statusType is not "3".
        final List<Fragment> list = new ArrayList<>();
        //房态
        houseStateFragment = new HouseStateFragment();
        houseStateFragment.setStatusType(statusType);
        houseStateFragment.setloading(loading);
        list.add(houseStateFragment);

        // With statusType "3" the list and map fields stay null and the pager has a single page.
        if (!"3".equals(statusType)) {
            //列表
            houseListFragment = new HouseListFragment();
            houseListFragment.setloading(loading);
            houseListFragment.setStatusType(statusType);
            list.add(houseListFragment);
            //地图
            mapFindHouseFragment = new HouseMapFragment();
            mapFindHouseFragment.setStatusType(statusType);
            list.add(mapFindHouseFragment);
        }

        // Built on getChildFragmentManager so the pages are nested inside this fragment instead of
        // the activity.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return list.get(i);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        };

        CustomViewPager vp_fhs_viewPager = (CustomViewPager) gV(R.id.vp_fhs_viewPager);
        vp_fhs_viewPager.setAdapter(mAdapter);
        // A limit of 3 keeps every page (at most three) alive at once, so the setters that
        // getPactData calls reach children that already exist.
        vp_fhs_viewPager.setOffscreenPageLimit(3);

        // The request is asynchronous: cityId changes only when the response arrives, so
        // getPactData and getHouseCount calls made before then send its empty default.
        if (!"3".equals(statusType)) {
            getCityRequest();
        }

        // Project and building filters replace area, department and sort here, and the status row
        // is forced visible.
        if ("3".equals(statusType)) {
            //隐藏部分筛选项，显示项目和楼栋
            gV(R.id.rl_fhs_address).setVisibility(View.GONE);
            gV(R.id.rl_fhs_department).setVisibility(View.GONE);
            gV(R.id.rl_fhs_sort).setVisibility(View.GONE);
            gV(R.id.rl_fhs_state).setVisibility(View.VISIBLE);

            gV(R.id.tv_fhs_project).setVisibility(View.VISIBLE);
            tv_fhs_housebuilding.setVisibility(View.VISIBLE);

            // For this type the first data load is not started here: toGetHouseProject selects the
            // first project, toGetSeatBuilding selects its first building, and that call runs
            // getPactData when loading is true.
            toGetHouseProject();
        } else {
            // For other types the first refresh runs immediately, but only when loading was set to
            // true beforehand.
            if (loading) {//是否开启加载数据
                getPactData();
            }
        }
        //获取房源个数
        getHouseCount(statusType);

    }

    /**
     * Every filter view sends its clicks to onClick in this class, which sorts them by view id.
     */
    @Override
    protected void initOnclickListenter() {

        gV(R.id.rl_fhs_address).setOnClickListener(this);
        gV(R.id.rl_fhs_department).setOnClickListener(this);
        gV(R.id.rl_fhs_state).setOnClickListener(this);
        gV(R.id.tv_fhs_project).setOnClickListener(this);
        tv_fhs_housebuilding.setOnClickListener(this);

        gV(R.id.rl_fhs_sort).setOnClickListener(this);
        gV(R.id.rl_fhs_reserve).setOnClickListener(this);

    }

    /**
     * Each branch calls closeDrawer first so the state page's side panel is shut before a popup
     * opens over it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_fhs_address:
                closeDrawer();
                chooseAreaAndCircle();
                break;
            case R.id.rl_fhs_department:
                closeDrawer();
                selectDepartment();
                break;
            case R.id.rl_fhs_state:
                closeDrawer();
                openStateSelect();
                break;

            case R.id.rl_fhs_sort:
                closeDrawer();
                showSortSelectDialog(gTV(R.id.tv_fhs_sort), gIV(R.id.iv_fhs_sort));
                break;

            case R.id.rl_fhs_reserve:
                closeDrawer();
                showReserveDialog();
                break;
            case R.id.tv_fhs_project:
                closeDrawer();
                // Until projects have loaded, a tap only starts the request and shows a toast; the
                // user must tap again after the response to get the menu.
                if (listHouseProject != null && listHouseProject.size() != 0) {
                    showProjectDialog(listHouseProject, (TextView) gV(R.id.tv_fhs_project));
                } else {
                    Utils.showToast(mContext, "正在获取项目");
                    toGetHouseProject();
                }
                break;
            case R.id.tv_fhs_housebuilding:
                closeDrawer();
                // Same pattern as projects: with no buildings loaded, the tap fetches them for the
                // current houseProjectId and the menu opens only on a later tap.
                if (listHouseBuilding != null && listHouseBuilding.size() != 0) {
                    showBuildingDialog(listHouseBuilding, tv_fhs_housebuilding);
                } else {
                    Utils.showToast(mContext, "正在获取楼栋");
                    toGetSeatBuilding();
                }

                break;
            default:
                break;
        }
    }

    /**
     * 关闭侧滑
     */
    public void closeDrawer() {
        // The drawer belongs to the state child at index 0, so on the list or map page this does
        // nothing.
        if (gVP(R.id.vp_fhs_viewPager).getCurrentItem() == 0) {
            houseStateFragment.closeDrawer();
        }
    }

    /**
     * 预定状态选择
     */
    public void showReserveDialog() {

        // Highlights the reserve filter while its menu is open; onDismiss below restores grey and
        // black.
        tv_fhs_reserve.setTextColor(mContext.getResources().getColor(R.color.green_style));
        iv_fhs_reserve.setImageResource(R.drawable.sanjiao_lv);

        TextMenuPopupWindow popupWindow = new TextMenuPopupWindow(mContext, gV(R.id.v_fhs_background), new ListListenerInterface() {
            @Override
            public void onItemClick(String id, String text, int position) {
                reserveId = id;
                tv_fhs_reserve.setText(text);
                // shoudingStatus is chosen by label rather than by menu id: "预定" (id "1") gives
                // "1", "未预定" (id "2") gives "0", and "全部" (id "0") gives "". Any other label
                // leaves shoudingStatus unchanged.
                switch (text) {
                    case "预定":
                        shoudingStatus = "1";
                        break;
                    case "未预定":
                        shoudingStatus = "0";
                        break;
                    case "全部":
                        shoudingStatus = "";
                        break;
                }
                // Only the children reload here; the counters are not requested again, and
                // getHouseCount does not send shoudingStatus.
                getPactData();
            }

            @Override
            public void onDismiss() {

                iv_fhs_reserve.setImageResource(R.drawable.sajiao_hui);
                tv_fhs_reserve.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        });

        // The reserve menu writes its selected id into reserveId, kept apart from sortId, and then
        // preselects from it.
        popupWindow.addItem("全部", "0");
        popupWindow.addItem("预定", "1");
        popupWindow.addItem("未预定", "2");
        popupWindow.setSelectId(reserveId);
        popupWindow.show(gV(R.id.ll_housing_screen));
    }


    /**
     * 排序
     */
    public void showSortSelectDialog(final TextView tv, final ImageView iv_fhs_sort) {
        // The picked id, "0" to "3", is stored in sortId and later translated by getHouseCount
        // into sortFields and sortType. onDismiss is empty, and the tv and iv arguments are not
        // touched in this method.
        TextMenuPopupWindow sortWindow = new TextMenuPopupWindow(mContext, gV(R.id.v_fhs_background), new ListListenerInterface() {

            @Override
            public void onItemClick(String id, String text, int position) {
                sortId = id;
                getPactData();
            }

            @Override
            public void onDismiss() {

            }
        });

        sortWindow.addItem("录入时间降序", "0");
        sortWindow.addItem("录入时间升序", "1");
        sortWindow.addItem("房源编号降序", "2");
        sortWindow.addItem("房源编号升序", "3");
        // Preselects the current sort choice so the open menu shows what is applied.
        sortWindow.setSelectId(sortId);
        sortWindow.show(gV(R.id.ll_housing_screen));
    }

    /**
     * 选择地址和商圈
     */
    private void chooseAreaAndCircle() {

        // Empty text changes only the color and arrow, so the current label stays while the
        // location popup is open.
        setScreeningTextView(tv_fhs_address, "", R.color.green_style, iv_fhs_address);
        final LocationPopupWindow dialog = new LocationPopupWindow(getActivity());
        dialog.init(gV(R.id.ll_housing_screen), gV(R.id.v_fhs_background));
        dialog.setOnDialogClickListener(new LocationPopupWindow.DialogClickListenerInterface() {
            // Clears both area levels and the name, restores the "位置" label, then reloads both the
            // data and the counters.
            @Override
            public void cityListChooseNoLimit() {
                //外层
                quyuAId = "";
                quyuALat = "";
                quyuALng = "";
                //内层
                quyuBId = "";
                quyuBLat = "";
                quyuBLng = "";

                quyuName = "";
                setScreeningTextView(tv_fhs_address, "位置", R.color.black, iv_fhs_address);
                getPactData();
                getHouseCount(statusType);
            }

            @Override
            public void circleListChooseNoLimit(AreaCircleBean quyu, AreaCircleBean shangquan) {

                if (shangquan != null && StringUtil.isNotEmpty(shangquan.getId())) {
                    quyuAId = shangquan.getId();
                    quyuALat = shangquan.getLat();
                    quyuALng = shangquan.getLng();

                    quyuBId = "";
                    quyuBLat = "";
                    quyuBLng = "";
                    setScreeningTextView(tv_fhs_address, shangquan.getName(), R.color.green_style, iv_fhs_address);
                    getPactData();
                    getHouseCount(statusType);
                }
            }

            @Override
            public void circleListChooseOther(AreaCircleBean quyu, AreaCircleBean shangquan, AreaCircleBean shangquanTow) {

                if (shangquan != null && StringUtil.isNotEmpty(shangquan.getId())) {
                    quyuAId = shangquan.getId();
                    quyuALat = shangquan.getLat();
                    quyuALng = shangquan.getLng();

                    // The label joins both names, so an outer "X" and an inner "Y" show as "X-Y";
                    // an empty inner name leaves just "X".
                    String addressChoose = shangquan.getName();//外层
                    if (shangquanTow != null) {
                        quyuBId = shangquanTow.getId();
                        quyuBLat = shangquanTow.getLat();
                        quyuBLng = shangquanTow.getLng();

                        if (StringUtil.isNotEmpty(shangquanTow.getName())) {
                            addressChoose = addressChoose + "-" + shangquanTow.getName();
                        }
                    }
                    setScreeningTextView(tv_fhs_address, addressChoose, R.color.green_style, iv_fhs_address);
                    getPactData();
                    getHouseCount(statusType);

                }
            }


            // Empty text again means only the color and arrow reset; the chosen area label stays.
            @Override
            public void onDismiss() {
                setScreeningTextView(tv_fhs_address, "", R.color.black, iv_fhs_address);
            }
        });

    }

    /**
     * 房源项目
     */
    public void showProjectDialog(List<HouseProject> list, final TextView textView) {

        setScreeningTextView(textView, "", R.color.green_style);

        TextMenuPopupWindow popupWindow = new TextMenuPopupWindow(getActivity(), gV(R.id.v_fhs_background), new ListListenerInterface() {
            @Override
            public void onItemClick(String id, String text, int position) {
                // A pick stores the id and loads its buildings. No direct refresh happens here;
                // toGetSeatBuilding auto-selects the first building and refreshes only when
                // loading is true.
                houseProjectId = id;
                textView.setText(text);
                toGetSeatBuilding();
            }

            @Override
            public void onDismiss() {
                setScreeningTextView(textView, "", R.color.black);
            }
        });

        // Each project appears under its item name and is keyed by its id, which setSelectId then
        // matches against the current houseProjectId.
        for (HouseProject houseProject : list) {
            popupWindow.addItem(houseProject.getHiItemName(), houseProject.getId());
        }
        popupWindow.setSelectId(houseProjectId);
        popupWindow.show(gV(R.id.ll_housing_screen));
    }

    /**
     * 房源楼栋
     */
    public void showBuildingDialog(List<Role> list, final TextView textView) {

        // Highlights the building text while the menu is open; onDismiss sets it back to black.
        setScreeningTextView(textView, "", R.color.green_style);

        TextMenuPopupWindow popupWindow = new TextMenuPopupWindow(getActivity(), gV(R.id.v_fhs_background), new ListListenerInterface() {
            @Override
            public void onItemClick(String id, String text, int position) {
                // houseBuilding holds the building name, the same value toGetSeatBuilding stores.
                // A menu pick shows the raw name, while the auto-selected first building is shown
                // with "号楼" appended.
                houseBuilding = text;
                textView.setText(text);
                getPactData();
                getHouseCount(statusType);
            }

            @Override
            public void onDismiss() {
                setScreeningTextView(textView, "", R.color.black);
            }
        });

        // Buildings are listed by name and keyed by id.
        for (Role bean : list) {
            popupWindow.addItem(bean.getName(), bean.getId());
        }
        popupWindow.setSelectId(houseProjectId);
        popupWindow.show(gV(R.id.ll_housing_screen));
    }

    /**
     * 房源部门相关
     */
    private void selectDepartment() {
        // A department pick clears any chosen agent, and a person pick sets both ids. Moving back
        // or opening a sub-department only relabels the button without reloading anything.
        setScreeningTextView(tv_fhs_department, "", R.color.green_style, iv_fhs_department);
        new DepartmentAndPersonSelectPopupWindow(getActivity(), new DepartmentAndPersonSelectListenerInterface() {
            @Override
            public void onClickSelectThisDepartment(PopupDepartmentBean quyu) {
                buMenId = quyu.getDepartmentId();
                houseJJRUserId = "";
                setScreeningTextView(tv_fhs_department, quyu.getDepartmentName(), R.color.green_style, iv_fhs_department);//部门名称

                getPactData();
                getHouseCount(statusType);
            }

            @Override
            public void onClickSelectPerson(PopupDepartmentBean person) {
                buMenId = person.getDepartmentId();
                houseJJRUserId = person.getPersonId();
                setScreeningTextView(tv_fhs_department, person.getPersonName(), R.color.green_style, iv_fhs_department);//人名
                getPactData();
                getHouseCount(statusType);
            }

            @Override
            public void onClickBackingOut(PopupDepartmentBean quyu) {
                setScreeningTextView(tv_fhs_department, quyu.getDepartmentName(), R.color.green_style, iv_fhs_department);//上一级
            }

            @Override
            public void onClickAnyDepartment(PopupDepartmentBean maxDepartment) {
                setScreeningTextView(tv_fhs_department, maxDepartment.getDepartmentName(), R.color.green_style, iv_fhs_department);//点击部门
            }

            @Override
            public void onClickAllDepartment() {
                // The reload runs only when a department or agent filter was set, so tapping "all"
                // with no filter active sends no requests.
                if (StringUtil.isNotEmpty(buMenId) || StringUtil.isNotEmpty(houseJJRUserId)) {
                    buMenId = "";
                    houseJJRUserId = "";
                    getPactData();
                    getHouseCount(statusType);
                }
                setScreeningTextView(tv_fhs_department, "部门", R.color.black, iv_fhs_department);
            }

            @Override
            public void onDismiss() {
                setScreeningTextView(tv_fhs_department, "", R.color.black, iv_fhs_department);
            }
        }).init(gV(R.id.ll_housing_screen), gV(R.id.v_fhs_background));
    }

    /**
     * 给textView设置值，颜色
     */
    private void setScreeningTextView(TextView tv, String text, int color, ImageView iv) {
        // Black means inactive, so the arrow turns grey; any other color shows the green arrow.
        if (iv != null && color == R.color.black) {
            iv.setImageResource(R.drawable.sajiao_hui);
        } else {
            iv.setImageResource(R.drawable.sanjiao_lv);
        }

        if (StringUtil.isNotEmpty(text)) {
            // Font size shrinks by one point per character beyond three: a 6-character label gets
            // 14 - (6 - 3) = 11; labels under 4 characters get 13.5, and those of 10 or more keep
            // the current size.
            if (text.length() >= 4 && text.length() < 10) {
                tv.setTextSize(14 - ((text.length() - 3) * 1));
            } else if (text.length() < 4) {
                tv.setTextSize(13.5f);
            }
            // Labels longer than four characters, such as joined "X-Y" area names, hide the arrow
            // to leave room; shorter ones show it again.
            if (iv != null && text.length() > 4) {
                iv.setVisibility(View.GONE);
            } else {
                iv.setVisibility(View.VISIBLE);
            }
            // Empty text skips the size, arrow-visibility and text updates, so only the color and
            // arrow drawable change.
            tv.setText(text);
        }
        tv.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 给textView设置值，颜色
     */
    private void setScreeningTextView(TextView tv, String text, int color) {
        // Same sizing rule as the four-argument overload, for filters with no arrow image.
        if (StringUtil.isNotEmpty(text)) {
            if (text.length() >= 4 && text.length() < 10) {
                tv.setTextSize(14 - ((text.length() - 3) * 1));
            } else if (text.length() < 4) {
                tv.setTextSize(13.5f);
            }
            tv.setText(text);
        }
        tv.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 打开状态选择框
     */
    private void openStateSelect() {
        // Highlights the status filter while the popup is open; onDismiss restores grey and black.
        tv_fhs_housestatuse.setTextColor(mContext.getResources().getColor(R.color.green_style));
        iv_fhs_housestatuse.setImageResource(R.drawable.sanjiao_lv);
        new HouseStateShowStateSelectPopupWindow(getActivity()).setSelectListener(new StateSelectListenerInterface() {
            @Override
            public void onSelect(String act_type, String showName) {
                houseStatusValue = act_type;
                tv_fhs_housestatuse.setText(showName);
                // The reserve filter is hidden on every pick and shown again only for the five
                // statuses listed below. shoudingStatus keeps its last value while the row is
                // hidden.
                gV(R.id.rl_fhs_reserve).setVisibility(View.GONE);
                switch (showName) {
                    case "已到期":
                    case "预到期":
                    case "转租":
                    case "申退":
                    case "成租":
                        gV(R.id.rl_fhs_reserve).setVisibility(View.VISIBLE);
                        break;
                    default:

                        break;
                }
                // A status change reloads the children but does not request new counters.
                getPactData();
            }

            @Override
            public void onDismiss() {
                iv_fhs_housestatuse.setImageResource(R.drawable.sajiao_hui);
                tv_fhs_housestatuse.setTextColor(mContext.getResources().getColor(R.color.black));

            }
        }).init(gV(R.id.ll_housing_screen), gV(R.id.v_fhs_background));
    }

    /**
     * 获取列表总数
     */
    public int getListSize() {
        // Asks only the child matching houseMode, not the page the pager shows; an unmatched mode
        // returns 0.
        if (houseMode.equals(HOUSE_STATE)) {
            return houseStateFragment.getListSize();
        } else if (houseMode.equals(HOUSE_LIST)) {
            return houseListFragment.getListSize();
        } else if (houseMode.equals(HOUSE_MAP)) {
            return mapFindHouseFragment.getListSize();
        }
        return 0;
    }

    /**
     * fragment请求网络
     */
    public void getPactData() {

        // Only the child for the current houseMode gets the new filters; the others keep older
        // values until getPactData runs while their mode is active.
        if (houseMode.equals(HOUSE_STATE)) {
            //房态
            houseStateFragment.setLikeName(houseLikeName);
            houseStateFragment.setQuyuAId(quyuAId);
            houseStateFragment.setQuyuBId(quyuBId);
            houseStateFragment.setBuMenId(buMenId);
            houseStateFragment.setHouseProjectId(houseProjectId);
            houseStateFragment.setHouseBuilding(houseBuilding);
            houseStateFragment.setShoudingStatus(shoudingStatus);
            // The flag passed to setHouseXmZd is derived from houseBuilding through
            // StringUtil.isNotEmpty, so it follows whichever building was last stored.
            if (StringUtil.isNotEmpty(houseBuilding)) {
                houseStateFragment.setHouseXmZd(true);
            } else {
                houseStateFragment.setHouseXmZd(false);
            }
            houseStateFragment.setCityId(cityId);
            houseStateFragment.setSortId(sortId);

            houseStateFragment.setHouseJJRUserId(houseJJRUserId);
            houseStateFragment.setHouseStatus(houseStatusValue);

            houseStateFragment.toRefresh();
        } else if (houseMode.equals(HOUSE_LIST)) {
            houseListFragment.setLikeName(houseLikeName);
            houseListFragment.setQuyuAId(quyuAId);
            houseListFragment.setQuyuBId(quyuBId);
            houseListFragment.setBuMenId(buMenId);
            houseListFragment.setHouseProjectId(houseProjectId);
            houseListFragment.setHouseBuilding(houseBuilding);
            houseListFragment.setCityId(cityId);
            houseListFragment.setSortId(sortId);

            houseListFragment.setHouseJJRUserId(houseJJRUserId);
            houseListFragment.setHouseStatus(houseStatusValue);
            houseListFragment.setShoudingStatus(shoudingStatus);
            houseListFragment.toRefresh();
        } else if (houseMode.equals(HOUSE_MAP)) {
            // The map child also needs the latitude and longitude of both area levels, plus
            // pageIndex, and reloads with getData instead of toRefresh.
            mapFindHouseFragment.setLikeName(houseLikeName);
            mapFindHouseFragment.setQuyuAId(quyuAId);
            mapFindHouseFragment.setQuyuALat(quyuALat);
            mapFindHouseFragment.setQuyuALng(quyuALng);
            mapFindHouseFragment.setQuyuBId(quyuBId);
            mapFindHouseFragment.setQuyuBLat(quyuBLat);
            mapFindHouseFragment.setQuyuBLng(quyuBLng);
            mapFindHouseFragment.setBuMenId(buMenId);
            mapFindHouseFragment.setHouseProjectId(houseProjectId);
            mapFindHouseFragment.setHouseBuilding(houseBuilding);
            mapFindHouseFragment.setCityId(cityId);
            mapFindHouseFragment.setSortId(sortId);

            mapFindHouseFragment.setHouseJJRUserId(houseJJRUserId);
            mapFindHouseFragment.setHouseStatus(houseStatusValue);
            mapFindHouseFragment.setPageIndex(pageIndex);
            mapFindHouseFragment.setShoudingStatus(shoudingStatus);
            mapFindHouseFragment.getData();
        }
    }

    /**
     * Only switches which child getPactData and getListSize address; it neither reloads data nor
     * moves the pager.
     */
    public void setHouseMode(String houseMode) {
        this.houseMode = houseMode;
    }

    /**
     * 设置fragment当前页面
     */
    public void setCurrentItem(int currentItem) {
        ((CustomViewPager) gV(R.id.vp_fhs_viewPager)).setCurrentItem(currentItem, true);
    }


    /**
     * 获取城市ID
     */
    private void getCityRequest() {
        // Posts an empty body and reads result.companyCityId and result.companyCityName from the
        // reply. Each field is assigned only when non-empty, so the previous value stays
        // otherwise, and failures are ignored.
        String url = NetUrl.HOUSE_CITY;
        final JSONObject params = new JSONObject();

        AbHttpManager.getInstance().post(getActivity(), url, params,
                false , new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String content) {
                        // The body is parsed twice: first to pull "result" out as a string, then
                        // to parse that string, and the null check covers a reply without it.
                        JSONObject resultObj = JSON.parseObject(JSON.parseObject(content).getString("result"));
                        if (resultObj != null) {
                            if (StringUtil.isNotEmpty(resultObj.getString("companyCityId"))) {
                                cityId = resultObj.getString("companyCityId");
                            }
                            if (StringUtil.isNotEmpty(resultObj.getString("companyCityName"))) {
                                ctiyName = resultObj.getString("companyCityName");
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 房源项目
     */
    public void toGetHouseProject() {

        // On a non-empty list it selects the first usable project. An empty list shows the "no
        // project" toast, and a reply without a list shows the "no permission" toast, both only
        // when pageIndex is 2. Parse errors are swallowed.
        String url = NetUrl.HOUSE_PROJECT;
        final JSONObject params = new JSONObject();
        AbHttpManager.getInstance().post(getActivity(), url, params,
                false , new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Gson's TypeToken only supplies the generic ResultArray<HouseProject>
                            // type; fastjson does the parsing through parseObject(String, Type).
                            @SuppressWarnings("unchecked")
                            ResultArray<HouseProject> resultObj = JSON.parseObject(response.toString(), new TypeToken<ResultArray<HouseProject>>() {
                            }.getType());

                            if (resultObj != null && resultObj.getResult() != null
                                    && resultObj.getResult().getList() != null) {
                                listHouseProject = resultObj.getResult().getList();
                                if (listHouseProject != null && listHouseProject.size() > 0) {
                                    // Whether the first project is auto-selected depends on
                                    // StringUtil.isNotEmpty for both its id and its name. Its
                                    // buildings are fetched only while the network is available.
                                    if (StringUtil.isNotEmpty(listHouseProject.get(0).getId()) && StringUtil.isNotEmpty(listHouseProject.get(0).getHiItemName())) {

                                        // Marks the project button active and shows the first
                                        // project's name, matching what a manual pick would store.
                                        gTV(R.id.tv_fhs_project).setTextColor(mContext.getResources().getColor(R.color.green_style));
                                        gTV(R.id.tv_fhs_project).setText(listHouseProject.get(0).getHiItemName());
                                        houseProjectId = listHouseProject.get(0).getId();
                                        if (Utils.isNetworkAvailable(mContext)) {
                                            toGetSeatBuilding();
                                        }
                                    }

                                } else {
                                    // Outside page index 2 an empty project list is ignored
                                    // silently.
                                    if (pageIndex == 2) {
                                        Utils.showToast(mContext, "您还没有项目!");
                                    }
                                }
                            } else {
                                if (pageIndex == 2) {
                                    Utils.showToast(mContext, "您没有权限查看!");
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }


    /**
     * 房源楼栋
     */
    private void toGetSeatBuilding() {

        // Requests the buildings of houseProjectId, which is sent even when empty, and continues
        // only when Utils.jsonResult returns "200".
        String url = NetUrl.HOUSE_LOUDONG;
        final JSONObject params = new JSONObject();
        params.put("houseItemId", houseProjectId);
        AbHttpManager.getInstance().post(getActivity(), url, params,
                false , new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if ("200".equals(Utils.jsonResult(mContext, response))) {
                                @SuppressWarnings("unchecked")
                                ResultArray<Role> resultObj = new ResultArray<>();
                                resultObj = JSON.parseObject(response.toString(), new TypeToken<ResultArray<Role>>() {
                                }.getType());
                                if (resultObj != null && resultObj.getResult() != null
                                        && resultObj.getResult().getList() != null) {
                                    listHouseBuilding = resultObj.getResult().getList();
                                    // The first building is shown with "号楼" appended, while
                                    // houseBuilding stores the bare name; the refresh waits for
                                    // both network and loading. Counters are not requested here.
                                    if (listHouseBuilding != null && listHouseBuilding.size() > 0) {
                                        if (StringUtil.isNotEmpty(listHouseBuilding.get(0).getId()) && StringUtil.isNotEmpty(listHouseBuilding.get(0).getName())) {

                                            tv_fhs_housebuilding.setTextColor(mContext.getResources().getColor(R.color.green_style));
                                            tv_fhs_housebuilding.setText(listHouseBuilding.get(0).getName() + "号楼");
                                            houseBuilding = listHouseBuilding.get(0).getName();
                                            if (Utils.isNetworkAvailable(mContext) && loading) {
                                                getPactData();
                                            }

                                        }

                                    } else {
                                        // An empty list resets the label to "座栋" and clears the
                                        // building filter, so later requests carry no building.
                                        tv_fhs_housebuilding.setText("座栋");
                                        houseBuilding = "";
                                        Utils.showToast(mContext, "您还没有座栋!");
                                    }

                                } else {
                                    Utils.showToast(mContext, "您没有权限查看!");
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    /**
     * 获取房源个数 求和
     */
    public void getHouseCount(String houseMode) {

        // The argument receives statusType codes "1", "2" or "3", not the HOUSE_* mode strings;
        // each code picks its own counting URL.
        String url = "";
        final JSONObject params = new JSONObject();
        if (houseMode.equals("1")) {
            url = NetUrl.GET_HZ_HOUSE_COUNT;
        } else if (houseMode.equals("2")) {
            url = NetUrl.GET_ZZ_HOUSE_COUNT;
        } else if (houseMode.equals("3")) {
            url = NetUrl.GET_JZ_HOUSE_COUNT;
        }

        // Types "1" and "2" send city, both area ids, department, agent and search text. Sort id
        // "0" maps to ct desc, "1" to ct asc, "2" to taizhang desc and "3" to taizhang asc, and
        // any other sortId sends no sort fields.
        if (houseMode.equals("1") || houseMode.equals("2")) {
            params.put("city", cityId);
            params.put("quyuAId", quyuAId);
            params.put("quyuBId", quyuBId);
            params.put("houseDepartmentId", buMenId);

            params.put("houseJJRUserId", houseJJRUserId);
            params.put("likeName", houseLikeName);

            //排序
            if ("0".equals(sortId)) {
                params.put("sortFields", "ct");
                params.put("sortType", "desc");

            } else if ("1".equals(sortId)) {
                params.put("sortFields", "ct");
                params.put("sortType", "asc");

            } else if ("2".equals(sortId)) {
                params.put("sortFields", "taizhang");
                params.put("sortType", "desc");

            } else if ("3".equals(sortId)) {
                params.put("sortFields", "taizhang");
                params.put("sortType", "asc");

            }

        } else if (houseMode.equals("3")) {
            // Type "3" filters only by building and project, each added only when non-empty.
            if (StringUtil.isNotEmpty(houseBuilding)) {
                params.put("louNo", houseBuilding);
            }
            if (StringUtil.isNotEmpty(houseProjectId)) {
                params.put("houseItemId", houseProjectId);
            }

        }

        AbHttpManager.getInstance().post(getActivity(), url, params,
                false , new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String response) {
                        @SuppressWarnings("unchecked")
                        ResultObj<HouseStateCountBean> resultObj = JSON.parseObject(response.toString(), new TypeToken<ResultObj<HouseStateCountBean>>() {
                        }.getType());

                        // The six counts are turned into text by appending ""; the kz rate arrives
                        // as a string and is shown as is. Nothing is updated when result is null.
                        if (resultObj.getResult() != null) {
                            gTV(R.id.zongtaocount).setText(resultObj.getResult().getTotalNum() + "");
                            gTV(R.id.zongjiancount).setText(resultObj.getResult().getTotalSpace() + "");
                            gTV(R.id.peizhicount).setText(resultObj.getResult().getPeiZhiCount() + "");
                            gTV(R.id.daizhucount).setText(resultObj.getResult().getDaiZuCount() + "");
                            gTV(R.id.yudingcount).setText(resultObj.getResult().getYuDingCount() + "");
                            gTV(R.id.chengzucount).setText(resultObj.getResult().getYiZuCount() + "");
                            String conditioningRates = resultObj.getResult().getKzRate();
                            gTV(R.id.kongzhicount).setText(conditioningRates);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }


    /**
     * Supplies the layout whose ids every lookup in this class relies on.
     */
    @Override
    protected int inflateView() {
        return R.layout.fragment_housestateshow;
    }

}
