/*
 * Hosts two tabs over a ViewPager, one for TeamVoteStartFragment and one for TeamVoteEndFragment,
 * titled from mTitles. The pager adapter serves the two fragments by position and points the
 * fields at the instances the pager shows. Selecting a tab, or a parent calling autoRefresh, asks
 * that tab's fragment to load only if its list is empty.
 */
package com.jalroza.huoban.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;

/**
 *
 * @Desc    团队PK
 */

public class PkRingTeamfragment extends BaseFragment {

    XTabLayout mTablayout;
    ViewPager mViewPager;
    private TeamVoteStartFragment startFragment;
    private TeamVoteEndFragment endFragment;
    /**
     * Titles are in tab order: index 0 labels the start fragment and index 1 the end fragment,
     * matching the order of fragmentList.
     */
    private Integer[] mTitles = {R.string.leitai_jinxing,R.string.leitai_jeishu};

    @Override
    protected void createView() {

    }

    @Override
    protected int inflateView() {
        return R.layout.layout_green_tab_and_viewpager;
    }

    @Override
    protected void initView() {
        mTablayout = (XTabLayout) gV(R.id.tl_ctl_layout);
        mViewPager = (ViewPager) gV(R.id.vp_ctl_viewPager);
    }

    @Override
    protected void initData() {
        mTablayout.setBackgroundResource(0);


        startFragment = new TeamVoteStartFragment();
        endFragment = new TeamVoteEndFragment();


        // The pager may restore earlier instances, so instantiateItem points the fields at the
        // fragments on screen.
        final Fragment[] fragmentList = {startFragment,endFragment};

        // getItem is asked only for a page the child fragment manager does not already hold;
        // otherwise the held fragment is reused.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList[position];
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    startFragment = (TeamVoteStartFragment) item;
                } else if (position == 1) {
                    endFragment = (TeamVoteEndFragment) item;
                }
                return item;
            }
            @Override
            public int getCount() {
                return fragmentList.length;
            }
        };
        mViewPager.setAdapter(adapter);
        mTablayout.setxTabDisplayNum(2);
        mTablayout.setupWithViewPager(mViewPager);

        // The titles come from mTitles because setupWithViewPager builds the tabs from the
        // adapter, which gives no page titles here.
        for (int i = 0; i < mTablayout.getTabCount(); i++) {
            mTablayout.getTabAt(i).setText(mTitles[i]);
        }



        //切换成功回调
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not report its starting page through onPageSelected, so these
                // calls cover only later switches between the two tabs.
                if(position==0){
                    startFragment.isNullToRefresh();
                }else if(position==1){
                    endFragment.isNullToRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initOnclickListenter() {
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * Loads the current tab only when its list is empty. mViewPager and the fragment fields must
     * already be set by initView and initData before this is called.
     */
    public void autoRefresh() {
        if(mViewPager.getCurrentItem() == 0){
            startFragment.isNullToRefresh();
        }else if(mViewPager.getCurrentItem() == 1){
            endFragment.isNullToRefresh();
        }
    }
}
