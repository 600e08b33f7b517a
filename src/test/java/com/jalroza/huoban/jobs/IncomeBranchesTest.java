package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddIncomeAndExpenditureGlobalActivity;
import com.jalroza.huoban.ui.activity.AddTenantIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.SelectPersonActivity;
import com.jalroza.huoban.ui.activity.SelectTenantGlobalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The tenant, loan and per-side listing branches of income/expenditure. */
@RunWith(RobolectricTestRunner.class)
public class IncomeBranchesTest {

    private static final String PAGER = "vp_ctl_viewPager";

    @Before
    public void server() {
        Stub.fresh();
        IncomeAndExpenditureActivity.instance = null; // a screen an earlier test in this JVM left open
    }

    /** 记收支 → 租客, the tenant found by the group-wide search; a rent line with a receipt photo is stored with the lease. */
    @Test
    public void tenantRentFromGlobalSearch() throws Exception {
        String lease = AfterSigningData.lease(AfterSigningData.house("租客苑"), "周租客", "13900000051",
                AfterSigningData.day(-10), AfterSigningData.day(355), "0");
        Host host = openGlobalAdd();
        AfterSigningData.tapOnPage(host, PAGER, "tv_rasz_save");
        assertEquals("请选择租客", host.toast());

        AfterSigningData.tapOnPage(host, PAGER, "tv_rasz_name");
        host.top(SelectTenantGlobalActivity.class);
        host.type("et_wgsp_input", "周租");
        host.tap("tv_wgsp_search");
        Rows.tap(host, "周租客");
        host.top(AddIncomeAndExpenditureGlobalActivity.class);
        addLine(host, "tv_rasz_add_sz", "租金", "3000", true);
        AfterSigningData.tapOnPage(host, PAGER, "tv_rasz_save");
        assertEquals("添加成功!", host.toast());

        List<JSONObject> lines = Stub.records("balance/table_balance_sheet");
        assertEquals(1, lines.size());
        assertEquals(lease, lines.get(0).getString("indentChengzuId"));
        assertEquals("3000", lines.get(0).getString("money"));
        assertEquals("1", lines.get(0).getString("type"));
        assertTrue(lines.get(0).getString("picList").contains("/files/"));
    }

    /** 记收支 → 借支, a loan to the staff member 张三; no employee, then no amount, is refused first. */
    @Test
    public void loanToStaffMember() {
        Host host = openGlobalAdd();
        host.swipe(PAGER, 4);
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_save");
        assertEquals("请选择员工!", host.toast());
        AfterSigningData.tapOnPage(host, PAGER, "tv_oasz_name");
        host.top(SelectPersonActivity.class);
        Rows.tap(host, "张三");
        host.top(AddIncomeAndExpenditureGlobalActivity.class);
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_save");
        assertEquals("请填写金额!", host.toast());
        assertTrue(Stub.records("balance/table_balance_sheet").isEmpty());

        AfterSigningData.typeOnPage(host, PAGER, "et_hasz_sfkName", "500");
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_save");
        assertEquals("添加成功!", host.toast());
        List<JSONObject> lines = Stub.records("balance/table_balance_sheet");
        assertEquals(1, lines.size());
        assertEquals("u-2", lines.get(0).getString("jjrUserId"));
        assertEquals("张三", lines.get(0).getString("payerName"));
        assertEquals("500", lines.get(0).getString("money"));
    }

