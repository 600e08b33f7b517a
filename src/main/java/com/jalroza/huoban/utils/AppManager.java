package com.jalroza.huoban.utils;

import android.app.Activity;
import android.os.Build;

import java.util.Stack;

/**
 * Stack of the app's open activities. Each base activity adds itself when created and leaves
 * when destroyed.
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * Puts the activity on top of the stack (once).
     */
    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * Takes the activity off the stack, and finishes it if it is still running (an activity that
     * is finishing or already destroyed is only taken off).
     */
    public synchronized void killActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        boolean destroyed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
        if (!activity.isFinishing() && !destroyed) {
            activity.finish();
        }
    }

    /**
     * The most recently added open activity of the given class, or null.
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }
}
