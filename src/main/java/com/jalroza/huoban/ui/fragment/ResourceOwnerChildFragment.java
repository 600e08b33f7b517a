/*
 * Shows a paged list of owner records from the server in one of two layouts, chosen by
 * houseRenterType. When it is "3", a ViewPager holds four child fragments, each given its own
 * follow status, and refreshing goes to the child on the current page. Otherwise a filter bar, a
 * pull-to-refresh layout and a RecyclerView are shown. Each filter popup writes its choice into a
 * field and calls autoRefresh on the refresh layout. That leads to onRefresh, then getListData,
 * which posts every field as JSON and replaces the list with the response. Load-more posts the
 * same fields with loadMore's page number and appends the rows it gets back.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.androidkun.xtablayout.XTabLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.AreaCircleBean;
import com.jalroza.huoban.beans.DictionaryBean;
import com.jalroza.huoban.beans.PopupDepartmentBean;
import com.jalroza.huoban.beans.PublicAndPrivateTenantSelectBean;
import com.jalroza.huoban.beans.ResourceOwnerBean;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;
import com.jalroza.huoban.interfaces.ListListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.manager.DictionaryManager;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.OwnerFollowUpActivity;
import com.jalroza.huoban.ui.adapter.ResourceOwnerAdapter;
import com.jalroza.huoban.ui.widget.DepartmentAndPersonSelectPopupWindow;
import com.jalroza.huoban.ui.widget.LocationPopupWindow;
import com.jalroza.huoban.ui.widget.TextMenuPopupWindow;
import com.jalroza.huoban.utils.LoadMore;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 资源池业主Fragment
 */
