/*
 * Feeds an indicator view pager: tab titles come from mList, and each page is a MyLoanFragment
 * created on first request and then cached. Position 1 maps to a fragment built with argument 1;
 * every other position maps to one shared fragment built with argument 0. replaceList swaps the
 * titles and calls notifyDataSetChanged.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.ui.finance.widget.MyLoanFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

public class MyLoanAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private MyLoanFragment mApplyFragment;
    private MyLoanFragment mLoanFragment;

    public MyLoanAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        String text = mList.get(position);
        // The passed tab view is reused when given. The cast below needs the root view of
        // item_of_pager to be a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_pager, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(text);

        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // Fragments are kept in fields, so repeated calls for a page return the same instance
        // instead of creating a new one.
        if (position == 1) {
            if (mLoanFragment == null) {
                mLoanFragment = MyLoanFragment.newInstance(1);
            }
            return mLoanFragment;
        } else {
            if (mApplyFragment == null) {
                mApplyFragment = MyLoanFragment.newInstance(0);
            }
            return mApplyFragment;
        }

    }

    public void replaceList(List<String> list) {
        // Null or empty input leaves the current titles unchanged, so the tab list cannot be
        // emptied through this method.
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
