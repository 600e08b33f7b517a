/*
 * Drives the gesture-lock screens with synthetic touches under Robolectric. draw turns grid rows
 * and columns into pixel positions on whichever pattern view is on top, then sends one down, the
 * moves and one up. The first test sets a pattern twice and checks the stored preference. It then
 * turns the screen off, fires the armed alarm by hand, and unlocks with a wrong pattern, then the
 * right one. The second test covers a short pattern, a mismatched confirmation, and turning the
 * lock off again.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.GesturePasswordSettingActivity;
import com.jalroza.huoban.ui.activity.GestureSettingActivity;
import com.jalroza.huoban.ui.activity.GestureUnlockActivity;
import com.jalroza.huoban.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** A gesture pattern drawn on PatternLockView locks the app, stored as "minutes,pattern" under the user name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class GestureLockTest {

    /** Rows and columns of an "L": down the left column, then along the bottom row. */
    static final int[][] L = {{0, 0}, {1, 0}, {2, 0}, {2, 1}, {2, 2}};

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void agentDrawsTheSamePatternTwiceAndTheLockIsStored() {
        Host host = toGestureSettings();
        host.tap("rl_asg_gesture_switchs");
        host.top(GesturePasswordSettingActivity.class);
        draw(host, L);
        assertEquals("在次绘制手势图案进行确认", host.text("tv_agps_gesture_step"));
        draw(host, L);
        host.top(GestureSettingActivity.class);
        // The pattern part numbers each dot row*3+column: L's dots (0,0),(1,0),(2,0),(2,1),(2,2)
        // give 0,3,6,7,8, so "03678". It is stored under the user name admin, with "" as the
        // default when nothing is stored.
        assertEquals("5,03678", PreferenceUtils.getString(host.top(), "admin", ""));

        // The screen goes off, the chosen minutes pass (the alarm fires), the user unlocks the phone.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        host.settle();
        // The alarm armed on screen-off is read from Robolectric's shadow AlarmManager instead of
        // waiting for it, and the assert fails with its message if none was set.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("no lock alarm armed", alarm);
        try {
            // Sending the alarm's PendingIntent by hand stands for the chosen minutes passing. A
            // cancelled intent becomes a test failure instead of a checked exception.
            alarm.operation.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        host.settle();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        host.settle();
        // The unlock screen is required on top only after USER_PRESENT has been broadcast and
        // settled.
        host.top(GestureUnlockActivity.class);
        // Top row, then down the right column: dots 0,1,2,5. That is four dots, so it passes the
        // length rule but differs from L.
        draw(host, new int[][]{{0, 0}, {0, 1}, {0, 2}, {1, 2}});
        assertEquals("手势密码错误！", host.text("tv_agu_gesture_prompt"));
        draw(host, L);
        host.top(GestureSettingActivity.class);
    }

    @Test
    public void shortOrDifferentPatternsAreRefusedAndOnlyTheRightOneTurnsTheLockOff() {
        Host host = toGestureSettings();
        host.tap("rl_asg_gesture_switchs");
        // Only three dots, one fewer than the four the prompt asks for.
        draw(host, new int[][]{{0, 0}, {0, 1}, {0, 2}});
        assertEquals("请至少连接四个点", host.text("tv_agps_gesture_prompt"));
        draw(host, L);
        // A different four-dot shape as the confirmation. The step text goes back to the first
        // prompt, so the two L draws that follow start the setting over.
        draw(host, new int[][]{{0, 2}, {1, 2}, {2, 2}, {2, 1}});
        assertEquals("两次绘制的手势不一致，请从新绘制", host.text("tv_agps_gesture_prompt"));
        assertEquals("请绘制您的手势图案", host.text("tv_agps_gesture_step"));
        draw(host, L);
        draw(host, L);
        assertEquals("5,03678", PreferenceUtils.getString(host.top(), "admin", ""));

        // With a lock stored, the switch asks for the current pattern; only the right one clears
        // the preference back to "".
        host.tap("rl_asg_gesture_switchs");
        draw(host, new int[][]{{0, 0}, {0, 1}, {0, 2}, {1, 2}});
        assertEquals("手势验证失败！", host.text("tv_agps_gesture_prompt"));
        draw(host, L);
        host.top(GestureSettingActivity.class);
        assertEquals("", PreferenceUtils.getString(host.top(), "admin", ""));
    }

    /**
     * Logs in through OwnerLeadTest and goes Mine → 设置 → gesture unlock, requiring the settings
     * screen on top before returning.
     */
    private static Host toGestureSettings() {
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_mine").tapText("设置");
        host.tap("ll_mine_my_setting_gesture_unlock");
        host.top(GestureSettingActivity.class);
        return host;
    }

    /** A finger put on the first dot, moved through the others and lifted, on the lock grid as it is shown. */
    static void draw(Host host, int[][] dots) {
        // The unlock and setting screens use different view ids for their pattern view, so the
        // activity on top decides which one is drawn on.
        View lock = host.top() instanceof GestureUnlockActivity ? host.view("plv_agu_gesture_password") : host.view("plv_agps_gesture_password");
        int w = lock.getWidth() - lock.getPaddingLeft() - lock.getPaddingRight();
        int h = lock.getHeight() - lock.getPaddingTop() - lock.getPaddingBottom();
        // The grid is taken as a square of three cells centred in the padded area. For a 300×400
        // content area, cell is 100 and top is 50 pixels below the top padding, so dot (2,1) lands
        // at left+150, top+250.
        float cell = Math.min(w, h) / 3f;
        float left = lock.getPaddingLeft() + (w - cell * 3) / 2f;
        float top = lock.getPaddingTop() + (h - cell * 3) / 2f;
        // One down time is shared by every event of a stroke, so the view receives them as a
        // single gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = left + cell * (dots[i][1] + 0.5f);
            float y = top + cell * (dots[i][0] + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            touch(lock, down, action, x, y);
            // The up is sent at the last dot's position; a one-dot array gives just a down and an
            // up.
            if (i == dots.length - 1) touch(lock, down, MotionEvent.ACTION_UP, x, y);
        }
        host.settle();
    }

    private static void touch(View v, long down, int action, float x, float y) {
        // Dispatch is synchronous, so the event can be recycled right after.
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
