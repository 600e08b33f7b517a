/*
 * A two-tab screen of rejected contracts, one tab for tenants and one for owners, each a
 * RejectContractFragment given its own type string. initData binds the fragments to a ViewPager
 * and tab strip and loads the starting tab. A page change refreshes a fragment only when its list
 * is still empty. A search icon added to the title bar opens a popup; the submitted text becomes
 * the current fragment's filter, which is then refreshed. A result code of 100 from a started
 * activity reloads whichever tab is showing.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.ui.fragment.RejectContractFragment;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class RejectContractActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imageSearch;

    /**
     * Its order fixes tab order: index 0 is the tenant fragment and index 1 the owner fragment,
     * matching names.
     */
    private List<RejectContractFragment> fragmentList = new ArrayList<>();
    private RejectContractFragment fragmentOne;
    private RejectContractFragment fragmentTwo;
    private ViewPager vp_lvp_viewpager;
    /**
     * Starting page index; it stays 0 here, so the tenant tab opens first.
     */
    private int position = 0;
    /**
     * Tab label resources, indexed by tab position, so they must stay in the same order as
     * fragmentList.
     */
    private int names[] = {R.string.Tenant, R.string.Owner};

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        chooseTitle(3);
        addViewToParentLayout(View.inflate(mContext, R.layout.layout_viewpager, null));
        vp_lvp_viewpager = (ViewPager) findViewById(R.id.vp_lvp_viewpager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        LinearLayout ll_ttl_rParent = (LinearLayout) findViewById(R.id.ll_ttl_rParent);
        imageSearch = new ImageView(mContext);
        // These first layout params are then replaced by a square size taken from the px_90
        // dimension.
        imageSearch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams layoutParams = imageSearch.getLayoutParams();
        layoutParams.height = getCount(R.dimen.px_90);
        layoutParams.width = getCount(R.dimen.px_90);
        imageSearch.setLayoutParams(layoutParams);
        imageSearch.setPadding(getCount(R.dimen.px_22),getCount(R.dimen.px_26),getCount(R.dimen.px_30),getCount(R.dimen.px_26));
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
        // The icon is appended to the title bar's right-hand container.
        ll_ttl_rParent.addView(imageSearch);
    }

    @Override
    protected void initData() {
        fragmentOne = new RejectContractFragment();
        fragmentTwo = new RejectContractFragment();
        fragmentOne.setType(getString(R.string.TENANT));
        fragmentTwo.setType(getString(R.string.OWNER));
        fragmentList.add(fragmentOne);
        fragmentList.add(fragmentTwo);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp_lvp_viewpager.setOnPageChangeListener(vpOnPageChangeListener);
        vp_lvp_viewpager.setAdapter(fragmentPagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down and each keeps its
        // loaded list and search text when tabs switch.
        vp_lvp_viewpager.setOffscreenPageLimit(2);
        mTabLayout.setxTabDisplayNum(2);
        mTabLayout.setupWithViewPager(vp_lvp_viewpager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // Indexes names by tab position, so the tab count must not exceed the two labels.
            mTabLayout.getTabAt(i).setText(names[i]);
        }
        vp_lvp_viewpager.setCurrentItem(position);
        // setLoadingBoolean(true) is called only on the fragment shown first; the other tab loads
        // through chooseViewPager when selected.
        if (position == 0) {
            fragmentOne.setLoadingBoolean(true);
        } else if (position == 1) {
            fragmentTwo.setLoadingBoolean(true);
        }

    }

    @Override
    protected void initOnclickListenter() {
        imageSearch.setOnClickListener(new SearchOnClickListener());
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }


    /**
     * 重新加载
     */
    public void getData() {
        // Refreshes only the fragment on screen, chosen by the pager's current index.
        fragmentList.get(vp_lvp_viewpager.getCurrentItem()).autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code -1 or no data are ignored even when resultCode is 100.
        if (requestCode == -1 || data == null) return;
        if (resultCode == 100) {
            getData();
        }
    }

    ViewPager.OnPageChangeListener vpOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            chooseViewPager(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 切换加载数据
     *
     * @param position
     */
    private void chooseViewPager(int position) {
        // A fragment refreshes on selection only when its list is empty, so switching back to a
        // loaded tab keeps its data.
        if (position == 0) {
            if (fragmentOne.getList().size() < 1) {
                fragmentOne.autoRefresh();
            }
        } else if (position == 1) {
            if (fragmentTwo.getList().size() < 1) {
                fragmentTwo.autoRefresh();
            }
        }
    }

    private void forBack() {
        finish();
    }

    /**
     * 搜索按钮
     */
    public class SearchOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SearchPopupWindow searchWin = new SearchPopupWindow(RejectContractActivity.this);
            // Prefills the popup with the current tab's filter, so each tab keeps its own search
            // text.
            searchWin.setText(fragmentList.get(vp_lvp_viewpager.getCurrentItem()).getLikeName());
            searchWin.setHint("请输入租客姓名、电话、地址、台账号、房号!");
            searchWin.setSearchListener(new SearchPopupListenerInterface() {
                        @Override
                        public void onSearch(String text) {
                            // The text is stored on the visible fragment before refreshing it; the
                            // other tab's filter is untouched.
                            fragmentList.get(vp_lvp_viewpager.getCurrentItem()).setLikeName(text);
                            fragmentList.get(vp_lvp_viewpager.getCurrentItem()).autoRefresh();
                        }

                        @Override
                        public void onDismiss() {}
                    })
                    .init(gV(R.id.rl_ttl_background), gV(R.id.v_lvp_background));
        }
    }

}
