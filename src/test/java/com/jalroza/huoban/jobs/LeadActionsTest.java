/*
 * Drives the app under Robolectric through the bottom-bar actions of a tenant lead's follow-up
 * screen and of a viewing appointment, then checks both the records the stub server holds and what
 * the resource-pool pages list. Each test seeds leads or appointments before logging in, either
 * through other test classes' helpers or by posting directly as admin, and then taps through the
 * screens. names walks the top activity's fragment tree with fragments, which also recurses into
 * child fragment managers, and reads the backing list of the requested page, so list checks go by
 * adapter data rather than by drawn rows. remark is package-visible and takes the screen it should
 * return to.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AppointmentDetailBean;
import com.jalroza.huoban.beans.Guest;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddRemarksAtTenantActivity;
import com.jalroza.huoban.ui.activity.EditTenantInformationActivity;
import com.jalroza.huoban.ui.activity.ReserveEditInformationActivity;
import com.jalroza.huoban.ui.activity.SelectAssignHousekeeperActivity;
import com.jalroza.huoban.ui.activity.TenantFollowUpDetailsActivity;
import com.jalroza.huoban.ui.fragment.PrivateTenantFragment;
import com.jalroza.huoban.ui.fragment.PublicTenantFragment;
import com.jalroza.huoban.ui.fragment.TenantReserveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The bottom-bar actions of a tenant lead and of a viewing appointment. */
@RunWith(RobolectricTestRunner.class)
public class LeadActionsTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void aLeadAndAnAppointmentAreAssignedToZhangsanAndTheLeadIsTurnedPublic() {
        TenantLeadTest.adminRegisters("赵六", "13912345678");
        AppointmentTest.appointment("孙八", "13600000008");
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_resource");
        Rows.tap(host, "赵六");
        OwnerLeadTest.tapMenu(host, "指派");
        host.top(SelectAssignHousekeeperActivity.class);
        Rows.tap(host, "张三");
        host.tapText("确认");
        assertEquals("指派成功！", host.toast());
        // guNowCreateName carries the assignee's display name after 指派.
        assertEquals("张三", Stub.records("meet/guest_source_pools").get(0).getString("guNowCreateName"));

        Rows.tap(host, "赵六");
        OwnerLeadTest.tapMenu(host, "转为公客");
        host.tapText("确认");
        // guRenterType "1" marks a public lead; the third test posts a public lead with "1", and
        // turning it private yields "2".
        assertEquals("1", Stub.records("meet/guest_source_pools").get(0).getString("guRenterType"));
        // Turning the lead public also moves the pool's pager to index 1, the 公客 tab.
        assertEquals("the pool shows 公客", 1, ((ViewPager) host.view("vp_tab_viewpager")).getCurrentItem());
        assertTrue(names(host, PublicTenantFragment.class).contains("赵六"));
        assertFalse(names(host, PrivateTenantFragment.class).contains("赵六"));

