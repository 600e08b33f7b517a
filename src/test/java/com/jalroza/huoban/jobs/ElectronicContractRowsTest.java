package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.HouseEditReserveTest.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The row actions of the unfinished e-contract list: void, e-mail the signed contract, delete a voided one. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicContractRowsTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** Logs in as the certified administrator and opens 电子签约. */
    private static Host eContracts() {
        Host host = AfterSigningData.logIn();
        BaseApplication.mCacheEditor.putString("biz_user_id", "member-1").commit();
        return host.tapText("电子签约");
    }

    private static String eLease(String tenant, String phone) {
        return AfterSigningData.lease(AfterSigningData.house("电签家园"), tenant, phone, "2026-02-01", "2027-02-01", "1");
    }

    /**
     * 待确认 row → 作废 → 是: the lease is voided and the list moves to 已作废; 已生效 row → 发送邮件: a wrong address is
     * refused and sends nothing, a right one is sent for that contract.
     */
    @Test
    public void voidARowAndEmailASignedContract() {
        String draft = eLease("孙电签", "13900000021");
        String signed = eLease("钱已签", "13900000023");
        AfterSigningData.post("compact/chengzu/update_status", "id", signed, "status", "0");
        Host host = eContracts();

        host.tap("ll_imp_button_one").tapText("是");
        assertEquals("21", record("compact/chengzu", draft).getString("status"));
        assertEquals(3, ((ViewPager) host.view("vp_ctl_viewPager")).getCurrentItem());
        assertTrue(AfterSigningData.pageTexts(host, "vp_ctl_viewPager").contains("孙电签  13900000021"));

        host.swipe("vp_ctl_viewPager", 2);
        AfterSigningData.tapOnPage(host, "vp_ctl_viewPager", "ll_imp_button_two");
        host.type("ed_dialog_emdail_deletewhy", "tenant@").tap("tv_dqd_okquxiao");
        assertEquals("请输入正确的邮箱格式!", host.toast());
        AfterSigningData.tapOnPage(host, "vp_ctl_viewPager", "ll_imp_button_two");
        host.type("ed_dialog_emdail_deletewhy", "qian@example.com").tap("tv_dqd_okquxiao");
        assertEquals("qian@example.com", host.text("ed_send_deletewhy"));
        host.tap("tv_dqd_send_okquxiao");
        assertEquals("邮件发送成功!", host.toast());
        List<JSONObject> mails = Stub.records("contract/email_log");
        assertEquals(1, mails.size());
        assertEquals(signed, mails.get(0).getString("chengzuId"));
        assertEquals("qian@example.com", mails.get(0).getString("emailAccount"));
    }

    /** 已作废 row → 删除 → 确定: the voided lease is deleted (marked isDelete) on the server and leaves the list. */
    @Test
    public void deleteAVoidedRow() {
        String voided = eLease("周作废", "13900000024");
        AfterSigningData.post("compact/chengzu/update_status", "id", voided, "status", "21");
        Host host = eContracts();
        host.swipe("vp_ctl_viewPager", 3);
        assertTrue(AfterSigningData.pageTexts(host, "vp_ctl_viewPager").contains("周作废  13900000024"));
        AfterSigningData.tapOnPage(host, "vp_ctl_viewPager", "ll_imp_button_three");
        host.tapText("确定");
        assertEquals("1", record("compact/chengzu", voided).getString("isDelete"));
        assertTrue(!AfterSigningData.pageTexts(host, "vp_ctl_viewPager").contains("周作废  13900000024"));
    }
}
