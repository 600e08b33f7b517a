/*
 * Shows two fragment pages, the current track and the historical track, in a CustomViewPager that
 * is driven by two text labels rather than a tab strip. initView inflates the layout with the base
 * title removed and finds the back button, the labels, a selector layout and the pager; initData
 * fills the adapter and selects page 0. Label taps go through viewPagerSetCurrentItem, which jumps
 * without animation and then restyles the labels with chooseViewPager. The selector layout opens a
 * drawer on myTrackFragment and is shown only on page 0.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.ui.fragment.HistoricalTrackFragment;
import com.jalroza.huoban.ui.fragment.MyTrackFragment;
import com.jalroza.huoban.ui.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的轨迹
 */
public class MyTrackActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Index 0 is myTrackFragment and index 1 historicalTrackFragment; the label taps and
     * chooseViewPager use these same indices.
     */
    private List<Fragment> fragmentList = new ArrayList<>(2);

    private MyTrackFragment myTrackFragment;

    private HistoricalTrackFragment historicalTrackFragment;

    private LinearLayout ll_atl_renxz;

    // 返回
    private ImageView iv_atl_back;

    private TextView tv_atl_sslocation;

    private TextView tv_atl_lstarc;

    private CustomViewPager vp_atl_viewpager;
    /**
     * 页面初始化
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = this;
        View inflateView = View.inflate(mContext, R.layout.activity_mytrack, null);
        removeTitle();
        addViewToParentLayout(inflateView);
        // Views are looked up on the inflated view, which holds this screen's own back button and
        // labels.
        iv_atl_back = (ImageView) inflateView.findViewById(R.id.iv_atl_back);
        tv_atl_sslocation = (TextView) inflateView.findViewById(R.id.tv_atl_sslocation);
        tv_atl_lstarc = (TextView) inflateView.findViewById(R.id.tv_atl_lstarc);
        ll_atl_renxz = (LinearLayout) inflateView.findViewById(R.id.ll_atl_renxz);
        vp_atl_viewpager = (CustomViewPager) inflateView.findViewById(R.id.vp_atl_viewpager);

    }

    /**
     * 设置标题栏
     */
    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_atl_status_bar));
    }

    /**
     * 添加数据
     */
    @Override
    protected void initData() {
        myTrackFragment = new MyTrackFragment();
        historicalTrackFragment = new HistoricalTrackFragment();
        // Clearing first keeps the list at exactly these two pages even if initData runs again.
        fragmentList.clear();
        fragmentList.add(0,myTrackFragment);
        fragmentList.add(1,historicalTrackFragment);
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
        vp_atl_viewpager.setAdapter(fragmentPagerAdapter);
        // A limit of 2 keeps both pages alive while switching between them.
        vp_atl_viewpager.setOffscreenPageLimit(2);
        // Selecting through viewPagerSetCurrentItem also styles the labels and the selector for
        // page 0 on first display.
        viewPagerSetCurrentItem(0);
    }

    /**
     * viewPage跳转
     */
    public void viewPagerSetCurrentItem(int i){
        // false jumps straight to the page without a scroll animation; the label colors are then
        // updated to match.
        vp_atl_viewpager.setCurrentItem(i, false);
        chooseViewPager(i);
    }

    /**
     * 添加点击事件
     */
    @Override
    protected void initOnclickListenter() {
        iv_atl_back.setOnClickListener(this);
        tv_atl_sslocation.setOnClickListener(this);
        tv_atl_lstarc.setOnClickListener(this);
        ll_atl_renxz.setOnClickListener(this);
    }

    /**
     * 回退事件
     * @param keyCode
     * @param event
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_atl_back:
                finish();
                break;
            case R.id.tv_atl_sslocation:
                viewPagerSetCurrentItem(0);
                break;
            case R.id.tv_atl_lstarc:
                viewPagerSetCurrentItem(1);
                break;
            case R.id.ll_atl_renxz:
                // The drawer belongs to myTrackFragment, and this button is only visible while
                // page 0 is shown.
                myTrackFragment.openDrawer();
                break;
        }
    }

    /**
     * viewPager 标记，修改导航标签的样式
     */
    public void chooseViewPager(int i){
        // The selected page's label turns white and the other turns green_9fe4ae; the selector is
        // visible only on page 0, and any index other than 0 or 1 changes nothing.
        switch (i){
            case 0:
                tv_atl_sslocation.setTextColor(getResources().getColor(R.color.white));
                tv_atl_lstarc.setTextColor(getResources().getColor(R.color.green_9fe4ae));
                ll_atl_renxz.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_atl_sslocation.setTextColor(getResources().getColor(R.color.green_9fe4ae));
                tv_atl_lstarc.setTextColor(getResources().getColor(R.color.white));
                ll_atl_renxz.setVisibility(View.GONE);
                break;
        }
    }
}
