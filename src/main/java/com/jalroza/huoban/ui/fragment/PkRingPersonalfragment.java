/*
 * Hosts two tabs over a ViewPager, one for PersonalVoteStartFragment and one for
 * PersonalVoteEndFragment, titled from mTitles. The pager adapter serves the two fragments by
 * position and points the fields at the instances the pager actually shows. Selecting a tab, or a
 * parent calling autoRefresh, asks that tab's fragment to load only if its list is empty.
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
 * @Desc    个人PK
 */

public class PkRingPersonalfragment extends BaseFragment {

    XTabLayout mTablayout;
    ViewPager mViewPager;
    private PersonalVoteStartFragment startFragment;
    private PersonalVoteEndFragment endFragment;
    /**
     * Titles are in tab order, with index 0 for the start fragment and 1 for the end fragment.
     * This array and the fragment array must keep the same order and length.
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

        startFragment = new PersonalVoteStartFragment();
        endFragment = new PersonalVoteEndFragment();
        // instantiateItem keeps startFragment and endFragment pointing at the pages the pager
        // shows, including pages restored after the screen is recreated.
        final Fragment[] fragments = {startFragment,endFragment};

        // getItem is asked only for a page the child fragment manager does not already hold, and
        // the fragment it returns becomes that page.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    startFragment = (PersonalVoteStartFragment) fragment;
                } else if (position == 1) {
                    endFragment = (PersonalVoteEndFragment) fragment;
                }
                return fragment;
            }
            @Override
            public int getCount() {
                return fragments.length;
            }
        };
        mViewPager.setAdapter(adapter);
        mTablayout.setxTabDisplayNum(2);
        mTablayout.setupWithViewPager(mViewPager);

        // Titles are set after setupWithViewPager because that call builds the tabs from the
        // adapter, which supplies no page titles here.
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
                // ViewPager does not report its starting page here, so page 0 first loads through
                // PersonalVoteStartFragment's own autoRefresh in initData; these calls cover later
                // tab switches.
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
