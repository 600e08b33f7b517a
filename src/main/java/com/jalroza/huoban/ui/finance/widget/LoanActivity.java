/*
 * Shows the user's loans as two swipeable pages, titled "我的申请" and "我的贷款", with a tab indicator
 * above them. The indicator and the ViewPager are joined through an IndicatorViewPager that uses
 * MyLoanAdapter. The adapter receives the page titles through replaceList.
 */
package com.jalroza.huoban.ui.finance.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.QcloudActivity;
import com.jalroza.huoban.ui.adapter.MyLoanAdapter;
import com.jalroza.huoban.ui.finance.presenter.impl.LoanPresenterImpl;
import com.jalroza.huoban.ui.finance.view.ILoanView;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的贷款列表
 */
public class LoanActivity extends QcloudActivity<ILoanView, LoanPresenterImpl>
        implements ILoanView{

    private IndicatorViewPager mIndicatorViewPager = null;
    private FixedIndicatorView mPageIndicator;
    private ViewPager mViewPager;

    private MyLoanAdapter mAdapter = null;

    @Override
    protected int initLayout() {
        return R.layout.activity_loan;
    }

    @Override
    protected LoanPresenterImpl initPresenter() {
        return new LoanPresenterImpl();
    }

    @Override
    protected void initViewAndData() {
        initIndicator();
    }

    private void initIndicator() {
        mPageIndicator = (FixedIndicatorView) findViewById(R.id.page_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps one page on each side of the current one alive, which with two pages keeps both
        // loaded.
        mViewPager.setOffscreenPageLimit(1);

        int selectColor = ContextCompat.getColor(this, R.color.color_222222);
        int unSelectColor = ContextCompat.getColor(this, R.color.textColorHint);

        DrawableBar drawable = new DrawableBar(this, R.drawable.bg_pager_select, ScrollBar.Gravity.BOTTOM);
        // Selected tab text uses color_222222 and the others textColorHint, both at size 16, so
        // switching tabs changes only the colour. The drawable bar marks the selected tab along
        // the bottom.
        mPageIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(16, 16));
        mPageIndicator.setScrollBar(drawable);

        mAdapter = new MyLoanAdapter(this, getSupportFragmentManager());

        mIndicatorViewPager = new IndicatorViewPager(mPageIndicator, mViewPager);
        mIndicatorViewPager.setAdapter(mAdapter);

        List<String> pageList = new ArrayList<>();
        pageList.add("我的申请");
        pageList.add("我的贷款");
        // The titles are handed over in tab order, after the adapter is already attached to the
        // indicator pager.
        mAdapter.replaceList(pageList);
    }

    public static void openActivity(@NonNull Context context) {
        context.startActivity(new Intent(context, LoanActivity.class));
    }
}
