/*
 * Tabbed screen that holds six add-entry fragments in a ViewPager, one per tab, with titles taken
 * from names. initView publishes the running screen in the static instance field, and forBack
 * clears it before finishing. Through that field, other code can switch pages with choosePager,
 * read the current page, and share the search text held in likeName. initData reads the house and
 * contract extras from the intent into fields and then builds the six pages.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.androidkun.xtablayout.XTabLayout;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.ui.fragment.AddDebitIncomeAndExpenditureGlobalFragment;
import com.jalroza.huoban.ui.fragment.AddHousingIncomeAndExpenditureGlobalFragment;
import com.jalroza.huoban.ui.fragment.AddOperationIncomeAndExpenditureGlobalFragment;
import com.jalroza.huoban.ui.fragment.AddOwnerIncomeAndExpenditureGlobalFragment;
import com.jalroza.huoban.ui.fragment.AddTenantIncomeAndExpenditureGlobalFragment;
import com.jalroza.huoban.ui.fragment.AddUnknownIncomeAndExpenditureGlobalFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加收支全局的
 */
public class AddIncomeAndExpenditureGlobalActivity extends BaseActivity {
    /**
     * 当前打开的实例，关闭时置空
     */
    public static AddIncomeAndExpenditureGlobalActivity instance;
    private ViewPager mViewPager;
    /**
     * Page order here fixes both tab order and page index: index 0 is the tenant fragment and
     * index 5 the unknown one, matching names.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private String hetongNo;
    private String chengZuId;
    /**
     * 参数
     */
    private String parentHouseId;
    private String houseId;
    private String address;
    /**
     * 搜索的条件
     */
    private String likeName = "";
    /**
     * Tab title resource ids in the same order as fragmentList; the title loop indexes this array
     * by tab position, so it needs at least as many entries as there are pages.
     */
    private int[] names = {R.string.tenant_1, R.string.owner, R.string.housing_resources, R.string.operate, R.string.borrow,R.string.unknowns};
    /**
     * 做六个不同的Fragment
     */
    private AddTenantIncomeAndExpenditureGlobalFragment pactOne;
    private AddOwnerIncomeAndExpenditureGlobalFragment pactTwo;
    private AddHousingIncomeAndExpenditureGlobalFragment pactThree;
    private AddOperationIncomeAndExpenditureGlobalFragment pactFour;
    private AddDebitIncomeAndExpenditureGlobalFragment pactFive;
    private AddUnknownIncomeAndExpenditureGlobalFragment pactSix;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = AddIncomeAndExpenditureGlobalActivity.this;
        // Set before any page is created, so code running inside the fragments can already reach
        // the screen through instance.
        instance = AddIncomeAndExpenditureGlobalActivity.this;
        addViewToParentLayout(View.inflate(mContext, R.layout.layout_green_tab_and_non_scroll_viewpager, null));
        mTabLayout = (XTabLayout) findViewById(R.id.tl_ctl_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_ctl_viewPager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("添加收支");
    }

    @Override
    protected void initData() {
        try {
            houseId = getIntent().getStringExtra("houseId");
            parentHouseId = getIntent().getStringExtra("parentHouseId");
            // Unlike houseId, the extras here use capitalised keys "ChengZuId" and "HetongNo",
            // which callers must match exactly.
            chengZuId = getIntent().getStringExtra("ChengZuId");
            hetongNo = getIntent().getStringExtra("HetongNo");
            address = getIntent().getStringExtra("address");
        } catch (Exception e) {
        }
        pactOne = new AddTenantIncomeAndExpenditureGlobalFragment();
        pactTwo = new AddOwnerIncomeAndExpenditureGlobalFragment();
        pactThree = new AddHousingIncomeAndExpenditureGlobalFragment();
        pactFour = new AddOperationIncomeAndExpenditureGlobalFragment();
        pactFive = new AddDebitIncomeAndExpenditureGlobalFragment();
        pactSix = new AddUnknownIncomeAndExpenditureGlobalFragment();
        // Clearing first keeps a repeated initData from adding a second set of six pages.
        fragmentList.clear();
        fragmentList.add(pactOne);
        fragmentList.add(pactTwo);
        fragmentList.add(pactThree);
        fragmentList.add(pactFour);
        fragmentList.add(pactFive);
        fragmentList.add(pactSix);
        // The adapter returns the pre-built fragment objects, so the instance fields and the pages
        // are the same objects.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
        // A limit of 6 keeps all six pages alive, so switching tabs never recreates a fragment or
        // loses what the user typed.
        mViewPager.setOffscreenPageLimit(6);
        mTabLayout.setxTabDisplayNum(6);
        mTabLayout.setupWithViewPager(mViewPager);
        // Titles are set after setupWithViewPager, because that call creates one tab per adapter
        // page and any earlier titles would be replaced.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            XTabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setText(names[i]);
        }
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(AddIncomeAndExpenditureGlobalActivity.this);
    }

    public void choosePager(int index) {
        // Switches to the page at index with a smooth scroll; index uses the same order as
        // fragmentList.
        mViewPager.setCurrentItem(index, true);
    }

    public int getViewPagerIndex() {
        return mViewPager.getCurrentItem();
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    public void getListData(int position) {
    }

    /**
     * 检索的Like
     *
     * @return String like
     */
    public String getLikeName() {
        // Shared search text, empty by default, read and written through this getter and setter.
        return likeName;
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    private void forBack() {
        // Clears the static reference before finishing, so a closed screen is not reached through
        // instance.
        instance = null;
        finish();
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view this screen registers a click listener for.
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                forBack();
                break;
        }
    }
}
