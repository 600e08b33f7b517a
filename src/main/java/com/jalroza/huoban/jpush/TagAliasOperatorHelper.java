package com.jalroza.huoban.jpush;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends the push alias calls of this device to JPush and logs their results, which JPush hands
 * back through receiver.MyJPushMessageReceiver with the sequence number the call was made with.
 * One instance per process; calls and results run on the main thread.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /** TagAliasBean.action: set the alias, or remove it. */
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    private static TagAliasOperatorHelper instance;

    /** Calls sent and not yet answered, by sequence number. */
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();

    private TagAliasOperatorHelper() {
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    /**
     * Sends one alias call; sequence comes back with its result.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null || !bean.isAliasAction) {
            Log.w(TAG, "no alias action to send, sequence " + sequence);
            return;
        }
        switch (bean.action) {
            case ACTION_SET:
                pending.put(sequence, bean);
                JPushInterface.setAlias(context.getApplicationContext(), sequence, bean.alias);
                break;
            case ACTION_DELETE:
                pending.put(sequence, bean);
                JPushInterface.deleteAlias(context.getApplicationContext(), sequence);
                break;
            default:
                Log.w(TAG, "unknown alias action " + bean.action + ", sequence " + sequence);
                break;
        }
    }

    public void onAliasOperatorResult(JPushMessage message) {
        int sequence = message.getSequence();
        TagAliasBean bean = pending.get(sequence);
        pending.remove(sequence);
        String what = bean == null ? "alias call" : (bean.action == ACTION_SET ? "set alias " + bean.alias : "delete alias " + bean.alias);
        if (message.getErrorCode() == 0) {
            Log.i(TAG, what + " succeeded, alias now " + message.getAlias() + ", sequence " + sequence);
        } else {
            Log.e(TAG, what + " failed with error " + message.getErrorCode() + ", sequence " + sequence);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        if (message.getErrorCode() == 0) {
            Log.i(TAG, "tags now " + message.getTags() + ", sequence " + message.getSequence());
        } else {
            Log.e(TAG, "tag call failed with error " + message.getErrorCode() + ", sequence " + message.getSequence());
        }
    }

    public void onCheckTagOperatorResult(JPushMessage message) {
        if (message.getErrorCode() == 0) {
            Log.i(TAG, "tag " + message.getCheckTag() + " bound: " + message.getTagCheckStateResult());
        } else {
            Log.e(TAG, "tag check failed with error " + message.getErrorCode() + ", sequence " + message.getSequence());
        }
    }

    /**
     * One alias call: what to do (ACTION_SET or ACTION_DELETE) and with which alias.
     */
    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
