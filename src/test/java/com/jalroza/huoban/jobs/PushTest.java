/*
 * Robolectric tests push JPush-style broadcasts into the app and check two outcomes. Received
 * notifications raise a count kept in BaseApplication.mCache under "push_num", which the message
 * tab shows and the reminder list resets. Opened notifications start the screen chosen by the
 * "code" in their extras JSON. deliver builds the broadcast as the push service would and settles
 * the host, so receivers and any screen they start have run before the assertions; appInFront
 * fakes the device's running task list and is called only by the first test.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AttendanceApprovalActivity;
import com.jalroza.huoban.ui.activity.BattlefieldReportListActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.PushRemindListActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningComplainListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** JPush notifications reach MyReceiver, which counts them and routes an opened one by its code; the push list routes the same way. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Before
    public void server() {
        // Runs before each test, so the counts and records checked below come from that test's own
        // setup.
        Stub.fresh();
    }

    /** JPush hands a notification to the app, as the push service's broadcast does. */
    static void deliver(Host host, String action, String extras) {
        Intent intent = new Intent(action);
        // The category and the explicit package are both the app's own package name; setPackage
        // limits delivery to this app's receivers, and a filter that names that category matches.
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("cn.jpush.android.ALERT", "提醒");
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        // The routing code travels as a JSON string under the EXTRA key, the same shape each test
        // passes in.
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Settling lets the receiver finish and any activity it starts reach the top before the
        // caller asserts.
        host.settle();
    }

    /** The device reports the app's main screen as the front task, as it is while the user is in the app. */
    static void appInFront() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow ActivityManager now reports a single task whose top activity is MainActivity.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void receivedPushesAreCountedOnTheBadgeAndTheReminderInTheListOpensLeaveApproval() {
        // Seeds the leave application that the listed reminder refers to; it has to exist before
        // the reminder is opened.
        LeaveApprovalTest.zhangsanAppliesForLeave();
        Host host = AttendanceStatisticsTest.logIn();
        appInFront();
        deliver(host, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"code\":\"16\"}");
        deliver(host, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"code\":\"16\"}");
        // Two received pushes with code 16 take the count from 0 to 1 to 2; received ones only
        // count and open nothing.
        assertEquals(2, BaseApplication.mCache.getInt("push_num", 0));

        host.tap("ll_am_message");
        assertTrue(host.view("iv_fm_txnum").isShown());
        // The message tab's badge shows the same stored count as text.
        assertEquals("2", host.text("iv_fm_txnum"));
        host.tap("rl_fm_tstx");
        host.top(PushRemindListActivity.class);
        assertEquals("opening the list clears the count", 0, BaseApplication.mCache.getInt("push_num", 0));
        assertTrue(host.texts().toString(), host.shows("张三提交了请假申请"));
        // Tapping the reminder's text routes the same way an opened push would, here to leave
        // approval.
        host.tap("tv_pi_tsinfo");
        host.top(AttendanceApprovalActivity.class);
        assertTrue(host.shows("张三"));
    }

    @Test
    public void anOpenedPushGoesWhereItsCodeSays() {
        Host host = AttendanceStatisticsTest.logIn();
        // Code "4" opens the repair list, which must get the extra "Corner" set to "0"; back
        // returns to the main screen before the next push.
        deliver(host, "cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"code\":\"4\"}");
        RepairCleaningComplainListActivity orders = host.top(RepairCleaningComplainListActivity.class);
        assertEquals("0", orders.getIntent().getExtras().getString("Corner"));
        host.back();

        deliver(host, "cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"code\":\"13\"}");
        host.top(BattlefieldReportListActivity.class);
        host.back();

        deliver(host, "cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"code\":\"21\",\"url\":\"https://news.example/a\"}");
        // A web-link push starts no screen of the app, so the test takes the newest intent sent
        // outside it and checks that it is a VIEW of the given address.
        Intent browser = host.outsideIntents().get(host.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/a", browser.getDataString());

        deliver(host, "cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"code\":\"5\"}");
        // Code "5" leaves the main screen on top.
        host.top(MainActivity.class);
    }
}
