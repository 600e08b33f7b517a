/*
 * Stand-in for the JPush SDK's JPushInterface (cn.jpush.android.api). There is no push service
 * here, so no registration id or push message arrives. The alias and tags of this device are kept
 * on the device (SharedPreferences "jpush_standin"), and each alias or tag call is answered as
 * the service answers it: a broadcast of JPushMessageReceiver.ACTION_OPERATOR_RESULT to the app's
 * package, carrying the call's sequence number, error code 0 and the alias or tags now set.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {
    /** Broadcast actions and extras of push events, as the app's receivers read them. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";

    private static boolean debugMode;
    private static final Map<Integer, BasicPushNotificationBuilder> notificationBuilders = new HashMap<>();

    /**
     * Unlike the SDK's init, which starts its push service, init in this stub does nothing but
     * write a debug log line when debug mode is on.
     */
    public static void init(Context context) {
        debug("init");
    }

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    /**
     * Unlike the SDK, which uses the builder to style notifications shown under this id, this stub
     * only stores it in the map and never reads it back.
     */
    public static void setPushNotificationBuilder(Integer notificationBuilderId, BasicPushNotificationBuilder builder) {
        notificationBuilders.put(notificationBuilderId, builder);
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        answerAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        answerAlias(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        answerAlias(context, sequence, prefs(context).getString(KEY_ALIAS, null));
    }

    /** Replaces all tags with these. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        answerTags(context, sequence, saveTags(context, new LinkedHashSet<>(tags)));
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = loadTags(context);
        all.addAll(tags);
        answerTags(context, sequence, saveTags(context, all));
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> all = loadTags(context);
        all.removeAll(tags);
        answerTags(context, sequence, saveTags(context, all));
    }

    public static void cleanTags(Context context, int sequence) {
        answerTags(context, sequence, saveTags(context, new LinkedHashSet<String>()));
    }

    public static void getAllTags(Context context, int sequence) {
        answerTags(context, sequence, loadTags(context));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        Intent intent = result(context, JPushMessageReceiver.OPERATION_CHECK_TAG, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_CHECK_TAG, tag);
        intent.putExtra(JPushMessageReceiver.EXTRA_CHECK_RESULT, loadTags(context).contains(tag));
        context.sendBroadcast(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> loadTags(Context context) {
        return new LinkedHashSet<>(prefs(context).getStringSet(KEY_TAGS, new LinkedHashSet<String>()));
    }

    private static Set<String> saveTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, tags).apply();
        return tags;
    }

    private static Intent result(Context context, String operation, int sequence) {
        debug(operation + " operation, sequence " + sequence);
        // The error code is fixed at 0, so every alias or tag call in this stub reports success,
        // while the SDK can answer with a nonzero code when a call fails.
        return new Intent(JPushMessageReceiver.ACTION_OPERATOR_RESULT)
                .setPackage(context.getPackageName())
                .putExtra(JPushMessageReceiver.EXTRA_OPERATION, operation)
                .putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence)
                .putExtra(JPushMessageReceiver.EXTRA_ERROR_CODE, 0);
    }

    private static void answerAlias(Context context, int sequence, String alias) {
        Intent intent = result(context, JPushMessageReceiver.OPERATION_ALIAS, sequence);
        intent.putExtra(JPushMessageReceiver.EXTRA_ALIAS, alias);
        context.sendBroadcast(intent);
    }

    private static void answerTags(Context context, int sequence, Set<String> tags) {
        Intent intent = result(context, JPushMessageReceiver.OPERATION_TAG, sequence);
        intent.putStringArrayListExtra(JPushMessageReceiver.EXTRA_TAGS, new ArrayList<>(tags));
        context.sendBroadcast(intent);
    }

    private static void debug(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
