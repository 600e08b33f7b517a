package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

/**
 * StateDialog
 * <p>
 * 状态选择弹窗: a bottom ActionSheetDialog over parallel arrays of labels and codes. The chosen
 * label is written to the target TextView and its code to the view's tag, where the pages read
 * it back.
 */
public class StateDialog {

    private static StateDialog instance;

    private StateDialog() {
    }

    public static synchronized StateDialog getInstance() {
        if (instance == null) {
            instance = new StateDialog();
        }
        return instance;
    }

    /**
     * 选择状态
     *
     * @param names    labels, shown in order
     * @param indexs   codes, indexed like names
     * @param textView receives the chosen label as text and its code as tag
     */
    public void showStateDialog(Context context, final String[] names, final String[] indexs, final TextView textView) {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            final String index = indexs[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(name);
                    textView.setTag(index);
                }
            });
        }
        dialog.show();
    }

    /**
     * 选择付款方式类型 and relabel the value field that belongs to it: besides the label and tag of
     * textView, the chosen label becomes the name of the value field (nameView, which the page also
     * uses in its "... 不能为空" message), unitView shows the unit of the value ("天" for a number
     * of days, "日" for a day of the month) and the old value in editText is cleared, since it
     * meant something else.
     */
    public void showStateDialog(Context context, final String[] names, final String[] indexs, final EditText editText,
                                final TextView textView, final TextView nameView, final TextView unitView) {
        ActionSheetDialog dialog = new ActionSheetDialog(context).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        for (int i = 0; i < names.length; i++) {
            final String name = names[i];
            final String index = indexs[i];
            dialog.addSheetItem(name, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(name);
                    textView.setTag(index);
                    nameView.setText(name);
                    unitView.setText(name.contains("天") ? "天" : "日");
                    editText.setText("");
                }
            });
        }
        dialog.show();
    }
}
