package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalroza.huoban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ActionSheetDialog
 * <p>
 * 底部选择菜单. Use: {@code new ActionSheetDialog(context).builder()}, then
 * setCancelable / setCanceledOnTouchOutside, one addSheetItem per choice, and show(). Tapping an
 * item closes the sheet and calls its listener with the item's position counted from 1 (the first
 * item added is 1); the cancel button only closes the sheet. When the items are taller than half
 * the screen, the list scrolls.
 */
public class ActionSheetDialog {

    private final Context context;
    private Dialog dialog;
    private ScrollView svItems;
    private LinearLayout llItems;
    private final List<SheetItem> sheetItems = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建底部菜单; must be called before the other methods.
     */
    public ActionSheetDialog builder() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_action_sheet, null);
        contentView.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        svItems = (ScrollView) contentView.findViewById(R.id.sv_wgas_scroll);
        llItems = (LinearLayout) contentView.findViewById(R.id.ll_wgas_items);
        contentView.findViewById(R.id.tv_wgas_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
        return this;
    }

    /**
     * 是否可用返回键关闭
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 点击外部是否关闭
     */
    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加菜单项
     *
     * @param strItem  text of the item
     * @param color    text colour of the item
     * @param listener called with the item's 1-based position when it is tapped; may be null
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * 显示菜单: lays out the items added so far and shows the sheet.
     */
    public void show() {
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        llItems.removeAllViews();
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_item_height);
        int dividerColor = ContextCompat.getColor(context, R.color.widget_divider);
        for (int i = 0; i < sheetItems.size(); i++) {
            final int which = i + 1;
            final SheetItem item = sheetItems.get(i);
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(dividerColor);
                llItems.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.widget_text_size));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(ContextCompat.getColor(context,
                    (item.color == null ? SheetItemColor.Green_up : item.color).colorRes));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(which);
                    }
                    dialog.dismiss();
                }
            });
            llItems.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // no more than half of the screen; longer lists scroll
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        ViewGroup.LayoutParams params = svItems.getLayoutParams();
        params.height = (itemHeight + 1) * sheetItems.size() > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        svItems.setLayoutParams(params);
    }

    /**
     * 菜单项点击监听
     */
    public interface OnSheetItemClickListener {
        /**
         * @param which position of the tapped item, counted from 1
         */
        void onClick(int which);
    }

    /**
     * 菜单项文字颜色
     */
    public enum SheetItemColor {
        Green_up(R.color.green_up);

        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }
}
