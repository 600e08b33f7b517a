/*
 * Creates two pending repair orders for one house through AfterSigningData, logs in, and drives
 * the repair list and its details screen. One order is cancelled from its details, and the stored
 * record must then hold status "4". The other goes through the dispatch dialog's 自己处理 path with 80
 * as the cost, and its record must hold status "3". After each step the screen text is checked
 * through Host and the server's records through Stub.records.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.RepairCleaningComplainListActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A pending repair order is listed, opens in its details, and is cancelled there; another is handled by the agent himself (自己处理); both open again. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderTest {

    @Before
    public void server() {
        // JUnit's @Before: each test starts from the state Stub.fresh sets up.
        Stub.fresh();
    }

    @Test
    public void pendingRepairOrderIsOpenedAndCancelled() {
        // Both orders reference this house by houseId.
        String house = AfterSigningData.house("工单苑");
        // The two orders differ only in their content text, which is how the list rows are told
        // apart by tapText.
        String selfHandled = AfterSigningData.post("rentservice/table_web_repair/insert", "houseId", house,
                "expectCompletionTime", AfterSigningData.day(1) + " 10:00", "repairServiceContent", "水管漏水",
                "customer", "王经理", "customerCalls", "13800000001", "degree", "2", "status", "1").getString("id");
        String order = AfterSigningData.post("rentservice/table_web_repair/insert", "houseId", house,
                "expectCompletionTime", AfterSigningData.day(1) + " 10:00", "repairServiceContent", "空调不制冷",
                "customer", "王经理", "customerCalls", "13800000001", "degree", "2", "status", "1").getString("id");

        Host host = AfterSigningData.logIn();
        // Tapping 维修 opens the repair list, and host.top checks that it is the screen on top.
        host.tapText("维修");
        host.top(RepairCleaningComplainListActivity.class);
        assertTrue(host.shows("空调不制冷"));
        host.tapText("空调不制冷");
        host.top(RepairCleaningDetailsActivity.class);
        assertEquals("待处理", host.text("tv_arc_logo"));

        // Cancel first raises a confirmation dialog. Its message is checked before tv_wgpd_sure
        // confirms.
        host.tap("tv_arc_quxiaodd");
        assertEquals("您确定取消该订单?", host.text("tv_wgpd_message"));
        host.tap("tv_wgpd_sure");
        assertEquals("提交成功!", host.toast());
        // saved starts as null. If no record has the order's id, getString below throws a
        // NullPointerException rather than failing an assertion.
        JSONObject saved = null;
        // Scans every repair record. The last one with a matching id is kept.
        for (JSONObject o : Stub.records("rentservice/table_web_repair")) if (order.equals(o.getString("id"))) saved = o;
        assertEquals("4", saved.getString("status"));

        // the cancelled order, never sent to a worker, opens again; 自己处理 on the other leaves it 待验收, handled by the agent
        host.tapText("已取消").tapText("空调不制冷");
        host.top(RepairCleaningDetailsActivity.class);
        // "派单: 暂无" shows that the cancelled order never got a dispatch time.
        assertEquals("派单: 暂无", host.text("tv_arc_pdtime"));
        host.back().tapText("待处理").tapText("水管漏水");
        // Goes dispatch, then self-handle, then the cost-bearer picker, then 公司. The amount and
        // submit follow on the next line.
        host.tap("tv_arc_paidan").tap("tv_ddm_zjchuli").tap("ll_ddm_zjclcdfang").tapText("公司");
        host.type("et_ddm_zjclcdje", "80").tap("tv_ddm_pdsubmit");
        assertEquals("提交成功!", host.toast());
        host.tapText("待验收").tapText("水管漏水");
        assertEquals("待验收", host.text("tv_arc_logo"));
        assertEquals("王经理", host.text("tv_arc_wgname"));
        assertEquals("80元", host.text("tv_arc_pdcdfqian"));
        // saved is reused and reassigned only on a matching id. Otherwise it still holds the
        // cancelled order, and the check fails with "4".
        for (JSONObject o : Stub.records("rentservice/table_web_repair")) if (selfHandled.equals(o.getString("id"))) saved = o;
        assertEquals("3", saved.getString("status"));
    }
}
