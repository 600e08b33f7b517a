/*
 * Stand-in for the JPush SDK's JPushMessageReceiver (cn.jpush.android.service): the app's
 * receiver of alias and tag results. JPushInterface answers each alias or tag call with a
 * broadcast of ACTION_OPERATOR_RESULT to the app's package; a subclass declared in the manifest
 * for that action gets it here and the matching on...OperatorResult method is called.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    /** Action of the result broadcasts. */
    public static final String ACTION_OPERATOR_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_CHECK_TAG = "checkTag";
    public static final String EXTRA_CHECK_RESULT = "tagCheckStateResult";
    /** Values of EXTRA_OPERATION. */
    public static final String OPERATION_ALIAS = "alias";
    public static final String OPERATION_TAG = "tag";
    public static final String OPERATION_CHECK_TAG = "checkTag";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_OPERATOR_RESULT.equals(intent.getAction())) {
            return;
        }
        ArrayList<String> tags = intent.getStringArrayListExtra(EXTRA_TAGS);
        JPushMessage message = new JPushMessage(
                intent.getIntExtra(EXTRA_SEQUENCE, 0),
                intent.getIntExtra(EXTRA_ERROR_CODE, 0),
                intent.getStringExtra(EXTRA_ALIAS),
                tags == null ? null : new LinkedHashSet<>(tags),
                intent.getStringExtra(EXTRA_CHECK_TAG),
                intent.getBooleanExtra(EXTRA_CHECK_RESULT, false));
        String operation = intent.getStringExtra(EXTRA_OPERATION);
        if (OPERATION_ALIAS.equals(operation)) {
            onAliasOperatorResult(context, message);
        } else if (OPERATION_TAG.equals(operation)) {
            onTagOperatorResult(context, message);
        } else if (OPERATION_CHECK_TAG.equals(operation)) {
            onCheckTagOperatorResult(context, message);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
