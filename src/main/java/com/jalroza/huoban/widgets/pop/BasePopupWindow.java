package com.jalroza.huoban.widgets.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup whose content is the layout getViewId(), shown with the animation style getAnimId().
 * The constructor inflates mView, runs init() (window settings; subclasses that size the popup
 * call super.init() first) and then initAfterViews() to wire up the views.
 */
public abstract class BasePopupWindow extends PopupWindow {

    protected Context mContext;
    protected View mView;

    public BasePopupWindow(Context context) {
        super(context);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(getViewId(), null);
        setContentView(mView);
        init();
        initAfterViews();
    }

    /**
     * Full width, wrapped height, focusable, and dismissed by a touch outside.
     */
    protected void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(getAnimId());
    }

    protected abstract int getAnimId();

    protected abstract int getViewId();

    protected abstract void initAfterViews();
}
