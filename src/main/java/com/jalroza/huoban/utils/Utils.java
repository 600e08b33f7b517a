/*
 * Static helpers for an Android app: view fades, keyboard handling, pixel conversions, dial
 * prompts, house address strings, permission checks, tab indicator layout, device details and a
 * shared loading dialog. jsonResult and the getResultCode overloads read server replies. They
 * expect a JSON object whose status member is read as text and parsed again to get code and msg,
 * with "200" meaning success and "1000" meaning an expired login that opens LoginActivity. The
 * only shared state is the loading dialog, its CountDownTimer and a color step counter.
 * startLoading creates these, and cancelLoading or a call posted 40 s later ends them. Several
 * helpers post work to a Handler or a view's queue, so the work runs later on the caller's looper.
 */
package com.jalroza.huoban.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.HouseBean;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.user.widget.LoginActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Every member is static and there is no instance state, so callers never construct this class.
 */
public class Utils {

    /**
     * Index of the bar color the loading timer applies next. -1 means no tick has run yet, and
     * onFinish sets it back to -1 so the next dialog starts from the first color again.
     */
    private static int loadingStep = -1;
    /**
     * The one loading dialog shared by startLoading and cancelLoading. A new dialog is built only
     * when this is null or no longer showing.
     */
    private static SweetAlertDialog loading_dialog;
    /**
     * Timer paired with loading_dialog. cancelLoading does nothing unless both this and the dialog
     * are non-null.
     */
    private static CountDownTimer countDownTimer;


