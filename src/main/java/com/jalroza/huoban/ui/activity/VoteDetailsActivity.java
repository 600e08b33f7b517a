/*
 * Shows vote details for a match in two swipeable tabs, a blue-team fragment and a red-team
 * fragment, both given the same LeiTiBean from the "leitaibeans" intent extra. The tabs are bound
 * to the pager and titled from tabTitleResIds by position. Selecting a page refreshes that team's
 * fragment only while its list is still empty, so each team's data loads on first view rather than
 * on every swipe.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.ui.fragment.BlueTeamVoteDetailsFragment;
import com.jalroza.huoban.ui.fragment.RedTeamVoteDetailsFragment;

import java.util.ArrayList;

public class VoteDetailsActivity extends BaseActivity {

    private ViewPager vp_av_viewPager;
    /**
     * Pager order is fixed, with index 0 blue and index 1 red; chooseViewPager and tabTitleResIds
     * depend on this order.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private int mCurrentPagePos = 0;
    private BlueTeamVoteDetailsFragment blueTeam;
    private RedTeamVoteDetailsFragment redTeam;
    private LeiTiBean leitaibean;

    /**
     * Indexed by tab position, so it needs one title per fragment.
     */
    private int[] tabTitleResIds = new int[]{R.string.blue_team, R.string.red_team};


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext=this;
        View view = View.inflate(this, R.layout.activity_votedetails, null);
        chooseTitle(3);
        addViewToParentLayout(view);
        vp_av_viewPager = (ViewPager) gV(R.id.vp_av_viewPager);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            leitaibean = (LeiTiBean) getIntent().getSerializableExtra("leitaibeans");
        }
        // Replaces the root background with the match image and clears the title bar background so
        // the image shows through.
        gV(R.id.activityMain_mRootView).setBackgroundResource(R.drawable.background_pkring);
        gV(R.id.rl_ttl_background).setBackgroundResource(0);
        blueTeam = new BlueTeamVoteDetailsFragment();
        redTeam = new RedTeamVoteDetailsFragment();
       // Both fragments get the bean before they join the pager; when the intent has no such
       // extra, null is passed on as is.
       blueTeam.setLeitaibean(leitaibean);
        redTeam.setLeitaibean(leitaibean);
        mFragmentList.add(blueTeam);
        mFragmentList.add(redTeam);
        FragmentPagerAdapter mRootItemFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };
        vp_av_viewPager.setAdapter(mRootItemFragmentAdapter);
        // The limit of 4 exceeds the two pages, so neither fragment's view is torn down while
        // swiping between them.
        vp_av_viewPager.setOffscreenPageLimit(4);
        mTabLayout.setxTabDisplayNum(4);
        mTabLayout.setupWithViewPager(vp_av_viewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(tabTitleResIds[i]);
        }
        vp_av_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int i) {
                //这里在切换的时候要去判断到底是哪个Tab才能做刷新
                chooseViewPager(i);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        vp_av_viewPager.setCurrentItem(0);
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Any key event the base class forwards here closes the screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ttl_back:
                finish();
        }
    }

    /**
     * Refreshes the selected team's fragment only when its list is empty, so returning to a tab
     * that already has data doesn't reload it.
     */
    private void chooseViewPager(int i) {
        switch (i) {
            case 0:               //--蓝队--
                if (blueTeam.getListSize() == 0) {
                    blueTeam.autoRefresh();
                }
                break;
            case 1:
                if (redTeam.getListSize()==0){
                    redTeam.autoRefresh();
                }
                break;
        }
    }
}
