/*
 * Tests that the attendance punch screen, reached from the Mine tab, saves a punch only when the
 * phone's position is known and lies inside the configured radius. Each test first runs the
 * @Before method, which resets the Stub, grants the location permissions and feeds a GPS fix
 * through Robolectric's location shadow. It then saves an attendance rule with rule() and opens
 * the screen with clock(). The assertions read the toast the screen shows and the records the Stub
 * keeps under oa/oa_work_attendance.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.List;

/** The attendance clock is punched from Mine → 考勤打卡 inside the company's radius. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Before
    public void server() {
        // Resets the Stub's records first, so each test starts with no attendance rule and no
        // punches left over from an earlier test.
        Stub.fresh();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before any activity starts, so the punch screen
        // can read the simulated fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // The GPS provider is enabled before simulateLocation so that the simulated fix is
        // delivered for it.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the phone stands at the company's office (the seed company's position)
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9151);
        here.setLongitude(116.4041);
        // The fix is stamped with the current time. The later fix in punchWaitsForALocationFix is
        // stamped a minute after it.
        here.setTime(System.currentTimeMillis());
        gps.simulateLocation(here);
    }

    /** The company's attendance rule as the office sets it up: one place, a radius, the working day. */
    static void rule(String isOutsideWork, double lat, double lng) {
        // The place list holds exactly one point. Callers pass coordinates either right at the
        // simulated fix or far away from it, and that choice decides whether the punch falls
        // inside the radius of 500.
        JSONArray places = new JSONArray();
        JSONObject place = new JSONObject();
        place.put("lat", lat);
        place.put("lng", lng);
        places.add(place);
        // Posts the rule straight to the Stub's save endpoint through ServerPosts.result as a
        // setup step, before the app opens. The wifi list is sent empty.
        ServerPosts.result("oa/oa_configure/save", "startTime", "00:00", "endTime", "00:01", "radius", "500",
                "isOutsideWork", isOutsideWork, "oaConfigureAddressList", places, "oaConfigureWifiList", new JSONArray());
    }

    private static Host clock() {
        // Logs in, taps the Mine tab and then the item labelled 考勤打卡. top(...) then requires the
        // punch activity to be in front, so a failed navigation stops the test here rather than at
        // a later tap.
        Host host = ServerPosts.logIn().tap("ll_am_mine").tapText("考勤打卡");
        host.top(AttendancePunchClockActivity.class);
        return host;
    }

    @Test
    public void punchInsideTheRadiusIsSaved() {
        // This point is a ten-thousandth of a degree from the fix set in server() on each axis,
        // well inside the radius.
        rule("0", 39.915, 116.404);
        Host host = clock();
        host.tap("ll_fci_button");
        // One tap must leave exactly one stored punch, owned by the logged-in admin and of type
        // "1".
        List<JSONObject> punches = Stub.records("oa/oa_work_attendance");
        assertEquals(1, punches.size());
        assertEquals(ServerPosts.ADMIN, punches.get(0).getString("userId"));
        assertEquals("1", punches.get(0).getString("type"));
    }

    /** Before the phone has a fix the punch is refused with the app's message; once a fix comes in the next tap is saved. */
    @Test
    public void punchWaitsForALocationFix() {
        rule("0", 39.915, 116.404);
        Host host = clock();
        // Zeroing the shared Constants coordinates after the screen is open makes the screen treat
        // the position as missing, as the toast check below shows.
        Constants.LAT = 0; // the fix is not there yet
        Constants.LNG = 0;
        host.tap("ll_fci_button");
        assertEquals("未获取到位置，不能打卡!", host.toast());
        // The button stays clickable after the refusal, so the second tap below can still go
        // through.
        assertTrue(host.view("ll_fci_button").isClickable());
        assertTrue(Stub.records("oa/oa_work_attendance").isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9153);
        fix.setLongitude(116.4043);
        // This fix is stamped a minute later than now, after the fix fed in server().
        fix.setTime(System.currentTimeMillis() + 60000);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Advancing the main looper by three seconds lets pending location callbacks and timers
        // run, so the screen can take up the new fix before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the screen rereads the position
        host.tap("ll_fci_button");
        assertEquals(1, Stub.records("oa/oa_work_attendance").size());
    }

    @Test
    public void punchOutsideTheRadiusIsRefused() {
        // This point is several degrees from the simulated fix, far beyond the radius, so the
        // punch must be refused and nothing stored.
        rule("0", 31.23, 121.47);
        Host host = clock();
        host.tap("ll_fci_button");
        assertEquals("超出打卡范围，请在允许打卡范围内打卡!", host.toast());
        assertTrue(Stub.records("oa/oa_work_attendance").isEmpty());
    }
}