    /**
     * 标题消失一 alpha
     *
     * @param view
     */
    public static void setViewAlphaAnim(final View view) {
        // Alpha is set back to fully opaque first, so each call fades from 1 rather than from
        // wherever an earlier animation stopped.
        view.setAlpha(1.0f);
        // The fade starts after 1000 ms and runs for 2000 ms. It ends at alpha 0 while the view
        // stays visible and keeps its layout space. new Handler() binds to the calling thread's
        // looper, so call this from the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(2000).start();
            }
        }, 1000);
    }


    /**
     * 获取当前日期
     *
     * @return
     */
    public static String getTodayDate() {
        Date date = new Date();
        // Formats the current moment in the device's default time zone and locale as a zero-padded
        // year-month-day string. Each call builds its own formatter, so no SimpleDateFormat
        // instance is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }


    /**
     * APP版本号
     *
     * @param mContext
     * @return
     */
    public static String getVersion(Context mContext) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo pi = null;
        try {
            // Flag 0 requests no extra package details. Only versionName, the human-readable
            // version string, is read from the result.
            pi = pm.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi.versionName;
    }


    /**
     * 设置ScrollView的高度
     *
     * @param scrollView
     * @param height
     */
    public static void setScrollViewSize(ScrollView scrollView, int height, int width) {
        ViewGroup.LayoutParams linearParams = scrollView.getLayoutParams();
        // A height or width of 0 means "keep that dimension", so this method can't set a size of
        // 0. Negative layout constants such as MATCH_PARENT (-1) are applied as given. All values
        // are in pixels.
        if (height != 0) {
            linearParams.height = height;
        }

        if (width != 0) {
            linearParams.width = width;
        }
        // Setting the params again is what makes the view request a new layout. Changing the
        // fields alone does not.
        scrollView.setLayoutParams(linearParams);
    }


    /**
     * @param context
     * @param id      对应资源
     * @return 资源的大小
     */
    public static int getCount(Context context, int id) {
        // Converts a dimension resource to whole pixels for the current display, rounding the
        // result. A nonzero dimension never comes back as 0.
        return context.getResources().getDimensionPixelSize(id);
    }


    public static String jsonResult(Context mContext, String content) {
        String code = "";
        try {
            // The reply must be a JSON object with a status member. That member is read as text
            // and parsed a second time, and code and msg come from the inner object.
            JSONObject jsonObject = JSON.parseObject(content);
            jsonObject = JSON.parseObject(jsonObject.getString("status"));
            code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");

            // "200" returns at once with no toast. "1000" opens the login screen from mContext and
            // shows a fixed expired-login toast. Any other code toasts the server's msg. In all
            // three cases the code string goes back to the caller.
            if (code.equals("200")) {
                return code;
            } else if (code.equals("1000")) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                Toast.makeText(mContext, "您的登录状态已失效，请重新登录！", Toast.LENGTH_SHORT).show();
            } else {
                showToast(mContext, msg);
            }
            return code;
        } catch (Exception e) {
        }

        // Reached only when the first block threw. This fallback reads the same path again but
        // toasts msg before reading code, so the user still sees a readable msg even if reading
        // the code then fails.
        try {
            JSONObject jo = JSON.parseObject(content);
            jo = JSON.parseObject(jo.getString("status"));
            showToast(mContext, jo.getString("msg"));
            code = jo.getString("code");
        } catch (Exception e) {
            // Second fallback: a reply with msg at the top level instead of under status gets that
            // msg toasted. If even parsing fails, the generic network-trouble toast is shown, and
            // code keeps whatever value it held.
            try {
                JSONObject jo = JSON.parseObject(content);
                showToast(mContext, jo.getString("msg"));
            } catch (Exception e1) {
                showToast(mContext, "亲，网络开了个小差，请稍后重试!");
            }
        }
        return code;
    }

    /**
     * Chooses between the overload that toasts and the silent one that uses the application
     * context. Both return true only when the code is "200".
     */
    public static boolean getResultCode(Context mContext, String content, boolean isToast){
        if(isToast){
            return getResultCode(mContext, content);
        }else{
            return getResultCode(content);
        }
    }


    public static boolean getResultCode(Context mContext, String content) {
        String code = "";
        try {
            JSONObject jsonObject = JSON.parseObject(content);
            jsonObject = JSON.parseObject(jsonObject.getString("status"));
            code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            // Success does nothing here. The result is decided after the catch by comparing code
            // with "200", so this empty branch only keeps 200 away from the toast paths.
            if (code.equals("200")) {

            } else if (code.equals("1000")) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                Toast.makeText(mContext, "您的登录状态已失效，请重新登录！", Toast.LENGTH_SHORT).show();
            } else {
                showToast(mContext, msg);
            }
        } catch (Exception e) {

            // The fallbacks mirror jsonResult. status.msg is toasted first and status.code read
            // after it; otherwise a top-level msg or the generic network toast is shown. These
            // paths give false unless code became "200".
            try {
                JSONObject jo = JSON.parseObject(content);
                jo = JSON.parseObject(jo.getString("status"));
                showToast(mContext, jo.getString("msg"));
                code = jo.getString("code");
            } catch (Exception e1) {
                try {
                    JSONObject jo = JSON.parseObject(content);
                    showToast(mContext, jo.getString("msg"));
                } catch (Exception e2) {
                    showToast(mContext, "亲，网络开了个小差，请稍后重试!");
                }
            }
        }

        // "200".equals is used instead of code.equals, so a null code yields false instead of
        // throwing.
        if ("200".equals(code))
            return true;

        return false;
    }


    public static boolean getResultCode(String content) {
        // The application object serves as context, so this overload can be called where no
        // Activity is at hand.
        Context mContext = BaseApplication.getInstance();
        String code = "";
        try {
            JSONObject jo = JSON.parseObject(content);
            jo = JSON.parseObject(jo.getString("status"));
            code = jo.getString("code");

            // Ordinary failures produce no toast here. Only code 1000 leads to the login redirect
            // and its message.
            if (code.equals("200")) {

            } else if (code.equals("1000")) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                // The overload above, which starts it from the caller's context, doesn't add it.
                mContext.startActivity(new Intent(mContext, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                Utils.showToast(mContext, "您的登录状态已失效，请重新登录!");
            }
        } catch (Exception e) {
            // The fallback only retries reading status.code, without any toast. A failure here is
            // ignored, and the result rests on whatever code already holds.
            try {
                JSONObject jo = JSON.parseObject(content);
                jo = JSON.parseObject(jo.getString("status"));
                code = jo.getString("code");
            } catch (Exception e1) {

            }
        }

        if ("200".equals(code))
            return true;

        return false;
    }


    /**
     * 拨打电话
     *
     * @param v
     * @param phoneNum
     * @param phone
     * @param context
     */
    public static void callPhone(View v, final String phoneNum, final String phone, final Context context) {
        final String strPhone = phoneNum;
        // Nothing is shown until v is clicked. Each click builds a new dialog, and this listener
        // replaces any click listener v already had.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is offered when StringUtil.isNotEmpty returns true for the number.
                // Otherwise the text in phone is toasted.
                if (StringUtil.isNotEmpty(strPhone)) {
                    try {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button dials. ACTION_DIAL opens the dialer
                                // with the number filled in and leaves placing the call to the
                                // user, so no call permission is involved.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    try {
                                        context.startActivity(new Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse("tel:" + phoneNum)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    } catch (Exception e2) {
                                        showToast(context, "您的设备不支持此功能");
                                    }
                                }
                            }
                        };
                        // setButton with just a label and a listener assigns the positive button,
                        // which is why the listener tests for BUTTON_POSITIVE. The dialog offers
                        // no separate cancel button.
                        AlertDialog ad = new AlertDialog.Builder(context).create();
                        ad.setMessage("拨打电话：" + phoneNum);
                        ad.setButton("确定", listener);
                        ad.show();
                    } catch (Exception e) {
                        // Errors while building or showing the dialog end in this toast instead of
                        // reaching the caller.
                        showToast(context, "号码有误或设备不支持此功能");
                    }
                } else {
                    showToast(context, phone);
                }
            }
        });
    }


    /**
     * Shows the same prompt as the View overload, but at once instead of on click. It takes an
     * Activity so the dialog has a window to attach to.
     */
    public static void callPhone(final String phoneNum, final String phone, final Activity context){
        // An empty number skips the dialog and toasts phone instead. showToast drops that toast
        // too if phone is itself empty.
        if (StringUtil.isNotEmpty(phoneNum)) {
            try {
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            try {
                                context.startActivity(new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phoneNum)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (Exception e2) {
                                showToast(context, "您的设备不支持此功能");
                            }
                        }
                    }
                };
                AlertDialog ad = new AlertDialog.Builder(context).create();
                ad.setMessage("拨打电话：" + phoneNum);
                ad.setButton("确定", listener);
                ad.show();
            } catch (Exception e) {
                showToast(context, "号码有误或设备不支持此功能");
            }
        } else {
            showToast(context, phone);
        }
    }


    /**
     * 设置Alpha动画
     *
     * @param view
     * @param start
     * @param end
     * @param time
     */
    public static void setViewVisibleAlpha(final View view, Float start, Float end, Integer time) {
        final Float startAlpha;
        final Float endAlpha;
        final Integer animTime;

        // Null arguments fall back to defaults of start 0, end 1 and 1000 ms. So
        // setViewVisibleAlpha(v, null, null, null) gives a one-second fade-in after a one-second
        // wait.
        if (start == null) {
            startAlpha = 0f;
        } else {
            startAlpha = start;
        }

        if (end == null) {
            endAlpha = 1f;
        } else {
            endAlpha = end;
        }

        if (time == null) {
            animTime = 1000;
        } else {
            animTime = time;
        }
        // The view is made visible and then snapped to alpha 0 by a zero-length animation, so it
        // is transparent during the 1000 ms wait. With start 0.5 it jumps from 0 to 0.5 when the
        // posted fade begins.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(0).start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(view, "alpha", startAlpha, endAlpha).setDuration(animTime).start();
            }
        }, 1000);
    }


    /**
     * 标题消失一 gone.
     *
     * @param view
     */
    public static void setViewGoneAlpha(final View view) {
        // Only sets VISIBLE. After a 1000 ms wait and a 1000 ms fade the view ends at alpha 0,
        // still visible and still taking layout space.
        view.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(1000).start();
            }
        }, 1000);
    }


    /**
     * @param activity
     * @param mEt      输入框
     */
    public static void forEdit(Context activity, EditText mEt) {
        // Focus is requested before the keyboard opens, so the input method attaches to this
        // field.
        mEt.requestFocus();
        openInputMethodManager(activity, mEt);
        // The cursor goes to the trimmed text's length. For "ab  " (length 4) it lands at 2, just
        // after b. For "  ab" it also lands at 2, which is before the a.
        mEt.setSelection(mEt.getText().toString().trim().length());
    }


    /**
     * 让输入框获取焦点并弹出键盘
     *
     * @param mEt
     */
    public static void showKeyboard(EditText mEt) {
        if (mEt != null) {
            // Making the field focusable in both modes first lets requestFocus succeed even on a
            // field that had been set unfocusable.
            mEt.setFocusable(true);
            mEt.setFocusableInTouchMode(true);
            mEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) mEt.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a soft request the system may ignore, unlike the SHOW_FORCED that
            // openInputMethodManager uses.
            imm.showSoftInput(mEt, InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * dip to px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 15 dp at density 1.5 gives 22.5 + 0.5 = 23 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 设置背景是否显示
     *
     * @param size
     * @param noDataView
     * @param tabName
     */
    public static void listBackgroundVisible(int size, View noDataView, TextView tvNodata, String tabName) {
        // Any positive size hides the empty-state view, and zero or a negative size shows it. The
        // message is set in both cases, so it is ready whenever the view appears.
        if (size > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        tvNodata.setText("您的【" + tabName + "】列表没有可用信息");
    }

    public static void showToast(Context mContext, String content) {
        // A null context or null/empty text makes this a no-op. Callers can therefore pass a
        // server msg that may be missing without checking it first.
        if (mContext != null && !TextUtils.isEmpty(content)) {
            Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 当前状态位宽高
     *
     * @param target
     */
    public static void setStatusBar(View target) {
        // Does nothing unless the app uses a transparent status bar. In that case the placeholder
        // view is shown, sized to the status bar height from Constants and tinted a translucent
        // grey; the first hex pair of the ARGB string is the alpha.
        if (Constants.STATUS_BAR_IS_TRANSPARENT) {
            target.setVisibility(View.VISIBLE);
            target.setBackgroundColor(Color.parseColor("#55555555"));
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = Constants.STATUS_BAR_HEIGHT;
            target.setLayoutParams(params);
        }
    }


    /**
     * @param target
     * @param color
     */
    public static void setStatusBar(View target, int color) {
        // Same sizing as the one-argument version, but with the caller's ARGB color instead of the
        // fixed grey.
        if (Constants.STATUS_BAR_IS_TRANSPARENT) {
            target.setVisibility(View.VISIBLE);
            target.setBackgroundColor(color);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = Constants.STATUS_BAR_HEIGHT;
            target.setLayoutParams(params);
        }
    }


    /**
     * 判断网络是否可用
     *
     * @return true/可用 false/不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        if (null != context) {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                // Returns true as soon as any network reports CONNECTED. Connecting, suspended and
                // other states don't count.
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
            // Reached when no network is connected or the service is unavailable. The toast
            // appears only on this path; a null context returns false without one.
            showToast(context, "亲，当前网络环境欠佳，请检查您的网络!");
            return false;
        }
        return false;
    }


    /**
     * 取消动画
     */
    public static void cancelLoading() {
        // Both the dialog and the timer must exist; otherwise no loading dialog was started and
        // there is nothing to stop.
        if (loading_dialog != null && countDownTimer != null) {
            countDownTimer.cancel();
            // onFinish is called by hand because cancel alone doesn't run it. onFinish resets
            // loadingStep to -1 and dismisses the dialog, and ignores any error from dismiss.
            countDownTimer.onFinish();
        }
    }

    /**
     * 开启动画
     */
    @SuppressWarnings("deprecation")
    public static void startLoading(final Context context) {
        try {
            // A dialog that is still on screen is reused. No new dialog or timer is made, so
            // repeated calls during loading show a single spinner.
            if (loading_dialog == null || !loading_dialog.isShowing()) {
                loading_dialog = new SweetAlertDialog(context,
                        SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
                loading_dialog.show();
                // The dialog can't be cancelled, so the back key doesn't close it; only the
                // timer's onFinish does.
                loading_dialog.setCancelable(false);
                // The timer runs for up to 120 s and ticks every 7 s, giving the bar a new color
                // on each tick. When the time runs out, onFinish closes the dialog.
                countDownTimer = new CountDownTimer(1000 * 120, 1000 * 7) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // loadingStep climbs from -1: the first tick makes it 0, and later ticks
                        // take it through 1 to 6. Case 6 sets it back to 0, so the next tick makes
                        // it 1, and case 0's color appears only on the very first pass.
                        loadingStep++;
                        switch (loadingStep) {
                            case 0:
                                loading_dialog
                                        .getProgressHelper()
                                        .setBarColor(
                                                context.getResources().getColor(R.color.blue_btn_bg_color));
                                break;
                            case 1:
                                loading_dialog
                                        .getProgressHelper()
                                        .setBarColor(
                                                context.getResources().getColor(
                                                        R.color.material_deep_teal_50));
                                break;
                            case 2:
                                loading_dialog
                                        .getProgressHelper()
                                        .setBarColor(
                                                context.getResources().getColor(
                                                        R.color.success_stroke_color));
                                break;
                            case 3:
                                loading_dialog
                                        .getProgressHelper()
                                        .setBarColor(
                                                context.getResources().getColor(
                                                        R.color.material_deep_teal_20));
                                break;
                            case 4:
                                loading_dialog
                                        .getProgressHelper()
                                        .setBarColor(
                                                context.getResources().getColor(
                                                        R.color.material_blue_grey_80));
                                break;
                            case 5:
                                loading_dialog
                                        .getProgressHelper()
                                        .setBarColor(
                                                context.getResources().getColor(
                                                        R.color.warning_stroke_color));
                                break;
                            case 6:
                                loading_dialog
                                        .getProgressHelper()
                                        .setBarColor(
                                                context.getResources().getColor(
                                                        R.color.success_stroke_color));
                                loadingStep = 0;
                                break;
                        }
                    }

                    @Override
                    public void onFinish() {
                        loadingStep = -1;
                        try {
                            loading_dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }.start();
            }
            // Every call, including one that reused a dialog already showing, schedules
            // cancelLoading after 40 s. A pending cancel therefore closes the dialog long before
            // the timer's 120 s run ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelLoading();
                }

            }, 1000 * 40);
        } catch (Exception e) {
        }
    }


    /**
     * 关闭键盘
     *
     * @param activity
     */
    public static void closeInputMethodManager(Activity activity) {
        // Hides the keyboard only when the input method is active and some view in the activity
        // has focus, using that view's window token. HIDE_NOT_ALWAYS leaves a keyboard open if it
        // was shown with SHOW_FORCED, as openInputMethodManager does.
        if (((InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭键盘
     *
     * @param mContext
     * @param mEt      输入框
     */
    public static void closeInPut(Context mContext, EditText mEt) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's own window token, so no Activity is needed. Flag 0 hides the keyboard
        // however it was shown, and the field then loses focus.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEt.getApplicationWindowToken(), 0);
            mEt.clearFocus();
        }
    }


    public static void closeInPut(Activity activity, EditText mEt) {
        try {
            // Checks both the focused view and its token first. mEt loses focus only when a hide
            // was attempted, and any exception is ignored.
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                mEt.clearFocus();
            }
        } catch (Exception e) {
        }
    }


    public static void closeInPut(Activity activity) {
        // There is no focus check. With nothing focused, getCurrentFocus returns null, the call
        // throws, and the catch turns the method into a no-op.
        try {
            ((InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(
                            activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }


    /**
     * 打开键盘
     *
     * @param mContext
     * @param mEt      输入框
     */
    public static void openInputMethodManager(Context mContext, EditText mEt) {
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEt, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 房间地址的拼接
     *
     * @param bean
     * @return
     */
    public static String getHouseAddress(HouseBean bean) {
        // Each piece is appended only when StringUtil.isNotEmpty returns true for it, in the order
        // area, building, unit, room, room name. With pieces "A", "3", "2", "101", "B" the result
        // is "A3号楼2单元-101室-B间". A null bean gives "".
        String addressDesc = "";
        if (bean != null) {
            if (StringUtil.isNotEmpty(bean.getQuyuCName())) {
                addressDesc = bean.getQuyuCName();
            }
            if (StringUtil.isNotEmpty(bean.getLouNo())) {
                addressDesc += bean.getLouNo() + "号楼";
            }
            if (StringUtil.isNotEmpty(bean.getMen())) {
                addressDesc += bean.getMen() + "单元";
            }
            if (StringUtil.isNotEmpty(bean.getFangNo())) {
                addressDesc += "-" + bean.getFangNo() + "室";
            }
            if (StringUtil.isNotEmpty(bean.getFangjianName())) {
                // The literal 整租 is appended without the 间 suffix, so a whole-unit rental ends in
                // "-101室-整租".
                if ("整租".equals(bean.getFangjianName())) {
                    addressDesc += "-" + bean.getFangjianName();
                } else {
                    addressDesc += "-" + bean.getFangjianName() + "间";
                }
            }
        }
        return addressDesc;
    }


    /**
     * 房间地址的拼接
     *
     * @param bean
     * @return
     */
    public static String getHouseAddress(HouseType bean) {
        // Follows the same rules and order as the HouseBean overload, reading the same fields from
        // a HouseType.
        String addressDesc = "";
        if (bean != null) {
            if (StringUtil.isNotEmpty(bean.getQuyuCName())) {
                addressDesc = bean.getQuyuCName();
            }
            if (StringUtil.isNotEmpty(bean.getLouNo())) {
                addressDesc += bean.getLouNo() + "号楼";
            }
            if (StringUtil.isNotEmpty(bean.getMen())) {
                addressDesc += bean.getMen() + "单元";
            }
            if (StringUtil.isNotEmpty(bean.getFangNo())) {
                addressDesc += "-" + bean.getFangNo() + "室";
            }
            if (StringUtil.isNotEmpty(bean.getFangjianName())) {
                if ("整租".equals(bean.getFangjianName())) {
                    addressDesc += "-" + bean.getFangjianName();
                } else {
                    addressDesc += "-" + bean.getFangjianName() + "间";
                }
            }
        }
        return addressDesc;
    }


    /**
     * 添加账户信息
     *
     * @param jsobj
     * @return
     */
    public static String putDataJSON(JSONObject jsobj, JSONObject jspar) {
        // Null arguments are replaced by new objects. Non-null ones are changed in place, so the
        // caller's own objects gain these keys.
        if (jsobj == null) {
            jsobj = new JSONObject();
        }

        if (jspar == null) {
            jspar = new JSONObject();
        }

        // With no current user, nothing is added and the result is whatever jsobj held plus
        // "params":{}.
        if (BaseApplication.getCurrentUser() != null) {
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getToken())) {
                // token and userid go on the outer object while gcid goes into params, giving
                // {"token":…,"userid":…,"params":{"gcid":…}}. Each is added only when
                // StringUtil.isNotEmpty returns true for it.
                jsobj.put("token", BaseApplication.getCurrentUser().getToken());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                jspar.put("gcid", BaseApplication.getCurrentUser().getGcid());
            }
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getId())) {
                jsobj.put("userid", BaseApplication.getCurrentUser().getId());
            }
        }

        // params is always written, replacing any params key already on jsobj. The whole object is
        // returned as a JSON string.
        jsobj.put("params", jspar);
        return jsobj.toString();
    }

    /**
     * 获取随机码
     *
     * @param isDigit
     * @param length
     * @return
     */
    public static String getRandomCode(boolean isDigit, int length) {
        String resultCode = "";
        String chars;
        // The alphanumeric set leaves out l and o. Both sets contain all ten digits.
        if (isDigit) {
            chars = "1234567890";
        } else {
            chars = "1234567890abcdefghijkmnpqrstuvwxyz";
        }
        boolean allNumber = true;
        // Whole codes are redrawn until one has at least two digits. For length 4, "a3kz" has one
        // digit and is discarded, while "a3k7" is kept. With isDigit every character is a digit,
        // so any length of 2 or more passes on the first draw.
        while (allNumber) {
            resultCode = "";
            int len = chars.length();
            allNumber = true;
            int countNumber = 0;
            for (int i = 0; i < length; i++) {
                // floor(random() * len) picks each index from 0 to len - 1 with equal chance.
                int rd = (int) Math.floor(Math.random() * len);
                char c = chars.charAt(rd);
                if ('0' <= c && c <= '9') {
                    countNumber++;
                }
                resultCode += chars.charAt(rd);
            }

            // 至少包含两位数字才结束
            if (countNumber >= 2) {
                allNumber = false;
            }
        }
        return resultCode;
    }


    /**
     * 判断权限
     *
     * @param id
     * @return
     * @from 字典表中的id
     */
    public static boolean havePermissi(String id) {
        // Gives the same answer as inspectButtonQuanXian and never shows a toast.
        return inspectButtonQuanXian(id);
    }


    public static boolean inspectButtonQuanXian(String id) {
        // Returns false when PermissionManager has no instance, or when StringUtil.isNotEmpty returns
        // false for id.
        if (PermissionManager.instance() != null && StringUtil.isNotEmpty(id)) {
            return PermissionManager.instance().judgeHouseTypePower(id);
        }
        return false;
    }


    /**
     * 判断权限
     *
     * @param mContext
     * @param isToast
     * @param id
     * @return
     */
    public static boolean havePermissions(Context mContext, boolean isToast, String id) {
        boolean flag = false;
        // Same test as inspectButtonQuanXian: a missing manager or an empty id counts as no
        // permission.
        if (PermissionManager.instance() != null && StringUtil.isNotEmpty(id)) {
            flag = PermissionManager.instance().judgeHouseTypePower(id);
        }

        // The toast appears only on denial, and only when isToast is true.
        if (flag == false && isToast) {
            showToast(mContext, "您还没有权限!");
        }
        return flag;
    }


    /**
     * 判断完整的权限
     *
     * @param mContext
     * @param isToast        : 加权限弹出框
     * @param HuoBanTypeId   : 合伙人
     * @param ZhouGuanTypeId : 周管家
     * @param FangJianTypeId : 房间
     * @param houseType      : 看房端
     */
    public static boolean havePermissions(Context mContext, boolean isToast, String HuoBanTypeId, String ZhouGuanTypeId,
                                          String FangJianTypeId, String houseType) {
        // Starts as allowed, so a houseType other than "1" to "4" passes with no check. A missing
        // PermissionManager denies every houseType.
        boolean flag = true;
        if (PermissionManager.instance() != null) {
            switch (houseType) {
                case "1":
                    // For "1", access is denied only when StringUtil.isNotEmpty returns true for the
                    // id and judgeHouseTypePower returns false.
                    if (StringUtil.isNotEmpty(FangJianTypeId)
                            && !PermissionManager.instance().judgeHouseTypePower(FangJianTypeId)) {
                        flag = false;
                    }
                    break;
                // For "2" and "4" HuoBanTypeId is checked, and for "3" ZhouGuanTypeId. Unlike case
                // "1" there is no emptiness test, so judgeHouseTypePower alone decides.
                case "2":
                case "4":
                    if (!PermissionManager.instance().judgeHouseTypePower(HuoBanTypeId)) {
                        flag = false;
                    }
                    break;
                case "3":
                    if (!PermissionManager.instance().judgeHouseTypePower(ZhouGuanTypeId)) {
                        flag = false;
                    }
                    break;
            }
        } else {
            flag = false;
        }

        // For example, houseType "3" with judgeHouseTypePower false for ZhouGuanTypeId returns
        // false, and with isToast true also shows the no-permission toast.
        if (isToast && !flag) {
            showToast(mContext, "您还没有权限!");
        }
        return flag;
    }


    public static void setTabBottomLine(final TabLayout tabs, final int marginStart, final int marginEnd) {
        // Posting delays the change until the TabLayout has been laid out and its tab views exist.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                Utils.setIndicator(tabs, marginStart, marginEnd);
            }
        });
    }


    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the private field mTabStrip by reflection. getDeclaredField looks only at the
            // runtime class of tabs, not at its superclasses.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Margins are converted from dip using the system display metrics and then truncated: 10
        // dip at density 3 gives 30 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets width 0 and weight 1, so the tabs share the strip equally. The margins
            // then narrow each tab, and the indicator under it with it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }


    public static void setTabBottomLine(final TabLayout tab) {
        tab.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStrip = tab.getClass().getDeclaredField("mTabStrip");
                    mTabStrip.setAccessible(true);

                    LinearLayout mTabsLayout = (LinearLayout) mTabStrip.get(tab);
                    // Each tab is sized to its text width with 10 dp on each side, so the
                    // indicator spans the text instead of the whole tab slot.
                    int dp10 = Utils.dip2px(tab.getContext(), 10);

                    for (int i = 0; i < mTabsLayout.getChildCount(); i++) {
                        View tabView = mTabsLayout.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text hasn't been laid out yet. measure(0, 0) asks
                        // for its natural size with unspecified constraints, so a usable width is
                        // still found.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        // Setting the params again triggers the relayout that resizes the
                        // indicator.
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // A missing field or denied access only prints a stack trace. Tabs handled
                    // before the failure keep their new layout.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 打印超长log
     *
     * @param tag
     * @param msgLong
     */
    public static void e(String tag, String msgLong) {
        // A null or empty tag or message prints nothing.
        if (tag == null || tag.length() == 0
                || msgLong == null || msgLong.length() == 0)
            return;
        // Messages are split into 3 * 1024 = 3072-character chunks because logcat cuts off long
        // entries. A 7000-character message prints as 3072, 3072 and then the last 856 characters.
        int segmentSize = 3 * 1024;
        long length = msgLong.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.e(tag, msgLong);
        } else {
            while (msgLong.length() > segmentSize) {// 循环分段打印日志
                String logContent = msgLong.substring(0, segmentSize);
                msgLong = msgLong.substring(segmentSize);
                Log.e(tag, logContent);
            }
            Log.e(tag, msgLong);// 打印剩余日志
        }
    }


    /**
     * WiFi连接信息
     *
     * @param context
     * @return
     */
    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns the current Wi-Fi connection details straight from WifiManager, with no checks
        // of its own.
        return wm.getConnectionInfo();
    }


    /**
     * 手机的串号
     *
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        // A null device id from the system becomes "", so callers receive a non-null string
        // whenever the call itself succeeds.
        String imei = telephonyManager.getDeviceId();
        if (imei == null) {
            imei = "";
        }
        return imei;
    }

    /**
     * 手机品牌信息
     *
     * @return
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机的型号信息
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }


    public static boolean isZeroPoint(double lat, double lon) {
        // True only when both coordinates are within 0.01 of zero. (0.005, -0.009) counts as zero,
        // but (0.01, 0) doesn't, because the test is strictly less than.
        if (isEqualToZero(lat) && isEqualToZero(lon))
            return true;
        else {
            return false;
        }
    }

    public static boolean isEqualToZero(double value) {
        return (Math.abs(value - 0) < 0.01);
    }

    /**
     * Registers a receiver for the app's own broadcasts. From Android 13 it is not exported, so other
     * apps can't send to it; from Android 14 a receiver for the app's own actions must say so, or
     * registerReceiver throws.
     */
    public static Intent registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        // Before Android 13 the flag argument isn't available, so the two-argument form is used.
        // Either way the return value is a matching sticky broadcast, or null when there is none.
        return context.registerReceiver(receiver, filter);
    }

}
