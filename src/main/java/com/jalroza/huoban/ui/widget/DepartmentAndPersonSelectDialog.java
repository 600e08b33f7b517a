package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jalroza.huoban.R;
import com.jalroza.huoban.interfaces.DepartmentAndPersonSelectListenerInterface;

/**
 * DepartmentAndPersonSelectDialog
 * <p>
 * 按部门选择人员, as a sheet at the bottom of the screen: the same content and callbacks as
 * DepartmentAndPersonSelectPopupWindow (see DepartmentAndPersonSelectPopupWindow.Content). Every
 * close is reported with onDismiss.
 */
public class DepartmentAndPersonSelectDialog {

    private final Context mContext;
    private final DepartmentAndPersonSelectListenerInterface listener;
    private Dialog dialog;

    public DepartmentAndPersonSelectDialog(Context context, DepartmentAndPersonSelectListenerInterface listener) {
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Builds and shows the dialog, and starts loading the departments.
     *
     * @param view not used; the dialog has its own layout
     */
    public void initView(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.widget_department_person_popup, null);
        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        contentView.setMinimumWidth(mContext.getResources().getDisplayMetrics().widthPixels);
        new DepartmentAndPersonSelectPopupWindow.Content(mContext, contentView, listener, true, new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
        dialog.show();
    }
}
