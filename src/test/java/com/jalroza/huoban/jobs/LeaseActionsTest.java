package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.HouseEditReserveTest.logIn;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.post;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.record;
import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.CheckIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.EstablishSuccessedActivity;
import com.jalroza.huoban.ui.activity.MyContractActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Renew a tenant lease from its details; void a draft e-contract; the buttons its status offers. */
@RunWith(RobolectricTestRunner.class)
public class LeaseActionsTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /**
     * Renewal: 我的签约 → the approved lease → 续签 → the signing pages (tenant prefilled) → 确认; the renewal
     * is stored, linked to the old lease, which is marked renewed.
     */
    @Test
    public void renewALease() {
        Host host = logIn();
        String old = ContractTest.lease();
        post(NetUrl.ZK_YZ_HETONGSHENPI, "bizId", old, "status", "1", "remark", "同意");
        host.tapText("我的签约").tapRow("rv_rlv_recycler", 0);
        host.top(TenantContractDetailsActivity.class);
        host.tap("tv_mpi_green_button").tapText("确定"); // 续签, 请确定操作!
        host.top(TenantSigningActivity.class);
        assertEquals("续签", host.text("tv_tfour_name"));
        assertEquals("赵六", host.text("et_tii_zkName"));
        host.tap("bt_tii_next_one");
        host.type("fght_et_rent", "2200").type("fght_et_cashPledge", "2200").tap("fght_tv_typeOfPayment").tapText("月付");
        host.tap("tv_hetong_two").tap("bt_wuye_create");
        host.top(CheckIncomeAndExpenditureActivity.class);
        host.tap("bt_ac_queren");
        host.top(EstablishSuccessedActivity.class);
        JSONObject renewal = Stub.records("compact/chengzu").get(1);
        assertEquals("续签", renewal.getString("chengJiaoGenreName"));
        assertEquals("2200", renewal.getString("jiage"));
        assertEquals(renewal.getString("id"), record("compact/chengzu", old).getString("renewedById"));
    }

    /** A draft e-contract → 作废 → 确定; the lease is voided (status 21) and the details close with the app's message. */
    @Test
    public void voidALease() {
        String lease = AfterSigningData.lease(AfterSigningData.house("电签家园"), "孙电签", "13900000021", "2026-02-01", "2027-02-01", "1");
        Host host = logIn();
        host.tapText("我的签约").tapRow("rv_rlv_recycler", 0);
        host.tapRow("gv_mpi_btButtons", 0); // 作废
        host.tapText("确定");
        assertEquals("该合同作废成功!", host.toast());
        host.top(MyContractActivity.class);
        assertEquals("21", record("compact/chengzu", lease).getString("status"));
    }

    /**
     * Rules: an unconfirmed draft offers 作废/联系 and 确认; once confirmed (CHECK_PACT) it offers the signing SMS
     * too, and 生成正式合同 refuses while the tenant has not signed.
     */
    @Test
    public void confirmingADraftChangesItsButtons() {
        String lease = AfterSigningData.lease(AfterSigningData.house("电签家园"), "孙电签", "13900000021", "2026-02-01", "2027-02-01", "1");
        Host host = logIn();
        host.tapText("我的签约").tapRow("rv_rlv_recycler", 0);
        assertEquals(Arrays.asList("作废", "联系"), buttons(host));
        assertEquals("确认", host.text("tv_mpi_green_button"));
        host.tap("tv_mpi_green_button").tapText("确定");
        assertEquals("1", record("compact/chengzu", lease).getString("isAudited"));
        host.top(MyContractActivity.class);
        host.tapRow("rv_rlv_recycler", 0);
        assertEquals(Arrays.asList("作废", "联系", "发送短信"), buttons(host));
        assertEquals("生成正式合同", host.text("tv_mpi_green_button"));
        host.tap("tv_mpi_green_button");
        assertEquals("租客还未签字!", host.toast());
        assertEquals("20", record("compact/chengzu", lease).getString("status"));
    }

    /** The labels of the details' bottom buttons. */
    private static List<String> buttons(Host host) {
        GridView grid = (GridView) host.view("gv_mpi_btButtons");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) out.add(String.valueOf(grid.getAdapter().getItem(i)));
        return out;
    }
}
