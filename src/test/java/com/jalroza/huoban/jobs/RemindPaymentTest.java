/*
 * Builds a lease whose bills are the server's own schedule for it. The test then follows 催缴 to one
 * bill's details and sends the reminder SMS, checking the bill's stored smsCount. Next it checks
 * that two app-internal broadcast actions are each sent with the app's package and each taken only
 * by not-exported receivers. Last, after a recreate, each tab reloads its own list. The bill id is
 * read from the stub right after signing, and the broadcast check runs after the SMS, so the
 * reload it triggers has already been sent.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.RemindPaymentActivity;
import com.jalroza.huoban.ui.activity.RemindPaymentDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** An overdue rent bill is listed under 催缴; its details send the reminder SMS. */
@RunWith(RobolectricTestRunner.class)
public class RemindPaymentTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void overdueRentIsChasedBySms() {
        // the lease's bills as CheckIncomeAndExpenditureActivity sends them: the server's schedule for it, a line each
        JSONArray bills = new JSONArray();
        // The term starts 20 days ago at 3000 rent with a 3000 deposit. Each returned line is
        // renamed to the fields sign_contract takes: feiYongTypeId to typeId, bqMonthMoney to
        // money, bqBackPayDate to predictTime, feiYongDesc to desc.
        for (Object o : AfterSigningData.post("compact/chengzu/anticipated_revenue_kangqiaoExpend", "beginDate", day(-20),
                "endDate", day(330), "jiage", "3000", "zhifuTypeId", "1", "yaJin", "3000").getJSONArray("list")) {
            JSONObject line = (JSONObject) o;
            bills.add(new JSONObject().fluentPut("typeId", line.get("feiYongTypeId")).fluentPut("type", line.get("type"))
                    .fluentPut("money", line.get("bqMonthMoney")).fluentPut("predictTime", line.get("bqBackPayDate")).fluentPut("desc", line.get("feiYongDesc")));
        }
        // Signs with the same dates and rent that produced the schedule, so every bill falls
        // inside the lease.
        AfterSigningData.post("compact/chengzu/sign_contract", "houseId", AfterSigningData.house("催缴苑"), "nickname", "欠租人",
                "phone", "13900000061", "startTime", day(-20), "endTime", day(330), "jiage", "3000", "shouZhiList", bills);
        // The second stored bill is the one the 租金 row must open; the details screen's "souZiId"
        // extra is compared with it below.
        String bill = Stub.records("balance/table_balance_sheet").get(1).getString("id");

        Host host = AfterSigningData.logIn();
        assertEquals("催缴(2)", host.text("tv_ffp_cuisou"));
        host.tap("tv_ffp_cuisou");
        host.top(RemindPaymentActivity.class);
        java.util.List<String> page = AfterSigningData.pageTexts(host, "vp_ac_pager");
        assertTrue(page.toString(), page.contains("欠租人"));
        assertTrue(page.toString(), page.containsAll(java.util.Arrays.asList("押金", "租金")));
        host.tapText("租金");
        assertEquals(bill, host.top(RemindPaymentDetailsActivity.class).getIntent().getSerializableExtra("souZiId"));
        assertTrue(host.texts().contains("租金"));

        host.tap("ll_acc_fssms");
        host.tap("tv_wgpd_sure");
        assertEquals("短信发送成功", host.toast());
        // Confirming the dialog stores the send on that same bill, taking smsCount to "1".
        assertEquals("1", Stub.records("balance/table_balance_sheet").get(1).getString("smsCount"));

        // the list's total and the reload after the SMS are this app's own broadcasts: sent to it alone, taken from it alone
        java.util.List<String> own = java.util.Arrays.asList("ruijiaobumensaixuan", "ruijiaoguangbo");
        java.util.Set<String> sent = new java.util.HashSet<>(), taken = new java.util.HashSet<>();
        // Each own action must be sent with the app's package. Collecting the actions into a set
        // lets the later equality demand that both were sent at least once.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (!own.contains(i.getAction())) continue;
            assertEquals(i.getAction(), "com.jalroza.huoban", i.getPackage());
            sent.add(i.getAction());
        }
        for (ShadowApplication.Wrapper r : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            for (String action : own) {
                if (!r.getIntentFilter().hasAction(action)) continue;
                // Masking with the flag lets a receiver carry other flags too; only the
                // not-exported bit has to be set.
                assertEquals(action, Context.RECEIVER_NOT_EXPORTED, r.flags & Context.RECEIVER_NOT_EXPORTED);
                taken.add(action);
            }
        }
        assertEquals(new java.util.HashSet<>(own), sent);
        assertEquals(new java.util.HashSet<>(own), taken);

        // after a rotation each rebuilt tab, reloaded, asks for its own list: the overdue bills show under 全部 and 逾期 only
        host.top(RemindPaymentActivity.class);
        // Rebuilds the activity and its fragments as a rotation would, so the tabs checked are the
        // new instances.
        host.recreate();
        java.util.List<Fragment> tabs = ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments();
        // Clicking each tab's retry view makes it reload on its own, without relying on state kept
        // from before the rebuild.
        for (Fragment f : tabs) f.getView().findViewById(R.id.tv_rlv_again).performClick();
        host.settle();
        for (Fragment f : tabs) {
            int rows = ((RecyclerView) f.getView().findViewById(R.id.rv_rlv_recycler)).getAdapter().getItemCount();
            // A tab whose tag ends in ":0" or ":1" must have rows and any other tab none; the tag
            // is used as the failure message.
            assertEquals(f.getTag(), f.getTag().endsWith(":0") || f.getTag().endsWith(":1"), rows > 0);
        }
    }
}
