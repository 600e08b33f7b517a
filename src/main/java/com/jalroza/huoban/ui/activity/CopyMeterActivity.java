/*
 * Shows five meter-reading pages (water, electric, gas, center water, hot water) in a ViewPager
 * with tabs, all sharing one CopyMeterRequestData built from the Intent's houseId, parentHouseId
 * and address. Page indexes 0–4 map to the same meter in fragmentList, names, getListData,
 * getMeterData and chooseViewPager, so their orders must stay aligned. Switching pages loads a
 * list only while it is empty, and a 2013 result from a child screen marks the data modified and
 * refreshes the current page. On leaving, a modified state makes whichever parent screen is open
 * reload through its static instance before this one finishes.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.CopyMeterRequestData;
import com.jalroza.huoban.ui.fragment.CenterWaterMeterFragment;
import com.jalroza.huoban.ui.fragment.ElectricMeterFragment;
import com.jalroza.huoban.ui.fragment.GasMeterFragment;
import com.jalroza.huoban.ui.fragment.HotWaterMeterFragment;
import com.jalroza.huoban.ui.fragment.WaterMeterFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @file com.jalroza.huoban.ui.activity.CopyMeterActivity.java
 */

public class CopyMeterActivity extends BaseActivity {
    /**
     * Set in initView and cleared in forBack, so other classes can reach this screen only while it
     * is open.
     */
    public static CopyMeterActivity instance;
    private XTabLayout tl_ctl_layout;
    private ViewPager vp_ctl_viewPager;
    /**
     * List order defines page order, and it is cleared before refilling so a repeated initData
     * does not add pages twice.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private WaterMeterFragment pactOne;
    private ElectricMeterFragment pactTwo;
    private GasMeterFragment pactThree;
    private CenterWaterMeterFragment pactFour;
    private HotWaterMeterFragment pactFive;
    /**
     * The tab selected at the end of initData; 0 is the water meter page.
     */
    private int position = 0;
    /**
     * address is null until initData reads the extra. likeName starts empty and is read and
     * written only through its getter and setter.
     */
    private String address, likeName = "";
    private String parentHouseId;
    private String houseId;
    /**
     * Set true by setModify or by a 2013 activity result. forBack reads it to decide whether
     * parent screens reload.
     */
    private boolean modify = false;
    /**
     * Tab labels aligned by index with fragmentList. Because the label loop indexes this array
     * once per tab, it needs at least as many entries as there are pages.
     */
    private int[] names = {R.string.water_meter, R.string.electric_meter,
            R.string.gas_meter, R.string.center_water_meter, R.string.hot_water_meter};

    public String getAddress() {
        return address;
    }

