package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.jalroza.huoban.R;

/**
 * MyEditTextDialog
 * <p>
 * 文字编辑框: a text field prefilled with the given text, with "取消" and "确定". 确定 hands the
 * field's text to onConfirmClicked, 取消 calls onCancelClicked; both close the dialog.
 */
public class MyEditTextDialog {

    /**
     * 显示编辑框
     *
     * @param text     prefilled text, cursor at its end
     * @param callBack must not be null
     */
    public void showMyEditDialog(Context context, String text, final OnDialogButtonClickedListenered callBack) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_edit_text_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialogedit);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        final EditText input = (EditText) contentView.findViewById(R.id.et_wgetd_input);
        if (text != null) {
            input.setText(text);
            input.setSelection(input.getText().length());
        }
        contentView.findViewById(R.id.tv_wgetd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onCancelClicked();
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_wgetd_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onConfirmClicked(input.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 按钮点击监听
     */
    public interface OnDialogButtonClickedListenered {
        void onCancelClicked();

        /**
         * @param text the text in the field when 确定 was tapped
         */
        void onConfirmClicked(String text);
    }
}
