/*
 * Shows the resource pool as two pages, tenants and owners, in a ViewPager with a tab strip.
 * Search, refresh, filter and help-dialog requests go to whichever child page is current. The
 * field position must be set with setFragmentPosition before initData runs, because initData uses
 * it to pick which child is flagged for first loading and which tab starts selected. After that,
 * each page selection calls chooseViewPager, which asks the child to load data only when it has no
 * list yet. firstOpenResourcePage shows the help dialog once per install, tracked by a
 * SharedPreferences flag.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseFragment;
import com.jalroza.huoban.beans.PublicAndPrivateTenantSelectBean;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源池页面
 *
 */
public class ResourcePoolFragment extends BaseFragment implements View.OnClickListener {

    private XTabLayout tl_fs_layout;
    private ViewPager vp_fs_viewpager;

    private ResourceTenantFragment resourceTenantFragment;
    private ResourceOwnerFragment resourceOwnerFragment;

    /**
     * String ids for the tab labels, in the same order as fragmentList: 0 is tenant and 1 is
     * owner. The label loop in initData indexes this array by tab index, so it needs an entry for
     * every page.
     */
    private Integer[] tablaNames = new Integer[]{R.string.Tenant, R.string.Owner};
    /**
     * The adapter's backing list; a page's index here is the value every switch on
     * getViewPagerIndex compares against.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected int inflateView() {
        return R.layout.fragment_resourcepool;
    }

    @Override
    protected void createView() {
        // Kept as the context for the help dialogs built further down.
        mContext = getActivity();

    }

    @Override
    protected void initView() {
        tl_fs_layout = (XTabLayout) gV(R.id.tl_fs_layout);
        vp_fs_viewpager = (ViewPager) gV(R.id.vp_fs_viewpager);

    }

    @Override
    protected void initData() {
        Utils.setStatusBar(gV(R.id.v_source_status_bar));

        resourceTenantFragment = new ResourceTenantFragment();
        resourceOwnerFragment = new ResourceOwnerFragment();
        // Clearing first keeps the list at exactly two entries if initData runs again; otherwise
        // add(0, …) would insert new instances in front and the page count would grow.
        fragmentList.clear();
        fragmentList.add(0, resourceTenantFragment);
        fragmentList.add(1, resourceOwnerFragment);

        // Only the child that will be visible first is flagged. position should be 0 or 1, since
        // the same value selects a tab at the end of this method.
        if (position == 0) {
            resourceTenantFragment.setFirstLoading(true);
        } else if (position == 1) {
            resourceOwnerFragment.setFirstLoading(true);
        }

        // getItem returns the prebuilt instances, so the two fields always point at the fragments
        // the pager is showing, and the routing methods below reach the right objects.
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
        vp_fs_viewpager.setAdapter(mAdapter);
        // A height of zero hides the selected-tab indicator.
        tl_fs_layout.setSelectedTabIndicatorHeight(0);
        tl_fs_layout.setxTabDisplayNum(2);
        // The adapter supplies no page titles, so the loop below sets each tab's text from
        // tablaNames.
        tl_fs_layout.setupWithViewPager(vp_fs_viewpager);

        for (int i = 0; i < tl_fs_layout.getTabCount(); i++) {
            XTabLayout.Tab tab = tl_fs_layout.getTabAt(i);
            tab.setText(tablaNames[i]);
        }

        // Only onPageSelected is used: it runs the lazy-load check each time the user swipes or
        // taps a tab.
        vp_fs_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

        // For position 1 this moves the pager and fires onPageSelected, which runs
        // chooseViewPager. For position 0 the first page is already current, so its initial load
        // relies on the setFirstLoading flag.
        tl_fs_layout.getTabAt(position).select();
    }

    @Override
    protected void initOnclickListenter() {
        gV(R.id.iv_source_search).setOnClickListener(this);
        gV(R.id.iv_source_question).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_source_search:
                openSearchAnim();
                break;
            case R.id.iv_source_question:
                showDialog();
                break;
        }
    }

    /**
     * 是否展现检索界面
     **/
    public void openSearchAnim() {
        // Opens the current child's search; a page index other than 0 or 1 does nothing.
        switch (getViewPagerIndex()) {
            case 0:
                resourceTenantFragment.openSearchAnim();
                break;
            case 1:
                resourceOwnerFragment.openSearchAnim();
                break;
        }
    }

