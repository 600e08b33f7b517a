/*
 * Stand-in for shizhefei ViewPagerIndicator's FixedIndicatorView: small working replacement written
 * from this app's callers. The adapter's tabs share the width equally; the scroll bar follows the
 * pager under the tabs, the transition listener styles each tab by how selected it is, and a tap
 * on a tab selects it.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private IndicatorAdapter mAdapter;
    private ScrollBar mScrollBar;
    private OnTransitionListener mTransitionListener;
    private OnItemSelectedListener mItemSelectedListener;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        super(context);
        init();
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.mScrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.mTransitionListener = listener;
        applyTransitions();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.mItemSelectedListener = listener;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuildTabs();
    }

    private void rebuildTabs() {
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = mSelected;
                    setCurrentItem(position);
                    if (mItemSelectedListener != null) {
                        mItemSelectedListener.onItemSelected(v, position, pre);
                    }
                }
            });
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (mSelected >= count) {
            mSelected = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            getChildAt(i).setSelected(i == mSelected);
        }
        mScrollPosition = mSelected;
        mScrollOffset = 0;
        applyTransitions();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        mSelected = item;
        mScrollPosition = item;
        mScrollOffset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == item);
        }
        applyTransitions();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        applyTransitions();
        invalidate();
    }

    private void applyTransitions() {
        if (mTransitionListener == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            float percent = 0f;
            if (i == mScrollPosition) {
                percent = 1f - mScrollOffset;
            } else if (i == mScrollPosition + 1) {
                percent = mScrollOffset;
            }
            mTransitionListener.onTransition(getChildAt(i), i, percent);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mScrollBar == null || getChildCount() == 0 || mScrollPosition >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float width = tab.getWidth();
        if (mScrollOffset > 0 && mScrollPosition + 1 < getChildCount()) {
            View next = getChildAt(mScrollPosition + 1);
            left += (next.getLeft() - tab.getLeft()) * mScrollOffset;
            width += (next.getWidth() - tab.getWidth()) * mScrollOffset;
        }
        int barWidth = mScrollBar.getWidth((int) width);
        int barHeight = mScrollBar.getHeight(getHeight());
        int barLeft = (int) (left + (width - barWidth) / 2f);
        int barTop;
        if (mScrollBar.getGravity() == ScrollBar.Gravity.TOP) {
            barTop = 0;
        } else if (mScrollBar.getGravity() == ScrollBar.Gravity.BOTTOM) {
            barTop = getHeight() - barHeight;
        } else {
            barTop = (getHeight() - barHeight) / 2;
        }
        mScrollBar.draw(canvas, barLeft, barTop, barLeft + barWidth, barTop + barHeight);
    }
}
