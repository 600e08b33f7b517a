/*
 * Runs GoPlusManager.openLock end to end under Robolectric against the server at the huoban.server
 * property and a LockDevice. setUp switches on Bluetooth LE, resets Stub, powers a lock and
 * initialises the manager. Each test then fetches an auth code over HTTP and passes it to
 * openLock. It runs the main looper until the callback reports and the lock drops the link, then
 * checks the callback's code, the lock's unlock count and the ack the lock sent.
 */
package cn.lorbevio.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.lorbevio.locker.ble.cmd.BleCmd;
import cn.lorbevio.locker.ble.cmd.BleCmdAck;
import cn.lorbevio.locker.ble.cmd.ack.AckFormatException;
import cn.lorbevio.locker.ble.cmd.ack.UnlockAck;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import lockdevice.LockDevice;
import com.jalroza.huoban.host.Stub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * GoPlusManager.openLock end to end: the stand-in server trades an auth code for the unlock
 * command, the library finds the stand-in lock by scanning, connects, writes the command and reads
 * the lock's ack. The library needs only a context, so a plain Application hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoPlusManagerTest {

    private static final String LOCK_NO = "10.0.8.1";
    private static final String LOCK_MAC = "C4:7F:51:00:08:01";

    private Application app;
    private LockDevice lock;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The LE feature and the adapter are switched on before init, and init must return true
        // before any test runs.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Stub.fresh();
        // Each test builds its own powered lock, and tearDown powers it off even when the test
        // fails.
        lock = new LockDevice(LOCK_NO, LOCK_MAC);
        lock.powerOn();
        assertTrue(GoPlusManager.getInstance().init(app));
    }

    @After
    public void tearDown() {
        lock.powerOff();
    }

    @Test
    public void openLockOpensTheLock() throws Exception {
        String[] result = openLock(authCode());

        // The arguments are message, expected, actual: the callback's code in result[0] must equal
        // UNLOCK, and the callback's msg is shown on failure.
        assertEquals(result[1], GoPlusManager.UNLOCK, result[0]);
        assertEquals(1, lock.getUnlockCount());
        // Re-parses the raw frame the lock last sent, so the test checks what went over the link
        // as well as what the manager reported.
        BleCmdAck ack = BleCmd.parseAck(lock.getLastAck()).handle();
        assertTrue(ack instanceof UnlockAck);
        assertEquals(BleCmdAck.ACK_STATUS_SUCC, ack.getStatus());
    }

    @Test
    public void malformedAckIsRefused() throws Exception {
        lock.setCorruptAcks(true);

        String[] result = openLock(authCode());

        // The lock opened and answered, but its ack was refused, so the app heard nothing it could
        // accept.
        assertEquals(1, lock.getUnlockCount());
        // Same argument order as above: the code must be ERROR_LOCK_NO_RESPONSE even though the
        // lock counted one unlock.
        assertEquals(result[1], GoPlusManager.ERROR_LOCK_NO_RESPONSE, result[0]);
        try {
            BleCmd.parseAck(lock.getLastAck());
            fail("a frame with a wrong checksum was accepted");
        } catch (AckFormatException expected) {
            // refused
        }
    }

    /** The auth code the app gets from lockmanage/lock_util/appopenlock before it calls openLock. */
    private String authCode() throws Exception {
        // If huoban.server is unset, the concatenation starts with "null", and new URL throws
        // MalformedURLException.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("huoban.server")
                + "/v2/lockmanage/lock_util/appopenlock").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        OutputStream out = c.getOutputStream();
        out.write(("{\"lockid\":\"" + LOCK_NO + "\",\"phone\":\"13800000000\",\"username\":\"test\"}")
                .getBytes(StandardCharsets.UTF_8));
        out.close();
        // HttpURLConnection throws IOException here on an error status, which fails the test.
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            body.write(buffer, 0, n);
        }
        in.close();
        JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
        String code = reply.getJSONObject("result").getString("auth_code");
        assertTrue(reply.toJSONString(), code != null && !code.isEmpty());
        return code;
    }

    /** Calls openLock and runs the main looper until the callback has a result and the link is closed. */
    private String[] openLock(String authCode) throws InterruptedException {
        // Holds the code at index 0 and the msg at index 1; it is an array so the anonymous
        // callback can write to it.
        final String[] result = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        GoPlusManager.getInstance().openLock(app, authCode, new GoPlusBleCallback() {
            @Override
            public void onCode(String code, String msg) {
                result[0] = code;
                result[1] = msg;
                done.countDown();
            }
        });
        // One 60-second deadline covers both wait loops below.
        long deadline = System.currentTimeMillis() + 60 * 1000;
        while (done.getCount() > 0 && System.currentTimeMillis() < deadline) {
            // Each pass advances the paused main looper by 20 ms, then waits up to 20 ms for a
            // countdown from any thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals("openLock gave no result", 0, done.getCount());
        // Keeps pumping after the result until the lock reports no connection, or until the
        // deadline, so the asserts and tearDown run after the link closes.
        while (lock.isConnected() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return result;
    }
}
