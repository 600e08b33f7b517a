/*
 * Builds a tab pager of operating-statistics pages, choosing which of the joint-rent, whole-rent
 * and concentrated pages appear from three permission checks. initData fills fragmentList and the
 * names array of tab title ids in the same order. A FragmentPagerAdapter then serves fragmentList
 * to the ViewPager, and XTabLayout creates one tab per page. Titles are set afterwards by index
 * from names, so both must stay in step.
 */
package com.jalroza.huoban.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 经营统计中按权限显示合租、整租、集中的TabPagerFragment
 */

public class BusinessStatisticsFragment extends BaseFragment {

    /**
     * Never reassigned here, so setCurrentItem opens the first tab.
     */
    private int position = 0; // 跳转的位置
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Title string ids by tab index; slots not filled by the matching branch keep the default 0.
     */
    private int[] names = new int[3];

    private ViewPager mViewPager;
    private XTabLayout mTabLayout;

    @Override
    protected int inflateView() {
        return R.layout.layout_white_tab_and_viewpager;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected void initView() {
        mTabLayout = (XTabLayout) gV(R.id.tl_ctl_layout);
        mViewPager = gVP(R.id.vp_ctl_viewPager);
    }

    @Override
    protected void initData() {

        // One flag per page. The branches below cover all seven combinations with at least one
        // flag set; when all three are false no branch runs and the pager has no pages.
        boolean havePermissi = Utils.havePermissi("fq_ft_jz_xmlbck");
        boolean havePermissi1 = Utils.havePermissi("fq_ft_hz_lbck");
        boolean havePermissi2 = Utils.havePermissi("fq_ft_zz_lbck");
        // Whenever joint rent is present it comes first, whole rent next and the concentrated page
        // last, and names follows the same order.
        if (havePermissi && !havePermissi1 && !havePermissi2) {//只有集中
            OperationConcentrationFragment concentrationFragment = new OperationConcentrationFragment();
            fragmentList.clear();
            fragmentList.add(0, concentrationFragment);
            names[0] = R.string.focus;
        } else if (!havePermissi && havePermissi1 && !havePermissi2) {//只有合租
            OperationJointRentFragment flatShareFragment = new OperationJointRentFragment();
            fragmentList.clear();
            fragmentList.add(0, flatShareFragment);
            names[0] = R.string.flat_share;
        } else if (!havePermissi && !havePermissi1 && havePermissi2) {//只有整租
            OperationWholeRentFragment entireFragment = new OperationWholeRentFragment();
            fragmentList.clear();
            fragmentList.add(0, entireFragment);
            names[0] = R.string.entire_rent;
        } else if (havePermissi && havePermissi1 && !havePermissi2) {//集中和合租
            OperationConcentrationFragment concentrationFragment = new OperationConcentrationFragment();
            OperationJointRentFragment flatShareFragment = new OperationJointRentFragment();
            fragmentList.clear();
            fragmentList.add(0, flatShareFragment);
            fragmentList.add(1, concentrationFragment);

            names[0] = R.string.flat_share;
            names[1] = R.string.focus;
        } else if (havePermissi && !havePermissi1 && havePermissi2) {//集中和整租
            OperationConcentrationFragment concentrationFragment = new OperationConcentrationFragment();
            OperationWholeRentFragment entireFragment = new OperationWholeRentFragment();
            fragmentList.clear();
            fragmentList.add(0, entireFragment);
            fragmentList.add(1, concentrationFragment);

            names[0] = R.string.entire_rent;
            names[1] = R.string.focus;
        } else if (!havePermissi && havePermissi1 && havePermissi2) {//合租和整租
            OperationJointRentFragment flatShareFragment = new OperationJointRentFragment();
            OperationWholeRentFragment entireFragment = new OperationWholeRentFragment();
            fragmentList.clear();
            fragmentList.add(0, flatShareFragment);
            fragmentList.add(1, entireFragment);

            names[0] = R.string.flat_share;
            names[1] = R.string.entire_rent;
        } else if (havePermissi && havePermissi1 && havePermissi2) {//都有
            OperationJointRentFragment flatShareFragment = new OperationJointRentFragment();
            OperationWholeRentFragment entireFragment = new OperationWholeRentFragment();
            OperationConcentrationFragment concentrationFragment = new OperationConcentrationFragment();
            fragmentList.clear();
            fragmentList.add(0, flatShareFragment);
            fragmentList.add(1, entireFragment);
            fragmentList.add(2, concentrationFragment);

            names[0] = R.string.flat_share;
            names[1] = R.string.entire_rent;
            names[2] = R.string.focus;
        }

        // Built on the child fragment manager, so the pages are nested fragments held by this
        // fragment rather than by its activity.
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
        mViewPager.setAdapter(mAdapter);
        // Keeps up to three neighbouring pages alive, which covers every page since at most three
        // are added.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setxTabDisplayNum(3); // 设置标题总个数都是3个

        mTabLayout.setupWithViewPager(mViewPager);
        // Runs once per tab created from the adapter, so only the filled names entries are read.
        // An exception while titling one tab is caught, so the rest still get their titles.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            try {
                mTabLayout.getTabAt(i).setText(names[i]);
            } catch (Exception e) {
            }
        }
        mViewPager.setCurrentItem(position);//跳转到指定页
    }

    @Override
    protected void initOnclickListenter() {
    }

    @Override
    public void onClick(View v) {
    }
}
