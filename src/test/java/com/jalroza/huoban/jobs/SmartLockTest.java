package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.SmartDoorLockActivity;

import lockdevice.LockDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** On a screen no menu of the app opens, a room's smart lock is found and opened over Bluetooth (果加 without a lock kind or of the Bluetooth kind: one-key open; TTLock). */
@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {

    private static final String LOCK_NO = "10.0.8.2";
    private static final String LOCK_MAC = "C4:7F:51:00:08:02";

    private String house;
    private LockDevice lock;

    @Before
    public void setUp() {
        Stub.fresh();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        lock = new LockDevice(LOCK_NO, LOCK_MAC);
        lock.powerOn();
        house = ServerPosts.house("北湖", "101");
    }

    @After
    public void tearDown() {
        lock.powerOff();
    }

    private Host lockScreen(String lockType, String mac, String spStates, String... more) {
        // the lock as the company's lock admin records it against the room
        List<Object> lock = new ArrayList<Object>(Arrays.asList("houseId", house, "lockType", lockType,
                "keyId", LOCK_NO, "mac", mac, "spStates", spStates));
        lock.addAll(Arrays.asList(more));
        ServerPosts.result("lockmanage/lock_util/save", lock.toArray());
        Host host = ServerPosts.logIn();
        host.open(new Intent(RuntimeEnvironment.getApplication(), SmartDoorLockActivity.class)
                .putExtra("houseId", house).putExtra("parentHouseId", house));
        host.top(SmartDoorLockActivity.class);
        return host;
    }

    /** The server's answer to the open request carries the lock's command; a build that is not debuggable does not log it. */
    @Test
    public void lockIsFoundAndOpenedWithOneTap() {
        Host host = loaded(lockScreen("2", LOCK_MAC, "0"));
        host.tap("tv_sl_open");
        opened(host, "开门成功！");
        assertEquals(1, lock.getUnlockCount());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("xUtils")) {
            assertTrue(item.msg, !item.msg.contains("command"));
        }
    }

    /** The screen loads the room's lock by itself; a tap then opens it at once. */
    private static Host loaded(Host host) {
        for (int i = 0; i < 10 && !"点击开锁".equals(host.text("tv_sl_open")); i++) host.settle();
        assertEquals("点击开锁", host.text("tv_sl_open"));
        return host;
    }

    /** Waits for the open's answer, so that no lock thread of this test toasts into the next, and for the thread that gave it to end. */
    private static void opened(Host host, String answer) {
        long end = System.currentTimeMillis() + 30000;
        while (!answer.equals(host.toast()) && System.currentTimeMillis() < end) host.settle();
        assertEquals(answer, host.toast());
        String held = "";
        for (end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            held = "";
            for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
                for (StackTraceElement e : t.getValue())
                    if (e.getMethodName().equals("onCode") || e.getMethodName().equals("onUnlock")) held = t.getKey().getName();
            if (held.isEmpty()) break;
        }
        assertEquals("", held);
    }

    /** A 果加 lock of the Bluetooth kind opens over Bluetooth with one tap, as one of no kind does. */
    @Test
    public void bluetoothKindLockIsOpenedWithOneTap() {
        Host host = loaded(lockScreen("2", LOCK_MAC, "0", "lockKind", "3"));
        host.tap("tv_sl_open");
        opened(host, "开门成功！");
        assertEquals(1, lock.getUnlockCount());
    }

    /** A lock number the lock's vendor refuses: its answer is shown. */
    @Test
    public void refusedOpenIsShown() {
        Host host = loaded(lockScreen("2", LOCK_MAC, "0", "keyId", "GJ-0802"));
        host.tap("tv_sl_open");
        opened(host, "网络异常！");
        assertEquals(0, lock.getUnlockCount());
    }

    /** The screen opens on the room's page (the first), highlights its title and loads its lock without a tap. */
    @Test
    public void theFirstPagesLockIsLoadedAndItsTitleHighlighted() {
        Host host = loaded(lockScreen("2", LOCK_MAC, "0"));
        TextView title = (TextView) ((ViewGroup) host.view("ll_tmb_bottoms")).getChildAt(0);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getColor(R.color.white), title.getCurrentTextColor());
    }

    /** A TTLock lock (type 5): the scan finds it at its address, connects, and the admin unlock opens it. */
    @Test
    public void ttLockIsFoundAndOpened() {
        System.setProperty("ttlock.lock.address", "C4:7F:51:00:08:05");
        try {
            Host host = loaded(lockScreen("5", "C4:7F:51:00:08:05", "0"));
            host.tap("tv_sl_open");
            opened(host, "开门成功");
        } finally {
            System.clearProperty("ttlock.lock.address");
        }
    }

    /** The log-in form and the lock's keys go through the app's HTTP client; a build that is not debuggable logs none of it. */
    @Test
    public void requestsOfANonDebuggableBuildAreNotLogged() {
        final List<String> logged = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger okGo = Logger.getLogger("OkGo");
        okGo.addHandler(handler);
        try {
            loaded(lockScreen("2", LOCK_MAC, "0"));
        } finally {
            okGo.removeHandler(handler);
        }
        assertTrue(logged.isEmpty() ? "" : logged.get(0), logged.isEmpty());
    }

    @Test
    public void unauthorisedAccountIsToldAndOpensNothing() {
        Host host = lockScreen("2", LOCK_MAC, "");
        host.tap("tv_sl_open");
        assertEquals("请在系统中对此账号授权!", host.toast());
        assertEquals(0, lock.getUnlockCount());
        assertTrue(!"点击开锁".equals(host.text("tv_sl_open")));
    }
}
