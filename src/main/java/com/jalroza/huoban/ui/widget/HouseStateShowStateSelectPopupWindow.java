package com.jalroza.huoban.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ClickBean;
import com.jalroza.huoban.interfaces.StateSelectListenerInterface;
import com.jalroza.huoban.ui.adapter.StateSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * HouseStateShowStateSelectPopupWindow
 * <p>
 * 房态图的房源状态筛选, dropped below the filter bar: a grid of the house status codes, each in
 * its status colour (StateSelectAdapter), first the no-filter entry. A tapped status is reported
 * to onSelect(code, name) and closes the popup; the no-filter entry reports code "" with the name
 * "状态", the label the page shows when no status is chosen. While it is open, the background view
 * is dimmed; onDismiss is reported once it has faded out again.
 */
public class HouseStateShowStateSelectPopupWindow extends PopupWindow {

    /** status codes, parallel to STATE_NAMES */
    private static final String[] STATE_IDS = {"", "10", "20", "21", "22", "23", "24", "25", "30", "40", "50"};
    private static final String[] STATE_NAMES = {"状态", "配置", "可租", "空置", "转租", "预到期", "申退", "已到期", "预定", "成租", "不可租"};

    private final Context mContext;
    private StateSelectListenerInterface selectListener;

    public HouseStateShowStateSelectPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    public HouseStateShowStateSelectPopupWindow setSelectListener(StateSelectListenerInterface selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    /**
     * 显示: below anchor, dimming background (may be null) while open.
     */
    public HouseStateShowStateSelectPopupWindow init(View anchor, final View background) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.widget_list_popup, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.popwin_anim_style);

        final List<ClickBean> states = new ArrayList<>();
        for (int i = 0; i < STATE_IDS.length; i++) {
            states.add(new ClickBean(STATE_IDS[i], STATE_NAMES[i]));
        }
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_wglp_list);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        StateSelectAdapter adapter = new StateSelectAdapter(R.layout.widget_state_select_item, states);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClickBean state = states.get(position);
                if (selectListener != null) {
                    selectListener.onSelect(state.getId(), state.getName());
                }
                dismiss();
            }
        });

        if (background != null) {
            background.setBackgroundColor(Color.BLACK);
            background.setAlpha(0);
            background.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(background, "alpha", 0, 0.5f).setDuration(350).start();
        }
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (background == null) {
                    notifyDismiss();
                    return;
                }
                ObjectAnimator fade = ObjectAnimator.ofFloat(background, "alpha", 0.5f, 0);
                fade.setDuration(250);
                fade.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        background.setVisibility(View.GONE);
                        notifyDismiss();
                    }
                });
                fade.start();
            }
        });
        showAsDropDown(anchor);
        return this;
    }

    private void notifyDismiss() {
        if (selectListener != null) {
            selectListener.onDismiss();
        }
    }
}
