/*
 * Tests of the gesture lock: the lock delay and pattern are set through Mine → 设置, and awayFor
 * plays the app going into the background, firing the lock's alarm and coming back. The pattern L
 * and draw come from GestureLockTest; each pattern is drawn twice, to set it and to confirm it.
 * The stored value is read through PreferenceUtils under the user name admin, and its static
 * preferences field is reset before and after each test so each test's application gets its own.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.GestureLockTest.L;
import static com.jalroza.huoban.jobs.GestureLockTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.GesturePasswordSettingActivity;
import com.jalroza.huoban.ui.activity.GestureSettingActivity;
import com.jalroza.huoban.ui.activity.GestureUnlockActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The lock comes back after the chosen minutes in the background; 忘记密码 on it re-checks the password. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GestureForgotTest {

    @Before
    public void server() {
        Stub.fresh();
        // Also reset at setup, so a value left from an earlier run in the same process is not
        // reused.
        forgetPreferences();
    }

    /** PreferenceUtils keeps the first app's preferences in a static field; each test's app gets its own. */
    @After
    public void forgetPreferences() {
        // Clearing the private static field makes PreferenceUtils fetch preferences again for the
        // current application.
        ReflectionHelpers.setStaticField(PreferenceUtils.class, "mSp", null);
    }

    @Test
    public void afterTheChosenMinutesInTheBackgroundTheRightPatternLetsTheUserBackIn() {
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_mine").tapText("设置");
        host.tap("ll_mine_my_setting_gesture_unlock");
        // The delay is chosen before the lock is switched on.
        host.tap("ll_asg_openlock").tapText("1分钟");
        host.tap("rl_asg_gesture_switchs");
        draw(host, L);
        draw(host, L);
        // The stored value starts with the chosen minutes, 1, followed by the pattern's code after
        // the comma.
        assertEquals("1,03678", PreferenceUtils.getString(host.top(), "admin", ""));
        host.back().back();
        host.top(MainActivity.class);

        // awayFor also checks that the armed alarm is due in 1 minute, the delay chosen above.
        awayFor(host, 1);
        host.top(GestureUnlockActivity.class);
        draw(host, L);
        host.top(MainActivity.class);
    }

    @Test
    public void forgotOnTheUnlockScreenRefusesAWrongPasswordAndTheRightOneClearsThePattern() {
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_mine").tapText("设置");
        host.tap("ll_mine_my_setting_gesture_unlock");
        host.tap("rl_asg_gesture_switchs");
        draw(host, L);
        draw(host, L);
        host.back().back();
        awayFor(host, 5);
        host.top(GestureUnlockActivity.class);

        host.tap("tv_agu_forget_password");
        assertEquals("admin", host.text("tv_dgfp_username"));
        // A wrong password is refused with a toast; the unlock screen stays and the stored pattern
        // is untouched.
        host.type("et_dgfp_pwd", "654321").tap("btn_dgfp_confirm");
        assertEquals("用户名或密码错误", host.toast());
        host.top(GestureUnlockActivity.class);
        assertEquals("5,03678", PreferenceUtils.getString(host.top(), "admin", ""));

        host.tap("tv_agu_forget_password");
        // The right password clears the stored value to an empty string and opens the pattern
        // setting screen.
        host.type("et_dgfp_pwd", Host.PASSWORD).tap("btn_dgfp_confirm");
        host.top(GesturePasswordSettingActivity.class);
        assertEquals("", PreferenceUtils.getString(host.top(), "admin", ""));
        draw(host, L);
        draw(host, L);
        host.top(GestureSettingActivity.class);
        // The redrawn pattern is stored again with the 5-minute delay.
        assertEquals("5,03678", PreferenceUtils.getString(host.top(), "admin", ""));
    }

    /** Home pressed on the top screen, the lock's alarm due after the given minutes fires, the app is opened again. */
    private static void awayFor(Host host, int minutes) {
        Application app = RuntimeEnvironment.getApplication();
        Activity top = host.top();
        // The activity's private Instrumentation is used to make the lifecycle calls a real home
        // press and return would make.
        Instrumentation device = ReflectionHelpers.getField(top, "mInstrumentation");
        // The process is marked cached before the pause and stop, so any check of running
        // processes made then sees the app in the background.
        importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        device.callActivityOnPause(top);
        device.callActivityOnStop(top);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no lock alarm armed", alarm);
        // The delay is rounded to whole minutes: an alarm 60,000 ms ahead gives 60000 / 60000.0 =
        // 1, and the few milliseconds since it was armed round away.
        assertEquals(minutes, Math.round((alarm.triggerAtTime - System.currentTimeMillis()) / 60000.0));
        // Firing the alarm delivers its intent; settling runs whatever that starts before the app
        // returns.
        alarms.fireAlarm(alarm);
        host.settle();
        // Foreground importance is restored before the restart, start and resume calls.
        importance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        device.callActivityOnRestart(top);
        device.callActivityOnStart(top);
        device.callActivityOnResume(top);
        host.settle();
    }

    private static void importance(Application app, int importance) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The processes are copied into a new list whose every entry gets the same importance, and
        // the shadow is given that list as the running processes.
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>(am.getRunningAppProcesses());
        for (ActivityManager.RunningAppProcessInfo p : processes) p.importance = importance;
        shadowOf(am).setProcesses(processes);
    }
}
