/*
 * Shows a centred dialog with a title, a message and two buttons, and passes each button tap to
 * the caller's listener before closing the dialog.
 */
package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalroza.huoban.R;

public class DialogConfigView {

    public  void showTwoSelcetDialog(Context net, String  title, String message, OnDialogButtonClickedListenered callBack) {
        final Dialog dialog = new Dialog(net, R.style.dialogedit);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_two_textview);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.CENTER_VERTICAL);//垂直居中
        Display d = window.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // Both sizes come from the default display: 65% of its width and a quarter of its height
        // (0.5 / 2). Example: on a 1080 x 1920 display this gives 702 x 480 px.
        layoutParams.width = (int) (d.getWidth() * 0.65);//dialog宽度
        layoutParams.height = (int) (d.getHeight() * 0.5 / 2);//dialog高度
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) window.findViewById(R.id.tv_confirm);
        TextView title_textview = (TextView) window.findViewById(R.id.tv_title);
        TextView content_textview = (TextView) window.findViewById(R.id.messageBody);
        title_textview.setText(title);
        content_textview.setText(message);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before dismiss, so the dialog is still showing while it
                // runs.
                callBack.onCancelClicked();
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onConfirmClicked();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * There is one method per button, and neither is called when the dialog is closed any other
     * way.
     */
    public interface OnDialogButtonClickedListenered{
        void onCancelClicked();
        void onConfirmClicked();
    }

}
