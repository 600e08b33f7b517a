/*
 * Performs a breach move-out from the house details and checks the penalty against the stub.
 * server() stores a lease that began 30 days ago and ends in 300 days. The test finds the house by
 * search and compares the normal and breach move-out screens. It saves with the default date, then
 * reads back the lease status and the balance-sheet line described as 违约金.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.HousingOutRentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A move-out from the house: details → 退租 → 非正常退租; the penalty the server calculates is shown and stored. */
@RunWith(RobolectricTestRunner.class)
public class MoveOutPenaltyTest {

    private String lease;

    @Before
    public void server() {
        Stub.fresh();
        lease = AfterSigningData.lease(AfterSigningData.house("违约苑"), "钱违约", "13900000061", day(-30), day(300), "0");
        AfterSigningData.decide(lease, "1", "");
    }

    @Test
    public void breachMoveOutFromTheHouseStoresThePenalty() {
        Host host = AfterSigningData.logIn();
        host.tap("iv_ffp_rbTwo");
        host.type("et_asp_srkuang", "违约苑");
        host.tapRow("rv_rlv_recycler", 0);
        host.top(HousingDetailsActivity.class);
        host.tapRow("gv_house_btButtons", 1); // 退租
        host.top(HousingOutRentActivity.class);
        assertTrue(!AfterSigningData.screenTexts(host).contains("描述 :违约金")); // 正常退租: no penalty

        host.tap("bt_aft_fzct"); // 非正常退租
        List<String> breach = AfterSigningData.screenTexts(host);
        // Switching to 非正常退租 adds a 违约金 line and a total of 3000.0 to the screen.
        assertTrue(breach.toString(), breach.contains("描述 :违约金") && breach.contains("总额  3000.0元"));

        host.tap("tv_aft_selecttime");
        host.tapText("确定");
        host.tap("bt_aft_save");

        // After the save, the lease record holds status "13".
        assertEquals("13", MoveOutTest.record("compact/chengzu", lease).getString("status"));
        JSONObject penalty = null;
        // The loop keeps the last balance line whose desc is 违约金. The asserts expect it to have
        // type "1" and money "3000", and to be linked to the lease through indentChengzuId.
        for (JSONObject s : Stub.records("balance/table_balance_sheet")) if ("违约金".equals(s.getString("desc"))) penalty = s;
        assertEquals("1", penalty.getString("type"));
        assertEquals("3000", penalty.getString("money"));
        assertEquals(lease, penalty.getString("indentChengzuId"));
    }
}
