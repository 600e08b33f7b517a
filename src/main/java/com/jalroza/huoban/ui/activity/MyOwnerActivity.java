/*
 * Shows the owner list as two tabbed pages, each a MyOwnerFragment given its own status string,
 * with a search icon in the title bar. initView inflates the tab-and-pager layout and finds its
 * views, initTitleBar sizes the search icon, and initData builds the fragments, links the pager to
 * the tab strip and selects the first page. initData uses the views found in initView, so it must
 * run after it. The position field tracks the visible page, so search text, refresh and getData
 * always act on that page's fragment. Switching pages reloads the newly shown fragment after a
 * short delay, but only if it holds no rows yet.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.ui.fragment.MyOwnerFragment;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyOwnerActivity extends BaseActivity {

    private XTabLayout xTabLayout;

    private ViewPager vp_ctl_viewPager;

    /**
     * Page order is tab order: index 0 is allTenant and index 1 is moveOutTenant, and position
     * indexes straight into this list.
     */
    private List<MyOwnerFragment> fragmentList = new ArrayList<>();

    private MyOwnerFragment allTenant;

    private MyOwnerFragment moveOutTenant;

    private ImageView imageSearch;

    // 当前在那个viewPage
    private int position = 0;

    /**
     * Tab title resources in the same order as fragmentList; the title loop indexes this array by
     * tab, so it needs an entry for every page.
     */
    private int[] names = new int[]{R.string.all, R.string.expire};

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this.getApplicationContext();
        addViewToParentLayout(View.inflate(this, R.layout.layout_green_tab_and_viewpager,
                null));
        xTabLayout = (XTabLayout)this.findViewById(R.id.tl_ctl_layout);
        vp_ctl_viewPager = (ViewPager)findViewById(R.id.vp_ctl_viewPager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("我的业主");
        imageSearch = (ImageView) findViewById(R.id.iv_tfour_pad11);
        ViewGroup.LayoutParams layoutParams = imageSearch.getLayoutParams();
        // The icon view is made a px_90 square, and the padding below shrinks the drawn image
        // inside that square.
        layoutParams.height = getCount(R.dimen.px_90);
        layoutParams.width = getCount(R.dimen.px_90);
        imageSearch.setLayoutParams(layoutParams);
        imageSearch.setPadding(getCount(R.dimen.px_22),getCount(R.dimen.px_26),
                getCount(R.dimen.px_30),getCount(R.dimen.px_26));
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
    }

    @Override
    protected void initData() {
        allTenant = new MyOwnerFragment();
        moveOutTenant = new MyOwnerFragment();

        // The status string is the only difference between the two pages; it is handed to each
        // fragment unchanged.
        allTenant.setStatusType("9");
        moveOutTenant.setStatusType("4");

        fragmentList.add(allTenant);
        fragmentList.add(moveOutTenant);

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter
                (getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp_ctl_viewPager.setAdapter(fragmentPagerAdapter);
        // A limit of 2 keeps both pages alive off screen, so a page's loaded rows survive
        // switching tabs.
        vp_ctl_viewPager.setOffscreenPageLimit(2);
        xTabLayout.setxTabDisplayNum(2);
        xTabLayout.setupWithViewPager(vp_ctl_viewPager);
        // The tabs are created by setupWithViewPager, so titles can only be set after it; the
        // adapter supplies no page titles of its own.
        for (int i = 0; i < xTabLayout.getTabCount(); i++) {
            xTabLayout.getTabAt(i).setText(names[i]);
        }
        /**
         * 当viewPage选中任何一个的时候执行的操作，获取对应平台的信息，如果还未获取信息就调取获取信息方法
         */
        vp_ctl_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                // position is updated before the load check so that search and getData target the
                // page just shown.
                position = i;
                chooseViewPager(i);
            }
            public void onPageScrollStateChanged(int i) {

            }
        });
        // position is still at its initial 0 here, so only allTenant is flagged for its initial
        // load.
        if (position == 0) {
            allTenant.setInitLoading(true);
        } else if (position == 1) {
            moveOutTenant.setInitLoading(true);
        }
        vp_ctl_viewPager.setCurrentItem(position);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    /**
     * 返回方法
     */
    private void forBack(){
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.iv_tfour_pad11:
                SearchPopupWindow searchPopupWindow =
                        new SearchPopupWindow(MyOwnerActivity.this);
                // The popup opens with the current page's saved search text; a search stores the
                // new text on that same fragment and refreshes it, leaving the other page's filter
                // as it was.
                searchPopupWindow.setText(fragmentList.get(position).getLikeName());
                searchPopupWindow.setHint("请输入房源地址、编号、房号!");
                searchPopupWindow.setSearchListener(new SearchPopupListenerInterface() {
                    @Override
                    public void onSearch(String text) {
                        // position is read when onSearch fires, not when the popup opened, so the
                        // text goes to whichever page is visible at that moment.
                        fragmentList.get(position).setLikeName(text);
                        fragmentList.get(position).autoRefresh();
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).init(gV(R.id.rl_tfour_background),gV(R.id.v_ctl_background));
                break;
        }
    }

    /**
     * 被选中的viewPage获取信息
     */
    private void chooseViewPager(final int i){
        // After 400 ms the page at index i is refreshed only when its list is empty. Example:
        // switching to tab 1 before moveOutTenant has loaded gives getListSize 0, so it refreshes;
        // switching back to a tab that already holds rows does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragmentList.get(i).getListSize() < 1) {
                    fragmentList.get(i).autoRefresh();
                }
            }
        }, 400);
    }

    /**
     * Refreshes only the visible page; for example, after position becomes 1 this reloads
     * moveOutTenant.
     */
    public void getData() {
        fragmentList.get(position).autoRefresh();
    }
}
