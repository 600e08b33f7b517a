/*
 * Shows a full-width text menu under an anchor, built on a RecyclerView with a TextMenuAdapter
 * over the items list. The constructor sets up the window, list, item click handling and dismiss
 * handling once. Before showing, addItem appends rows and setSelectId marks one. Each
 * showAsDropDown refreshes the adapter and starts dimming the background. A tap reports the row
 * and closes the menu, and dismissal fades the background before reporting onDismiss.
 */
package com.jalroza.huoban.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ClickBean;
import com.jalroza.huoban.interfaces.ListListenerInterface;
import com.jalroza.huoban.ui.adapter.TextMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * TextMenuPopupWindow
 * <p>
 * 文字菜单 dropped below a filter bar: one row per addItem, the row whose id was given to
 * setSelectId in green. A tapped row is reported to onItemClick(id, name, position) and closes the
 * menu. While it is open, the background view is dimmed; onDismiss is reported once it has faded
 * out again.
 */
public class TextMenuPopupWindow extends PopupWindow {

    /**
     * When null, nothing is dimmed and onDismiss is reported as soon as the menu closes.
     */
    private final View background;
    /**
     * Called without null checks in both the click and the dismiss handlers.
     */
    private final ListListenerInterface listListener;
    /**
     * Handed to the adapter at construction and indexed by position in the click handler.
     */
    private final List<ClickBean> items = new ArrayList<>();
    private final TextMenuAdapter mAdapter;

    /**
     * @param background view dimmed while the menu is open; may be null
     * @param listener   must not be null
     */
    public TextMenuPopupWindow(Context context, final View background, ListListenerInterface listener) {
        super(context);
        this.background = background;
        this.listListener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_list_popup, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Animation style used when the window appears and disappears.
        setAnimationStyle(R.style.popwin_anim_style);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_wglp_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new TextMenuAdapter(context, "", R.layout.item_text, items);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position indexes items directly; the id, name and position all go to
                // the listener.
                ClickBean bean = items.get(position);
                listListener.onItemClick(bean.getId(), bean.getName(), position);
                // Dismissing after the callback means onItemClick always comes before onDismiss.
                dismiss();
            }
        });

        // Installed once here, so it applies to every later opening of the menu.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (background == null) {
                    listListener.onDismiss();
                    return;
                }
                // The fade runs from alpha 0.5 to 0 over 250 ms, matching the level reached in
                // showAsDropDown.
                ObjectAnimator fade = ObjectAnimator.ofFloat(background, "alpha", 0.5f, 0);
                fade.setDuration(250);
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view is hidden only after the fade ends; then onDismiss is reported.
                        background.setVisibility(View.GONE);
                        listListener.onDismiss();
                    }
                });
                fade.start();
            }
        });
    }

    /**
     * 添加菜单项
     */
    public void addItem(String name, String id) {
        // ClickBean takes the id before the name, the reverse of this method's parameters.
        items.add(new ClickBean(id, name));
    }

    /**
     * 设置选中项 by its id
     */
    public void setSelectId(String selectId) {
        // Passed on to the adapter, which marks the row whose id matches.
        mAdapter.setSelectId(selectId);
    }

    /**
     * 显示在anchor下方
     */
    public void show(View anchor) {
        // Goes through the override below, so the refresh and the dim happen here as well.
        showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The rows are refreshed on every opening, so items added since the last show are drawn.
        mAdapter.notifyDataSetChanged();
        if (background != null) {
            // The background is made black and fully transparent, made visible, then animated to
            // alpha 0.5 over 350 ms.
            background.setBackgroundColor(Color.BLACK);
            background.setAlpha(0);
            background.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(background, "alpha", 0, 0.5f).setDuration(350).start();
        }
        super.showAsDropDown(anchor);
    }
}
