/*
 * Shows a caller's BaseQuickAdapter list in a full-screen PopupWindow anchored at the bottom, with
 * pull-to-refresh and load-more, and dims the host activity while it is open. initView must run
 * first: it creates the views and window that dismiss, setParentHeaderView,
 * setTouchInterceptorDismiss and the refresh methods use. It also reads height and alphaValue, so
 * their setters only take effect before it. Item clicks, refresh, load-more and dismissal are
 * forwarded to the RecyclerPopupWindowResponse set by setOnDialogClickListener, and are skipped
 * while none is set. The context must be an Activity, since its window is cast and changed.
 */
package com.jalroza.huoban.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.huoban.R;
import com.jalroza.huoban.global.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * 功能：列表PopupWindow
 */
public class RecyclerPopupWindow implements BaseQuickAdapter.OnItemClickListener, OnRefreshLoadmoreListener {
    private View contenView;
    private PopupWindow popupWindow;
    private Context mContext;
    private RecyclerPopupWindowResponse popupWindowResponse;

    private SmartRefreshLayout srl_lrp_refresh;
    private RecyclerView rv_lrp_recycler;

    private BaseQuickAdapter listAdapter;
    private LinearLayout listParent;
    /**
     * When true, an item click closes the window after the listener has run.
     */
    private boolean onItemClickDismiss = false;

    /**
     * Alpha of the host activity's window while the popup is open; 1 is restored on dismiss.
     */
    private float alphaValue = 0.5f;
    /**
     * The division runs first in integer arithmetic: with a screen height of 1920, 1920/5 is 384
     * and times 3 gives 1152 pixels.
     */
    private int height = Constants.SCREEN_HEIGHT/5*3;

    public RecyclerPopupWindow(Context mContext, BaseQuickAdapter listAdapter) {
        this.mContext = mContext;
        this.listAdapter = listAdapter;
    }

    public void initView(View parentView) {
        contenView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerpopupwindow, null);

        srl_lrp_refresh = (SmartRefreshLayout) contenView.findViewById(R.id.srl_lrp_refresh);
        rv_lrp_recycler = (RecyclerView) contenView.findViewById(R.id.rv_lrp_recycler);

        rv_lrp_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        rv_lrp_recycler.setAdapter(listAdapter);
        // Clicks reach onItemClick below, which forwards them.
        listAdapter.setOnItemClickListener(this);

        srl_lrp_refresh.setEnableRefresh(true);
        // A refresh starts as soon as the window opens, so the caller loads the first page from
        // onRefresh.
        srl_lrp_refresh.autoRefresh();
        srl_lrp_refresh.setOnRefreshLoadmoreListener(this);

        listParent = (LinearLayout) contenView.findViewById(R.id.ll_lrp_listParent);
        setParentHeight(height);

        // The window itself fills the screen; the list area is limited by listParent's height.
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        final WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming applied below, then notifies the listener.
                WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) mContext).getWindow().setAttributes(lp);
                if (popupWindowResponse != null) {
                    popupWindowResponse.onDismiss();
                }
            }
        });
        // The host stays dimmed from here until the window is dismissed.
        lp.alpha = alphaValue; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
    }

    public void setAlphaValue(float alphaValue) {
        this.alphaValue = alphaValue;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Read only by initView, so it must be set before that call.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    private void setParentHeight(int height) {
        ViewGroup.LayoutParams lp = listParent.getLayoutParams();
        lp.height = height;
        listParent.setLayoutParams(lp);
    }

    public void addListHeaderView(View viewInflate){
        listAdapter.addHeaderView(viewInflate);
    }

    public void setParentHeaderView(View viewInflate){
        // Inserted at index 0, so each new header goes above those added earlier.
        LinearLayout header = (LinearLayout) contenView.findViewById(R.id.ll_lrp_header);
        header.addView(viewInflate, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (popupWindowResponse != null) {
            popupWindowResponse.onItemClick(adapter, view, position);
        }
        if (onItemClickDismiss) {
            dismiss();
        }
    }

    public void setOnItemClickDismiss(boolean onItemClickDismiss) {
        this.onItemClickDismiss = onItemClickDismiss;
    }

    public void setTouchInterceptorDismiss(boolean isDismiss) {
        if (isDismiss) {
            // Any touch delivered to the content view closes the window; returning false leaves
            // the event unconsumed by this listener.
            contenView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismiss();
                    return false;
                }
            });
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (popupWindowResponse != null) {
            popupWindowResponse.onLoadmore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (popupWindowResponse != null) {
            popupWindowResponse.onRefresh(refreshLayout);
        }
    }

    public void finishRefresh() {
        srl_lrp_refresh.finishRefresh();
        // A refresh re-enables load-more, undoing completeLoadMore.
        srl_lrp_refresh.setLoadmoreFinished(false);
    }

    public void finishLoadmore() {
        srl_lrp_refresh.finishLoadmore();
    }

    public void completeLoadMore() {
        listAdapter.loadMoreComplete();
        // Marks the list as fully loaded, so no further load-more is triggered until the next
        // finishRefresh.
        srl_lrp_refresh.setLoadmoreFinished(true);
    }

    public void setOnDialogClickListener(RecyclerPopupWindowResponse popupWindowResponse) {
        this.popupWindowResponse = popupWindowResponse;
    }

    /**
     * Callbacks for the host; none is called while no listener is set.
     */
    public interface RecyclerPopupWindowResponse {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);

        void onLoadmore(RefreshLayout refreshLayout);

        void onRefresh(RefreshLayout refreshLayout);

        void onDismiss();
    }
}
