/*
 * Lets the logged-in user turn a gesture password on or off, choose how many minutes pass before
 * the gesture lock engages, and reset the gesture after confirming the account password with the
 * server. All state lives in one PreferenceUtils entry keyed by the cached login user name,
 * holding "minutes,gesture" (for example "5,P"); a non-empty entry is what marks the switch as on.
 * initData reads and normalizes that entry, and the minute chooser rewrites it in place. The
 * result of the gesture-setting screen either stores a new gesture (result 100) or deletes the
 * entry (result 101). A successful forgot-password request also deletes the entry and reopens that
 * screen.
 */
package com.jalroza.huoban.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.utils.PreferenceUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势设置
 */
public class GestureSettingActivity extends BaseActivity {

    //切换手势按钮
    private RelativeLayout rl_asg_gesture_switchs;
    /**
     * Shows gesture_open or gesture_close, kept in step with isGestureSwitch whenever the stored
     * entry is written or removed.
     */
    private ImageView iv_asg_gesture_switchs;
    //自动开启手势密码锁布局
    private LinearLayout ll_asg_openlock;
    //自动开启手势密码锁时间TextView
    private TextView tv_asg_openlocktime;
    //忘记手势密码按钮
    private LinearLayout ll_asg_forget_gesture_pwd;

    /**
     * Labels offered by the minute chooser; filled in initData, so showTimeDialog must not run
     * before it.
     */
    private List<String> timeList = new ArrayList<>();
    //切换手势密码开关
    private boolean isGestureSwitch = false;
    /**
     * Stays empty when the cache is missing or holds no login user name; it is then used as the
     * preference key as it stands.
     */
    private String mUserName = "";

