package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.HouseEditReserveTest.logIn;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.post;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.sharedUnitWithTwoRooms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ContractApprovalActvity;
import com.jalroza.huoban.ui.activity.MyContractActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browse contracts, view and act on a tenant lease, approve it. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** A lease for 赵六 on a new room, posted as CheckIncomeAndExpenditureActivity submits it. */
    static String lease() {
        String room = sharedUnitWithTwoRooms()[2];
        JSONObject fzr = new JSONObject(true);
        fzr.put("type", "0");
        fzr.put("userid", "u-1");
        fzr.put("t_fzr_name", "王经理");
        JSONArray fzrs = new JSONArray();
        fzrs.add(fzr);
        post(NetUrl.GET_QIANYUE_TIJIAO, "houseId", room, "isElectron", "2", "nickname", "赵六", "gender", "1",
                "phone", "13900000004", "certificateType", "1", "sfzNo", "110101199003074514", "shouZhiList", new JSONArray(),
                "no", "", "startTime", "2026-12-17", "endTime", "2027-12-16", "jiage", "2000", "yaJin", "2000",
                "tiqianDays", "0", "zhifuTypeId", "pay-1", "chengjiaorenBumenId", "dp-1", "time", "2026-12-17 09:00",
                "fuZeRenList", fzrs, "cotenantList", new JSONArray(), "picList", new JSONArray());
        return Stub.records("compact/chengzu").get(0).getString("id");
    }

    /** Workbench → 我的签约 lists my leases; the row opens the lease's details. */
    @Test
    public void browseMyContracts() {
        Host host = logIn();
        lease();
        host.tapText("我的签约");
        host.top(MyContractActivity.class);
        host.tapRow("rv_rlv_recycler", 0);
        host.top(TenantContractDetailsActivity.class);
        assertEquals("赵六", host.text("tv_mpi_name"));
        assertEquals("2000元/月", host.text("tv_mpi_price"));
        assertEquals("待审批", host.text("tv_mpi_audit"));
    }

    /** On a lease awaiting approval, 联系 dials the tenant and 抄表 only says it is coming. */
    @Test
    public void actOnALease() {
        Host host = logIn();
        lease();
        host.tapText("我的签约").tapRow("rv_rlv_recycler", 0);
        host.tapRow("gv_mpi_btButtons", 0); // 联系
        assertTrue(host.shows("拨打电话：13900000004"));
        host.tapText("确定");
        android.content.Intent dial = host.outsideIntents().get(host.outsideIntents().size() - 1);
        assertEquals("tel:13900000004", String.valueOf(dial.getData()));
        host.tapRow("gv_mpi_btButtons", 1); // 抄表
        assertEquals("即将上线", host.toast());
    }

    /** Workbench → 租客合同审批 → the lease → its pages → 审批 → 通过 with a remark; the workflow task is completed. */
    @Test
    public void approveALease() {
        Host host = logIn();
        lease();
        host.tapText("租客合同审批");
        host.top(ContractApprovalActvity.class);
        host.tapRow("rv_rlv_recycler", 0);
        host.top(TenantContractDetailsActivity.class);
        openApprovalDialog(host);
        assertTrue(host.shows("请确认审批操作!"));
        remark("同意");
        host.tapText("通过");
        assertEquals("已通过审批!", host.toast());
        host.top(ContractApprovalActvity.class);
        JSONObject lease = Stub.records("compact/chengzu").get(0);
        assertEquals("2", lease.getString("contractAuditStatus"));
        assertEquals("1", lease.getString("isAudited"));
    }

    /** Rule: 通过 without a remark is refused with the app's message and the dialog comes back; nothing is approved. */
    @Test
    public void approvalNeedsARemark() {
        Host host = logIn();
        lease();
        host.tapText("租客合同审批").tapRow("rv_rlv_recycler", 0);
        openApprovalDialog(host);
        host.tapText("通过");
        assertEquals("请输入备注!", host.toast());
        assertTrue(host.shows("请确认审批操作!"));
        assertEquals("1", Stub.records("compact/chengzu").get(0).getString("contractAuditStatus"));
    }

    /** Pages through the lease with the green button until its last page's 审批 opens the approval dialog. */
    private static void openApprovalDialog(Host host) {
        for (int i = 0; i < 5 && !(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); i++) {
            host.tap("tv_mpi_green_button");
        }
    }

    /** Types the remark into the open approval dialog's input. */
    private static void remark(String text) {
        android.view.View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((android.widget.EditText) firstEditText(root)).setText(text);
    }

    private static android.view.View firstEditText(android.view.View v) {
        if (v instanceof android.widget.EditText) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = firstEditText(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }
}
