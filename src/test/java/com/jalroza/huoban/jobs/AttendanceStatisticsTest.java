/*
 * Drives the attendance statistics screen after a punch that goes through the app's own HTTP
 * client and session. It checks the month's counts, the calendar's view of today, the day-list
 * side panel, and an earlier month that counts nothing. The helpers find the statistics list by
 * its adapter type and lay it out by hand at a fixed size. They match rows by label text because
 * the rows are not laid out until measured. The expected late count depends on the wall clock when
 * the assertion runs.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;
import com.jalroza.huoban.ui.activity.AttendanceRecordActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.adapter.LeaveStatisticsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The statistics tab counts the month's punches, and the calendar shows a day's punches. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceStatisticsTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** From the start to the main screen, waiting until the log-in has opened it. */
    static Host logIn() {
        Host host = Host.startAndLogIn();
        // The wait is capped at 20 settles, so a log-in that never reaches the main screen cannot
        // loop forever.
        for (int i = 0; i < 20 && !(host.top() instanceof MainActivity); i++) host.settle();
        host.top(MainActivity.class);
        return host;
    }

    /** Posts a route as the app's own client does, with the logged-in user's session. */
    static void post(Host host, String url, JSONObject params) {
        // Both callbacks are empty, so a rejected or failed post goes unreported here. It shows up
        // only when a later count assertion fails.
        AbHttpManager.getInstance().post(RuntimeEnvironment.getApplication(), url, params, false, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String content) {
            }

            @Override
            public void onFailure() {
            }
        });
        host.settle();
    }

    /** Mine → 考勤打卡 with GPS on, then the 统计 tab. */
    static Host toStatistics() {
        Host host = logIn();
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turns the GPS provider on in Robolectric's shadow LocationManager before any attendance
        // screen opens.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return host;
    }

    static void punch(Host host, String status) {
        JSONObject punch = new JSONObject();
        punch.put("type", "1");
        punch.put("status", status);
        punch.put("address", "公司前台");
        post(host, NetUrl.TO_CLOCK_IN, punch);
    }

    /** The count shown on the statistics row named {@code name} (the list laid out tall enough for all rows). */
    static String count(Host host, String name) {
        RecyclerView rv = statistics(host.top().getWindow().getDecorView());
        // The width is exactly 1080 and the height is at most 4000. The RecyclerView lays out as
        // many rows as fit, and only laid-out rows are counted by getChildCount below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            TextView label = (TextView) row.findViewById(R.id.tv_iwc_content);
            if (label != null && name.equals(label.getText().toString())) {
                return ((TextView) row.findViewById(R.id.tv_iwc_count)).getText().toString();
            }
        }
        // Lists every text on screen so that a missing row can be diagnosed.
        throw new AssertionError("no row " + name + " in " + host.texts());
    }

    private static RecyclerView statistics(View v) {
        // A depth-first search that returns the first RecyclerView whose adapter is a
        // LeaveStatisticsAdapter. It returns null when the tree holds none.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof LeaveStatisticsAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = statistics(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean lateNow() {
        // Comparing the strings works because "HH:mm" is zero-padded and uses 24 hours. For
        // example, "09:01" sorts after "09:00" and counts as late, while exactly "09:00" does not.
        return new SimpleDateFormat("HH:mm").format(new Date()).compareTo("09:00") > 0;
    }

    @Test
    public void monthCountsAndTheDayOfAPunchShowIt() {
        Host host = toStatistics();
        punch(host, "1");

        host.tap("ll_am_mine").tapText("考勤打卡");
        host.top(AttendancePunchClockActivity.class);
        host.tap("ll_cow_counting");
        assertEquals("1", count(host, "出勤天数"));
        assertEquals(lateNow() ? "1" : "0", count(host, "迟到次数"));

        host.tap("iv_fc_calendar");
        host.top(AttendanceRecordActivity.class);
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the Sunday-based weekday offset of the 1st plus the day minus one. For
        // example, if the 1st is a Wednesday (DAY_OF_WEEK 4) and today is the 10th, the index is
        // 4-1+10-1 = 12.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        // The calendar's flipper hides its grid under Robolectric's ViewAnimator shadow, so the day's
        // cell is tapped through the grid's own item listener.
        GridView grid = (GridView) ((ViewFlipper) host.view("vf_wd_flipper")).getChildAt(0);
        // Passing a null convertView makes the adapter build a fresh cell for the tap.
        View cellView = grid.getAdapter().getView(cell, null, grid);
        grid.performItemClick(cellView, cell, grid.getItemIdAtPosition(cell));
        host.settle();
        // The failure message carries every text on screen.
        assertTrue(host.texts().toString(), host.shows(lateNow() ? "上班迟到" : "正常上班"));
        assertTrue(host.shows("位置: 公司前台"));
    }

    @Test
    public void aRowWithDaysOpensItsDayListAndAnotherMonthCountsNothing() {
        Host host = toStatistics();
        punch(host, "1");
        host.tap("ll_am_mine").tapText("考勤打卡").tap("ll_cow_counting");

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The single punch leaves the early-leave count at 0. Tapping that row shows that a zero
        // row fills no day list.
        statisticsRow(host, "早退次数").performClick();
        host.settle();
        assertTrue("a row counting 0 opens no panel", !panelOpen(host));
        statisticsRow(host, "出勤天数").performClick();
        host.settle();
        assertTrue(panelOpen(host));
        assertEquals("出勤天数", host.text("tv_rsp_title"));
        // A "yyyy-MM-dd" string is exactly 10 characters long, so the substring is the whole date.
        assertTrue(host.shows(today.substring(0, 10)));

        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        // Calendar.MONTH is zero-based, hence the +1: a MONTH of 2 is labelled "3月". When add(-1)
        // is applied in January, the year rolls back as well.
        host.tap("ll_ch_dates").tapText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
        assertEquals("0", count(host, "出勤天数"));
    }

    /** Whether the side panel got a day list (the drawer's slide does not finish under Robolectric). */
    static boolean panelOpen(Host host) {
        RecyclerView days = (RecyclerView) host.view("rv_rsp_recycler");
        // The adapter is null until a day list has been set, and an empty adapter also counts as
        // closed.
        return days.getAdapter() != null && days.getAdapter().getItemCount() > 0;
    }

    static View statisticsRow(Host host, String name) {
        // count lays the list out and throws when the row is missing, so the loop below searches
        // children that already exist.
        count(host, name);
        RecyclerView rv = statistics(host.top().getWindow().getDecorView());
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView label = (TextView) rv.getChildAt(i).findViewById(R.id.tv_iwc_content);
            if (label != null && name.equals(label.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError(name);
    }
}
