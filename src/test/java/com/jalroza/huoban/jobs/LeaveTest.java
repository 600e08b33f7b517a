/*
 * Applies for leave from the attendance punch-clock screen and checks what reaches the stub's
 * oa/oa_leave_apply records. applyScreen logs in and opens the leave form. The tests pick a type,
 * confirm a start time, and use nextYear to turn the end picker forward a year before submitting.
 * nextYear finds the open picker through the window manager's root views, and firstWheel does the
 * search inside each root.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ApplyLeaveModifyActivity;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/** A leave application is made from the attendance screen's 申请 tab. */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    @Before
    public void server() {
        Stub.fresh();
        // The GPS provider is reported enabled on Robolectric's shadow location manager before any
        // test reaches the punch-clock screen.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static Host applyScreen() {
        Host host = ServerPosts.logIn().tap("ll_am_mine").tapText("考勤打卡");
        host.top(AttendancePunchClockActivity.class);
        host.tap("ll_cow_apply_for").tap("iv_faf_add");
        host.top(ApplyLeaveModifyActivity.class);
        return host;
    }

    /** Turns the first wheel (the year) of the open date picker on by one and lets the picker hear it, as a flick ends. */
    private static void nextYear() throws Exception {
        // WindowManagerGlobal's hidden mViews list holds the root view of every attached window.
        // It is read by reflection so that dialog windows outside the activity's own view tree can
        // be searched.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> roots = (List<?>) views.get(instance);
        // Roots are walked from last to first, so the most recently added window, the open picker
        // dialog, is searched before the screens beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            NumberPicker wheel = firstWheel((View) roots.get(i));
            if (wheel != null) {
                int old = wheel.getValue();
                wheel.setValue(old + 1);
                // NumberPicker.setValue does not notify its listener, so the private
                // mOnValueChangeListener is fetched and called by hand with the old and new
                // values.
                Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
                listener.setAccessible(true);
                ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, old + 1);
                return;
            }
        }
        // When no window holds a shown picker, the test fails.
        throw new AssertionError("no date picker open");
    }

    private static NumberPicker firstWheel(View v) {
        // Only pickers that are shown count. The search is depth first and returns the first
        // match.
        if (v instanceof NumberPicker && v.isShown()) return (NumberPicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker found = firstWheel(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void leaveIsApplied() throws Exception {
        Host host = applyScreen();
        host.tap("ll_ava_type").tapText("年假");
        host.tap("tv_ava_startTime").tapText("确定");
        host.tap("tv_ava_endTime");
        nextYear();
        host.tapText("确定");
        host.type("et_ava_reason", "回老家").tap("bt_ava_submit");

        host.top(AttendancePunchClockActivity.class);
        JSONObject leave = Stub.records("oa/oa_leave_apply").get(0);
        // The form stores 年假 as leaveType "5". The user id is ServerPosts.ADMIN, and a new
        // application carries status "1".
        assertEquals("5", leave.getString("leaveType"));
        assertEquals("回老家", leave.getString("reason"));
        assertEquals(ServerPosts.ADMIN, leave.getString("applyUserId"));
        assertEquals("1", leave.getString("status"));
        // The start is confirmed at the picker's default and the end one year later, so the stored
        // end date sorts after the start.
        assertTrue(leave.getString("endDate").compareTo(leave.getString("startDate")) > 0);
    }

    @Test
    public void missingTypeTimesOrReasonIsRefusedAndNothingIsSent() throws Exception {
        Host host = applyScreen();
        // Each refusal names the first missing item, in this order: type, start time, reason.
        host.tap("bt_ava_submit");
        assertEquals("请选择请假类型!", host.toast());
        host.tap("ll_ava_type").tapText("事假").tap("bt_ava_submit");
        assertEquals("请选择开始时间!", host.toast());
        host.tap("tv_ava_startTime").tapText("确定");
        host.tap("tv_ava_endTime");
        nextYear();
        host.tapText("确定");
        host.tap("bt_ava_submit");
        assertEquals("请完善请假事由!", host.toast());
        host.top(ApplyLeaveModifyActivity.class);
        assertTrue(Stub.records("oa/oa_leave_apply").isEmpty());
    }
}
