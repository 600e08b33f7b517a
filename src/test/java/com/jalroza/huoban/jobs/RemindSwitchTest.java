package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static com.jalroza.huoban.jobs.AfterSigningData.pageTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.HousingPhotoShowActivity;
import com.jalroza.huoban.ui.activity.RemindPaymentActivity;
import com.jalroza.huoban.ui.activity.RemindPaymentDetailsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bill's reminders switched off and on again from its details; its receipt; the department filter. */
@RunWith(RobolectricTestRunner.class)
public class RemindSwitchTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** A lease whose rent fell due five days ago, unpaid, with a receipt photo; the bill's id. */
    private static String overdueRent() {
        JSONObject rent = new JSONObject();
        rent.put("typeId", "933283b8-3447-4582-b893-9ac266f387ce");
        rent.put("money", "3000");
        rent.put("predictTime", day(-5));
        rent.put("picList", System.getProperty("huoban.server") + "/files/receipt.jpg");
        JSONArray bills = new JSONArray();
        bills.add(rent);
        AfterSigningData.post("compact/chengzu/sign_contract", "houseId", AfterSigningData.house("催缴苑"), "nickname", "欠租人",
                "phone", "13900000061", "startTime", day(-35), "endTime", day(330), "jiage", "3000", "shouZhiList", bills);
        return Stub.records("balance/table_balance_sheet").get(0).getString("id");
    }

    private static String isTodo(String bill) {
        for (JSONObject b : Stub.records("balance/table_balance_sheet")) if (b.getString("id").equals(bill)) return b.getString("isTodo");
        return null;
    }

    /**
     * 催缴 → the bill → its receipt opens; 关闭提醒 → stored off, the bill leaves 全部 for 已关闭提醒, whose rows offer
     * 开启提醒; from there the details switch it back on and it leaves that tab.
     */
    @Test
    public void remindersSwitchedOffMoveTheBillAndBackOn() {
        String bill = overdueRent();
        Host host = AfterSigningData.logIn();
        host.tap("tv_ffp_cuisou");
        assertTrue(pageTexts(host, "vp_ac_pager").contains("欠租人"));
        host.tapText("租金");
        host.top(RemindPaymentDetailsActivity.class);
        assertEquals("欠租人", host.text("tv_accf_fkname"));
        host.tap("tv_acb_bzfujian");
        host.top(HousingPhotoShowActivity.class);
        assertEquals("1/1", host.text("tv_hs_num"));
        host.back();

        assertEquals("关闭提醒", host.text("tv_tixing"));
        host.tap("ll_acc_closetx").tap("tv_wgpd_sure");
        assertEquals("已关闭提醒", host.toast());
        assertEquals("0", isTodo(bill));
        host.top(RemindPaymentActivity.class);
        assertFalse(pageTexts(host, "vp_ac_pager").contains("欠租人"));
        host.tap("tv_ac_cuijiao");
        List<String> closed = pageTexts(host, "vp_ac_pager");
        assertTrue(closed.toString(), closed.contains("欠租人") && closed.contains("开启提醒"));

        host.tapText("租金");
        assertEquals("开启提醒", host.text("tv_tixing"));
        host.tap("ll_acc_closetx").tap("tv_wgpd_sure");
        assertEquals("已开启提醒", host.toast());
        assertEquals("1", isTodo(bill));
        host.top(RemindPaymentActivity.class);
        assertFalse(pageTexts(host, "vp_ac_pager").contains("欠租人"));
    }

    /** The department filter: a department that does not hold the house empties the list and its total; 全部 brings it back. */
    @Test
    public void theDepartmentFilterNarrowsTheListAndItsTotal() {
        overdueRent();
        Host host = AfterSigningData.logIn();
        host.tap("tv_ffp_cuisou");
        host.tap("ll_ac_head").tapText("总经办").tapText("租赁一部").tap("tv_wgdp_thisDepartment");
        assertFalse(pageTexts(host, "vp_ac_pager").contains("欠租人"));
        assertEquals("租赁一部(合计：0元）", host.text("tv_ac_totalmoney"));
        host.tap("ll_ac_head").tap("tv_wgdp_all");
        assertTrue(pageTexts(host, "vp_ac_pager").contains("欠租人"));
        assertEquals("全部员工(合计：3000元）", host.text("tv_ac_totalmoney"));
    }
}
