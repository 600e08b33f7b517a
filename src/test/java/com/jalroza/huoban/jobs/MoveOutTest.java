/*
 * Drives the move-out flow of one lease through the UI under Robolectric and then checks what the
 * server stub recorded. Before each test the stub is reset and seeded with a house and a lease
 * running from 200 days ago to 20 days ahead, and the lease is decided. This lets toMoveOut find
 * the same tenant under 我的租客(到期). The full path adds a 押金 payment line, a handover sheet with one
 * 空调 item and today's date before saving. The other test saves with no fee type and no date and
 * checks that the lease is unchanged.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureHORActivity;
import com.jalroza.huoban.ui.activity.HousingOutRentActivity;
import com.jalroza.huoban.ui.activity.PropertyDeliverySheetActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A tenant moves out: a refund line, the property handover, the date, and the lease ends. */
@RunWith(RobolectricTestRunner.class)
public class MoveOutTest {

    /**
     * Id of the lease seeded before each test; the assertions look up its row in compact/chengzu
     * by this id.
     */
    private String lease;

    @Before
    public void server() {
        // Empties the stub's tables, so counts such as the single balance-sheet row reflect only
        // what this test did.
        Stub.fresh();
        lease = AfterSigningData.lease(AfterSigningData.house("退租苑"), "何退租", "13900000041", day(-200), day(20), "0");
        // The lease must be decided before login, because toMoveOut reaches it from the tenant
        // list.
        AfterSigningData.decide(lease, "1", "");
    }

    static JSONObject record(String table, String id) {
        // Scans the table's rows for a matching id and returns null when none matches, so a
        // caller's getString would then throw NullPointerException.
        for (JSONObject r : Stub.records(table)) if (id.equals(r.getString("id"))) return r;
        return null;
    }

    /** From the start to the move-out screen of the approved lease: 我的租客(到期) → the tenant → 退租. */
    private Host toMoveOut() {
        Host host = AfterSigningData.logIn();
        host.tapText("我的租客(到期)");
        host.tapText("何退租");
        host.top(TenantContractDetailsActivity.class);
        AfterSigningData.tapItem(host, "gv_mpi_btButtons", "退租");
        host.top(HousingOutRentActivity.class);
        return host;
    }

    /** On AddIncomeAndExpenditureHORActivity: a payment line of 押金 for the amount. */
    private static void refundLine(Host host, String money) {
        host.tap("tv_afas_zhi");
        host.tap("tv_afas_feiyongtype");
        // The fee-type picker may not be open after the first tap, so it is tapped again if 押金 is
        // not yet shown.
        if (!host.shows("押金")) host.tap("tv_afas_feiyongtype");
        host.tapText("押金");
        host.type("et_afas_money", money);
        host.tap("tv_afas_save");
    }

    @Test
    public void tenantMovesOutWithRefundAndHandover() {
        Host host = toMoveOut();

        host.tap("tv_aft_add_tkx");
        host.top(AddIncomeAndExpenditureHORActivity.class);
        refundLine(host, "3000.3");
        host.top(HousingOutRentActivity.class);
        // Paying back 3000.3 shows as a negative total, "总额  -3000.3元", with two spaces after the
        // label.
        assertTrue(AfterSigningData.screenTexts(host).contains("总额  -3000.3元"));

        host.tap("ll_if_tuzuwuye");
        host.top(PropertyDeliverySheetActivity.class);
        host.tap("tv_wy_add");
        host.tap("wy_pz_tv_name");
        // Same retry as for the fee type: the item picker is tapped again if 空调 is not shown.
        if (!host.shows("空调")) host.tap("wy_pz_tv_name");
        host.tapText("空调");
        host.type("wy_pz_et_num", "1");
        host.tap("wy_pz_tv_save");
        host.top(PropertyDeliverySheetActivity.class);
        host.tap("bt_wuye_create");
        host.top(HousingOutRentActivity.class);
        assertTrue(AfterSigningData.screenTexts(host).contains("已添加"));

        host.tap("tv_aft_selecttime");
        // Confirms the date picker at its preset value; the assertion below expects day(0).
        host.tapText("确定");
        host.tap("bt_aft_save");

        // After saving, the lease row must hold status 16 and today's date. The refund must be
        // exactly one balance-sheet row with type 2, typeId fee-1 and the amount as typed. The
        // handover must be a house_delivery row of deliveryType 2 listing the item.
        JSONObject ended = record("compact/chengzu", lease);
        assertEquals("16", ended.getString("status"));
        assertEquals(day(0), ended.getString("tuiOrWeiDate"));
        List<JSONObject> sheets = Stub.records("balance/table_balance_sheet");
        assertEquals(1, sheets.size());
        assertEquals("2", sheets.get(0).getString("type"));
        assertEquals("fee-1", sheets.get(0).getString("typeId"));
        assertEquals("3000.3", sheets.get(0).getString("money"));
        JSONObject handover = Stub.records("house/house_delivery").get(0);
        assertEquals("2", handover.getString("deliveryType"));
        assertTrue(handover.getString("articlesDetaile").contains("空调"));
    }

    @Test
    public void moveOutNeedsADateAndEachLineAFeeType() {
        Host host = toMoveOut();
        host.tap("tv_aft_add_tkx");
        // Money is typed but no fee type is picked, so the save is refused with a toast and the
        // add screen stays on top.
        host.type("et_afas_money", "100");
        host.tap("tv_afas_save");
        assertEquals("费用类型不能为空", host.toast());
        host.top(AddIncomeAndExpenditureHORActivity.class);
        host.back();

        host.top(HousingOutRentActivity.class);
        // Saving with no line and no date is refused as well.
        host.tap("bt_aft_save");
        assertEquals("请选择退款日期", host.toast());
        host.top(HousingOutRentActivity.class);
        // The refused save leaves the lease status at 17, not the 16 that a completed move-out
        // stores.
        assertEquals("17", record("compact/chengzu", lease).getString("status"));
    }
}
