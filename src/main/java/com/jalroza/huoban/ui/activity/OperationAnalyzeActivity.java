/*
 * Shows two statistics pages, business and vacancy, in a tabbed pager. The starting page depends
 * on permissions: with only "fq_sj_ywtj" it is 0, with only "fq_sj_kztj" it is 1, and with both or
 * neither it stays 0. Switching to the vacancy page calls its operationPieChart, and the back
 * button and any forwarded key close the screen.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.ui.fragment.BusinessStatisticsFragment;
import com.jalroza.huoban.ui.fragment.VacantStatisticsFragment;
import com.jalroza.huoban.ui.widget.CustomViewPager;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：运营分析
 */

public class OperationAnalyzeActivity extends BaseActivity{
    private XTabLayout mTabLayout;  //标题栏
    private CustomViewPager mViewPager;  //滑动的布局
    //fragmentList填充items
    private List<Fragment> fragmentList = new ArrayList<>();
    private BusinessStatisticsFragment business;  //业务统计
    private VacantStatisticsFragment emptyCount;  //空置统计

    /**
     * Page shown first; set from permissions in initData before setCurrentItem.
     */
    private int position = 0;
    /**
     * Tab titles in page order; it must have an entry for every tab the layout creates.
     */
    private int[] names = new int[]{R.string.business_statistics, R.string.vacancy_statistics};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext holds the application context here, while inflation uses the activity itself.
        mContext = getApplicationContext();
        addViewToParentLayout(View.inflate(this, R.layout.activity_operationanalyze, null));
        mTabLayout = (XTabLayout) gV(R.id.tl_aoo_layout);
        mViewPager = (CustomViewPager) gV(R.id.vp_aoa_viewPager);
    }

    @Override
    protected void initTitleBar() {

        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("运营分析");//设置标题名字

    }

    /**
     * 加载数据方法
     */
    @Override
    protected void initData() {
        //加载Fragment
        business = new BusinessStatisticsFragment();
        fragmentList.add(business);
        emptyCount = new VacantStatisticsFragment();
        fragmentList.add(emptyCount);

        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                //设置items内容
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                //设置items数量
                return fragmentList.size();
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one, so with only two pages both
        // fragments stay created while switching.
        mViewPager.setOffscreenPageLimit(2);

        // Example: a user holding only "fq_sj_kztj" fails the first test and passes the second, so
        // position becomes 1 and the vacancy tab opens first.
        if (Utils.havePermissi("fq_sj_ywtj") && !Utils.havePermissi("fq_sj_kztj")) {
            position = 0;
        }
        else if (!Utils.havePermissi("fq_sj_ywtj") && Utils.havePermissi("fq_sj_kztj")) {
            position = 1;
        }
        mTabLayout.setxTabDisplayNum(2);
        mTabLayout.setTabMode(0);
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Titles are set after setupWithViewPager, which creates one tab per page, so tab i
            // gets names[i].
            mTabLayout.getTabAt(i).setText(names[i]);
        }

        // Registered before setCurrentItem, so opening on page 1 also fires onPageSelected and
        // draws the vacancy chart.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换页面时刷新对应页面的图表
                chooseViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //显示初始页面
        mViewPager.setCurrentItem(position);

    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    /**
     * TODO 返回按钮
     */
    private void forBack() {//页面结束返回
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回按钮
            case R.id.iv_tfour_back:
                forBack();
                break;
        }
    }

    /**
     * 数据分析图片
     * @param i
     */
    private void chooseViewPager(int i) {
        // Only page 1 needs work on selection; selecting page 0 does nothing.
        switch (i) {
            case 1:
                emptyCount.operationPieChart();
                break;
        }
    }
}
