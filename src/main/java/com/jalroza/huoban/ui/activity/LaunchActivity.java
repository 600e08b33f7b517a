/*
 * Picks the first screen on launch from the guide_shown flag in the database_cache preferences. It
 * then finishes, so pressing back does not return here.
 */
package com.jalroza.huoban.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.jalroza.huoban.ui.user.widget.LoginActivity;

/**
 * 启动页：第一次运行打开引导页（Code 不为 "1"，看完进入登录），以后直接打开登录页。
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences cache = getSharedPreferences("database_cache", Context.MODE_PRIVATE);
        if (cache.getBoolean("guide_shown", false)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // The flag is written before the guide opens, so a guide left early is still not shown
            // on the next launch.
            cache.edit().putBoolean("guide_shown", true).apply();
            startActivity(new Intent(this, GuideActivity.class).putExtra("Code", "0"));
        }
        finish();
    }
}
