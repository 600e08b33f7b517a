/*
 * Drives the whole electronic signing flow through the UI against a fresh Stub, reusing the login,
 * shared two-room house and house-opening helpers of HouseEditReserveTest. After the tenant and
 * contract pages, the preview's contract file is fetched from the URL its WebView loaded, and
 * after confirming, the first stored lease is read back from the stub to check its electronic flag
 * and template id.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.HouseEditReserveTest.logIn;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.openHouse;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.sharedUnitWithTwoRooms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.CheckIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.EstablishSuccessedActivity;
import com.jalroza.huoban.ui.activity.TenantContractPreviewActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;

import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign a lease as an electronic contract on the company's template; preview its file. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicSigningTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /**
     * House → 签约 → 电子 (the company's one template is filled in) → tenant and contract pages → 预览 shows the
     * server's contract file → back → 确认; the lease is stored as an e-contract on that template.
     */
    @Test
    public void signALeaseAsAnEContract() throws Exception {
        Host host = logIn();
        sharedUnitWithTwoRooms();
        openHouse(host, "翠苑");
        // Row 1 of the house's button grid is the 签约 action that opens TenantSigningActivity.
        host.tapRow("gv_house_btButtons", 1);
        host.top(TenantSigningActivity.class);
        host.tapText("确定"); // 当前房源没有业主合同,确定签约?
        // Choosing the electronic type makes the screen fill in the template name, which the next
        // line expects to be the company's one template.
        host.tap("tv_tii_htdztype");
        assertEquals("标准住宅租赁合同", host.text("tv_tii_contract_template"));
        host.type("et_tii_zkName", "孙电签").type("et_tii_phone", "13900000021").type("et_tii_document", "110101199003074514")
                .tap("tv_tii_sex_male").tap("bt_tii_next_one");
        host.type("fght_et_rent", "2000").type("fght_et_cashPledge", "2000").tap("fght_tv_typeOfPayment").tapText("月付");
        host.tap("tv_hetong_two").tap("bt_wuye_create");
        host.top(CheckIncomeAndExpenditureActivity.class);

        host.tap("btn_ac_preview");
        host.top(TenantContractPreviewActivity.class);
        // Robolectric's WebView shadow records the last URL loaded; that URL is then opened
        // directly to check the served file holds the tenant's name.
        String file = shadowOf((WebView) host.view("webview")).getLastLoadedUrl();
        // The "\\A" delimiter makes the Scanner return the whole stream as a single token, so
        // contains() searches the entire file.
        assertTrue(new Scanner(new URL(file).openStream(), "UTF-8").useDelimiter("\\A").next().contains("孙电签"));
        host.back().top(CheckIncomeAndExpenditureActivity.class);

        host.tap("bt_ac_queren");
        host.top(EstablishSuccessedActivity.class);
        // get(0) relies on this being the only lease stored since the fresh stub was set up.
        JSONObject lease = Stub.records("compact/chengzu").get(0);
        assertEquals("1", lease.getString("isElectron"));
        // The expected id is the one the stub gives the company's single template, the one named
        // on the signing page.
        assertEquals("tpl-1", lease.getString("electronicTemplateId"));
    }
}
