/*
 * Stand-in for the Pgyer update SDK's UpdateManagerListener (com.pgyersdk.update): told whether a
 * newer version is published, with helpers to read the version and download it.
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pgyersdk.javabean.AppBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UpdateManagerListener {

    /** appBeanString is a JSON object with versionName, releaseNote and downloadURL. */
    public abstract void onUpdateAvailable(String appBeanString);

    public abstract void onNoUpdateAvailable();

    /** Reads the JSON given to onUpdateAvailable; missing fields are empty strings. */
    public static AppBean getAppBeanFromString(String appBeanString) {
        try {
            JSONObject json = new JSONObject(appBeanString);
            return new AppBean(json.optString("versionName"), json.optString("releaseNote"),
                    json.optString("downloadURL"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("not an app description: " + appBeanString, e);
        }
    }

    /** Hands the download url to the system, which opens or downloads it. */
    public static void startDownloadTask(Activity activity, String downloadURL) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadURL)));
    }
}
