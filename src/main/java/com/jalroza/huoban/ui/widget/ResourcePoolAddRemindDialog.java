/*
 * Collects a reminder in a centred dialog: a time, picked through a date picker followed by a time
 * picker, and some free text. The constructor inflates the layout, sizes the window to 85% of the
 * screen width and wires the time field, cancel button, confirm button and dismiss listener.
 * Confirm checks both fields, passes a ResourcePoolRemindBean to the listener and then dismisses.
 * The confirm handler and the dismiss listener both read the listener field at the moment they
 * run, so it only has to be set before the user acts. Every dismissal, including the one after
 * confirm, reports onDismiss.
 */
package com.jalroza.huoban.ui.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jalroza.huoban.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * ResourcePoolAddRemindDialog
 * <p>
 * 添加提醒 dialog of the follow-up pages: a remind time (tapping it opens a date and then a time
 * picker, starting from now; kept as "yyyy-MM-dd HH:mm") and a remind content. "确定" needs both;
 * it hands them to onClickSure as a ResourcePoolRemindBean and closes the dialog. Every close,
 * also by 取消, reports onDismiss.
 */
public class ResourcePoolAddRemindDialog {

    /**
     * Used for the validation toasts and as the parent of the date and time pickers.
     */
    private final Context mContext;
    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvTime;
    private final EditText etContent;
    /**
     * May stay null; every callback site checks for null, so without a listener the dialog still
     * validates and closes but reports nothing.
     */
    private RemindListenerInterface remindListenerInterface;

    public ResourcePoolAddRemindDialog(Context context) {
        mContext = context;
        // Inflated without a parent, so the root's layout params are dropped; the width is set
        // below through the window attributes instead.
        View contentView = LayoutInflater.from(context).inflate(R.layout.widget_remind_dialog, null);
        dialog = new Dialog(context, R.style.dialogedit);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        // getWindow can return null, and in that case the dialog keeps its style's default size
        // and position.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The cast truncates: for example, a 1080 px wide screen gives 1080 * 0.85 = 918 px,
            // and a 720 px one gives 612 px.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
            window.setAttributes(lp);
        }
        tvTitle = (TextView) contentView.findViewById(R.id.tv_wgrd_title);
        tvTime = (TextView) contentView.findViewById(R.id.tv_wgrd_time);
        etContent = (EditText) contentView.findViewById(R.id.et_wgrd_content);
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTime();
            }
        });
        contentView.findViewById(R.id.tv_wgrd_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_wgrd_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before the checks, so content made only of spaces is
                // treated as empty and blocks confirmation.
                String time = tvTime.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(time)) {
                    Toast.makeText(mContext, "请选择提醒时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(mContext, "请输入提醒内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bean is built only when a listener is set; the dialog closes either way.
                if (remindListenerInterface != null) {
                    remindListenerInterface.onClickSure(new ResourcePoolRemindBean(time, content));
                }
                // Dismissing here fires the OnDismissListener below, so onClickSure is always
                // followed by onDismiss.
                dialog.dismiss();
            }
        });
        // Runs for cancel, confirm and any other way the dialog closes, such as back or a touch
        // outside, if the style allows it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (remindListenerInterface != null) {
                    remindListenerInterface.onDismiss();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener and returns this, so it can be chained with setTitle and show.
     */
    public ResourcePoolAddRemindDialog setRemindListenerInterface(RemindListenerInterface remindListenerInterface) {
        this.remindListenerInterface = remindListenerInterface;
        return this;
    }

    /**
     * 设置标题 (default "提醒")
     */
    public ResourcePoolAddRemindDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Date first, then time of day.
     */
    private void chooseTime() {
        // Starts at the current moment, so both pickers open on today and now; the seconds and
        // milliseconds left from now are dropped by the output format.
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker and Calendar both count months from 0, so the month passes through
                // unchanged and the formatter turns 2 into "03".
                calendar.set(year, month, dayOfMonth);
                // The time picker opens only after a date is set, in 24-hour mode. Cancelling
                // either picker leaves tvTime unchanged, and the Calendar is local, so the next
                // tap starts again from now.
                new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // The format uses zero-padded 24-hour fields; for example, hour 9 and
                        // minute 5 end in "09:05".
                        tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 提醒监听
     */
    public interface RemindListenerInterface {
        /**
         * Called only after both fields passed validation, just before the dialog dismisses.
         */
        void onClickSure(ResourcePoolRemindBean bean);

        /**
         * Called after every dismissal, including right after onClickSure.
         */
        void onDismiss();
    }

    /**
     * 提醒内容: time as "yyyy-MM-dd HH:mm" and the text.
     */
    public static class ResourcePoolRemindBean {
        /**
         * Kept as the formatted "yyyy-MM-dd HH:mm" text; nothing parses it back into a date.
         */
        private final String remindTime;
        private final String remindContent;

        public ResourcePoolRemindBean(String remindTime, String remindContent) {
            this.remindTime = remindTime;
            this.remindContent = remindContent;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public String getRemindContent() {
            return remindContent;
        }
    }
}
