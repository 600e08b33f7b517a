package com.jalroza.huoban.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Compound view: inflates getLayoutId() into itself and then calls initViewAndData(). Subclasses
 * find their children through mView. A click the subclass passes on goes to mViewClick.
 */
public abstract class BaseLinearLayout extends LinearLayout {

    protected Context mContext;
    protected View mView;
    protected OnViewClickListener mViewClick;

    public BaseLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        mView = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initViewAndData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViewAndData();

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.mViewClick = listener;
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }
}
