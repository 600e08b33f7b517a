/*
 * Tests finishing a tenant complaint from the work bench's 投诉 list. The @Before method resets the
 * Stub, adds a house and posts one complaint for it. It keeps the complaint's id so a test can
 * finish it on the server without going through the screen. openComplaint logs in and opens that
 * complaint from the list by its row text.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ComplaintDetailsActivity;
import com.jalroza.huoban.ui.activity.RepairCleaningComplainListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tenant's complaint is read from the work bench's 投诉 list and finished with a note. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {

    /**
     * Id of the complaint posted in complaint(), used to finish it on the server directly.
     */
    private String complaintId;

    @Before
    public void complaint() {
        Stub.fresh();
        String house = ServerPosts.house("东湖", "501");
        complaintId = ServerPosts.result("rentservice/complaint_letter/insert", "houseId", house, "customer", "李租客",
                "customerCalls", "13900000009", "degree", "1", "repairServiceContent", "楼上太吵").getString("id");
    }

    private Host openComplaint() {
        Host host = ServerPosts.logIn().tapText("投诉");
        host.top(RepairCleaningComplainListActivity.class);
        // The row text is the 租户反馈 prefix followed by the complaint's content.
        return host.tapText("租户反馈:楼上太吵");
    }

    @Test
    public void complaintIsFinishedWithANote() {
        Host host = openComplaint();
        host.top(ComplaintDetailsActivity.class);
        assertEquals("待处理", host.text("tv_atci_logo"));
        assertEquals("紧急", host.text("tv_atci_dclurgency"));
        host.type("et_dwtsc_clbzsr", "已与楼上住户沟通").tap("tv_dwtsc_clsubmit");
        JSONObject stored = Stub.records("rentservice/complaint_letter").get(0);
        // The status becomes 5, the typed note is stored as repairDetail, and the screen closes
        // back to the list once the finish succeeds.
        assertEquals("5", stored.getString("status"));
        assertEquals("已与楼上住户沟通", stored.getString("repairDetail"));
        host.top(RepairCleaningComplainListActivity.class);
    }

    @Test
    public void emptyNoteIsRefusedAndAFinishedComplaintShowsTheServersMessage() {
        Host host = openComplaint();
        host.tap("tv_dwtsc_clsubmit");
        assertEquals("请输入投诉内容", host.toast());
        // The refused submit leaves the status at 1.
        assertEquals("1", Stub.records("rentservice/complaint_letter").get(0).getString("status"));

        // The complaint is finished on the server while its details screen is still open, so the
        // next submit hits a complaint that can no longer be finished.
        ServerPosts.result("rentservice/complaint_letter/finish_orders", "id", complaintId, "repairDetail", "别人处理了");
        host.type("et_dwtsc_clbzsr", "我也处理了").tap("tv_dwtsc_clsubmit");
        assertEquals("当前状态不能完成", host.toast());
        host.top(ComplaintDetailsActivity.class);
        // The first finish's note is kept. The second submit changed nothing, and the screen stays
        // open.
        assertEquals("别人处理了", Stub.records("rentservice/complaint_letter").get(0).getString("repairDetail"));
    }

    @Test
    public void finishedComplaintShowsAllSectionsAndNoFinishButton() {
        // The complaint is finished before its screen opens, so the details are drawn for a
        // finished complaint from the start.
        ServerPosts.result("rentservice/complaint_letter/finish_orders", "id", complaintId, "repairDetail", "已处理");
        Host host = openComplaint();
        assertEquals("已核实", host.text("tv_atci_logo"));
        assertEquals("已处理", host.text("tv_atci_wgfankui"));
        assertTrue(!host.view("tv_atci_wancheng").isShown());
    }
}
