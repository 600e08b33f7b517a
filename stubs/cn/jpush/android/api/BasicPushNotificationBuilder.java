/*
 * Stand-in for the JPush SDK's BasicPushNotificationBuilder (cn.jpush.android.api): the look of
 * push notifications, kept by JPushInterface.setPushNotificationBuilder. No push arrives here.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {
    /** Small icon of the notification, a drawable resource id. */
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
    }
}