        host.tapText("预约");
        Rows.tap(host, "孙八");
        OwnerLeadTest.tapMenu(host, "指派");
        Rows.tap(host, "张三");
        host.tapText("确认");
        // "u-2" is the id that 张三 also carries as jjrUserId in the income tests.
        assertEquals("u-2", Stub.records("meet/renter_info").get(0).getString("followPersonId"));
        // Once assigned to 张三, the appointment leaves the logged-in user's reserve list.
        assertFalse("now on 张三's list, not the admin's", names(host, TenantReserveFragment.class).contains("孙八"));
    }

    @Test
    public void anAppointmentIsEditedAndTurnedIntoALeadAndAnotherIsMarkedInvalid() {
        AppointmentTest.appointment("孙八", "13600000008");
        AppointmentTest.appointment("周九", "13600000009");
        Host host = AttendanceStatisticsTest.logIn();
        // The 确定 is tapped unconditionally here, so a prompt must be up when the pool opens;
        // pool() in the filter tests taps it only if shown.
        host.tap("ll_am_resource").tapText("确定").tapText("预约");
        Rows.tap(host, "孙八");
        host.tap("tv_tfour_size13_");
        host.top(ReserveEditInformationActivity.class);
        host.type("et_scd_name", "孙小八").type("et_scd_weiXin", "sun8").tap("bt_scd_submit");
        assertEquals("孙小八", host.text("tv_afu_name"));
        OwnerLeadTest.tapMenu(host, "转为私客");
        host.tapText("确认");
        // Converting the appointment creates exactly one lead, which carries the edited name and
        // WeChat id rather than the originals.
        List<JSONObject> leads = Stub.records("meet/guest_source_pools");
        assertEquals(1, leads.size());
        assertEquals("孙小八", leads.get(0).getString("nickname"));
        assertEquals("sun8", leads.get(0).getString("weiXin"));
        assertEquals("u-1", leads.get(0).getString("guNowCreateId"));
        // The source appointment is kept and flagged isTrunPool "1" instead of being removed.
        assertEquals("1", Stub.records("meet/renter_info").get(0).getString("isTrunPool"));
        assertTrue(names(host, PrivateTenantFragment.class).contains("孙小八"));

        host.tapText("预约");
        Rows.tap(host, "周九");
        OwnerLeadTest.tapMenu(host, "无效");
        host.tapText("确认");
        // Index 1 is 周九, the second appointment created; 无效 sets processState "4" on an
        // appointment, whereas on a lead it sets guNewStatus "5".
        assertEquals("4", Stub.records("meet/renter_info").get(1).getString("processState"));
        // The list compares as exactly "[周九]", so the tab now shown holds only the invalid
        // appointment.
        assertEquals("the 无效 tab lists it", "[周九]", names(host, TenantReserveFragment.class).toString());
    }

    @Test
    public void aPublicLeadCannotBeAssignedButIsRemindedTakenPrivateAndMarkedInvalid() {
        JSONObject lead = new JSONObject();
        lead.put("nickname", "钱七");
        lead.put("phone", "13700000007");
        lead.put("guRenterType", "1");
        // The lead is posted straight to the save route with guRenterType "1", so it starts out
        // public without going through assignment.
        AsUser.logIn("admin", "123456").post("/v2/meet/guest_source_pools/save", lead);
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_resource").tapText("公客");
        Rows.tap(host, "钱七");
        host.top(TenantFollowUpDetailsActivity.class);
        assertTrue(host.shows("转为私客"));
        assertFalse(host.shows("转为公客"));
        GridView bar = (GridView) host.view("gv_afu_botButton");
        // Child 3 of the bottom grid is 指派; an alpha of 0.4, within 0.01, is the dimmed look.
        assertEquals("指派 is dimmed", 0.4f, bar.getChildAt(3).findViewById(R.id.tv_fubb_btName).getAlpha(), 0.01f);
        OwnerLeadTest.tapMenu(host, "指派");
        assertEquals("公客不可指派!", host.toast());
        // The refused 指派 leaves the details screen on top rather than opening the housekeeper
        // picker.
        host.top(TenantFollowUpDetailsActivity.class);

        OwnerLeadTest.tapMenu(host, "提醒");
        // The time field raises two pickers in turn, and each one is confirmed separately.
        host.tap("tv_wgrd_time");
        confirmPicker(host);
        confirmPicker(host);
        host.type("et_wgrd_content", "周末带看").tap("tv_wgrd_sure");
        List<JSONObject> todos = Stub.records("employee/time_manager");
        assertEquals(1, todos.size());
        assertEquals("周末带看", todos.get(0).getString("content"));

        remark(host, "只看南向", TenantFollowUpDetailsActivity.class); // the lead had no remark yet
        assertEquals("只看南向", Stub.records("meet/guest_source_pools").get(0).getString("guGuestNote"));
        host.tap("tv_tfour_size13_"); // 编辑资料
        host.top(EditTenantInformationActivity.class);
        host.type("et_scd_name", "钱小七").tap("bt_scd_submit");
        host.top(TenantFollowUpDetailsActivity.class);
        assertEquals("钱小七", Stub.records("meet/guest_source_pools").get(0).getString("nickname"));
        assertEquals("钱小七", host.text("tv_afu_name"));

        OwnerLeadTest.tapMenu(host, "转为私客");
        host.tapText("确认");
        // 转为私客 sets the owner to u-1 and guRenterType to "2".
        assertEquals("u-1", Stub.records("meet/guest_source_pools").get(0).getString("guNowCreateId"));
        assertEquals("2", Stub.records("meet/guest_source_pools").get(0).getString("guRenterType"));
        Rows.tap(host, "钱小七");
        OwnerLeadTest.tapMenu(host, "无效");
        host.tapText("确认");
        assertEquals("5", Stub.records("meet/guest_source_pools").get(0).getString("guNewStatus"));
        assertFalse("gone from the 正常 list", names(host, PrivateTenantFragment.class).contains("钱小七"));
    }

    /** Presses OK on the date or time picker that is up. */
    /** 备注 on a follow-up screen: the note is saved, and the screen it was opened from shows it. */
    static void remark(Host host, String note, Class<? extends Activity> screen) {
        // Opens the remark editor, saves the note, then requires the given screen back on top;
        // startsWith lets the remark label carry text after the note.
        host.tap("ll_afu_remark").top(AddRemarksAtTenantActivity.class);
        host.type("et_aar_note", note).tap("bt_aar_save");
        host.top(screen);
        assertTrue(host.text("tv_afu_remark").startsWith("备注：" + note));
    }

    private static void confirmPicker(Host host) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** The names listed on the resource-pool page of the given type (the 预约 page: its open tab). */
    private static List<String> names(Host host, Class<? extends Fragment> page) {
        // Names from every matching fragment instance are appended, so two live pages of the same
        // class would both contribute.
        List<String> out = new ArrayList<>();
        for (Fragment f : fragments(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments())) {
            if (!page.isInstance(f)) continue;
            // Any class other than the two tenant fragments falls through to the
            // TenantReserveFragment cast, so page must be one of the three.
            List<?> rows = f instanceof PrivateTenantFragment ? ((PrivateTenantFragment) f).getList()
                    : f instanceof PublicTenantFragment ? ((PublicTenantFragment) f).getList() : ((TenantReserveFragment) f).getList();
            for (Object row : rows) {
                // The row type picks the name: a Guest gives its user's nickname, and every other
                // row is cast to AppointmentDetailBean.
                out.add(row instanceof Guest ? ((Guest) row).getGuHouseUserId().getNickname() : ((AppointmentDetailBean) row).getName());
            }
        }
        return out;
    }

    private static List<Fragment> fragments(List<Fragment> in) {
        List<Fragment> out = new ArrayList<>();
        // A null list is treated as empty and null entries are skipped; the order is depth-first,
        // with each parent before its children.
        for (Fragment f : in == null ? new ArrayList<Fragment>() : in) {
            if (f == null) continue;
            out.add(f);
            out.addAll(fragments(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }
}
