package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * NewScrollView
 * <p>
 * ScrollView that reports every change of its vertical scroll offset to an OnScrollListener.
 */
public class NewScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public NewScrollView(Context context) {
        super(context);
    }

    public NewScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滚动监听
     *
     * @param onScrollListener null stops the reports
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    /**
     * 滚动监听
     */
    public interface OnScrollListener {
        /**
         * @param scrollY the new vertical scroll offset in pixels
         */
        void onScroll(int scrollY);
    }
}
