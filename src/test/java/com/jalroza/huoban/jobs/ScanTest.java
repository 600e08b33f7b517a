/*
 * Drives the Mine page's scan entry from start to finish. scan() logs in and taps through to
 * CaptureActivity. finishScanner() then plays the scanner's part: it sets an OK result that
 * carries the scanned text and finishes the activity, so the app's own result handling decides
 * where to go. A login code leads to the scan-login screen, where confirming posts the code and
 * the user to scan_login. An upload-page address opens in a WebView, and any other address leaves
 * the main screen on top.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.google.zxing.activity.CaptureActivity;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.NewsDetailsActivity;
import com.jalroza.huoban.ui.activity.ScanLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * 扫一扫 on the Mine page. There are no camera frames here, so the scanner hands its text back the
 * way it does on a device: CaptureActivity's own setResult(RESULT_OK, qr_scan_result) and finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ScanTest {

    @Before
    public void server() {
        Stub.fresh();
        // Camera permission is granted before any tap so that the scan entry can open
        // CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedLoginCodeConfirmsTheWebConsoleLogIn() {
        Host host = scan("login:PC-7781");
        host.top(ScanLoginActivity.class);
        host.tap("tv_saoma_login");
        List<JSONObject> logins = Stub.records("jjr_user_login/scan_login");
        // One confirm tap must send exactly one scan_login request.
        assertEquals(1, logins.size());
        // Only the part of "login:PC-7781" after the prefix reaches the server as scanCode, and
        // userId is the logged-in user.
        assertEquals("PC-7781", logins.get(0).getString("scanCode"));
        assertEquals("u-1", logins.get(0).getString("userId"));
    }

    @Test
    public void scannedUploadAddressOpensThePhotoPageAndOtherAddressesOpenNothing() {
        String page = System.getProperty("huoban.server") + "/uploadPic/house_hezu_pic.html?gcid=HB0001&houseId=1";
        Host host = scan(page);
        NewsDetailsActivity upload = host.top(NewsDetailsActivity.class);
        WebView web = (WebView) upload.findViewById(com.jalroza.huoban.R.id.wv_ni_note);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());

        host.back();
        host.top(MainActivity.class);
        host.tapText("扫一扫");
        finishScanner(host, "http://example.com/other");
        host.top(MainActivity.class);
    }

    private static Host scan(String text) {
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_mine").tapText("扫一扫");
        finishScanner(host, text);
        return host;
    }

    private static void finishScanner(Host host, String text) {
        Activity scanner = host.top(CaptureActivity.class);
        // The result intent has the same shape CaptureActivity sends after a real scan: RESULT_OK,
        // with the text under QR_SCAN_RESULT.
        scanner.setResult(Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.QR_SCAN_RESULT, text));
        scanner.finish();
        // Settling lets the finish and the caller's result handling run before the test checks the
        // top activity.
        host.settle();
    }
}
