/*
 * Hosts four contract lists in a ViewPager under a tab strip, one
 * NoCompletedElectronicContractFragment per status code, and opens on the tab given by the
 * "position" extra. The fields pactOne to pactFour and fragmentList refer to the same four
 * fragments, so the adapter, the tab index and the per-position methods all address one set. A
 * fragment loads its list in three ways: it was flagged before creation, its page was selected
 * while its list was empty, or getListData or a search called autoRefresh. The static instance
 * lets other classes switch the page or refresh a list from outside.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.interfaces.SearchPopupListenerInterface;
import com.jalroza.huoban.ui.fragment.NoCompletedElectronicContractFragment;
import com.jalroza.huoban.ui.widget.SearchPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class NoCompletedElectronicContractActivity extends BaseActivity {


    /**
     * Holds the most recently created instance so other classes can call choosePager or
     * getListData. It is replaced on every initView and cleared when that instance is destroyed.
     */
    public static NoCompletedElectronicContractActivity instance;

    /**
     * The start tab index comes from the "position" extra. It falls back to 0 when the extra
     * cannot be read.
     */
    private int position = 0;

    /**
     * The list is in adapter order: index i is ViewPager page i and tab i.
     */
    private List<NoCompletedElectronicContractFragment> fragmentList = new ArrayList<>();

    //标题集合
    private int[] names = new int[]{R.string.to_be_confirmed, R.string.be_effective,
            R.string.come_into_force, R.string.have_been_abandoned};

    private NoCompletedElectronicContractFragment pactOne;
    private NoCompletedElectronicContractFragment pactTwo;
    private NoCompletedElectronicContractFragment pactThree;
    private NoCompletedElectronicContractFragment pactFour;


    private ViewPager vp_ctl_viewPager;
    private XTabLayout mTabLayout;
    private ImageView imageSearch;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        instance = this;

        View child = View.inflate(mContext,
                R.layout.layout_green_tab_and_viewpager, null);
        addViewToParentLayout(child);

        mTabLayout = (XTabLayout) gV(R.id.tl_ctl_layout);
        vp_ctl_viewPager = (ViewPager) gV(R.id.vp_ctl_viewPager);

    }

    @Override
    protected void initTitleBar() {

        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("待完成电子合同");

        imageSearch = (ImageView) findViewById(R.id.iv_tfour_pad11);
        // The same px_26 dimension is used on all four sides, giving the search icon uniform
        // padding.
        imageSearch.setPadding(getCount(R.dimen.px_26), getCount(R.dimen.px_26),
                getCount(R.dimen.px_26), getCount(R.dimen.px_26));
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));
    }

    @Override
    protected void initData() {
        try {
            // getExtras() is null when the intent carries no extras. The resulting exception falls
            // to the catch, which resets to the first tab. A bundle without the key yields 0 as
            // well.
            this.position = getIntent().getExtras().getInt("position");
        } catch (Exception e) {
            this.position = 0;
        }

        this.pactOne = new NoCompletedElectronicContractFragment();
        this.pactTwo = new NoCompletedElectronicContractFragment();
        this.pactThree = new NoCompletedElectronicContractFragment();
        this.pactFour = new NoCompletedElectronicContractFragment();

        // Status codes per tab are 6, 7, 9 and 8 for tabs 0 to 3, so the codes are not in tab
        // order.
        this.pactOne.setStatusType("6");
        this.pactTwo.setStatusType("7");
        this.pactThree.setStatusType("9");
        this.pactFour.setStatusType("8");

        // Cleared first so a repeated call to initData does not append a second set behind the
        // first.
        this.fragmentList.clear();
        this.fragmentList.add(0, this.pactOne);
        this.fragmentList.add(1, this.pactTwo);
        this.fragmentList.add(2, this.pactThree);
        this.fragmentList.add(3, this.pactFour);

        // getItem hands back the prebuilt fragments instead of creating new ones. This way, the
        // instances the pager first attaches are the ones referenced by pactOne to pactFour.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        this.vp_ctl_viewPager.setAdapter(pagerAdapter);
        // A limit of 4 covers all three other pages. Once created, no page is destroyed while
        // swiping, and each list keeps its data.
        this.vp_ctl_viewPager.setOffscreenPageLimit(4);
        mTabLayout.setxTabDisplayNum(4);
        mTabLayout.setupWithViewPager(this.vp_ctl_viewPager);

        //设置各标签标题
        for (int j = 0; j < this.mTabLayout.getTabCount(); j++) {
            this.mTabLayout.getTabAt(j).setText(this.names[j]);
        }
        //如果是第一次进入页面，加载数据
        if (this.position == 0) {
            this.pactOne.setLoadingBoolean(true);
        } else if (this.position == 1) {
            this.pactTwo.setLoadingBoolean(true);
        } else if (this.position == 2) {
            this.pactThree.setLoadingBoolean(true);
        } else if (this.position == 3) {
            this.pactFour.setLoadingBoolean(true);
        }
        // The listener is registered before setCurrentItem below. Starting on a page other than 0
        // can therefore also reach chooseViewPager, which refreshes only if that page's list is
        // still empty.
        this.vp_ctl_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
        });
        this.vp_ctl_viewPager.setCurrentItem(this.position);
    }

    @Override
    protected void initOnclickListenter() {

        iv_tfour_back.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
            case R.id.iv_tfour_pad11://点击搜索
                SearchPopupWindow window = new SearchPopupWindow(this);
                // Prefills the popup with the search text the current tab's fragment already
                // holds, so each tab keeps its own filter.
                window.setText(this.fragmentList.get(getViewPagerIndex()).getLikeName());
                window.setHint("请输入租客姓名、电话、地址、台账号、房号!");
                window.setSearchListener(new SearchPopupListenerInterface() {
                    @Override
                    public void onSearch(String likeName) {
                        //设置模糊搜索内容
                        fragmentList.get(getViewPagerIndex()).setLikeName(likeName);
                        //刷新页面
                        fragmentList.get(getViewPagerIndex()).autoRefresh();
                    }

                    @Override
                    public void onDismiss() {

                    }
                }).init(gV(R.id.rl_tfour_background), gV(R.id.v_ctl_background));
                break;
            default://其他
                break;
        }

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {

        // Closes the page whatever key is passed.
        forBack();
    }

    /**
     * 返回，关闭当前页面
     */
    private void forBack() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only when it still points here, so a newer instance that
        // already replaced it stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 根据下坐标位置选中对应ViewPager
     *
     * @param i
     */
    public void choosePager(int i) {
        // Smooth-scrolls to page i. The resulting page selection goes through chooseViewPager,
        // which loads only an empty list.
        this.vp_ctl_viewPager.setCurrentItem(i, true);
    }

    /**
     * 获取当前ViewPager位置
     *
     * @return ViewPager位置
     */
    public int getViewPagerIndex() {
        return this.vp_ctl_viewPager.getCurrentItem();
    }

    /**
     * 刷新列表
     *
     * @param i
     */
    public void getListData(int i) {
        // Unlike chooseViewPager, this refreshes even when the list already has items. Values
        // outside 0 to 3 do nothing.
        if (i == 0) {
            this.pactOne.autoRefresh();
        } else if (i == 1) {
            this.pactTwo.autoRefresh();
        } else if (i == 2) {
            this.pactThree.autoRefresh();
        } else if (i == 3) {
            this.pactFour.autoRefresh();
        }
    }

    /**
     * Loads lazily on page change: a list is fetched the first time its page is selected while
     * empty. For example, selecting tab 2 with pactThree's list empty calls pactThree.autoRefresh.
     * A tab that already has rows keeps them until getListData or a search refreshes it.
     */
    private void chooseViewPager(int position) {
        if (position == 0) {
            if (this.pactOne.getList().size() < 1)
                this.pactOne.autoRefresh();
        } else if (position == 1) {
            if (this.pactTwo.getList().size() < 1)
                this.pactTwo.autoRefresh();
        } else if (position == 2) {
            if (this.pactThree.getList().size() < 1)
                this.pactThree.autoRefresh();
        } else if (position == 3) {
            if (this.pactFour.getList().size() < 1)
                this.pactFour.autoRefresh();
        }

    }
}