public class ResourceOwnerChildFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadmoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Adapter over the list; it is created only in list mode, so the list-mode methods that use it
     * need initListView to have run first.
     */
    private ResourceOwnerAdapter mAdapter;
    private RecyclerView rv_rlv_recycler;
    private SmartRefreshLayout srl_rlv_refresh;
    private ViewPager mViewPager;
    /**
     * Child pages used only in mode "3"; index i matches tab i and ViewPager page i.
     */
    private List<ResourceOwnerEntrustFragment> fragmentList = new ArrayList<>();
    /**
     * Rows currently shown. A successful refresh swaps this reference for the list parsed from the
     * response rather than filling the old one.
     */
    private List<ResourceOwnerBean> mList = new ArrayList<>();
    private PublicAndPrivateTenantSelectBean bean;
    private boolean loading = false; // 表示是否开启自动刷新的
    /**
     * Sent as "houseRenterType" in every request. It also picks the layout in initData and
     * initOnclickListenter, so it must be set before the view is built.
     */
    private String houseRenterType = "2";
    private LoadMore loadMore;
    private boolean getList = true;

    public void setHouseRenterType(String houseRenterType) {
        this.houseRenterType = houseRenterType;
    }

    /**
     * Keyword sent as "likeName"; it is cleared when the status or house-type filter is opened.
     */
    private String likeName = "";
    /**
     * Status key chosen in the status popup; the empty string is the "全部" entry.
     */
    private String followStatus = "";
    /**
     * House-type id chosen in the house-type popup; the empty id comes from the "全部" entry that
     * setChengDu adds at the front.
     */
    private String houseLeaseTypeId = "";
    /**
     * The location ids and ctId start out null until a popup sets them, and are put into the
     * request as they stand.
     */
    private String cityId; // 城市id
    private String quId; // 区
    private String shangquanId; // 地点ID 商圈
    private String ctId; // 人员id

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * 设置是否自动刷新的
     */
    public void setLoadingBoolean(boolean mIsOnceLoad) {
        // Read only in initListView, so calling this after initData has run changes nothing.
        loading = mIsOnceLoad;
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_owner_resource_pool;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        srl_rlv_refresh = gV(R.id.srl_rlv_refresh);
        rv_rlv_recycler = gV(R.id.rv_rlv_recycler);
    }

    @Override
    protected void initData() {
        // Every value other than "3", including the default "2", gets the filter bar and the flat
        // list.
        if (!"3".equals(houseRenterType)) {
            gV(R.id.ll_forp_screen).setVisibility(View.VISIBLE);
            gV(R.id.ll_ctl_parent).setVisibility(View.GONE);
            // Fetches house types in the background with message code 1, so mHandler only stores
            // them and the house-type popup can open at once later.
            DictionaryManager.instance().getHouseTypeList(mContext, false, mHandler, 1);
            initListView();
        } else {
            gV(R.id.ll_forp_screen).setVisibility(View.GONE);
            gV(R.id.ll_ctl_parent).setVisibility(View.VISIBLE);
            initTabLayout();
        }
    }

    /**
     * Builds the list UI and registers this fragment as the refresh, load-more and item-click
     * listener.
     */
    private void initListView() {
        setListBackground();
        loadMore = new LoadMore(mContext);
        rv_rlv_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ResourceOwnerAdapter(getActivity(), R.layout.item_reservetenant, mList);
        rv_rlv_recycler.setAdapter(mAdapter);
        srl_rlv_refresh.setEnableRefresh(true);
        srl_rlv_refresh.setOnRefreshLoadmoreListener(this);
        mAdapter.setOnItemClickListener(this);
        // 自动刷新的
        if (Utils.isNetworkAvailable(getActivity()) && loading) {
            srl_rlv_refresh.autoRefresh();
        }
    }

    private void initTabLayout() {
        XTabLayout tabLayout = gV(R.id.tl_ctl_layout);
        mViewPager = gV(R.id.vp_ctl_viewPager);
        // Tab titles, indexed by tab position in the loop below, so their order must match
        // fragmentList.
        Integer[] tabNameIds = new Integer[]{R.string.quan_bu, R.string.dai_shou_li, R.string.yi_shou_li, R.string.wu_xiao};
        tabLayout.setxTabDisplayNum(4);

        ResourceOwnerEntrustFragment fragmentAll = new ResourceOwnerEntrustFragment();
        ResourceOwnerEntrustFragment fragmentNoWeHave = new ResourceOwnerEntrustFragment();
        ResourceOwnerEntrustFragment fragmentWeHave = new ResourceOwnerEntrustFragment();
        ResourceOwnerEntrustFragment fragmentWithdraw = new ResourceOwnerEntrustFragment();

        // Each child filters by its own follow status: the first tab sends an empty status and the
        // other three send "1", "5" and "4".
        fragmentAll.setFollowStatus("");
        fragmentNoWeHave.setFollowStatus("1");
        fragmentWeHave.setFollowStatus("5");
        fragmentWithdraw.setFollowStatus("4");

        // Cleared first so that running this setup again does not stack duplicate pages.
        fragmentList.clear();
        fragmentList.add(fragmentAll);
        fragmentList.add(fragmentNoWeHave);
        fragmentList.add(fragmentWeHave);
        fragmentList.add(fragmentWithdraw);

        // Uses the child fragment manager because the pages belong to this fragment, not to the
        // activity.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        mViewPager.setAdapter(adapter);
        tabLayout.setxTabDisplayNum(4);
        tabLayout.setupWithViewPager(mViewPager); // 把ViewPager和TabLayout绑定在一起
        //初始化Tab集数显示
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Titles are set after setupWithViewPager because binding creates the tabs from the
            // adapter's count of four.
            tabLayout.getTabAt(i).setText(tabNameIds[i]);
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) { //监听ViewPager并且控制tab的选项
                // Selecting a page triggers a refresh of that page's child through chooseStatus.
                chooseStatus(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on the second tab (index 1, status "1"). When that is not already the current
        // page, the page-change listener refreshes it.
        tabLayout.getTabAt(1).select();
    }

    private void setListBackground() {
        // Passes the current row count with the empty-state views and the "业主资源" label, so the
        // background can reflect an empty list.
        Utils.listBackgroundVisible(mList.size(), gV(R.id.ll_rlv_background), (TextView) gV(R.id.tv_rlv_tishi), "业主资源");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_forp_area:
                chooseAreaAndCircle();
                break;

            case R.id.ll_forp_statu:
                // 状态
                likeName = "";
                showStateDialog(gV(R.id.tv_forp_statu), gV(R.id.iv_forp_statu));
                break;

            // With no cached types, it fetches and opens the popup when message code 0 arrives.
            // With a cache, it opens at once. A cache of size 1 holds only the added "全部" entry,
            // meaning the last fetch was empty, so it also refetches quietly with code 1 for next
            // time.
            case R.id.rl_forp_house_type: { // 顶部 -> 房源类型
                likeName = "";
                if (houseTypeList == null || houseTypeList.size() == 0) {
                    DictionaryManager.instance().getHouseTypeList(mContext, true, mHandler, 0);
                } else {
                    if (houseTypeList.size() > 0) {
                        showHouseTypeDialog(houseTypeList, gV(R.id.tv_forp_house_type), gV(R.id.iv_forp_house_type));
                        if (houseTypeList.size() == 1) {
                            DictionaryManager.instance().getHouseTypeList(mContext, false, mHandler, 1);
                        }
                    }
                }
                break;
            }
            case R.id.rl_forp_input_person:
                selectDepartment();
                break;

            // Retry button on the empty-list background; it reloads through the same refresh path.
            case R.id.tv_rlv_again:
                srl_rlv_refresh.autoRefresh();// 重新刷新
                break;
        }
    }

    private void chooseAreaAndCircle() {
        // An empty label only recolours the text and arrow green while the popup is open and keeps
        // the current text, because setScreeningTextView skips empty info.
        setAddressText("", R.color.green_style);
        LocationPopupWindow popupWindow = new LocationPopupWindow(getActivity());
        popupWindow.init(gV(R.id.ll_forp_select_bar), gV(R.id.v_rlv_translucent));
        popupWindow.setOnDialogClickListener(new LocationPopupWindow.DialogClickListenerInterface() {
            @Override
            public void onDismiss() {
                setAddressText("", R.color.black);
            }

            /**
             * 城市listview不限点击回调
             */
            @Override
            public void cityListChooseNoLimit() {
                // Clearing all three ids drops the location filter, and the label goes back to
                // "位置".
                cityId = "";
                quId = "";
                shangquanId = "";
                setAddressText("位置", R.color.black);
                srl_rlv_refresh.autoRefresh();
            }

            /**
             * 商圈listview不限点击回调
             */
            @Override
            public void circleListChooseNoLimit(AreaCircleBean cityBean, AreaCircleBean areaBean) {
                // Ids are replaced only when the bean has a non-empty id, so an earlier city or
                // district id stays in effect otherwise.
                if (cityBean != null) {
                    if (StringUtil.isNotEmpty(cityBean.getId())) {
                        cityId = cityBean.getId();
                    }
                }
                String cityName = "";
                if (areaBean != null) {
                    if (StringUtil.isNotEmpty(areaBean.getId())) {
                        quId = areaBean.getId();
                        cityName = areaBean.getName();
                    }
                }
                // The circle is cleared so the query covers the whole district. If the district
                // has no id, cityName stays empty and the label keeps its old text.
                shangquanId = "";
                setAddressText(cityName, R.color.green_style);
                srl_rlv_refresh.autoRefresh();
            }

            /**
             * 商圈listview 其它区域选择
             */
            @Override
            public void circleListChooseOther(AreaCircleBean cityBean, AreaCircleBean areaBean, AreaCircleBean circleBean) {
                if (cityBean != null) {
                    if (StringUtil.isNotEmpty(cityBean.getId())) {
                        cityId = cityBean.getId();
                    }
                }
                String cityName = "";
                if (areaBean != null) {
                    if (StringUtil.isNotEmpty(areaBean.getId())) {
                        quId = areaBean.getId();
                        cityName = areaBean.getName();
                    }
                }
                if (circleBean != null) {
                    if (StringUtil.isNotEmpty(circleBean.getId())) {
                        shangquanId = circleBean.getId();
                        if (StringUtil.isNotEmpty(circleBean.getName())) {
                            // Builds the label as "district-circle", e.g. district "A" and circle
                            // "B" give "A-B". Without a district the result is "-B".
                            cityName = cityName + "-" + circleBean.getName();
                        }
                    }
                }
                setAddressText(cityName, R.color.green_style);
                srl_rlv_refresh.autoRefresh();
            }
        });
    }

    /**
     * Styles the location label and arrow through the shared setScreeningTextView.
     */
    private void setAddressText(String info, int color) {
        ImageView imageView = gV(R.id.iv_forp_area);
        TextView textView = gV(R.id.tv_forp_area);
        setScreeningTextView(textView, info, color, imageView);
    }

    private void selectDepartment() {
        // Same green-while-open pattern as the location popup; onDismiss turns it back to black.
        setDepartmentText("", R.color.green_style);
        DepartmentAndPersonSelectPopupWindow popupWindow = new DepartmentAndPersonSelectPopupWindow(getActivity(), new DepartmentAndPersonSelectListenerInterface() {
            @Override
            public void onDismiss() {
                setDepartmentText("", R.color.black);
            }

            /**
             * 点击了某个人
             * @param bean
             */
            @Override
            public void onClickSelectPerson(PopupDepartmentBean bean) {
                // Picking a person is the only choice here that changes ctId. It reloads with that
                // person as a filter.
                ctId = bean.getPersonId();
                setDepartmentText(bean.getPersonName(), R.color.green_style);
                srl_rlv_refresh.autoRefresh();
            }

            /**
             * 返回按钮点击
             * @param bean
             */
            @Override
            public void onClickBackingOut(PopupDepartmentBean bean) {
                // Backing out and choosing any department only relabel the button; ctId and the
                // list stay unchanged.
                setDepartmentText(bean.getDepartmentName(), R.color.green_style);
            }

            /**
             * 选择这个部门
             * @param bean
             */
            @Override
            public void onClickSelectThisDepartment(PopupDepartmentBean bean) {
            }

            /**
             * 点击了没有范围
             * @param bean
             */
            @Override
            public void onClickAnyDepartment(PopupDepartmentBean bean) {
                setDepartmentText(bean.getDepartmentName(), R.color.green_style);
            }

            /**
             * 点击了全部
             */
            @Override
            public void onClickAllDepartment() {
                // The list reloads only when the StringUtil.isNotEmpty check on ctId passes. The
                // label always goes back to the default.
                if (StringUtil.isNotEmpty(ctId)) {
                    ctId = "";
                    srl_rlv_refresh.autoRefresh();
                }
                setDepartmentText(getString(R.string.input_person), R.color.black);
            }
        });
        // Hides the "this department" option before the popup is shown.
        popupWindow.thisDepartmentSetVisibil(false);
        popupWindow.init(gV(R.id.ll_forp_select_bar), gV(R.id.v_rlv_translucent));
    }

    private void setDepartmentText(String info, int color) {
        ImageView imageView = gV(R.id.iv_forp_input_person);
        TextView textView = gV(R.id.tv_forp_input_person);
        setScreeningTextView(textView, info, color, imageView);
    }

    /**
     * 设置筛选textview属性
     * @param info 信息
     * @param color 颜色
     * @param imageView 图片
     * @param textView 控件
     */
    private void setScreeningTextView(TextView textView, String info, int color, ImageView imageView) {
        // The arrow follows the colour: black gets the grey icon and any other colour gets the
        // green icon.
        if (color == R.color.black) {//设为黑色就是灰色的小图标
            imageView.setImageResource(R.drawable.sajiao_hui);
        } else {
            imageView.setImageResource(R.drawable.sanjiao_lv); //设为绿色就是绿色的小图标
        }
        if (StringUtil.isNotEmpty(info)) { // 不为空
            // Shrinks the text one point per character past 3: 4 chars give 13, 5 give 12, 9 give
            // 8. Under 4 chars uses 13.5. At 10 or more the size is left as it was.
            if (info.length() >= 4 && info.length() < 10) {
                float textSize = 14 - (info.length() - 3) * 1;
                textView.setTextSize(textSize);
            } else if (info.length() < 4) {
                textView.setTextSize((float) 13.5);
            }
            // The arrow is hidden once the label is longer than 4 chars, e.g. "A-B12" (5 chars)
            // hides it and "全部" shows it.
            if (info.length() > 4) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
            textView.setText(info);
        }
        // The colour is applied even when info is empty. That is how the open and dismiss
        // callbacks restyle a label without changing its text.
        textView.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * 传递过来的bean
     * @param bean 筛选条件
     */
    public void screening(PublicAndPrivateTenantSelectBean bean) {
        // Stores the given filter bean and reloads through the refresh layout, so it needs the
        // list-mode views to exist.
        this.bean = bean;
        srl_rlv_refresh.autoRefresh();
    }

    /**
     * 状态切换的时候用的
     * @param positon 位置
     */
    public void chooseStatus(int positon) {
        // Sets the page, then refreshes the child at the current item. When called from
        // onPageSelected, the page is already current.
        mViewPager.setCurrentItem(positon);
        autoRefresh();
    }

    @Override
    protected void initOnclickListenter() {
        // The retry button is wired in both modes; the filter-bar buttons are wired only outside
        // mode "3", where that bar is visible.
        gV(R.id.tv_rlv_again).setOnClickListener(this);
        if (!"3".equals(houseRenterType)) {
            gV(R.id.ll_forp_statu).setOnClickListener(this); // 状态
            gV(R.id.ll_forp_area).setOnClickListener(this); // 区域
            gV(R.id.rl_forp_house_type).setOnClickListener(this); // 房源类型
            gV(R.id.rl_forp_input_person).setOnClickListener(this); // 录入人员
        }
    }

    public List getList() {
        return mList;
    }

    /**
     * 查看是否有list
     */
    public boolean haveList() {
        // True only when the list exists and holds at least one row.
        return !(mList == null || mList.size() <= 0);
    }

    /**
     * 获取列表信息
     */
    private void getListData() {
        // loadMore is set up again before its page number is read, so a refresh builds its request
        // from that fresh state.
        loadMore.inItData();
        JSONObject mObject = new JSONObject();
        try {
            mObject.put("houseRenterType", houseRenterType);
            // The current user's id is sent as "houseRenterTypeId" only when the type is "2" and
            // the user has a non-empty id.
            if ("2".equals(houseRenterType) && BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                mObject.put("houseRenterTypeId", BaseApplication.getCurrentUser().getId());
            }
            mObject.put("followStatus", followStatus);
            mObject.put("likeName", likeName);
            mObject.put("ctId", ctId);
            mObject.put("cityId", cityId);
            mObject.put("quId", quId);
            mObject.put("shangquanId", shangquanId);
            mObject.put("houseLeaseTypeId", houseLeaseTypeId);
            // gcid is sent only when a user exists and has a non-empty gcid.
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                mObject.put("gcid", BaseApplication.getCurrentUser().getGcid());
            }
            mObject.put("pageNo", loadMore.getPageNo());
            // Fixed page size of 10, sent as a string.
            mObject.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_OWNER_DATA, mObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<ResourceOwnerBean> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<ResourceOwnerBean>>() {
                }.getType());
                // An empty or unparsable payload leaves the old rows in place; the refresh still
                // finishes and the empty-state view is updated.
                if (result != null && result.getResult() != null && result.getResult().getList() != null) {
                    mList.clear();
                    mList = result.getResult().getList();
                    // loadMore reads the raw response to decide whether further pages can be
                    // loaded; onLoadmore checks that decision through isLoad.
                    loadMore.isComplete(response);
                    mAdapter.setNewData(mList);
                }
                // Called on success and on failure so the refresh spinner always stops.
                finishRefresh();
                setListBackground();
            }

            @Override
            public void onFailure() {
                setListBackground();
                finishRefresh();
            }
        });
    }

    //加载更多
    private void getMoreList() {
        JSONObject mObject = new JSONObject();
        try {
            // Builds the same body as getListData but does not set loadMore up again, so pageNo is
            // the page loadMore holds after its last isComplete.
            mObject.put("houseRenterType", houseRenterType);
            if ("2".equals(houseRenterType) && BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                mObject.put("houseRenterTypeId", BaseApplication.getCurrentUser().getId());
            }
            mObject.put("followStatus", followStatus);
            mObject.put("likeName", likeName);
            mObject.put("ctId", ctId);
            mObject.put("cityId", cityId);
            mObject.put("quId", quId);
            mObject.put("shangquanId", shangquanId);
            mObject.put("houseLeaseTypeId", houseLeaseTypeId);
            if (BaseApplication.getCurrentUser() != null && StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                mObject.put("gcid", BaseApplication.getCurrentUser().getGcid());
            }
            mObject.put("pageNo", loadMore.getPageNo());
            mObject.put("pageSize", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, NetUrl.GET_OWNER_DATA, mObject, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String response) {
                ResultArray<ResourceOwnerBean> result = JSON.parseObject(response.toString(), new TypeToken<ResultArray<ResourceOwnerBean>>() {
                }.getType());
                if (result.getResult() != null && result.getResult().getList() != null) {
                    // Appends to the adapter's current data instead of replacing it.
                    mAdapter.addData(result.getResult().getList());
                    loadMore.isComplete(response);
                }
                finishLoadmore();
            }

            @Override
            public void onFailure() {
                finishLoadmore();
            }
        });
    }

    /**
     * 打开菜单
     */
    private void openDrawer() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.openDrawer();
    }

    /**
     * 关闭菜单
     */
    private void closeDrawer() {
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.closeDrawer();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Code 0 comes from the house-type button when the cache was empty: the list
                    // is stored, then the popup is shown.
                    ArrayList<DictionaryBean> list1 = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
                    setChengDu(list1);
                    showHouseTypeDialog(houseTypeList, (TextView) gV(R.id.tv_forp_house_type), (ImageView) gV(R.id.iv_forp_house_type));
                    break;

                case 1:
                    // Code 1 comes from the background fetches: the list is only stored.
                    ArrayList<DictionaryBean> list = (ArrayList<DictionaryBean>) msg.getData().getSerializable("list");
                    setChengDu(list);
                    break;
            }
        }
    };

    private ArrayList<DictionaryBean> houseTypeList = new ArrayList<>();

    /**
     * Rebuilds the cache with a "全部" entry (empty id) at index 0 ahead of the fetched types. Popup
     * position 0 therefore means no type filter, and a cache of size 1 means the fetch returned
     * nothing.
     */
    public void setChengDu(ArrayList<DictionaryBean> list) {
        houseTypeList.clear();
        DictionaryBean bean = new DictionaryBean();
        bean.setKey("全部");
        bean.setId("");
        houseTypeList.add(bean);
        houseTypeList.addAll(list);
    }

    /**
     * 刷新
     */
    public void autoRefresh() {
        // In list mode this skips the reload when the refresh layout has not been found yet, e.g.
        // before initView.
        if (!"3".equals(houseRenterType)) {
            if (srl_rlv_refresh != null) {
                srl_rlv_refresh.autoRefresh();
            }
        } else {
            // In mode "3" the refresh goes to the child on the visible page.
            fragmentList.get(mViewPager.getCurrentItem()).autoRefresh();
        }
    }

    /**
     * 房源类型
     * @param dictionaryBean 房源类型列表
     * @param textView 类型
     * @param v 图标
     */
    public void showHouseTypeDialog(final List<DictionaryBean> dictionaryBean, final TextView textView, final ImageView v) {
        // Turns the label and arrow green while the popup is open; dismissing turns them black
        // again.
        setScreeningTextView(textView, "", R.color.green_style, v);
        TextMenuPopupWindow mMenuPopupWindow = new TextMenuPopupWindow(mContext, gV(R.id.v_rlv_translucent), new ListListenerInterface() {
            @Override
            public void onDismiss() {
                setScreeningTextView(textView, "", R.color.black, v);
            }

            @Override
            public void onItemClick(String key, String value, int pos) {
                // The key is the chosen entry's id. Position 0 is the "全部" entry, so its empty id
                // clears the filter and the label goes back to the default house-type string.
                houseLeaseTypeId = key;
                if (pos == 0) {
                    textView.setText(getString(R.string.house_type));
                } else {
                    textView.setText(value);
                }
                srl_rlv_refresh.autoRefresh();
            }
        });
        for (DictionaryBean item : dictionaryBean) {
            mMenuPopupWindow.addItem(item.getKey(), item.getId());
        }
        // Highlights the current selection, or "全部" while houseLeaseTypeId is still empty.
        mMenuPopupWindow.setSelectId(houseLeaseTypeId);
        mMenuPopupWindow.show(gV(R.id.ll_forp_select_bar));
    }

    /**
     * 显示状态博卡
     */
    public void showStateDialog(final TextView textView, final ImageView v) {
        setScreeningTextView(textView, "", R.color.green_style, v);
        TextMenuPopupWindow mMenuPopupWindow = new TextMenuPopupWindow(mContext, gV(R.id.v_rlv_translucent), new ListListenerInterface() {
            @Override
            public void onDismiss() {
                setScreeningTextView(textView, "", R.color.black, v);
            }

            @Override
            public void onItemClick(String key, String value, int pos) {
                // Same pattern as the house-type popup: the chosen key becomes followStatus, and
                // position 0 ("全部", empty key) restores the default state label.
                followStatus = key;
                if (pos == 0) {
                    textView.setText(getString(R.string.state));
                } else {
                    textView.setText(value);
                }
                srl_rlv_refresh.autoRefresh();
            }
        });
        // The list is fixed in the code; each second argument is the key sent as followStatus.
        mMenuPopupWindow.addItem("全部", "");
        mMenuPopupWindow.addItem("正常", "6");
        mMenuPopupWindow.addItem("我签", "7");
        mMenuPopupWindow.addItem("他签", "8");
        mMenuPopupWindow.addItem("已退", "9");
        mMenuPopupWindow.addItem("无效", "4");
        mMenuPopupWindow.setSelectId(followStatus);
        mMenuPopupWindow.show(gV(R.id.ll_forp_select_bar));
    }

    /**
     * 下拉刷新完成
     */
    private void finishRefresh() {
        getList = true;
        srl_rlv_refresh.finishRefresh();
        // Re-enables load-more after each refresh so a new first page can be followed by more
        // pages. It runs on success, on failure and when there is no network.
        srl_rlv_refresh.setLoadmoreFinished(false);
    }

    private void finishLoadmore() {
        getList = true;
        srl_rlv_refresh.finishLoadmore();
    }

    /**
     * Ends load-more on both the adapter and the refresh layout; used when loadMore reports no
     * further pages.
     */
    public void completeLoadMore() {
        mAdapter.loadMoreComplete();
        srl_rlv_refresh.finishLoadmore();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Loads more only when loadMore allows it and the network is up. With no network the
        // spinner just stops and the page number is left as it was.
        if (loadMore.isLoad()) {
            if (Utils.isNetworkAvailable(mContext)) {
                getList = false;
                getMoreList();
            } else {
                srl_rlv_refresh.finishLoadmore();
            }
        } else {
            completeLoadMore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Without a network the spinner stops at once and the current rows stay.
        if (Utils.isNetworkAvailable(mContext)) {
            getList = false;
            getListData();
        } else {
            finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the row from the adapter's data, which holds both refreshed and appended rows.
        ResourceOwnerBean item = (ResourceOwnerBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("houseRenterType", houseRenterType);
        bundle.putSerializable("bean", item);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), OwnerFollowUpActivity.class);
        // Passes the type and the tapped row to the follow-up screen with request code 10.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result code 100 reloads the current view, whatever the request code, in
        // whichever mode is active.
        if (resultCode == 100) {
            autoRefresh();
        }
    }
}
