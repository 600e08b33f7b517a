/*
 * Serves a fixed list of ready-made views as ViewPager pages; each view is also its own page key,
 * so isViewFromObject is an identity check.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页/图片轮播的ViewPager适配器：每一页就是列表里的一个现成View。
 */
public class GuideAdapter extends PagerAdapter {

    private List<View> mViews;

    public GuideAdapter(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A page view may still hang on an old pager when the list is handed to a new adapter.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves only the container; it stays in mViews so instantiateItem can add it
        // again later.
        container.removeView((View) object);
    }
}
