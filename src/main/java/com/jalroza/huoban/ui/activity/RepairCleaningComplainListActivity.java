/*
 * Shows repair, cleaning and complaint list fragments in a tabbed ViewPager: all three, or only
 * the one named by the "defaultPage" extra. initData reads the intent extras, builds the fragment
 * list and tab labels, marks the starting fragment as loading, and wires up the adapter and tab
 * layout. Page changes go through chooseViewPager, which loads a fragment's list the first time it
 * is shown. The shared field page tells the search popup and chooseViewPager which fragment to act
 * on: 0 repair, 1 cleaning, 2 complaint. A receiver registered in initData and unregistered in
 * onDestroy refreshes the single shown list when a details broadcast arrives.
 */
package com.jalroza.huoban.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.ui.fragment.CleaningListFragment;
import com.jalroza.huoban.ui.fragment.ComplaintListFragment;
import com.jalroza.huoban.ui.fragment.RepaieListFragment;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RepairCleaningComplainListActivity extends BaseActivity {
    private ViewPager vp_ahs_viewPager;
    private ImageView imageSearch;
    /**
     * Raw "Corner" extra; it only chooses the starting page.
     */
    String corner = "";
    String defaultPage = "";
    /**
     * Fragment selector (0 repair, 1 cleaning, 2 complaint); in three-tab mode it also equals the
     * pager index.
     */
    int page = 0;
    private HouseType housingInfo;//房源信息

    private List<Fragment> mFragmentList = new ArrayList<>();
    private RepaieListFragment repaieListFragment;
    private CleaningListFragment cleaningListFragment;
    private ComplaintListFragment complaintListFragment;
    /**
     * String resource ids for the tab labels, one per entry of mFragmentList and in the same
     * order. It stays null if defaultPage is non-empty but not "0", "1" or "2"; the list is then
     * empty and no tabs exist to label.
     */
    private Integer[] tablaNames = null;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        //初始化标题栏
        chooseTitle(3);//选择标题栏的模板
        View child = View.inflate(mContext, R.layout.layout_viewpager, null);
        addViewToParentLayout(child);
        vp_ahs_viewPager = (ViewPager) findViewById(R.id.vp_lvp_viewpager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        LinearLayout right_parent = (LinearLayout) findViewById(R.id.ll_ttl_rParent);
        imageSearch = new ImageView(mContext);
        imageSearch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams layoutParams = imageSearch.getLayoutParams();
        // Width and height are both replaced by the px_90 value, so the sizes given on creation
        // only serve to build the params object.
        layoutParams.height = getCount(R.dimen.px_90);
        layoutParams.width = getCount(R.dimen.px_90);
        imageSearch.setLayoutParams(layoutParams);
        imageSearch.setPadding(getCount(R.dimen.px_22), getCount(R.dimen.px_26), getCount(R.dimen.px_30), getCount(R.dimen.px_26));
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
        right_parent.addView(imageSearch);
    }

    @Override
    protected void initData() {
        corner = getIntent().getExtras().getString("Corner");
        defaultPage = getIntent().getExtras().getString("defaultPage");
        housingInfo=(HouseType) getIntent().getExtras().getSerializable("housingItem");
        // Only "0", "1" and "2" change page; any other non-empty value leaves it at its default 0.
        // Example: "2" opens the complaint tab.
        if (StringUtil.isNotEmpty(corner)) {
            if (corner.equals("0")) {
                page = 0;
            } else if (corner.equals("1")) {
                page = 1;
            } else if (corner.equals("2")) {
                page = 2;
            }
        } else {
            page = 0;
        }
        repaieListFragment = new RepaieListFragment();
        cleaningListFragment = new CleaningListFragment();
        complaintListFragment = new ComplaintListFragment();
        // A non-empty defaultPage overrides the page chosen from Corner and limits the pager to
        // one fragment. Only that fragment gets the housing info. Example: "1" gives a single
        // cleaning tab with page set to 1.
        if (StringUtil.isNotEmpty(defaultPage)) {
            if ("0".equals(defaultPage)) {
                page = 0;
                tablaNames = new Integer[]{R.string.repair};
                repaieListFragment.setHousingInfo(housingInfo);
                mFragmentList.add(repaieListFragment);
            } else if ("1".equals(defaultPage)) {
                page = 1;
                tablaNames = new Integer[]{R.string.cleaning};
                cleaningListFragment.setHousingInfo(housingInfo);
                mFragmentList.add(cleaningListFragment);
            } else if ("2".equals(defaultPage)) {
                page = 2;
                tablaNames = new Integer[]{R.string.complaint};
                complaintListFragment.setHousingInfo(housingInfo);
                mFragmentList.add(complaintListFragment);
            }
        } else {
            // This order must match the 0/1/2 numbering of page, because onPageSelected passes the
            // pager index straight into chooseViewPager.
            tablaNames = new Integer[]{R.string.repair, R.string.cleaning, R.string.complaint};
            mFragmentList.add(repaieListFragment);
            mFragmentList.add(cleaningListFragment);
            mFragmentList.add(complaintListFragment);
        }

        // Only the starting fragment is flagged here; the others are flagged in chooseViewPager
        // when first selected.
        if (page == 0) {
            repaieListFragment.setLoading(true);
        } else if (page == 1) {
            cleaningListFragment.setLoading(true);
        } else if (page == 2) {
            complaintListFragment.setLoading(true);
        }
        // A failed registration is printed and ignored; the activity still works, just without
        // broadcast refreshes.
        try {
            Utils.registerAppReceiver(mContext, mHousingInfoReceiver, getHousingInfoIntentFilter());
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };
        vp_ahs_viewPager.setAdapter(adapter);
        // A limit of 3 keeps every page (at most three) alive, so a fragment's list is not rebuilt
        // when swiping away and back.
        vp_ahs_viewPager.setOffscreenPageLimit(3);
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mTabLayout.setxTabDisplayNum(3);
        mTabLayout.setupWithViewPager(vp_ahs_viewPager);
        // setupWithViewPager creates one tab per adapter item, so the tab count equals the size of
        // mFragmentList and index i stays within tablaNames.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(tablaNames[i]);
        }

        // The listener is attached before setCurrentItem, so a non-zero starting page fires
        // onPageSelected and loads through chooseViewPager. Page 0 is already current and fires
        // nothing, so it relies on the setLoading flag set above.
        vp_ahs_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                chooseViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_ahs_viewPager.setCurrentItem(page);
    }

    /**
     * 收到房源维修保洁详情广播后刷新当前列表
     */
    private final BroadcastReceiver mHousingInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The action string must match the one in getHousingInfoIntentFilter.
                if (intent.getAction().equals("houseRepaicCleaningDetailsInfo")) {
                    // Refreshes happen only in single-list mode; with all three tabs shown, the
                    // broadcast changes nothing.
                    if (StringUtil.isNotEmpty(defaultPage)) {
                        if ("0".equals(defaultPage)) {
                            if (repaieListFragment != null) {
                                repaieListFragment.autoRefresh();
                            }
                        } else if ("1".equals(defaultPage)) {
                            if (cleaningListFragment != null) {
                                cleaningListFragment.autoRefresh();
                            }
                        } else if ("2".equals(defaultPage)) {
                            if (complaintListFragment != null) {
                                complaintListFragment.autoRefresh();
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        imageSearch.setOnClickListener(new SearchOnClickListener());
    }

    /**
     * Any key reported here, not only back, finishes the activity.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    private void forBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_ttl_back) {
            forBack();
        }
    }

    /**
     * Opens a search popup pre-filled with the current fragment's keyword. A submitted search
     * stores the text as that fragment's keyword and reloads it.
     */
    public class SearchOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            SearchPopupWindow searchPopupWindow = new SearchPopupWindow(RepairCleaningComplainListActivity.this);
            if (page == 0) {
                searchPopupWindow.setText(repaieListFragment.getLikeName());
            } else if (page == 1) {
                searchPopupWindow.setText(cleaningListFragment.getLikeName());
            } else if (page == 2) {
                searchPopupWindow.setText(complaintListFragment.getLikeName());
            }
            searchPopupWindow.setHint("请输入房源地址、编号、房号!");
            searchPopupWindow.setSearchListener(new SearchPopupListenerInterface() {
                @Override
                public void onSearch(String s) {
                    // page is read when the search is submitted, so the keyword goes to whichever
                    // fragment is current at that moment.
                    if (page == 0) {
                        repaieListFragment.setLikeName(s);
                        repaieListFragment.autoRefresh();
                    } else if (page == 1) {
                        cleaningListFragment.setLikeName(s);
                        cleaningListFragment.autoRefresh();
                    } else if (page == 2) {
                        complaintListFragment.setLikeName(s);
                        complaintListFragment.autoRefresh();
                    }
                }

                @Override
                public void onDismiss() {

                }
            }).init(gV(R.id.rl_ttl_background), gV(R.id.v_lvp_background));
        }
    }

    /**
     * Called from onPageSelected with the pager position, so page always follows the visible tab.
     * A fragment that already has a list is not reloaded; revisiting a tab keeps its data and
     * scroll state.
     */
    private void chooseViewPager(int page) {
        this.page = page;
        switch (page) {
            case 0:
                if (!repaieListFragment.haveList()) {
                    repaieListFragment.setLoading(true);
                    repaieListFragment.autoRefresh();
                }
                break;
            case 1:
                if (!cleaningListFragment.haveList()) {
                    cleaningListFragment.setLoading(true);
                    cleaningListFragment.autoRefresh();
                }
                break;
            case 2:
                if (!complaintListFragment.haveList()) {
                    complaintListFragment.setLoading(true);
                    complaintListFragment.autoRefresh();
                }
                break;

            default:
                break;
        }
        // From the swipe listener this is the position already shown.
        vp_ahs_viewPager.setCurrentItem(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped because unregistering a receiver that was never registered throws; such an
            // error is only printed.
            mContext.unregisterReceiver(mHousingInfoReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the single action that mHousingInfoReceiver listens for.
     */
    private IntentFilter getHousingInfoIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("houseRepaicCleaningDetailsInfo");
        return filter;
    }
}
