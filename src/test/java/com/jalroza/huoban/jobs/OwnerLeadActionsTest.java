package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static com.jalroza.huoban.jobs.LeadActionsTest.remark;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddHousingMainActivity;
import com.jalroza.huoban.ui.activity.EditOwnerDataActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.OwnerFollowUpActivity;
import com.jalroza.huoban.ui.activity.OwnerSigningActivity;
import com.jalroza.huoban.ui.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The follow-up screen's actions on an owner lead — edit, to-do reminder, invalid, enter the house, sign. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OwnerLeadActionsTest {

    @Before
    public void server() {
        Stub.fresh();
        // An owner lead in the administrator's private pool, with the address the edit form requires.
        OwnerLeadTest.post("owner/owner_resource_pool/save", "{\"ownerName\":\"李业主\",\"ownerPhone\":\"13911112222\",\"houseRenterType\":\"2\","
                + "\"houseRenterTypeId\":\"u-1\",\"houseZuMoney\":\"3200\",\"houseShareLease\":\"1\",\"xiaoquName\":\"望京花园\",\"followStatus\":\"6\",\"cityId\":\"110100\","
                + "\"quId\":\"110105\",\"shangquanId\":\"d-wangjing\",\"buildingNo\":\"3\",\"danNo\":\"2\",\"shiNo\":\"301\"}");
    }

    /** 备注 on an owner with none → saved and shown; 编辑资料 → new rent saved, 合租 kept; 待办 → a reminder on the agent's to-do list; 无效 → the owner marked invalid. */
    @Test
    public void editRemindAndInvalidAreStored() {
        Host host = followUp();
        remark(host, "钥匙在物业", OwnerFollowUpActivity.class); // the owner had no remark yet
        assertEquals("钥匙在物业", Stub.records("owner/owner_resource_pool").get(0).getString("huXing"));
        host.tap("tv_tfour_size13_");
        host.top(EditOwnerDataActivity.class);
        assertEquals("李业主", host.text("et_aeod_name"));
        host.type("et_aeod_monthly", "3000").tap("bt_aeod_submit");
        host.top(OwnerFollowUpActivity.class);
        assertEquals("3000", Stub.records("owner/owner_resource_pool").get(0).getString("houseZuMoney"));
        assertEquals("not shared, untouched", "1", Stub.records("owner/owner_resource_pool").get(0).getString("houseShareLease"));
        assertEquals("3000", host.text("tv_afu_inputMoney"));

        OwnerLeadTest.tapMenu(host, "待办");
        host.tap("tv_wgrd_time");
        confirmLatestDialog(host); // the date
        confirmLatestDialog(host); // the time of day
        host.type("et_wgrd_content", "周五约业主看房").tap("tv_wgrd_sure");
        List<JSONObject> todos = Stub.records("employee/time_manager");
        assertEquals(1, todos.size());
        assertEquals("周五约业主看房", todos.get(0).getString("content"));

        OwnerLeadTest.tapMenu(host, "无效");
        host.tapText("确认");
        assertEquals("4", Stub.records("owner/owner_resource_pool").get(0).getString("followStatus"));
        host.top(MainActivity.class);
    }

    /** 录入房源 opens the house entry; 签约 → pick the house → OwnerSigningActivity holds the owner's name and phone. */
    @Test
    public void enterHouseAndSignOpenWithTheOwner() {
        AfterSigningData.house("业主家园");
        Host host = followUp();
        OwnerLeadTest.tapMenu(host, "录入房源");
        host.top(AddHousingMainActivity.class);
        assertEquals("望京花园", host.text("tv_dator_community"));
        host.back().tapText("确定");
        host.top(OwnerFollowUpActivity.class);

        OwnerLeadTest.tapMenu(host, "签约");
        host.top(SearchActivity.class);
        host.type("et_asp_srkuang", "业主家园").tapRow("rv_rlv_recycler", 0);
        host.top(OwnerSigningActivity.class);
        assertEquals("李业主", host.text("et_oii_name"));
        assertEquals("13911112222", host.text("et_oii_phone"));
    }

    private static Host followUp() {
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_resource").tapText("确定");
        host.swipe("vp_fs_viewpager", 1);
        OwnerLeadTest.tapOwnerRow(host, "2", 0);
        host.top(OwnerFollowUpActivity.class);
        return host;
    }

    /** Taps OK on the picker dialog shown last (the reminder's date, then its time). */
    private static void confirmLatestDialog(Host host) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }
}