    /**
     * Inflates the settings layout into the base activity's parent and binds the switch, minute
     * and forgot-password views that the other methods use.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        addViewToParentLayout(R.layout.activity_setting_gesture);

        rl_asg_gesture_switchs = (RelativeLayout) findViewById(R.id.rl_asg_gesture_switchs);
        iv_asg_gesture_switchs = (ImageView) findViewById(R.id.iv_asg_gesture_switchs);

        ll_asg_openlock = (LinearLayout) findViewById(R.id.ll_asg_openlock);
        tv_asg_openlocktime = (TextView) findViewById(R.id.tv_asg_openlocktime);
        ll_asg_forget_gesture_pwd = (LinearLayout) findViewById(R.id.ll_asg_forget_gesture_pwd);
    }

    @Override
    protected void initTitleBar() {
        // Passes the status-bar placeholder view to the base class before the title is set.
        addStatusBar(findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("手势设置");
    }

    /**
     * Builds the minute list, normalizes any stored entry so its first part is a bare number,
     * applies a gesture passed in the launching intent, and then sets the switch from whether an
     * entry exists.
     */
    @Override
    protected void initData() {
        timeList.add("1分钟");
        timeList.add("2分钟");
        timeList.add("5分钟");
        timeList.add("10分钟");
        // The whole normalizing step is skipped without a cache or user name, so the minute label
        // keeps its layout text and its tag stays unset.
        if (BaseApplication.mCache != null) {
            if (StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))) {
                mUserName = BaseApplication.mCache.getString("login_userName", "");
                // An entry exists, so the gesture lock is on; its minute part may be stored either
                // with or without the 分钟 suffix.
                if (StringUtil.isNotEmpty(PreferenceUtils.getString(GestureSettingActivity.this, mUserName))) {
                    String gestureData = PreferenceUtils.getString(GestureSettingActivity.this, mUserName);
                    // With no comma, split returns a single element and split[1] throws, which the
                    // catch below turns into the 5-minute default.
                    String[] split = gestureData.split(",");
                    String path = null;
                    try {
                        if (split[0] != null && split[1] != null) {
                            String time = split[0];
                            path = split[1];
                            if (StringUtil.isNotEmpty(time)) {
                                // Accepts both forms, for example "2分钟,P" and "2,P" both display
                                // 2分钟 and get tag "2"; a value outside the four listed cases is
                                // still displayed but leaves the tag unset.
                                tv_asg_openlocktime.setText(time.endsWith("分钟") ? time : time + "分钟");
                                switch (time) {
                                    case "1分钟":
                                        tv_asg_openlocktime.setTag("1");
                                        break;
                                    case "2分钟":
                                        tv_asg_openlocktime.setTag("2");
                                        break;
                                    case "5分钟":
                                        tv_asg_openlocktime.setTag("5");
                                        break;
                                    case "10分钟":
                                        tv_asg_openlocktime.setTag("10");
                                        break;
                                    case "1":
                                        tv_asg_openlocktime.setTag("1");
                                        break;
                                    case "2":
                                        tv_asg_openlocktime.setTag("2");
                                        break;
                                    case "5":
                                        tv_asg_openlocktime.setTag("5");
                                        break;
                                    case "10":
                                        tv_asg_openlocktime.setTag("10");
                                        break;
                                }
                            } else {
                                tv_asg_openlocktime.setText("5分钟");
                                tv_asg_openlocktime.setTag("5");
                            }
                        } else {
                            tv_asg_openlocktime.setText("5分钟");
                            tv_asg_openlocktime.setTag("5");
                        }
                    } catch (Exception e) {
                        // Any parse failure falls back to 5 minutes, and path stays null.
                        tv_asg_openlocktime.setText("5分钟");
                        tv_asg_openlocktime.setTag("5");
                    }
                    // Rewrites the entry with the bare-minute tag, so "10分钟,P" is stored again as
                    // "10,P".
                    PreferenceUtils.remove(GestureSettingActivity.this, mUserName);
                    PreferenceUtils.setString(GestureSettingActivity.this, mUserName, tv_asg_openlocktime.getTag() + "," + path);

                } else {
                    // User known but no entry stored: the lock is off and the chooser starts at 5
                    // minutes.
                    tv_asg_openlocktime.setText("5分钟");
                    tv_asg_openlocktime.setTag("5");
                }
            }
        }
        // A non-empty "password" extra is stored as the gesture together with the minute tag just
        // set; both branches write the same value.
        if (getIntent() != null) {
            if (StringUtil.isNotEmpty(getIntent().getStringExtra("password"))) {
                String gesturePwd = getIntent().getStringExtra("password");
                if (StringUtil.isNotEmpty(PreferenceUtils.getString(GestureSettingActivity.this, mUserName))) {
                    PreferenceUtils.remove(GestureSettingActivity.this, mUserName);
                    PreferenceUtils.setString(GestureSettingActivity.this, mUserName, tv_asg_openlocktime.getTag() + "," + gesturePwd);
                } else {
                    PreferenceUtils.setString(GestureSettingActivity.this, mUserName, tv_asg_openlocktime.getTag() + "," + gesturePwd);
                }
            }
        }
        // The switch state comes only from whether an entry is now stored, so it also reflects the
        // intent extra handled above.
        if (StringUtil.isNotEmpty(PreferenceUtils.getString(GestureSettingActivity.this, mUserName))) {
            isGestureSwitch = true;
            iv_asg_gesture_switchs.setImageDrawable(getResources().getDrawable(R.drawable.gesture_open));
        } else {
            isGestureSwitch = false;
            iv_asg_gesture_switchs.setImageDrawable(getResources().getDrawable(R.drawable.gesture_close));
        }
    }

    /**
     * Every clickable view routes to onClick below through this activity.
     */
    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);

        ll_asg_openlock.setOnClickListener(this);
        ll_asg_forget_gesture_pwd.setOnClickListener(this);

        rl_asg_gesture_switchs.setOnClickListener(this);
    }

    /**
     * Closes the screen for any key the base class forwards here.
     */
    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }


    @Override
    public void onClick(View v) {
        // Used only by the switch case, which sends the current switch state along.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_tfour_back:
                finish();
                break;
            case R.id.rl_asg_gesture_switchs:
                //切换手势密码
                intent.putExtra("isGestureSwitch", isGestureSwitch);
                intent.setClass(GestureSettingActivity.this, GesturePasswordSettingActivity.class);
                // Request code 0 is the only code onActivityResult acts on; the forgot-password
                // flow reuses it so both return the same way.
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_asg_openlock:
                //选择自动开启手势密码锁时间
                showTimeDialog(timeList, tv_asg_openlocktime);
                break;
            case R.id.ll_asg_forget_gesture_pwd:
                //忘记手势密码
                showForgetPwdDialog();
                break;
        }
    }


    /**
     * Handles the gesture-setting screen's reply: 100 with a "password" extra stores it and turns
     * the switch on, 101 with a "uesrInfo" extra deletes the entry and turns it off, and any other
     * reply changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The minute tag is read before the result is examined, so a new gesture keeps the minutes
        // last chosen, for example "2,P" after choosing 2分钟.
        String time = (String) tv_asg_openlocktime.getTag();
        if (requestCode == 0) {
            if (data != null) {
                switch (resultCode) {
                    case 100:
                        if (StringUtil.isNotEmpty(data.getStringExtra("password"))) {
                            String gesturePwd = data.getStringExtra("password");
                            if (BaseApplication.mCache != null) {
                                if (StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))) {
                                    String userName = BaseApplication.mCache.getString("login_userName", "");
                                    // Removing first and then setting writes the same value as the
                                    // else branch, replacing any old gesture.
                                    if (StringUtil.isNotEmpty(PreferenceUtils.getString(GestureSettingActivity.this, userName))) {
                                        PreferenceUtils.remove(GestureSettingActivity.this, userName);
                                        PreferenceUtils.setString(GestureSettingActivity.this, userName, time + "," + gesturePwd);
                                    } else {
                                        PreferenceUtils.setString(GestureSettingActivity.this, userName, time + "," + gesturePwd);
                                    }
                                    // The switch is turned on only when the user name is known and
                                    // the entry was written.
                                    isGestureSwitch = true;
                                    iv_asg_gesture_switchs.setImageDrawable(getResources().getDrawable(R.drawable.gesture_open));
                                }
                            }
                        }
                        break;
                    // The "uesrInfo" extra only needs to be non-empty; its content is not used.
                    case 101:
                        if (StringUtil.isNotEmpty(data.getStringExtra("uesrInfo"))) {
                            String uesrInfo = data.getStringExtra("uesrInfo");
                            if (BaseApplication.mCache != null) {
                                if (StringUtil.isNotEmpty(BaseApplication.mCache.getString("login_userName", ""))) {
                                    // Deleting the entry is what turns the lock off; a new gesture
                                    // must be set again through result 100.
                                    PreferenceUtils.remove(GestureSettingActivity.this, BaseApplication.mCache.getString("login_userName", ""));
                                }
                            }
                            isGestureSwitch = false;
                            iv_asg_gesture_switchs.setImageDrawable(getResources().getDrawable(R.drawable.gesture_close));
                        }
                        break;
                }
            }
        }
    }


    /**
     * Dialog-->自动开启手势密码锁时间列表
     */
    public void showTimeDialog(final List<String> mEntityList, final TextView textView) {
        // Builds a bottom sheet with one green item per list entry; each item captures its own
        // label.
        final ActionSheetDialog dialog = new ActionSheetDialog(GestureSettingActivity.this);
        dialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (final String time : mEntityList) {
            dialog.addSheetItem(time, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    textView.setText(time);
                    // Maps each label to the bare-minute tag that the stored entry and
                    // onActivityResult use, for example "10分钟" to "10".
                    switch (time) {
                        case "1分钟":
                            textView.setTag("1");
                            break;
                        case "2分钟":
                            textView.setTag("2");
                            break;
                        case "5分钟":
                            textView.setTag("5");
                            break;
                        case "10分钟":
                            textView.setTag("10");
                            break;
                    }
                    String gestureData = null;
                    // The stored entry is updated only when one exists; with the lock off, only
                    // the label and tag change, and they take effect when a gesture is next
                    // stored.
                    if (StringUtil.isNotEmpty(PreferenceUtils.getString(GestureSettingActivity.this, mUserName))) {
                        gestureData = PreferenceUtils.getString(GestureSettingActivity.this, mUserName);
                        String[] split = gestureData.split(",");
                        // Keeps the stored gesture: "5,P" becomes "1,P" after choosing 1分钟, and an
                        // entry with no comma becomes "1," because the gesture part stays empty.
                        String path = "";
                        try {
                            path = split[1];
                        } catch (Exception e) {
                        }
                        PreferenceUtils.remove(GestureSettingActivity.this, mUserName);
                        PreferenceUtils.setString(GestureSettingActivity.this, mUserName, textView.getTag() + "," + path);
                    }

                }
            });
        }
        dialog.show();
    }

    /**
     * 显示忘记密码弹出框
     */
    public void showForgetPwdDialog() {
        // Builds a dialog showing the user name and asking for the account password; only confirm
        // with text sends it to the server.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_gesture_forget_pwd, null);
        LinearLayout ll_dgfp_gesture_pwd_view = (LinearLayout) v.findViewById(R.id.ll_dgfp_gesture_pwd_view);
        TextView tv_dgfp_username = (TextView) v.findViewById(R.id.tv_dgfp_username);
        final EditText et_dgfp_pwd = (EditText) v.findViewById(R.id.et_dgfp_pwd);
        Button btn_dgfp_cancel = (Button) v.findViewById(R.id.btn_dgfp_cancel);
        Button btn_dgfp_confirm = (Button) v.findViewById(R.id.btn_dgfp_confirm);
        final Dialog dialog = new Dialog(GestureSettingActivity.this, R.style.ShareDialog);
        dialog.setCanceledOnTouchOutside(true);

        //设置Dialog图层宽度
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_dgfp_gesture_pwd_view.getLayoutParams();
        // The dialog content is sized to the screen width minus 100 pixels; if the metrics lookup
        // fails, the layout's own width is kept.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            linearParams.width = dm.widthPixels - 100;
        } catch (Exception e) {
        }
        ll_dgfp_gesture_pwd_view.setLayoutParams(linearParams);

        // Shows the same cached user name that forgetPasswordRequest sends as accountName.
        tv_dgfp_username.setText(mUserName);
        dialog.setContentView(v);
        dialog.show();
        //取消
        btn_dgfp_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        //确定
        btn_dgfp_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    // An empty password sends no request, but the dialog still closes.
                    if (StringUtil.isNotEmpty(et_dgfp_pwd.getText().toString())) {
                        forgetPasswordRequest(mUserName, et_dgfp_pwd.getText().toString());
                    }
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 忘记密码请求
     */
    private void forgetPasswordRequest(String accountName, String accountPwd) {
        // Posts accountName and accountPwd as JSON to the forgot-password URL through
        // AbHttpManager; the log text here does not describe this request.
        String url = NetUrl.FORGETPASSWORD;
        JSONObject params = new JSONObject();
        try {
            params.put("accountName", accountName);
            params.put("accountPwd", accountPwd);
            Log.e("TAG------", "获取请假明细列表URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, params,
                true, new AbHttpResponseListenerInterface() {
                    @Override
                    public void onSuccess(String json) {
                        Log.e("TAG------", "获取请假明细列表返回：" + json);
                        // Only a response that Utils.getResultCode accepts clears the gesture;
                        // otherwise nothing changes and no message is shown.
                        if (Utils.getResultCode(mContext, json)) {
                            showToast("操作成功！");
                            // Removing the entry turns the lock off, matching the switch icon
                            // updated below.
                            if (StringUtil.isNotEmpty(PreferenceUtils.getString(GestureSettingActivity.this, mUserName))) {
                                PreferenceUtils.remove(GestureSettingActivity.this, mUserName);
                            }
                            isGestureSwitch = false;
                            iv_asg_gesture_switchs.setImageDrawable(getResources().getDrawable(R.drawable.gesture_close));
                            // Opens the gesture-setting screen with the switch off and request
                            // code 0, so a new gesture comes back through onActivityResult's
                            // result 100.
                            Intent intent = new Intent();
                            intent.putExtra("isGestureSwitch", isGestureSwitch);
                            intent.setClass(GestureSettingActivity.this, GesturePasswordSettingActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    }

                    // A failed request leaves the stored entry and the switch unchanged.
                    @Override
                    public void onFailure() {
                    }
                });
    }


}
