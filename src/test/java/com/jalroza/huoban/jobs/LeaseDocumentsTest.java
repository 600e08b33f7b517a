package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.HouseEditReserveTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.CheckElectronicContractActivity;
import com.jalroza.huoban.ui.activity.ShowQRCodeActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A confirmed e-contract's documents: the signing SMS, the signing QR code, the e-contract itself. */
@RunWith(RobolectricTestRunner.class)
public class LeaseDocumentsTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** A draft e-contract for 孙电签, confirmed (CHECK_PACT) so that it awaits the tenant's signature. */
    private static String confirmedEContract() {
        String lease = AfterSigningData.lease(AfterSigningData.house("电签家园"), "孙电签", "13900000021", "2026-02-01", "2027-02-01", "1");
        AfterSigningData.post("compact/chengzu/auditing", "id", lease, "isAudited", "1");
        return lease;
    }

    /**
     * 我的签约 → the e-contract → 发送短信: the server logs the SMS and the app points to the QR code; 签约二维码 shows
     * the signing link's QR image served by the server.
     */
    @Test
    public void sendTheSigningSmsAndShowTheQrCode() throws Exception {
        String lease = confirmedEContract();
        Host host = AfterSigningData.logIn();
        host.tapText("我的签约").tapRow("rv_rlv_recycler", 0);
        host.top(TenantContractDetailsActivity.class);
        AfterSigningData.tapItem(host, "gv_mpi_btButtons", "发送短信");
        assertEquals("短信发送成功，如未收到短信，点击二维码扫码签约!", host.toast());
        JSONObject sms = Stub.records("contract/print_log").get(0);
        assertEquals(lease, sms.getString("chengzuId"));
        assertEquals("2", sms.getString("type"));

        assertEquals(View.VISIBLE, host.view("ll_mpi_qrCode").getVisibility());
        host.tap("ll_mpi_qrCode");
        String qr = host.top(ShowQRCodeActivity.class).getIntent().getStringExtra("qr_code_url");
        assertEquals("image/png", new URL(qr).openConnection().getContentType());
    }

    /**
     * 预览电子合同 opens the e-contract in a WebView (the server's page of this lease) and marks it read, which lets
     * 生成正式合同 go on once the tenant has signed.
     */
    @Test
    public void viewTheEContractMarksItRead() throws Exception {
        String lease = confirmedEContract();
        Host host = AfterSigningData.logIn();
        host.tapText("我的签约").tapRow("rv_rlv_recycler", 0);
        assertEquals("0", record("compact/chengzu", lease).getString("isReadElectronic"));
        host.tap("tv_tfour_size1");
        host.top(CheckElectronicContractActivity.class);
        String page = shadowOf((WebView) host.view("webview")).getLastLoadedUrl();
        assertTrue(new Scanner(new URL(page).openStream(), "UTF-8").useDelimiter("\\A").next().contains("孙电签"));
        assertEquals("1", record("compact/chengzu", lease).getString("isReadElectronic"));
    }
}
