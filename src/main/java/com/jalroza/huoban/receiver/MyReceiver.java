/*
 * Handles JPush broadcasts for the app. Custom messages are relayed to MainActivity as a broadcast
 * inside the app. For notifications, the "code" field is read from the extras JSON and judgeCode
 * routes on it. When a notification arrives, it is only counted, and only while this app's
 * activity is on top. When one is opened, it is counted and the matching screen is started or a
 * refresh broadcast is sent. After an open, if a user is logged in, the app is not on top and
 * GestureUnlockReceiver has set the flag, the gesture unlock screen is launched.
 */
package com.jalroza.huoban.receiver;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.FragmentSwitchPageBean;
import com.jalroza.huoban.ui.activity.AttendanceApprovalActivity;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;
import com.jalroza.huoban.ui.activity.BattlefieldReportListActivity;
import com.jalroza.huoban.ui.activity.GestureUnlockActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.NoticeListActivity;
import com.jalroza.huoban.ui.activity.PushRemindListActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningComplainListActivity;
import com.jalroza.huoban.ui.activity.TodoListActivity;
import com.jalroza.huoban.utils.ExampleUtil;
import com.jalroza.huoban.utils.PreferenceUtils;
import com.jalroza.huoban.utils.PushNumStatisticsUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    private Dialog torentpush;
    /**
     * Holds the last "code" parsed from notification extras. It is overwritten on every
     * notification and passed to judgeCode as an argument.
     */
    private String code = "";
    /**
     * Starts false and is set to true in onReceive when this app's activity is on top. Only the
     * notification-received branch reads it.
     */
    boolean isAppRunning = false;

    private String field = "";//自定义键值对
    private String content = "";//接受内容

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer catch takes any exception from the whole dispatch, judgeCode included, and
        // only prints the trace. A null extras bundle or a failed activity start therefore never
        // escapes onReceive.
        try {
            Bundle bundle = intent.getExtras();
            // Checked once, before the action is dispatched, so the foreground state is the one
            // seen when the broadcast arrived.
            if (isApplicationOnTop(context)) {
                isAppRunning = true;
            }
            // Actions are matched against the JPush intent action strings. An action matching none
            // of them falls through and does nothing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // Custom messages do not raise a system notification, so they are only forwarded,
                // and only when MainActivity is in the foreground.
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // When the app is not on top, an arriving notification is neither parsed nor
                // counted. Opening it later is still handled by the opened branch.
                if (isAppRunning) {
                    try {
                        content = bundle.getString("cn.jpush.android.ALERT");//接受内容
                        field = bundle.getString("cn.jpush.android.EXTRA");//自定义键值对
                        Log.e("MYTAG", "content = " + content + "\nfield = " + field);
                        // The extras must be a JSON object with a "code" key. Without the key,
                        // getString throws JSONException, which is caught below, and nothing is
                        // counted or opened.
                        JSONObject json = new JSONObject(field);
                        code = json.getString("code");
                        if (code != null || !code.equals("")) {
                            // true marks an arrival, so judgeCode only records a count and starts
                            // nothing.
                            judgeCode(code, context, true, json);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Same parsing as on arrival, but it runs whatever the foreground state and passes
                // false, so judgeCode navigates.
                try {
                    content = bundle.getString("cn.jpush.android.ALERT");//接受内容
                    field = bundle.getString("cn.jpush.android.EXTRA");//自定义键值对
                    Log.e("MYTAG", "content = " + content + "\nfield = " + field);
                    JSONObject json = new JSONObject(field);
                    code = json.getString("code");
                    if (code != null || !code.equals("")) {
                        judgeCode(code, context, false, json);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                // 富媒体推送回调不做处理

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra. Notification ids are read as int and connection changes as
        // boolean, because typed Bundle getters return a default on a type mismatch. The extras
        // JSON is expanded key by key, and everything else is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // Empty extras are logged and skipped rather than parsed, because an empty string
                // is not valid JSON.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level key of the extras becomes its own line under the extras key.
                    // optString turns nested objects or numbers into their text form.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // On malformed JSON only an error is logged. Lines already appended for other
                    // keys are kept.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        // When MainActivity is not in the foreground, the custom message is dropped with no other
        // delivery.
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            // The message text is always attached, even when it is null. Receivers must listen for
            // this exact action string.
            Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // Extras are attached only if they are non-empty and parse to an object with at least
            // one key. "{}" parses but has length 0, so it is not attached. A parse failure
            // silently drops the extras while the message is still sent.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (null != extraJson && extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // setPackage limits delivery to receivers inside this app.
            context.sendBroadcast(msgIntent.setPackage(context.getPackageName()));
        }
    }

    //判断跳转的Activity
    private void judgeCode(String code, Context context, boolean isReceiva, JSONObject json) {
        // A null or empty code does nothing at all, including the gesture unlock check below.
        if (code != null && !code.equals("")) {
            // The notification builder with the app's status bar icon is registered under builder
            // id 1 on every call, before dispatch. It affects notifications that JPush builds
            // later with that id.
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
            builder.statusBarDrawable = R.drawable.jpush_notification_icon;
            JPushInterface.setPushNotificationBuilder(1, builder);
            Bundle bundle;
            // Every case follows one pattern: on arrival it records setPushNum(true) only, and on
            // open it records setPushNum(false) and then navigates. A code with no case, such as
            // "2", does nothing here, though on open the lock check below still runs.
            switch (code) {
                case "1"://通知
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        // NEW_TASK is needed because the Context comes from a receiver, not an
                        // activity. CLEAR_TOP reuses an existing NoticeListActivity and finishes
                        // any activities above it.
                        context.startActivity(new Intent(context, NoticeListActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "3"://投诉
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        bundle = new Bundle();
                        // RepairCleaningComplainListActivity serves three codes, told apart by
                        // "Corner": "1" for code 3, "0" for code 4 and "2" for code 6.
                        bundle.putString("Corner", "1");
                        context.startActivity(new Intent(context, RepairCleaningComplainListActivity.class)
                                .putExtras(bundle)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "4"://维保
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        bundle = new Bundle();
                        bundle.putString("Corner", "0");
                        context.startActivity(new Intent(context, RepairCleaningComplainListActivity.class)
                                .putExtras(bundle)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "5"://排钟消息

                    try {
                        // Both houseId and houseType must be present and non-empty. A missing key
                        // throws JSONException, caught below, so this case neither counts nor
                        // navigates. houseId is passed as "id" and houseType as "code".
                        if (json != null && StringUtil.isNotEmpty(json.getString("houseId")) && StringUtil.isNotEmpty(json.getString("houseType"))) {
                            if (isReceiva) {
                                PushNumStatisticsUtils.setPushNum(true);
                            } else {
                                PushNumStatisticsUtils.setPushNum(false);

                                context.startActivity(new Intent(context, HousingDetailsActivity.class)
                                        .putExtra("id", json.getString("houseId"))
                                        .putExtra("code", json.getString("houseType"))
                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "6"://点评
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        bundle = new Bundle();
                        bundle.putString("Corner", "2");
                        context.startActivity(new Intent(context, RepairCleaningComplainListActivity.class)
                                .putExtras(bundle)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "7"://待办事项
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        // Codes 7, 8 and 9 all open MainActivity and differ only in the pushCode
                        // extra, which repeats the code.
                        context.startActivity(new Intent(context, MainActivity.class)
                                .putExtra("pushCode", "7")
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "8"://电子合同
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        context.startActivity(new Intent(context, MainActivity.class)
                                .putExtra("pushCode", "8")
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "9"://待办事项
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        context.startActivity(new Intent(context, MainActivity.class)
                                .putExtra("pushCode", "9")
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "13"://战报
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        context.startActivity(new Intent(context, BattlefieldReportListActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "14"://待办事项
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        context.startActivity(new Intent(context, TodoListActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "16"://考勤审批管理（APP 模块）
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        context.startActivity(new Intent(context, AttendanceApprovalActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "17"://考勤打卡（APP 模块）
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        bundle = new Bundle();
                        //page控制标题切换标记1上班2下班3外出4迟到5早退
                        bundle.putInt("position", 1);
                        // Codes 17 and 18 differ only in the page extra, 3 here and 4 below.
                        // position is 1 in both.
                        bundle.putInt("page", 3);
                        context.startActivity(new Intent(context, AttendancePunchClockActivity.class)
                                .putExtras(bundle)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "18"://考勤打卡（APP 模块）
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        bundle = new Bundle();
                        //page控制标题切换标记1上班2下班3外出4迟到5早退
                        bundle.putInt("position", 1);
                        bundle.putInt("page", 4);
                        context.startActivity(new Intent(context, AttendancePunchClockActivity.class)
                                .putExtras(bundle)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "19"://待领房源（APP 模块）
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        bundle = new Bundle();
                        // Code 19 starts no activity. It sends a broadcast whose action comes from
                        // a string resource, carrying a FragmentSwitchPageBean built with
                        // switchPage(0).refreshOne(0) under a resource-named key. setPackage keeps
                        // the broadcast inside this app.
                        bundle.putSerializable(context.getString(R.string.fragment_switch_page), new FragmentSwitchPageBean().switchPage(0).refreshOne(0));
                        Intent intent = new Intent(context.getString(R.string.OwnerToRefreshReceiver)).putExtras(bundle);
                        context.sendBroadcast(intent.setPackage(context.getPackageName()));
                    }
                    break;
                case "20"://推送提醒
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        context.startActivity(new Intent(context, PushRemindListActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case "21"://外链（APP 链接）
                    if (isReceiva) {
                        PushNumStatisticsUtils.setPushNum(true);
                    } else {
                        PushNumStatisticsUtils.setPushNum(false);
                        try {
                            // The "url" key is required. If it is missing, the JSONException is
                            // caught here and nothing is opened, though the open has already been
                            // counted.
                            String url = json.getString("url");
                            Log.e("MYTAG", "url = " + url);
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(url);
                            intent.setData(uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            // The system picks whichever app handles the URI. If none does,
                            // ActivityNotFoundException is not a JSONException, so it reaches
                            // onReceive's catch and the lock check below is skipped.
                            context.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
            // The lock check runs only on opens. mCache must exist, a non-empty "login_userName"
            // must be cached, and the preferences must hold a non-empty value under that name. For
            // example, cached name "u1" with a non-empty preference under "u1" passes, while an
            // empty value under either key skips the lock.
            if (!isReceiva && BaseApplication.mCache != null && StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", "")) && StringUtil.isNotEmpty(PreferenceUtils.getString(context, BaseApplication.mCache.getString("login_userName", "")))) {

                BaseApplication application = (BaseApplication) context.getApplicationContext();
                // When the app is already on top, nothing happens and the flag is left set for a
                // later open.
                if (isApplicationOnTop(context)) {

                } else {
                    // The flag is set by GestureUnlockReceiver and cleared here before launching,
                    // so the next open does not lock again until the flag is set again. The unlock
                    // screen is started after the screen chosen in the switch.
                    if (application.isReceptionBackstage()) {
                        application.setReceptionBackstage(false);
                        context.startActivity(new Intent(context, GestureUnlockActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
        }
    }


    // 栈顶Activity属于本应用时返回true
    public static boolean isApplicationOnTop(final Context context) {
        // Requests at most one task, the most recent. The app counts as on top only when that
        // task's top activity belongs to this package, and an empty list gives false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

}
