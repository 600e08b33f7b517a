/*
 * Holds three tenant lists, private, public and reserve, in an inner ViewPager with its own tabs.
 * initData builds the child fragments, flags the starting one for loading, binds pager and tabs,
 * then registers a broadcast receiver. Every reload goes through getGuestData, which calls
 * autoRefresh on one child by index. Page selection, parent refreshes, activity results and
 * broadcasts all end in that call. Search keywords and filter beans go to whichever child is
 * current, and the receiver is unregistered in onDestroy.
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

public class ResourceTenantFragment extends BaseFragment {
    private XTabLayout tl_tab_layout;
    private ViewPager mViewPager;

    /**
     * Tab labels, in the same order as fragmentList: 0 is private, 1 is public and 2 is reserve.
     */
    private Integer[] tablaNames = new Integer[]{R.string.si_ke, R.string.gong_ke, R.string.yu_yue};
    private List<Fragment> fragmentList = new ArrayList<>();
    private PrivateTenantFragment privateGuest;
    private PublicTenantFragment publicGuest;
    private TenantReserveFragment orderGuest;
    private ResourceTenantReceiver resourceTenantReceiver;
    /**
     * Set by the parent for the page shown first; within this class the value is only stored and
     * returned.
     */
    private boolean firstLoading = false;
    /**
     * Starting inner tab, default 0. Only initData reads it, to pick the child flagged for loading
     * and the tab selected at the end.
     */
    int position = 0;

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
    protected void initView() {
        tl_tab_layout = (XTabLayout) gV(R.id.tl_tab_layout);
        mViewPager = (ViewPager) gV(R.id.vp_tab_viewpager);
    }

    @Override
    protected void initData() {
        privateGuest = new PrivateTenantFragment();
        publicGuest = new PublicTenantFragment();
        orderGuest = new TenantReserveFragment();

        // Only the two list children get a guest resource tag; the reserve child gets none.
        privateGuest.setGuestResource("private_guest");
        publicGuest.setGuestResource("public_guest");
        // Clearing keeps exactly three entries if initData runs again, since add(index, …) would
        // otherwise insert in front.
        fragmentList.clear();

        fragmentList.add(0, privateGuest);
        fragmentList.add(1, publicGuest);
        fragmentList.add(2, orderGuest);

        // Only the child that starts visible gets the loading flag.
        if (position == 0) {
            privateGuest.setLoadingBoolean(true);
        } else if (position == 1) {
            publicGuest.setLoadingBoolean(true);
        } else if (position == 2) {
            orderGuest.setLoadingBoolean(true);
        }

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
        // With a limit of 3, all three children stay alive while switching tabs, so their lists
        // and keywords are kept.
        mViewPager.setOffscreenPageLimit(3);
        tl_tab_layout.setSelectedTabIndicatorHeight(0);
        tl_tab_layout.setxTabDisplayNum(3);
        tl_tab_layout.setupWithViewPager(mViewPager);

        // The adapter has no page titles, so each tab gets its label here.
        for (int i = 0; i < tl_tab_layout.getTabCount(); i++) {
            XTabLayout.Tab tab = tl_tab_layout.getTabAt(i);
            tab.setText(tablaNames[i]);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                chooseViewPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Selects the starting tab. For a nonzero position this also fires onPageSelected and its
        // lazy-load check.
        tl_tab_layout.getTabAt(position).select();

        // The receiver listens for the action named by the R.string.ResourceTenantReceiver
        // resource. A failure here is only logged, and the page works without broadcast updates.
        try {
            IntentFilter stateFilter = new IntentFilter(getString(R.string.ResourceTenantReceiver));
            resourceTenantReceiver = new ResourceTenantReceiver();
            Utils.registerAppReceiver(getActivity(), resourceTenantReceiver, stateFilter);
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

    /**
     * Loads a child only when its list is empty. The reserve child is also flagged for loading
     * each time it is selected, before its list is checked.
     */
    public void chooseViewPager(int index) {
        if (index == 0) {
            if (privateGuest.getList().size() == 0) {
                getGuestData(getViewPagerIndex());
            }
        } else if (index == 1) {
            if (publicGuest.getList().size() == 0) {
                getGuestData(getViewPagerIndex());
            }
        } else if (index == 2) {
            if (orderGuest != null) {
                orderGuest.setLoadingBoolean(true);
            }
            if (orderGuest.getList().size() == 0) {
                getGuestData(getViewPagerIndex());
            }
        }
    }

    /**
     * index only decides whether the reserve child is flagged; the reload always targets the
     * current page. For example, autoRefresh(2) while page 0 is showing flags the reserve child
     * but reloads the private list.
     */
    public void autoRefresh(int index) {
        if (index == 2) {
            orderGuest.setLoadingBoolean(true);
        }
        getGuestData(getViewPagerIndex());
    }

    public int getViewPagerIndex() {
        return mViewPager.getCurrentItem();
    }

    /**
     * Calls chooseViewPager directly so the empty-list check runs even when index is already
     * current.
     */
    public void setViewPager(int index) {
        mViewPager.setCurrentItem(index, true);
        chooseViewPager(index);
    }

    /**
     * 状态更新
     */
    public void toRefresh() {
        // Entry point used by the parent page to reload the visible child.
        getGuestData(getViewPagerIndex());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code -1 or without data are ignored. Only result code 100 triggers
        // a reload of the current child.
        if (requestCode == -1 || data == null) {
            return;
        }
        if (resultCode == 100) {
            toRefresh();
        }
    }

    /**
     * The one place that reloads a child; an index outside 0–2 does nothing.
     */
    public void getGuestData(int index) {
        if (index == 0) {
            privateGuest.autoRefresh();
        } else if (index == 1) {
            publicGuest.autoRefresh();
        } else if (index == 2) {
            orderGuest.autoRefresh();
        }
    }

    /**
     * 是否展现检索界面
     **/
    public void openSearchAnim() {
        // A new popup is built on every call; the field for the current child is read below.
        final SearchPopupWindow mSearch = new SearchPopupWindow(getActivity());
        // Prefills the popup with the current child's keywords so the last search stays visible.
        if (mViewPager.getCurrentItem() == 0) {
            mSearch.setText(privateGuest.getKeyWords());
        } else if (mViewPager.getCurrentItem() == 1) {
            mSearch.setText(publicGuest.getKeyWords());
        } else if (mViewPager.getCurrentItem() == 2) {
            mSearch.setText(orderGuest.getKeyWords());
        }
        mSearch.setHint("请输入租客姓名、电话!");
        // onSearch saves the keywords on the child that is current when the search is submitted,
        // then reloads that child. The popup is anchored to the title bar found in the host
        // activity's views, and uses a background view from this fragment's layout.
        mSearch.setSearchListener(new SearchPopupListenerInterface() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onSearch(String keyWords) {
                if (mViewPager.getCurrentItem() == 0) {
                    privateGuest.setKeyWords(keyWords);
                    privateGuest.autoRefresh();
                } else if (mViewPager.getCurrentItem() == 1) {
                    publicGuest.setKeyWords(keyWords);
                    publicGuest.autoRefresh();
                } else if (mViewPager.getCurrentItem() == 2) {
                    orderGuest.setKeyWords(keyWords);
                    orderGuest.autoRefresh();
                }
            }
        }).init(getActivity().findViewById(R.id.rl_source_title), gV(R.id.v_source_background));
    }

    /**
     * Answers for the current child only; an index outside 0–2 gives false.
     */
    public boolean haveList() {
        boolean isHave = false;
        switch (getViewPagerIndex()) {
            case 0:
                isHave = privateGuest.haveList();
                break;
            case 1:
                isHave = publicGuest.haveList();
                break;
            case 2:
                isHave = orderGuest.haveList();
                break;
        }
        return isHave;
    }

    /**
     * 请求租客筛选列表
     *
     * @param bean
     */
    public void screening(PublicAndPrivateTenantSelectBean bean) {
        // Only the private and public lists take filters; on the reserve tab the bean is ignored.
        switch (getViewPagerIndex()) {
            case 0:
                privateGuest.screening(bean);
                break;
            case 1:
                publicGuest.screening(bean);
                break;
        }
    }

    @Override
    protected int inflateView() {
        return R.layout.fragment_source_tenant_or_owner;
    }

    /**
     * Lets other screens switch this fragment's tab and choose which children reload, via a
     * FragmentSwitchPageBean extra.
     */
    private class ResourceTenantReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(getString(R.string.ResourceTenantReceiver))) {
                    // Returns when the bean extra is absent; an intent with no extras at all ends
                    // in the catch block.
                    if (intent.getExtras().getSerializable(getString(R.string.fragment_switch_page)) == null) {
                        return;
                    }
                    FragmentSwitchPageBean bean = (FragmentSwitchPageBean) intent.getExtras().getSerializable(getString(R.string.fragment_switch_page));
                    // -1 in any bean field means "no action" for that field.
                    if (bean.getSwitchPage() != -1) {
                        mViewPager.setCurrentItem(bean.getSwitchPage(), true);
                    }
                    // refreshOne picks the child to reload, or the current one when it is -1;
                    // refreshTwo adds an optional second reload. For example, switchPage 1,
                    // refreshOne 0 and refreshTwo -1 moves to the public tab and reloads only the
                    // private list.
                    if (bean.getRefreshOne() != -1) {
                        getGuestData(bean.getRefreshOne());
                    } else {
                        getGuestData(getViewPagerIndex());
                    }
                    if (bean.getRefreshTwo() != -1) {
                        getGuestData(bean.getRefreshTwo());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregisters through mContext. Any exception, such as the one thrown when the
            // receiver was never registered, is logged.
            mContext.unregisterReceiver(resourceTenantReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
