/*
 * Passes each JPush tag, tag-check and alias operation result on to the TagAliasOperatorHelper
 * singleton, then lets the base receiver run its own handling. Only the tag result gets the
 * Context as well as the message. The helper always sees a result before super does.
 */
package com.jalroza.huoban.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jalroza.huoban.jpush.TagAliasOperatorHelper;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "MyJPushMessageReceiver";


    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult( jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }


}
