/*
 * Hosts three owner-list tabs in a ViewPager driven by an XTabLayout, each a
 * ResourceOwnerChildFragment with renter type "2", "1" or "3". The int field position, set through
 * setFragmentPosition before initData runs, picks which child gets its loading flag and which tab
 * is selected first. Page changes, the search popup, activity results and an app broadcast all
 * route reloads to a child by index through getGuestData. The broadcast receiver is registered in
 * initData and unregistered in onDestroy.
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
import com.jalroza.huoban.beans.PublicAndPrivateTenantSelectBean;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ResourceOwnerFragment extends BaseFragment implements View.OnClickListener {

    private XTabLayout tl_tab_layout;
    private ViewPager vp_tab_viewpager;
    /**
     * Order must match fragmentList, because the title loop indexes this array by tab index; more
     * than three tabs would overrun it.
     */
    private Integer[] tablaNames = {R.string.private_owner, R.string.public_owner,R.string.order_owner};
    /**
     * Index in this list equals both the pager page and the tab index, which every index-based
     * method here relies on.
     */
    private List<ResourceOwnerChildFragment> fragmentList = new ArrayList<>();
    private OwnerToRefreshReceiver ownerToRefreshReceiver;
    private boolean firstLoading = false;

    public boolean isFirstLoading() {
        return firstLoading;
    }

    public void setFirstLoading(boolean firstLoading) {
        this.firstLoading = firstLoading;
    }

    @Override
    protected void createView() {
        mContext = getActivity();
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_source_tenant_or_owner;
    }

    @Override
    protected void initView() {
        tl_tab_layout = (XTabLayout) gV(R.id.tl_tab_layout);
        vp_tab_viewpager = (ViewPager) gV(R.id.vp_tab_viewpager);
    }

    @Override
    protected void initData() {

        ResourceOwnerChildFragment owner1 = new ResourceOwnerChildFragment();
        ResourceOwnerChildFragment owner2 = new ResourceOwnerChildFragment();
        ResourceOwnerChildFragment owner3 = new ResourceOwnerChildFragment();

        owner1.setHouseRenterType("2"); // 私有
        owner2.setHouseRenterType("1"); // 公有
        owner3.setHouseRenterType("3"); // 预定
        // Cleared first so a repeated initData does not stack extra children after the first
        // three.
        fragmentList.clear();
        fragmentList.add(0, owner1);
        fragmentList.add(1, owner2);
        fragmentList.add(2, owner3);

        // position defaults to 0, so without setFragmentPosition the first child is the one
        // flagged.
        if (position==0){
            owner1.setLoadingBoolean(true);
        }else if (position==1){
            owner2.setLoadingBoolean(true);
        }else if(position == 2){
            owner3.setLoadingBoolean(true);
        }


        // Serves the prebuilt instances from fragmentList, so calls made on list entries reach the
        // pages the pager shows.
        FragmentPagerAdapter viewPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        vp_tab_viewpager.setAdapter(viewPagerAdapter);

        // A limit of 3 covers all three pages, so no child is destroyed when it scrolls off
        // screen.
        vp_tab_viewpager.setOffscreenPageLimit(3);
        tl_tab_layout.setSelectedTabIndicatorHeight(0);
        tl_tab_layout.setxTabDisplayNum(3);
        // Creates one tab per adapter page; the adapter has no page titles, so the loop below sets
        // each tab's text.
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
                // Loads a page on selection only if its list is still empty.
                fragmentRefresh(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // position must be 0 to 2 here, since getTabAt returns null for any other index.
        tl_tab_layout.getTabAt(position).select();

        try {
            // The same resource string is compared against the action in onReceive.
            IntentFilter intentFilter = new IntentFilter(getString(R.string.OwnerToRefreshReceiver));
            ownerToRefreshReceiver = new OwnerToRefreshReceiver();
            // Wrapped in try so a registration failure does not stop the tabs from being set up.
            Utils.registerAppReceiver(getActivity(), ownerToRefreshReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void translatAnim(int toXDelta) {
        position=toXDelta;
    }

    public void fragmentRefresh(int position) {
        // For example, selecting page 1 whose list has 0 rows reloads the current page; a page
        // that already has rows is left alone.
        if (fragmentList.get(position).getList().size() == 0) {
            getGuestData(getViewPagerIndex());
        }
    }

    public void autoRefresh(int i) {
        // Only index 2 gets its loading flag set; the reload itself targets whichever page is
        // current.
        if (i == 2)
            fragmentList.get(i).setLoadingBoolean(true);
        getGuestData(getViewPagerIndex());
    }

    public int getViewPagerIndex() {
        // Falls back to page 0 before initView has found the pager.
        if (vp_tab_viewpager != null) {
            return vp_tab_viewpager.getCurrentItem();
        }
        return 0;
    }

    @Override
    protected void initOnclickListenter() {

    }

    @Override
    public void onClick(View v) {

    }

    public void switchPager(int position) {
        // Moves to the page with animation, then loads it only if it is still empty.
        vp_tab_viewpager.setCurrentItem(position, true);
        fragmentRefresh(position);
    }

    public void toRefresh() {
        getGuestData(getViewPagerIndex());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored, even with result code 100.
        if (requestCode == -1 || data == null) {
            return;
        }

        if (resultCode == 100) {//刷新列表
            toRefresh();
        }
    }

    public void chooseStatus(int i) {
        // Forwards the status choice to the child on the current page only.
        fragmentList.get(getViewPagerIndex()).chooseStatus(i);
    }

    /**
     * 当前选中集合是否有数据
     */
    public boolean haveList() {
        return fragmentList.get(getViewPagerIndex()).haveList();
    }

    /**
     * 刷新数据
     */
    public void getGuestData(int index) {
        // index must be 0 to 2; any other value throws from the list lookup.
        fragmentList.get(index).autoRefresh();
    }

    public void openSearchAnim() {
        SearchPopupWindow pop = new SearchPopupWindow(getActivity());
        // Prefills the popup with the current child's keyword so an existing search can be edited.
        pop.setText(fragmentList.get(vp_tab_viewpager.getCurrentItem()).getLikeName());
        pop.setHint("请输入业主姓名、电话!");
        pop.setSearchListener(new SearchPopupListenerInterface() {
            @Override
            public void onSearch(String key) {
                // The keyword is stored on the child that is current when the search is submitted,
                // and only that child reloads.
                fragmentList.get(vp_tab_viewpager.getCurrentItem()).setLikeName(key);
                fragmentList.get(vp_tab_viewpager.getCurrentItem()).autoRefresh();
            }

            @Override
            public void onDismiss() {

            }
        }).init(getActivity().findViewById(R.id.rl_source_title), gV(R.id.v_source_background));
    }

    /**
     * Read only in initData, so changing it afterwards neither moves the pager nor changes the
     * flagged child.
     */
    int position=0;

    public void setFragmentPosition(int position) {
        this.position = position;
    }

    public void pageRefresh(int position) {
        // Moves to the page, then reloads through autoRefresh, which also sets the loading flag
        // when position is 2.
        vp_tab_viewpager.setCurrentItem(position, true);
        autoRefresh(position);
    }

    public void screening(PublicAndPrivateTenantSelectBean mbean) {
        int viewPagerIndex = getViewPagerIndex();
        // Filters reach only the private and public tabs; on index 2 the bean is dropped.
        switch (viewPagerIndex){
            case 0:
                fragmentList.get(0).screening(mbean);
                break;
            case 1:
                fragmentList.get(1).screening(mbean);
                break;
            case 2:

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try so an unregister failure during teardown is only logged.
            mContext.unregisterReceiver(ownerToRefreshReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class OwnerToRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Each field of the FragmentSwitchPageBean uses -1 to mean skip; for example
                // switchPage 1, refreshOne 0, refreshTwo -1 moves to page 1 and reloads only tab
                // 0.
                if (intent.getAction().equals(getString(R.string.OwnerToRefreshReceiver))) {
                    if (intent.getExtras().getSerializable(getString(R.string.fragment_switch_page)) != null) {
                        FragmentSwitchPageBean bean = (FragmentSwitchPageBean) intent.getExtras().getSerializable(getString(R.string.fragment_switch_page));
                        if (bean.getSwitchPage() != -1) {//切换位置pager
                            vp_tab_viewpager.setCurrentItem(bean.getSwitchPage(), true);
                        }
                        if (bean.getRefreshOne() != -1) {//刷新其中一个fragment
                            getGuestData(bean.getRefreshOne());
                        }
                        if (bean.getRefreshTwo() != -1) {//再刷新其中一个fragment
                            getGuestData(bean.getRefreshTwo());
                        }
                    }
                }
            } catch (Exception e) {
                // An intent without an action or extras ends here instead of crashing the
                // receiver.
                e.printStackTrace();
            }
        }
    }

}
