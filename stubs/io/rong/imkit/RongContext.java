/*
 * Stand-in for the Rong IM kit's RongContext (io.rong.imkit): the application context the kit
 * keeps from RongIM.init; null before that.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new RongContext(app != null ? app : context);
        }
    }

    public static RongContext getInstance() {
        return instance;
    }
}
