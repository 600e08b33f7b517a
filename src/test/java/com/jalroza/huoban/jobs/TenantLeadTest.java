/*
 * Covers tenant leads. A lead entered on the add form is saved to the server, kept either by the
 * user who entered it or by a colleague picked from the staff list. Leads the admin registers in a
 * separate session through AsUser appear in the resource pool and can take follow-up logs. Logins
 * go through AttendanceStatisticsTest.logIn, and each check reads the server's records for a route
 * through Stub.records, so a refused submit shows as a count of zero.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.EditTenantInformationActivity;
import com.jalroza.huoban.ui.activity.SelectPersonActivity;
import com.jalroza.huoban.ui.activity.TenantFollowUpDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Register a tenant lead, find it in the pools, follow it up. */
@RunWith(RobolectricTestRunner.class)
public class TenantLeadTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void aNewLeadIsSavedToThePrivatePool() {
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("iv_am_add").tap("ll_add_tj_xk");
        host.top(EditTenantInformationActivity.class);
        host.tap("bt_scd_submit");
        // Submitting the empty form is refused before any request: the toast asks for a phone
        // number and no lead record exists.
        assertEquals("请输入手机号!", host.toast());
        assertEquals(0, Stub.records("meet/guest_source_pools").size());

        host.type("et_scd_name", "赵六").type("et_scd_phone", "13912345678");
        host.tap("bt_scd_submit");
        assertEquals("提交成功", host.toast());
        List<JSONObject> leads = Stub.records("meet/guest_source_pools");
        assertEquals(1, leads.size());
        assertEquals("赵六", leads.get(0).getString("nickname"));
        assertEquals("13912345678", leads.get(0).getString("phone"));
        // guNowCreateId is the keeper; without 指派 it is the user who entered the lead (u-1).
        assertEquals("私客: kept by the one who registered it", "u-1", leads.get(0).getString("guNowCreateId"));
        // The form saves guRenterType "2"; the lead posted below with "1" is the one expected on
        // the 公客 tab.
        assertEquals("2", leads.get(0).getString("guRenterType"));
    }

    /** 指派 on a new lead: the colleague picked on the staff list becomes its keeper. */
    @Test
    public void aNewLeadIsAssignedToTheColleaguePicked() {
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("iv_am_add").tap("ll_add_tj_xk");
        host.type("et_scd_name", "赵六").type("et_scd_phone", "13912345678");
        host.tap("bt_scd_zhipai");
        host.top(SelectPersonActivity.class);
        // Picking the row assigns and submits at once, since no further tap comes before the
        // toast.
        Rows.tap(host, "张三");
        assertEquals("提交成功", host.toast());
        List<JSONObject> leads = Stub.records("meet/guest_source_pools");
        assertEquals(1, leads.size());
        // Both the keeper id and the keeper name become the picked colleague's (u-2).
        assertEquals("u-2", leads.get(0).getString("guNowCreateId"));
        assertEquals("张三", leads.get(0).getString("guNowCreateName"));
    }

    /** The admin registers a lead from another session (the app's save route), e.g. on the web console. */
    static void adminRegisters(String name, String phone) {
        JSONObject lead = new JSONObject();
        lead.put("nickname", name);
        lead.put("phone", phone);
        lead.put("guCustomerSource", "2");
        // A separate admin session posts to the save route, so the lead is on the server before
        // the app lists it and no state on the device is touched.
        AsUser.logIn("admin", "123456").post("/v2/meet/guest_source_pools/save", lead);
    }

    @Test
    public void registeredLeadsAreListedInTheResourcePool() {
        adminRegisters("赵六", "13912345678");
        adminRegisters("钱七", "13700000007");
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_resource");
        assertTrue(Rows.shows(host, "赵六"));
        assertTrue(Rows.shows(host, "钱七"));
        // on the empty 公客 tab, a public lead entered meanwhile shows when the tenant page is opened again
        host.tapText("公客");
        // The lead is posted while the 公客 tab is already showing, so it can only appear after the
        // page loads again.
        AsUser.logIn("admin", "123456").post("/v2/meet/guest_source_pools/save",
                new JSONObject().fluentPut("nickname", "孙八").fluentPut("phone", "13600000008").fluentPut("guRenterType", "1"));
        host.swipe("vp_fs_viewpager", 1).swipe("vp_fs_viewpager", 0);
        assertTrue(Rows.shows(host, "孙八"));
    }

    @Test
    public void aFollowUpIsLoggedOnTheLead() {
        adminRegisters("赵六", "13912345678");
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_resource");
        Rows.tap(host, "赵六");
        host.top(TenantFollowUpDetailsActivity.class);
        host.tap("tv_afu_button");
        // An empty follow-up is refused with a toast, and no log record is sent.
        assertEquals("请输入跟进内容", host.toast());
        assertEquals(0, Stub.records("meet/guest_follow_log").size());
        host.type("et_afu_input", "客户周末看房").tap("tv_afu_button");
        List<JSONObject> logs = Stub.records("meet/guest_follow_log");
        assertEquals(1, logs.size());
        // gfInfo holds the typed follow-up text.
        assertEquals("客户周末看房", logs.get(0).getString("gfInfo"));
    }
}
