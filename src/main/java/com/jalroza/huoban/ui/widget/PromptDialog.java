package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.interfaces.OnClickListenerInterface;

/**
 * PromptDialog
 * <p>
 * 提示确认框: a message with "取消" and "确定". Only 确定 calls the listener (with the button as the
 * view), after the dialog has closed; 取消 just closes it.
 */
public class PromptDialog {

    private static PromptDialog instance;

    private PromptDialog() {
    }

    public static synchronized PromptDialog getInstance() {
        if (instance == null) {
            instance = new PromptDialog();
        }
        return instance;
    }

    /**
     * 显示提示框
     *
     * @param cancelable whether the back key and a touch outside may close it too
     * @param message    the question shown
     * @param listener   called when 确定 is tapped; may be null
     */
    public void showDialog(Context context, boolean cancelable, String message, final OnClickListenerInterface listener) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_prompt_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.ShareDialog);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        ((TextView) contentView.findViewById(R.id.tv_wgpd_message)).setText(message);
        contentView.findViewById(R.id.tv_wgpd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_wgpd_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        dialog.show();
    }
}