    public String getParentHouseId() {
        return parentHouseId;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setModify(boolean modify) {
        this.modify = modify;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        instance = this;
        addViewToParentLayout(R.layout.layout_green_tab_and_viewpager);
        tl_ctl_layout = (XTabLayout) findViewById(R.id.tl_ctl_layout);
        vp_ctl_viewPager = (ViewPager) findViewById(R.id.vp_ctl_viewPager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("抄表");
    }


    @Override
    protected void initData() {
        CopyMeterRequestData requestData = new CopyMeterRequestData();
        try {
            // getStringExtra returns null for a missing extra, and that null is stored in both the
            // field and the request data.
            houseId = getIntent().getStringExtra("houseId");
            parentHouseId = getIntent().getStringExtra("parentHouseId");
            address = getIntent().getStringExtra("address");
            requestData.setHouseId(houseId);
            requestData.setParentHouseId(parentHouseId);
            requestData.setAddress(address);
        } catch (Exception e) {
        }

        pactOne = new WaterMeterFragment();
        pactTwo = new ElectricMeterFragment();
        pactThree = new GasMeterFragment();
        pactFour = new CenterWaterMeterFragment();
        pactFive = new HotWaterMeterFragment();
        // All five fragments receive the same request data instance, not copies.
        pactOne.setRequestData(requestData);
        pactTwo.setRequestData(requestData);
        pactThree.setRequestData(requestData);
        pactFour.setRequestData(requestData);
        pactFive.setRequestData(requestData);
        fragmentList.clear();
        fragmentList.add(pactOne);
        fragmentList.add(pactTwo);
        fragmentList.add(pactThree);
        fragmentList.add(pactFour);
        fragmentList.add(pactFive);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int arg0) {
                return fragmentList.get(arg0);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp_ctl_viewPager.setAdapter(pagerAdapter);
        // A limit of 5 exceeds the four other pages, so no page is torn down while swiping and
        // each keeps its loaded list.
        vp_ctl_viewPager.setOffscreenPageLimit(5);
        tl_ctl_layout.setxTabDisplayNum(5);
        tl_ctl_layout.setTabMode(0);
        // setupWithViewPager creates one tab per adapter page, and the loop then overwrites each
        // tab's text with names[i].
        tl_ctl_layout.setupWithViewPager(vp_ctl_viewPager);
        for (int i = 0; i < tl_ctl_layout.getTabCount(); i++) {
            tl_ctl_layout.getTabAt(i).setText(names[i]);
        }

        vp_ctl_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Lazy loading: see chooseViewPager.
            public void onPageSelected(int arg0) {
                chooseViewPager(arg0);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Moves the pager to the starting tab.
        tl_ctl_layout.getTabAt(position).select();
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    /**
     * Smooth-scrolls to the page; when the page changes, onPageSelected runs chooseViewPager.
     */
    public void choosePager(int position) {
        vp_ctl_viewPager.setCurrentItem(position, true);
    }

    public int getViewPagerIndex() {
        return vp_ctl_viewPager.getCurrentItem();
    }

    /**
     * Forces autoRefresh on the page at that index even if its list already has items. Indexes
     * outside 0–4 do nothing.
     */
    public void getListData(int position) {
        if (position == 0) {
            pactOne.autoRefresh();
        } else if (position == 1) {
            pactTwo.autoRefresh();

        } else if (position == 2) {
            pactThree.autoRefresh();

        } else if (position == 3) {
            pactFour.autoRefresh();

        } else if (position == 4) {
            pactFive.autoRefresh();

        }
    }

    /**
     * Calls removeMeter and then getMeterInfo on the fragment at that index, in that order. Other
     * indexes do nothing.
     */
    public void getMeterData(int position) {
        if (position == 0) {
            pactOne.removeMeter();
            pactOne.getMeterInfo();
        } else if (position == 1) {
            pactTwo.removeMeter();
            pactTwo.getMeterInfo();

        } else if (position == 2) {
            pactThree.removeMeter();
            pactThree.getMeterInfo();

        } else if (position == 3) {
            pactFour.removeMeter();
            pactFour.getMeterInfo();

        } else if (position == 4) {
            pactFive.removeMeter();
            pactFive.getMeterInfo();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2013 marks the data modified and reloads the visible page; other codes
        // go only to super.
        if (resultCode == 2013) {
            setModify(true);
            getListData(getViewPagerIndex());
        }
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key routed here behaves like the back button.
        forBack();
    }

    public String getLikeName() {
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.iv_tfour_back) {
            forBack();
        }
    }

    /**
     * When modified, checks the parent screens in priority order and runs only the first open one:
     * housing details reloads the house. Otherwise, tenant contract details goes back and then
     * either refreshes the open unfinished-contract list or sets result 100 with an "Intent"
     * extra. Otherwise, the reservation screens go back and refresh. The result is set before
     * finish so that it is delivered.
     */
    private void forBack() {
        if (modify) {
            if (HousingDetailsActivity.instance != null) {
                HousingDetailsActivity.instance.getHouseInFo();
            } else if (TenantContractDetailsActivity.instance != null) {
                TenantContractDetailsActivity.instance.forBack();
                if (NoCompletedElectronicContractActivity.instance != null) {
                    NoCompletedElectronicContractActivity.instance
                            .getListData(NoCompletedElectronicContractActivity.instance
                                    .getViewPagerIndex());
                } else {
                    setResult(100, new Intent().putExtra("Intent", "刷新"));
                }
            } else if (MyReserveActivity.instance != null) {
                ReserveDetailsActivity.instance.forBack();
                MyReserveActivity.instance.autoRefresh();
            }
        }
        instance = null;
        finish();
    }

    /**
     * Refreshes a page only when its list is empty, so returning to a loaded page keeps its data.
     * Example: the first swipe to index 2 with no items triggers the gas fragment's autoRefresh.
     */
    private void chooseViewPager(int arg0) {
        if (arg0 == 0) {
            if (pactOne.getListSize() == 0) {
                pactOne.autoRefresh();
            }
        } else if (arg0 == 1) {
            if (pactTwo.getListSize() == 0) {
                pactTwo.autoRefresh();
            }
        } else if (arg0 == 2) {
            if (pactThree.getListSize() == 0) {
                pactThree.autoRefresh();
            }
        } else if (arg0 == 3) {
            if (pactFour.getListSize() == 0) {
                pactFour.autoRefresh();
            }
        } else if (arg0 == 4) {
            if (pactFive.getListSize() == 0) {
                pactFive.autoRefresh();
            }
        }
    }
}
