package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.LeadActionsTest.remark;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddRemarksAtTenantActivity;
import com.jalroza.huoban.ui.activity.ReserveFollowUpDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A viewing appointment is followed up, and given a remark, from the resource pool's 预约 tab. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** A tenant's viewing appointment, entered through the app's own client-data route. */
    static String appointment(String name, String phone) {
        JSONObject p = new JSONObject();
        p.put("name", name);
        p.put("phone", phone);
        // AsUser.post throws unless the reply's status code is "200". The id returned here is what
        // the saved follow-up's renterInfoId must match.
        return AsUser.logIn("admin", "123456").post("/v2/meet/renter_info/save", p).getString("id");
    }

    @Test
    public void aFollowUpOnAnAppointmentIsSaved() {
        String id = appointment("孙八", "13600000008");
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_resource").tapText("确定").tapText("预约");
        Rows.tap(host, "孙八");
        host.top(ReserveFollowUpDetailsActivity.class);
        host.tap("tv_afu_button");
        assertEquals("请输入跟进内容", host.toast());
        // Tapping with an empty input must write no follow-up record.
        assertEquals(0, Stub.records("meet/follow_info").size());

        host.type("et_afu_input", "约了周六看房").tap("tv_afu_button");
        List<JSONObject> logs = Stub.records("meet/follow_info");
        assertEquals(1, logs.size());
        assertEquals(id, logs.get(0).getString("renterInfoId"));
        assertEquals("约了周六看房", logs.get(0).getString("followContent"));

        host.tap("ll_afu_remark"); // the booking came without a needRemark
        host.top(AddRemarksAtTenantActivity.class);
        host.tap("bt_aar_save");
        assertEquals("请填写备注信息!", host.toast());
        host.back();
        remark(host, "周末看房", ReserveFollowUpDetailsActivity.class);
        // Reading get(0) relies on the reset in server() leaving this appointment as the only
        // renter_info record.
        assertEquals("周末看房", Stub.records("meet/renter_info").get(0).getString("needRemark"));
    }
}
