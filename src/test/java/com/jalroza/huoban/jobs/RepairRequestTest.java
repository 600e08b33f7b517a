/*
 * Walks the repair form's checks in order. Submitting with no house gives the address prompt, and
 * with a house but no time the time prompt. With the time picker confirmed and a description
 * typed, the request is stored. The one record under rentservice/table_web_repair must hold the
 * seeded house id, the typed text and an expected time that starts with today's date.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddRepairCleaningActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningComplainListActivity;
import com.jalroza.huoban.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** File a repair request from the repair list, picking the house through the search. */
@RunWith(RobolectricTestRunner.class)
public class RepairRequestTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void repairRequestIsFiledForTheChosenHouse() {
        String house = AfterSigningData.house("报修苑");
        Host host = AfterSigningData.logIn();
        host.tapText("维修");
        host.top(RepairCleaningComplainListActivity.class);
        host.tap("ll_rccr_addrepaie");
        host.top(AddRepairCleaningActivity.class);
        assertEquals("申请维修", host.text("tv_tfour_name"));

        // The first submit has neither house nor time chosen, and the house check is reported
        // first.
        host.tap("tv_aarc_submit");
        assertEquals("请重新选择房源地址", host.toast());

        host.tap("rl_aarc_ssbuju");
        host.top(SearchActivity.class);
        host.type("et_asp_srkuang", "报修苑");
        // The search for the seeded name returns that house as its first row, and picking it
        // returns to the form.
        host.tapRow("rv_rlv_recycler", 0);
        host.top(AddRepairCleaningActivity.class);
        host.tap("tv_aarc_submit");
        assertEquals("请重新选择预约时间", host.toast());

        host.tap("tv_aarc_yytime");
        // Confirming the picker unchanged keeps its default time, which the last assertion expects
        // to fall on today.
        host.tapText("确定");
        host.type("et_aarc_fankui", "厨房水龙头漏水");
        host.tap("tv_aarc_submit");
        assertEquals("提交成功!", host.toast());
        host.top(RepairCleaningComplainListActivity.class);

        List<JSONObject> orders = Stub.records("rentservice/table_web_repair");
        // A single submit stores exactly one request.
        assertEquals(1, orders.size());
        assertEquals(house, orders.get(0).getString("houseId"));
        assertEquals("厨房水龙头漏水", orders.get(0).getString("repairServiceContent"));
        assertTrue(orders.get(0).getString("expectCompletionTime").startsWith(AfterSigningData.day(0)));
    }
}
