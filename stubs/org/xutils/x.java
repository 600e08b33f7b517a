/*
 * Stand-in for xUtils 3's entry class org.xutils.x: only x.Ext.init, which keeps the application.
 * The app makes no xUtils 3 request.
 */
package org.xutils;

import android.app.Application;

public final class x {

    private static Application app;

    private x() {
    }

    public static class Ext {

        private Ext() {
        }

        public static void init(Application application) {
            app = application;
        }
    }
}