    /**
     * A house line from 记收支 → 房源; then the house's 收支 → "+" → 租客 saves a
     * line on the lease, and each tab lists only its side's lines.
     */
    @Test
    public void houseTabsListEachSide() throws Exception {
        String house = AfterSigningData.house("三方苑");
        // signed with its deposit scheduled (a contract bill, bigType 1), as TenantSigningActivity signs
        AfterSigningData.post("compact/chengzu/sign_contract", "houseId", house, "nickname", "郑租客", "phone", "13900000052",
                "startTime", AfterSigningData.day(-10), "endTime", AfterSigningData.day(355), "jiage", "3000",
                "shouZhiList", lines("fee-1", "2999"));
        String owner = AfterSigningData.ownerContract(house, "冯业主", "13900000053", AfterSigningData.day(-30), AfterSigningData.day(335));
        AfterSigningData.post("balance/table_balance_sheet/save_yezhu_balance_sheet", "yezhuId", owner, "type", "2",
                "shouFuTime", AfterSigningData.day(0), "balanceSheetList", lines("fee-4", "120"));
        Host host = openGlobalAdd();
        // the house's own line, from 记收支 → 房源 with the house found by SearchActivity
        host.swipe(PAGER, 2);
        AfterSigningData.tapOnPage(host, PAGER, "tv_lws_search");
        host.type("et_asp_srkuang", "三方苑");
        host.tapRow("rv_rlv_recycler", 0);
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_bTwo");
        addLine(host, "tv_hasz_add_sz", "水费", "45", false);
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_sfkTime");
        host.tapText("确定");
        AfterSigningData.typeOnPage(host, PAGER, "et_hasz_sfkName", "自来水公司");
        AfterSigningData.typeOnPage(host, PAGER, "et_hasz_sfkPhone", "01096116");
        AfterSigningData.tapOnPage(host, PAGER, "tv_hasz_save");
        assertEquals(house, Stub.records("balance/table_balance_sheet").get(2).getString("houseId"));
        host.back();
        HouseIncomeTest.openAddMenu(host, "三方苑");
        host.tapText("租客");
        host.top(AddTenantIncomeAndExpenditureActivity.class);
        host.tap("tv_rasz_add_sz");
        addLine(host, null, "租金", "3000", false);
        host.tap("tv_rasz_save");
        assertEquals("添加成功!", host.toast());

        host.top(IncomeAndExpenditureActivity.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) host.view(PAGER)).getCurrentItem());
        assertTab(host, "租客", "3000元", "120元", "45元");
        host.swipe(PAGER, 2);
        assertTab(host, "业主", "120元", "3000元", "45元");
        host.swipe(PAGER, 3);
        assertTab(host, "房源", "45元", "3000元", "120元");
        host.swipe(PAGER, 0);
        List<String> all = AfterSigningData.pageTexts(host, PAGER);
        assertTrue(all.toString(), all.contains("3000元") && all.contains("120元") && all.contains("45元"));
    }

    private static Host openGlobalAdd() {
        Host host = AfterSigningData.logIn();
        host.tap("iv_am_add");
        host.tap("ll_add_tj_sz");
        host.top(AddIncomeAndExpenditureGlobalActivity.class);
        return host;
    }

    /** One line in the line editor (opened by {@code addId} on the pager's page, or already open), with a receipt photo if asked. */
    private static void addLine(Host host, String addId, String fee, String money, boolean photo) throws Exception {
        if (addId != null) AfterSigningData.tapOnPage(host, PAGER, addId);
        HouseIncomeTest.typeLine(host, fee, money);
        if (photo) FinanceTest.pickPhoto(host, "iv_phs_addPic");
        host.tap("tv_asz_save");
    }

    private static JSONArray lines(String fee, String money) {
        JSONArray a = new JSONArray();
        JSONObject line = new JSONObject();
        line.put("typeId", fee);
        line.put("money", money);
        line.put("indentType", "2");
        a.add(line);
        return a;
    }

    /** The shown tab lists the line of {@code shown} money, marked with its side, and not the other two. */
    private static void assertTab(Host host, String side, String shown, String other1, String other2) {
        List<String> texts = AfterSigningData.pageTexts(host, PAGER);
        assertTrue(texts.toString(), texts.contains(shown) && texts.contains(side));
        assertFalse(texts.toString(), texts.contains(other1) || texts.contains(other2));
    }
}