    /**
     * Fetches only when the chosen child reports no list, so going back to a filled page does not
     * reload it. The child's own inner pager index is passed, so the child loads whichever sub-tab
     * it is showing.
     */
    public void chooseViewPager(int index) {
        if (index == 0) {
            if (!resourceTenantFragment.haveList()) {
                resourceTenantFragment.getGuestData(resourceTenantFragment.getViewPagerIndex());
            }
        } else if (index == 1) {
            if (resourceOwnerFragment != null) {
                if (!resourceOwnerFragment.haveList()) {
                    resourceOwnerFragment.getGuestData(resourceOwnerFragment.getViewPagerIndex());
                }
            }

        }
    }

    /**
     * Refreshes whichever page is showing now.
     */
    public void autoRefresh() {
        switch (getViewPagerIndex()) {
            case 0:
                resourceTenantFragment.toRefresh();
                break;
            case 1:
                resourceOwnerFragment.toRefresh();
                break;
        }
    }

    /**
     * Refreshes the named page even when it is not the one showing: 0 is tenant, 1 is owner, and
     * any other value is ignored.
     */
    public void autoRefresh(int tenantOrOwner) {
        switch (tenantOrOwner) {
            case 0:
                resourceTenantFragment.toRefresh();
                break;
            case 1:
                resourceOwnerFragment.toRefresh();
                break;
        }
    }

    public int getViewPagerIndex() {
        return vp_fs_viewpager.getCurrentItem();
    }

    /**
     * chooseViewPager is called directly so the load check also runs when index is already the
     * current page, a case where onPageSelected does not fire.
     */
    public void setViewPager(int index) {
        vp_fs_viewpager.setCurrentItem(index, true);
        chooseViewPager(index);
    }

    /**
     * Does nothing while detached from an activity. The flag defaults to true, so the first call
     * ever shows the help for the current page and stores false; commit writes it synchronously
     * before returning.
     */
    public void firstOpenResourcePage() {
        if (getActivity() == null) {
            return;
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean isFirstOpen = sharedPreferences.getBoolean("is_first_open_resourcePage", true);
        if (isFirstOpen) {
            showDialog();
            Editor editor = sharedPreferences.edit();
            editor.putBoolean("is_first_open_resourcePage", false);
            editor.commit();
        }
    }

    /**
     * Picks the help layout that matches the current page.
     */
    private void showDialog() {
        switch (getViewPagerIndex()) {
            case 0:
                showResourceTenantNoviceHelpDialog();
                break;
            case 1:
                showResourceOwnerNoviceHelpDialog();
                break;
        }
    }

    /**
     * show() comes first because AlertDialog installs its own layout when first shown; setting the
     * window content afterwards replaces it with the help layout.
     */
    private void showResourceTenantNoviceHelpDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_resource_tenant_novice_help);

        // The tvSure button in the help layout closes the dialog; dialog is final so the listener
        // can reach it.
        window.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showResourceOwnerNoviceHelpDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_resource_owner_novice_help);

        window.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Starting page index, set through setFragmentPosition. It is read only in initData, so
     * changing it later does not move the pager; use setViewPager or pageRefresh for that.
     */
    int position = 0;

    public void setFragmentPosition(int position) {
        this.position = position;
    }

    /**
     * Refreshes by the given index rather than the current item, so the requested page is reloaded
     * even while the smooth scroll is still running.
     */
    public void pageRefresh(int postion) {
        vp_fs_viewpager.setCurrentItem(postion, true);
        autoRefresh(postion);
    }

    /**
     * 筛选客源列表
     *
     * @param bean
     */
    public void screening(PublicAndPrivateTenantSelectBean bean) {
        // Hands the filter bean to the current page only.
        switch (getViewPagerIndex()) {
            case 0:
                resourceTenantFragment.screening(bean);
                break;
            case 1:
                resourceOwnerFragment.screening(bean);
                break;
        }
    }
}
