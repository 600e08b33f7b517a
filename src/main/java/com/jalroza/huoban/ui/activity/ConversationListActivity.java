/*
 * Displays the conversation list by setting the activity_conversationlist layout on a plain
 * FragmentActivity, whose contents supply all behavior.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalroza.huoban.R;

/**
 * @file com.jalroza.huoban.ui.activity.ConversationListActivity.java
 */

public class ConversationListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversationlist);
    }
}
