/*
 * Hosts six ApplyLeaveStateFragment pages in a ViewPager tied to an XTabLayout: the first has an
 * empty status and the rest have "1" to "5". Only the page at position gets initLoading. After
 * that, every page change, handled activity result or matching broadcast calls autoRefresh on
 * whichever page is current. A receiver registered in initData and unregistered in onDestroy lets
 * other screens refresh the current page or switch to tab index 1 or 5. The add button opens the
 * leave form with the clock configuration id read from the host activity.
 */
package com.jalroza.huoban.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.ClockStyle;
import com.jalroza.huoban.ui.activity.ApplyLeaveModifyActivity;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ApplyLeaveFragment extends BaseFragment {

    private XTabLayout tl_tab_layout; // 标签栏
    private ViewPager vp_tab_viewpager; // 内容区
    private boolean initLoading = false;
    /**
     * Index of the tab shown first, set through setPageIndex before initData; it indexes
     * fragmentList and the tabs, so it must be 0 to 5.
     */
    private int position = 0;
    private RefreshReceiver refreshReceiver; // 刷新广播管理者
    /**
     * Pages in tab order: index 0 has the empty status and index i has status i as a string.
     */
    private List<ApplyLeaveStateFragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles in the same order as fragmentList; initData indexes it by tab, so it needs an
     * entry for every page.
     */
    private Integer[] tablaNames = {R.string.quan_bu, R.string.dai_shen_pi, R.string.shen_pi_zhong,
            R.string.yi_tong_guo, R.string.wei_tong_guo, R.string.yi_che_xiao};

    public void setPageIndex(int position) {
        this.position = position;
    }


    public void setInitLoading(boolean initLoading) {
        this.initLoading = initLoading;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        tl_tab_layout = (XTabLayout) gV(R.id.tl_tab_layout);
        vp_tab_viewpager = gVP(R.id.vp_tab_viewpager);
    }

    @Override
    protected void initData() {
        Utils.setStatusBar(gV(R.id.v_faf_status_bar));
        ApplyLeaveStateFragment all = new ApplyLeaveStateFragment();
        ApplyLeaveStateFragment dse = new ApplyLeaveStateFragment();
        ApplyLeaveStateFragment sze = new ApplyLeaveStateFragment();
        ApplyLeaveStateFragment yte = new ApplyLeaveStateFragment();
        ApplyLeaveStateFragment wtg = new ApplyLeaveStateFragment();
        ApplyLeaveStateFragment ycx = new ApplyLeaveStateFragment();
        all.setStatus("");
        dse.setStatus("1");
        sze.setStatus("2");
        yte.setStatus("3");
        wtg.setStatus("4");
        ycx.setStatus("5");
        fragmentList.add(all);
        fragmentList.add(dse);
        fragmentList.add(sze);
        fragmentList.add(yte);
        fragmentList.add(wtg);
        fragmentList.add(ycx);

        // Only the starting page loads on creation; the others wait for autoRefresh when they
        // become current.
        fragmentList.get(position).setInitLoading(true);
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp_tab_viewpager.setAdapter(mAdapter);
        // A limit of 6 keeps all six pages alive, so each keeps its list across tab switches.
        vp_tab_viewpager.setOffscreenPageLimit(6);

        tl_tab_layout.setxTabDisplayNum(6);
        tl_tab_layout.setTabMode(0);
        // setupWithViewPager makes one tab per adapter page, which the loop below then titles.
        tl_tab_layout.setupWithViewPager(vp_tab_viewpager);
        for (int i = 0; i < tl_tab_layout.getTabCount(); i++) {
            tl_tab_layout.getTabAt(i).setText(tablaNames[i]);
        }
        // Each selection refreshes the newly current page, so switching tabs always reloads it.
        vp_tab_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setViewPagerItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Moves the pager to the starting page; when position is not 0 the page-change listener
        // also refreshes it.
        tl_tab_layout.getTabAt(position).select();

        // A failed registration is only logged, and the screen then gets no broadcast refreshes.
        try {
            IntentFilter filter = new IntentFilter(getString(R.string.ApplyForFragment));
            refreshReceiver = new RefreshReceiver();
            Utils.registerAppReceiver(getActivity(), refreshReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.iv_faf_search).setOnClickListener(this);
        gV(R.id.iv_faf_add).setOnClickListener(this);
        gV(R.id.iv_faf_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_faf_add:
                // Requires the host to be AttendancePunchClockActivity; without a clock style id
                // the button does nothing.
                ClockStyle firstStyle = ((AttendancePunchClockActivity) getActivity()).getClockStyle();
                if (firstStyle == null || !StringUtil.isNotEmpty(firstStyle.getId())) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("configureId", firstStyle.getId());
                // Opened with request code 2; the reply is handled in onActivityResult by its
                // result code.
                startActivityForResult(new Intent(getActivity(),
                        ApplyLeaveModifyActivity.class)
                        .putExtras(bundle), 2);
                break;
            case R.id.iv_faf_back:
                ((AttendancePunchClockActivity) getActivity()).finish();
                break;
        }
    }

    /**
     * index is unused; the refresh always goes to the pager's current page.
     */
    public void setViewPagerItem(int index) {
        autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Activity.RESULT_OK || data == null) {
            return;
        }
        // Result code 100 refreshes the current page, and 101 goes to tab index 1 or refreshes it
        // if it is already current.
        switch (resultCode) {
            case 100:
                autoRefresh();
                break;
            case 101:
                refreshPager(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions, such as the one thrown for a receiver that is not registered, are only
            // logged.
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting the tab that is already current would not change the page, so it is refreshed
     * directly; otherwise selecting the tab fires onPageSelected, which refreshes it.
     */
    private void refreshPager(int index) {
        if (getPagerCount() == index) {
            autoRefresh();
        } else {
            tl_tab_layout.getTabAt(index).select();
        }
    }

    private void chooseViewPager(int index) {
        gVP(R.id.vp_tab_viewpager).setCurrentItem(index);
    }

    private void autoRefresh() {
        getFragment().autoRefresh();
    }

    /**
     * getPagerCount returns the current page index, so this is the current page's list size.
     */
    public int getListSize() {
        return fragmentList.get(getPagerCount()).getListSize();
    }

    public int getPagerCount() {
        return vp_tab_viewpager.getCurrentItem();
    }

    public ApplyLeaveStateFragment getFragment() {
        return fragmentList.get(getPagerCount());
    }

    /**
     * Checks the msg extra: RefreshNow refreshes the current page, RefreshTwo and RefreshSix go
     * through refreshPager to index 1 or 5, and other values are ignored.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action makes equals throw, which is caught and logged.
            try {
                String action = intent.getAction();
                // 接收到的是刷新 打开时激活刷新子页
                if (action.equals(getString(R.string.ApplyForFragment))) {
                    if (getString(R.string.RefreshNow).equals(intent.getStringExtra("msg"))) {
                        autoRefresh();
                    } else if (getString(R.string.RefreshTwo).equals(intent.getStringExtra("msg"))) {
                        refreshPager(1);
                    } else if (getString(R.string.RefreshSix).equals(intent.getStringExtra("msg"))) {
                        refreshPager(5);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_applyleave;
    }

}
