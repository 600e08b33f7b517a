/*
 * Settings screen that shows the app version and links to gesture-lock setup, the user agreement
 * and sign-out. All clicks go through one onClick switch. Sign-out opens a confirmation dialog,
 * and its positive button removes the push alias and blanks the cached "user" and "biz_user_id"
 * entries. It also clears PermissionManager's list, opens LoginActivity, and finishes both
 * MainActivity.instance and this screen.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.jpush.TagAliasOperatorHelper;
import com.jalroza.huoban.manager.PermissionManager;
import com.jalroza.huoban.ui.user.widget.AgreementActivity;
import com.jalroza.huoban.ui.user.widget.LoginActivity;
import com.jalroza.huoban.utils.Utils;

public class SettingActivity extends BaseActivity {
    private LinearLayout iv_mine_my_setting_versions, ll_mine_my_setting_safeExit, ll_mine_my_setting_gesture_unlock, ll_mine_my_setting_agreement;
    private TextView tv_mine_my_setting_versions;
    private TextView tv_tfour_size12;


    @Override
    protected void initView(Bundle savedInstanceState) {
        // mContext holds the application context here rather than the activity; it is used for
        // building intents and reading the version.
        mContext = getApplicationContext();
        addViewToParentLayout(R.layout.activity_setting);
        iv_mine_my_setting_versions = (LinearLayout) findViewById(R.id.iv_mine_my_setting_versions);
        tv_mine_my_setting_versions = (TextView) findViewById(R.id.tv_mine_my_setting_versions);
        ll_mine_my_setting_safeExit = (LinearLayout) findViewById(R.id.ll_mine_my_setting_safeExit);
        ll_mine_my_setting_gesture_unlock = (LinearLayout) findViewById(R.id.ll_mine_my_setting_gesture_unlock);
        ll_mine_my_setting_agreement = (LinearLayout) findViewById(R.id.ll_mine_my_setting_agreement);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(this.findViewById(R.id.v_tfour_status_bar));
        tv_tfour_name.setText("设置");
        // The title bar's right-hand text view is fetched here, recoloured white and hidden, so
        // this screen shows no title-bar action. initOnclickListenter null-checks it before
        // attaching a listener.
        tv_tfour_size12 = (TextView) findViewById(R.id.tv_tfour_size12);
        tv_tfour_size12.setTextColor(getResources().getColor(R.color.white));
        tv_tfour_size12.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // The label is "v" plus Utils.getVersion; for example, "1.2.0" is shown as "v1.2.0".
        tv_mine_my_setting_versions.setText("v" + Utils.getVersion(mContext));
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        iv_mine_my_setting_versions.setOnClickListener(this);
        ll_mine_my_setting_safeExit.setOnClickListener(this);
        ll_mine_my_setting_gesture_unlock.setOnClickListener(this);
        ll_mine_my_setting_agreement.setOnClickListener(this);
        if (tv_tfour_size12 != null) {
            tv_tfour_size12.setOnClickListener(this);
        }
    }


    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // The version row has a click listener, but its case does nothing.
            case R.id.iv_mine_my_setting_versions: {//版本
            }
            break;
            case R.id.ll_mine_my_setting_gesture_unlock: {//设置手势密码
                startActivity(new Intent(mContext, GestureSettingActivity.class));
            }
            break;
            case R.id.ll_mine_my_setting_safeExit: {//退出账号
                toSwitchUser();
            }
            break;
            case R.id.ll_mine_my_setting_agreement: {//用户服务协议
                // The agreement screen is opened with a fixed id string and the title "用户服务协议".
                AgreementActivity.openActivity(SettingActivity.this, "FFQ20181225104021", "用户服务协议");

            }
            break;
            case R.id.iv_tfour_back: {//返回
                finish();
            }
            break;
        }
    }

    /**
     * 注销
     */
    private void toSwitchUser() {
        // setButton fills the positive slot and setButton2 the negative one, and both share
        // listener. Only the positive button (which == -1, DialogInterface.BUTTON_POSITIVE) acts,
        // so "取消" just dismisses the dialog.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage("〒_〒确定要注销吗");
        dialog.setButton("确定", listener);
        dialog.setButton2("取消", listener);
        dialog.show();
    }

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                // setAlias must run before biz_user_id is blanked below, because it reads that
                // cached value to know which alias to remove.
                case -1:
                    // 清除推送别名
                    setAlias();
                    // 重置缓存数据
                    BaseApplication.mCacheEditor.putString("user", "").commit();
                    BaseApplication.mCacheEditor.putString("biz_user_id", "").commit();
                    //清空列表
                    PermissionManager.instance().clearList();
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                    // The main screen is finished as well, so pressing back from the login screen
                    // does not return to a signed-in screen.
                    MainActivity.instance.finish();
                    finish();
                    break;
            }
        }
    };

    // 删除推送别名
    private void setAlias() {
        // When the stored id is missing or empty, no push call is made; otherwise the action code
        // 3 and sequence 1001 are passed to TagAliasOperatorHelper as they stand.
        String beizhu = BaseApplication.mCache.getString("biz_user_id", "");
        if (!TextUtils.isEmpty(beizhu)) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 3;
            tagAliasBean.alias = beizhu;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(this, 1001, tagAliasBean);
        }
    }
}
