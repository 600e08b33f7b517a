/*
 * Hosts a two-tab approval list, with a pending tab and a processed tab, each an
 * ApplyLeaveApprovalFragment built with "1" or "2" and paged by a ViewPager linked to an
 * XTabLayout. The field position tracks the visible page. Page changes update it and ask that
 * fragment to auto-refresh, and the key hook uses it to close that fragment's search or leave. A
 * result code of 101 from a started activity selects the processed tab.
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
import com.jalroza.huoban.ui.fragment.ApplyLeaveApprovalFragment;

import java.util.ArrayList;
import java.util.List;

public class AttendanceApprovalActivity extends BaseActivity {

    private XTabLayout tl_tab_layout;
    private ViewPager vp_tab_viewpager;
    /**
     * These sit at indexes 0 and 1 of fragmentList, in the same order as the labels in tablaNames.
     */
    private ApplyLeaveApprovalFragment pendingAskLeave, throughAskLeave;    // 待处理 已处理
    private List<ApplyLeaveApprovalFragment> fragmentList = new ArrayList<>();
    /**
     * Index of the page on screen; it starts at 0 and only chooseViewPager changes it.
     */
    private int position = 0;
    /**
     * Tab label string ids; the label loop reads one entry per tab, so this needs as many entries
     * as fragmentList.
     */
    private Integer[] tablaNames = {R.string.dai_wo_shen_pi, R.string.wo_yi_tong_guo};

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        addViewToParentLayout(View.inflate(mContext, R.layout.activity_attendanceapproval, null));

        tl_tab_layout = (XTabLayout) findViewById(R.id.tl_tab_layout);
        vp_tab_viewpager = (ViewPager) findViewById(R.id.vp_tab_viewpager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));

        tv_tfour_name.setText("审批");
    }

    @Override
    protected void initData() {
        pendingAskLeave = new ApplyLeaveApprovalFragment("1");
        throughAskLeave = new ApplyLeaveApprovalFragment("2");

        // position is still 0 here, so only the pending fragment is told to load on creation; the
        // processed one loads when its page is selected and autoRefresh runs.
        if (position == 0) {
            pendingAskLeave.setInitLoading(true);
        } else if (position == 1) {
            throughAskLeave.setInitLoading(true);
        }

        fragmentList.add(pendingAskLeave);
        fragmentList.add(throughAskLeave);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        vp_tab_viewpager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not destroy the other
        // fragment's view.
        vp_tab_viewpager.setOffscreenPageLimit(2);
        tl_tab_layout.setxTabDisplayNum(2);
        tl_tab_layout.setupWithViewPager(vp_tab_viewpager);

        for (int i = 0; i < tl_tab_layout.getTabCount(); i++) {
            tl_tab_layout.getTabAt(i).setText(tablaNames[i]);
        }

        vp_tab_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The new index is stored before refreshing, so autoRefresh and the key hook both
                // act on the visible fragment.
                chooseViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tl_tab_layout.getTabAt(position).select();
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a running search on the current tab; the screen finishes only when no
        // search animation has started.
        if (fragmentList.get(position).isAnimStart()) {
            fragmentList.get(position).closeSearch();
        } else {
            forBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
        }
    }

    //返回
    private void forBack() {
        finish();
    }

    private void chooseViewPager(int i) {
        position = i;
        autoRefresh();
    }

    private void setViewPager(int position) {
        tl_tab_layout.getTabAt(position).select();
    }

    public void autoRefresh() {
        fragmentList.get(position).autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a non-null result Intent with resultCode 101 acts here; it selects tab 1, which
        // moves the pager to the processed list.
        if (requestCode != -1 && data != null) {
            if (resultCode == 101) {
                setViewPager(1);
            }
        }
    }
}
