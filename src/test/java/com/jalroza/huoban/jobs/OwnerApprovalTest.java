/*
 * Exercises the owner-contract approval list and the contract details screen. Each test resets the
 * stub, seeds owner contracts on new houses (starting 30 days back and ending 700 days ahead),
 * logs in and opens 业主合同审批. The reject path pages through the details until the confirmation
 * dialog shows, types a remark through remark and editText, and rejects. It then checks the
 * contract, the workflow record and the 已审批 and 驳回处理 lists. The other tests show that an already
 * decided contract yields only a permission toast, and that the search box narrows 待审批.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ContractApprovalActvity;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Approve or reject owner contracts from the workbench. */
@RunWith(RobolectricTestRunner.class)
public class OwnerApprovalTest {

    @Before
    public void server() {
        // Empties the stub so that record(0) lookups and record counts see only this test's
        // contracts.
        Stub.fresh();
    }

    /**
     * Workbench → 业主合同审批 → the owner contract → its pages → 审批 → 驳回 with a remark; the workflow task
     * is completed as rejected, and the contract leaves 待审批 for 已审批 and, with the reason, 驳回处理.
     */
    @Test
    public void rejectAnOwnerContract() {
        String owner = AfterSigningData.ownerContract(AfterSigningData.house("业主花园"), "孙业主", "13900000041",
                AfterSigningData.day(-30), AfterSigningData.day(700));
        Host host = AfterSigningData.logIn();
        host.tapText("业主合同审批");
        host.top(ContractApprovalActvity.class);
        host.tapRow("rv_rlv_recycler", 0);
        // The first row must open the seeded contract, whose id arrives as the pactId extra.
        assertEquals(owner, host.top(OwnerContractDetailsActivity.class).getIntent().getStringExtra("pactId"));
        // The last next tap opens the approval dialog, so the loop stops once a dialog is showing.
        // The cap of six taps makes a missing dialog fail at the assertion below instead of
        // looping forever.
        for (int i = 0; i < 6 && !(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()); i++) {
            host.tap("tv_oc_next_button");
        }
        assertTrue(host.shows("请确认审批操作!"));
        // Must run while the approval dialog is the latest one shown; remark fills its first
        // EditText.
        remark("缺少房产证");
        host.tapText("驳回");
        assertEquals("已驳回审批!", host.toast());
        host.top(ContractApprovalActvity.class);
        assertFalse("the decided contract leaves 待审批", AfterSigningData.pageTexts(host, "vp_pal_viewPager").contains("孙业主"));

        JSONObject contract = Stub.records("compact/qian_yue").get(0);
        // The rejection stores contractAuditStatus 3, plus an operation record for the contract
        // with status 0 and the typed remark.
        assertEquals("3", contract.getString("contractAuditStatus"));
        JSONObject record = Stub.records("workflow/operation_record").get(0);
        assertEquals(owner, record.getString("bizId"));
        assertEquals("0", record.getString("status"));
        assertEquals("缺少房产证", record.getString("remark"));
        host.tap("tv_tmb_two"); // 已审批
        assertTrue(AfterSigningData.pageTexts(host, "vp_pal_viewPager").contains("孙业主"));
        host.back();
        // Back on the workbench, 驳回处理's second page lists the rejected owner contract with its
        // reason.
        host.tap("reject_dispose_tv"); // 驳回处理 → 业主
        host.swipe("vp_lvp_viewpager", 1);
        assertTrue(host.shows("孙业主") && host.shows("缺少房产证"));
    }

    /**
     * Rule: a contract already decided is listed under 已审批 only; its 审批 finds no operation left
     * for the task, says so, and opens no dialog.
     */
    @Test
    public void aDecidedContractOffersNoApproval() {
        String owner = AfterSigningData.ownerContract(AfterSigningData.house("通过花园"), "钱业主", "13900000042",
                AfterSigningData.day(-30), AfterSigningData.day(700));
        // Decided with "1" before login, so the contract is absent from 待审批 and its operation
        // record already exists.
        AfterSigningData.decide(owner, "1", "同意");
        Host host = AfterSigningData.logIn();
        host.tapText("业主合同审批");
        assertFalse(AfterSigningData.pageTexts(host, "vp_pal_viewPager").contains("钱业主"));
        host.tap("tv_tmb_two"); // 已审批
        // Clicks the first row of the 已审批 page's own list, which holds the decided contract.
        android.view.View list = AfterSigningData.page(host, "vp_pal_viewPager").findViewById(com.jalroza.huoban.R.id.rv_rlv_recycler);
        ((android.view.ViewGroup) list).getChildAt(0).performClick();
        host.settle();
        host.top(OwnerContractDetailsActivity.class);
        // Taps through the pages until the permission toast appears, six taps at most.
        for (int i = 0; i < 6 && !"您暂无操作权限!".equals(host.toast()); i++) {
            host.tap("tv_oc_next_button");
        }
        assertEquals("您暂无操作权限!", host.toast());
        assertFalse(host.shows("请确认审批操作!"));
        // Still exactly one operation record, the one written by decide; the blocked approval
        // added none.
        assertEquals(1, Stub.records("workflow/operation_record").size());
    }

    /** A name typed in the search panel and its search icon narrow 待审批 to that owner; the clear icon lists all again. */
    @Test
    public void searchTheApprovalList() {
        AfterSigningData.ownerContract(AfterSigningData.house("业主花园"), "孙业主", "13900000041",
                AfterSigningData.day(-30), AfterSigningData.day(700));
        AfterSigningData.ownerContract(AfterSigningData.house("通过花园"), "钱业主", "13900000042",
                AfterSigningData.day(-30), AfterSigningData.day(700));
        Host host = AfterSigningData.logIn();
        host.tapText("业主合同审批");
        host.top(ContractApprovalActvity.class);
        // Typing the name and tapping the search icon filters the 待审批 page to 孙业主.
        host.type("et_lgs_search", "孙业主").tap("iv_lgs_search");
        host.settle();
        assertTrue(AfterSigningData.pageTexts(host, "vp_pal_viewPager").contains("孙业主"));
        assertFalse(AfterSigningData.pageTexts(host, "vp_pal_viewPager").contains("钱业主"));
        // The clear icon resets the search, and after a settle both owners are listed again.
        host.tap("iv_lgs_shDelete");
        host.settle();
        assertTrue(AfterSigningData.pageTexts(host, "vp_pal_viewPager").contains("钱业主"));
    }

    /** Types the remark into the open approval dialog's input. */
    private static void remark(String text) {
        // Fills the first EditText in the latest dialog's view tree. It throws
        // NullPointerException if no dialog was shown or the dialog holds no EditText.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(text);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the subtree
     * has none; a non-ViewGroup leaf yields null at once.
     */
    private static android.widget.EditText editText(android.view.View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText f = editText(((android.view.ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }
}
