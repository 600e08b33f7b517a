package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MyOwnerActivity;
import com.jalroza.huoban.ui.activity.OwnerContractCreateSuccessActivity;
import com.jalroza.huoban.ui.activity.OwnerIncomeAndExpenditureFastInputActivity;
import com.jalroza.huoban.ui.activity.OwnerSigningActivity;
import com.jalroza.huoban.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.List;

/** Sign an owner (landlord) contract from the global add menu. */
@RunWith(RobolectricTestRunner.class)
public class OwnerSigningTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** Main → "+" → 录入合同 → 录入业主合同 → pick the house → owner, contract and schedule pages → 保存 → 去看看. */
    @Test
    public void signOwnerContract() {
        String house = AfterSigningData.house("业主家园");
        Host host = signingScreen();
        ownerPage(host, "110101199003074514").tap("bt_oii_next");
        host.type("et_ocii_rent", "3000").tap("tv_ocii_paymentType").tapText("月付").tap("tv_ocii_next");
        host.tap("tv_ac_addfeiyong_fast");
        host.top(OwnerIncomeAndExpenditureFastInputActivity.class);
        host.type("fght_et_aheadDay", "5").tap("tv_aas_save");
        host.top(OwnerSigningActivity.class);
        host.tap("tv_oasz_save");
        host.top(OwnerContractCreateSuccessActivity.class);
        List<JSONObject> saved = Stub.records("compact/qian_yue");
        assertEquals(1, saved.size());
        assertEquals(house, saved.get(0).getString("houseId"));
        assertEquals("钱业主", saved.get(0).getString("nickname"));
        assertEquals("3000", saved.get(0).getString("zuJin"));
        JSONObject second = Stub.records("balance/table_balance_sheet").get(2); // 押金, then the monthly 租金 lines
        assertEquals("租金", second.getString("desc")); // due 5 days (提前) before its period starts
        assertEquals(java.time.LocalDate.parse(second.getString("beginTime")).minusDays(5).toString(), second.getString("predictTime"));
        host.tap("tv_ahs_qukankan");
        host.top(MyOwnerActivity.class);
        assertTrue(host.shows("钱业主"));
        String close = host.top().getString(R.string.OwnerSigningReceiver); // the close that ends the signing screen goes to this app only
        int closes = 0;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (!close.equals(sent.getAction())) continue;
            assertEquals("com.jalroza.huoban", sent.getPackage());
            closes++;
        }
        assertEquals(1, closes);
    }

    /** The receivers of the screens on the way to signing (main, its workbench and resource pages, the signing
     *  screen's page and close receiver) take only this app's broadcasts: none is exported. Only the screen
     *  on/off listener hears the system's. */
    @Test
    public void signingAndMainScreenReceiversAreNotExported() {
        AfterSigningData.house("业主家园");
        Host host = signingScreen();
        String signing = host.top().getString(R.string.OwnerSigningReceiver);
        boolean signingFound = false;
        for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (r.getIntentFilter().hasAction(Intent.ACTION_SCREEN_ON)) continue;
            assertEquals(r.broadcastReceiver.getClass().getName(), Context.RECEIVER_NOT_EXPORTED, r.flags & Context.RECEIVER_NOT_EXPORTED);
            signingFound |= r.getIntentFilter().hasAction(signing);
        }
        assertTrue(signingFound);
    }

    /** Rules: no owner name, or an ID number the server finds false, keeps the owner page; no rent keeps the
     *  contract page; a save with no rent schedule is refused; nothing is stored. */
    @Test
    public void missingOrFalseDataStopsTheSigning() {
        AfterSigningData.house("业主家园");
        Host host = signingScreen();
        ViewPager pages = (ViewPager) host.view("vp_aos_viewPager");
        host.type("et_oii_document", "110101199003074514").tap("bt_oii_next");
        assertEquals("姓名不能为空", host.toast());
        ownerPage(host, "110101199003074515").tap("bt_oii_next");
        assertEquals("请检查身份证号", host.toast());
        assertEquals(0, pages.getCurrentItem());
        ownerPage(host, "110101199003074514").tap("bt_oii_next");
        host.tap("tv_ocii_paymentType").tapText("月付").tap("tv_ocii_next");
        assertEquals("租金不能为空", host.toast());
        assertEquals(1, pages.getCurrentItem());
        host.type("et_ocii_rent", "3000").tap("tv_ocii_next");
        host.tap("tv_oasz_save");
        assertEquals("请选择合同收支！", host.toast());
        host.top(OwnerSigningActivity.class);
        assertTrue(Stub.records("compact/qian_yue").isEmpty());
    }

    /** Picking the agent's (代理人) document type keeps the owner's ID number, and the owner page goes on. */
    @Test
    public void agentDocumentTypeKeepsTheOwnersNumber() {
        AfterSigningData.house("业主家园");
        Host host = signingScreen();
        ownerPage(host, "110101199003074514").tap("tv_oii_entrust").tapText("护照").tap("bt_oii_next");
        assertEquals("110101199003074514", host.text("et_oii_document"));
        assertEquals(1, ((ViewPager) host.view("vp_aos_viewPager")).getCurrentItem());
    }

    /** Rules: fast generation splits the term into periods (6 months, then the rest); a 10% rise on the
     *  second period raises only its rent lines. */
    @Test
    public void rentScheduleByPeriods() {
        AfterSigningData.house("业主家园");
        Host host = signingScreen();
        ownerPage(host, "110101199003074514").tap("bt_oii_next");
        host.type("et_ocii_rent", "3000").tap("tv_ocii_paymentType").tapText("月付").tap("tv_ocii_next");
        host.tap("tv_ac_addfeiyong_fast");
        host.type("tv_aas_year", "0").type("tv_aas_month", "6");
        LinearLayout periods = (LinearLayout) host.view("ll_oasz_sz_list");
        assertEquals(2, periods.getChildCount());
        ((EditText) periods.getChildAt(1).findViewById(R.id.et_add_zujin)).setText("10");
        host.settle();
        assertEquals("3300.00", ((TextView) periods.getChildAt(1).findViewById(R.id.fght_et_rent)).getText().toString());
        host.type("fght_et_aheadDay", "5").tap("tv_aas_save");
        host.tap("tv_oasz_save");
        host.top(OwnerContractCreateSuccessActivity.class);
        int low = 0, high = 0;
        for (JSONObject line : Stub.records("balance/table_balance_sheet")) {
            if (!"租金".equals(line.getString("desc"))) continue;
            if ("3000".equals(line.getString("money"))) low++;
            if ("3300".equals(line.getString("money"))) high++;
        }
        assertEquals(6, low);
        assertEquals(6, high);
    }

    private static Host signingScreen() {
        Host host = AfterSigningData.logIn();
        BaseApplication.mCacheEditor.putString("biz_user_id", "member-1").commit(); // real-name certified
        host.tap("iv_am_add").tap("ll_add_ht_lr").tapText("录入业主合同");
        host.top(SearchActivity.class);
        host.type("et_asp_srkuang", "业主家园").tapRow("rv_rlv_recycler", 0);
        host.top(OwnerSigningActivity.class);
        return host;
    }

    private static Host ownerPage(Host host, String idCard) {
        return host.type("et_oii_name", "钱业主").type("et_oii_phone", "13900000041").type("et_oii_document", idCard);
    }
}
