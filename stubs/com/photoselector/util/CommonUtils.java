/*
 * Stand-in for the PhotoSelector module's CommonUtils (com.photoselector.util; a source module
 * that was never published): small working replacement written from this app's callers.
 */
package com.photoselector.util;

import android.app.Activity;
import android.content.Intent;

public class CommonUtils {

    /** Starts the activity class for a result, without a transition animation. */
    public static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        launchActivityForResult(activity, new Intent(activity, cls), requestCode);
    }

    /** Starts the intent for a result, without a transition animation. */
    public static void launchActivityForResult(Activity activity, Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }
}
