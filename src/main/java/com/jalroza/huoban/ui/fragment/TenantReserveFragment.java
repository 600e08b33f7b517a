/*
 * Hosts four appointment lists in a swipeable tab pager, each a TenantReserveChildFragment with
 * its own processState. Keyword, list and refresh calls are forwarded to whichever child is
 * current. Selecting a page, whether by swipe, tab, activity result or broadcast, refreshes the
 * shown child through chooseStatus. A receiver registered in initData and unregistered in
 * onDestroy lets other screens switch pages and refresh up to two children by index.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TenantReserveFragment extends BaseFragment {

    private ViewPager mViewPager;
    private XTabLayout mTabLayout;
    /**
     * Tab labels by position. Their order must match fragmentList, so index i labels the child
     * with the i-th processState.
     */
    private Integer[] tablaNames = {R.string.quan_bu, R.string.dai_shou_li, R.string.yi_shou_li, R.string.wu_xiao};
    private List<TenantReserveChildFragment> fragmentList = new ArrayList<>();

    private TenantReserveReceiver tenantReserveReceiver;

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    /**
     * Reads a FragmentSwitchPageBean extra in which -1 in a field means skip that action. For
     * example, switchPage 2, refreshOne -1 and refreshTwo 0 moves to page 2, refreshes the current
     * page, then refreshes page 0. Any exception, such as from a missing extras bundle, is caught
     * and printed.
     */
    private class TenantReserveReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(getString(R.string.TenantReserveReceiver))) {
                    if (intent.getExtras().getSerializable(getString(R.string.fragment_switch_page)) != null) {
                        FragmentSwitchPageBean fragmentSwitchPageBean = (FragmentSwitchPageBean) intent.getExtras().getSerializable(getString(R.string.fragment_switch_page));

                        if (fragmentSwitchPageBean.getSwitchPage() != -1) {
                            // Moving the pager also fires onPageSelected, which refreshes the
                            // newly shown child through chooseStatus.
                            mViewPager.setCurrentItem(fragmentSwitchPageBean.getSwitchPage(), true);
                        }

                        if (fragmentSwitchPageBean.getRefreshOne() != -1) {
                            autoRefresh(fragmentSwitchPageBean.getRefreshOne());
                        } else {
                            // With no explicit index, the page that is current after the switch
                            // above is refreshed.
                            autoRefresh();
                        }

                        if (fragmentSwitchPageBean.getRefreshTwo() != -1) {
                            autoRefresh(fragmentSwitchPageBean.getRefreshTwo());
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int inflateView() {
        return R.layout.layout_white_tab_and_viewpager;
    }

    @Override
    protected void initView() {
        mTabLayout = (XTabLayout) gV(R.id.tl_ctl_layout);
        mViewPager = (ViewPager) gV(R.id.vp_ctl_viewPager);
    }

    @Override
    protected void initData() {

        TenantReserveChildFragment tenantReserveChildFragment0 = new TenantReserveChildFragment();
        TenantReserveChildFragment tenantReserveChildFragment1 = new TenantReserveChildFragment();
        TenantReserveChildFragment tenantReserveChildFragment2 = new TenantReserveChildFragment();
        TenantReserveChildFragment tenantReserveChildFragment3 = new TenantReserveChildFragment();

        // States run "0", "1", "2", "4" in tab order, so position 3 asks for state "4" rather than
        // "3".
        tenantReserveChildFragment0.setProcessState("0");
        tenantReserveChildFragment1.setProcessState("1");
        tenantReserveChildFragment2.setProcessState("2");
        tenantReserveChildFragment3.setProcessState("4");

        fragmentList.clear();
        fragmentList.add(tenantReserveChildFragment0);
        fragmentList.add(tenantReserveChildFragment1);
        fragmentList.add(tenantReserveChildFragment2);
        fragmentList.add(tenantReserveChildFragment3);

        mTabLayout.setxTabDisplayNum(4);// 可显示的页数

        // getItem hands out the pre-built children by position, the same list the forwarding
        // methods index by the pager's current item.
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

        mTabLayout.setxTabDisplayNum(4);// 可显示的页数

        // The loop below relies on the tab count matching the length of tablaNames, which is four
        // here.
        mTabLayout.setupWithViewPager(mViewPager);

        // 设置tab名称
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(tablaNames[i]);
        }

        /**
         * 页面滑动监听
         */
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                chooseStatus(position);
            }
        });

        // Opens on the second tab, the child with state "1".
        mTabLayout.getTabAt(1).select();

        try {
            // The action comes from the TenantReserveReceiver string resource, the same one
            // onReceive compares against.
            IntentFilter filter = new IntentFilter(getString(R.string.TenantReserveReceiver));
            tenantReserveReceiver = new TenantReserveReceiver();
            Utils.registerAppReceiver(getActivity(), tenantReserveReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    public void onClick(View view) {

    }

    public void chooseStatus(int position) {
        mViewPager.setCurrentItem(position);// 切换
        autoRefresh();
    }

    /**
     * These accessors act on the child at the pager's current position, so they reach a different
     * list whenever the page changes.
     */
    public void setLoadingBoolean(boolean loadingBoolean) {
        fragmentList.get(mViewPager.getCurrentItem()).setLoadingBoolean(loadingBoolean);
    }

    public List getList() {
        return fragmentList.get(mViewPager.getCurrentItem()).getList();
    }

    public boolean haveList() {
        return fragmentList.get(mViewPager.getCurrentItem()).haveList();
    }

    public String getKeyWords() {
        return fragmentList.get(mViewPager.getCurrentItem()).getKeyWords();
    }

    public void setKeyWords(String keyWords) {
        fragmentList.get(mViewPager.getCurrentItem()).setKeyWords(keyWords);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. For result code 100, a chooseViewPage of 0 or more
        // selects and refreshes that page, and a missing extra defaults to 0. For example, 3 shows
        // the state "4" list.
        if (data == null || requestCode == -1) {
            return;
        }

        if (resultCode == 100) {// 跟进预约
            if (data.getIntExtra("chooseViewPage", 0) >= 0) {
                chooseStatus(data.getIntExtra("chooseViewPage", 0));
            }
        }

    }

    public void autoRefresh() {
        fragmentList.get(mViewPager.getCurrentItem()).autoRefresh();
    }

    /**
     * page must be a valid index into fragmentList, 0 to 3.
     */
    public void autoRefresh(int page) {
        fragmentList.get(page).autoRefresh();
    }

    /*******************************销毁*******************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters through mContext, which createView set to the activity. A failure is
            // printed, not thrown.
            mContext.unregisterReceiver(tenantReserveReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
