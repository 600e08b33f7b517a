/*
 * Renders group notification messages for the chat UI. newView builds one plain TextView per row.
 * bindView fills it with the same text that getContentSummary gives the conversation list, so what
 * the notification itself says is not shown.
 */
package com.jalroza.huoban.messagebook.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.GroupNotificationMessage;

/**
 * Shows a group notification in a conversation as a small centred grey line, and as
 * "[群组通知]" in the conversation list.
 */
public class GroupNotificationMessageProvider extends IContainerItemProvider.MessageProvider<GroupNotificationMessage> {

    private static final String SUMMARY = "[群组通知]";

    @Override
    public View newView(Context context, ViewGroup group) {
        TextView view = new TextView(context);
        // MATCH_PARENT width gives Gravity.CENTER the whole row to centre the text in.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setTextColor(Color.GRAY);
        return view;
    }

    @Override
    public void bindView(View v, int position, GroupNotificationMessage content) {
        ((TextView) v).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(GroupNotificationMessage data) {
        // Builds a new span on each call and ignores data, so every group notification reads the
        // same, both in the list and in the chat.
        return new SpannableString(SUMMARY);
    }
}
