package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static com.jalroza.huoban.jobs.AfterSigningData.pageTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddOwnerIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.HousingContractActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.IncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.MyContractActivity;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.activity.OwnerSigningActivity;
import com.jalroza.huoban.ui.activity.TenantOwnerContractApprovalActvity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Browse owner contracts, view and act on one. */
@RunWith(RobolectricTestRunner.class)
public class OwnerContractTest {

    @Before
    public void server() {
        Stub.fresh();
        IncomeAndExpenditureActivity.instance = null; // a screen an earlier test in this JVM left open
    }

    /** An owner contract on the house as OwnerSigningActivity submits it (a pay type is required there), with its bills. */
    private static String ownerContract(String house, String owner, String phone) {
        return AfterSigningData.post("compact/qian_yue/insert", "houseId", house, "nickname", owner, "phone", phone,
                "qizuTime", day(-30), "daoQiTime", day(700), "zuJin", "2500", "zhifuTypeId", "pay-1", "shouZhiList", scheduledBills()).getString("id");
    }

    /** The contract's bills as IncomeAndExpenditureInputFragment sends them: the server's schedule (deposit, yearly rent), a line each. */
    private static com.alibaba.fastjson.JSONArray scheduledBills() {
        com.alibaba.fastjson.JSONArray out = new com.alibaba.fastjson.JSONArray();
        JSONObject rent = new JSONObject().fluentPut("beginDate", day(-30)).fluentPut("endDate", day(700)).fluentPut("monthMoney", "2500").fluentPut("payType", "pay-4");
        for (Object o : AfterSigningData.post("compact/qian_yue/anticipated_revenue", "beginDate", day(-30), "endDate", day(700),
                "yaJin", "2500", "contractList", java.util.Collections.singletonList(rent)).getJSONArray("list")) {
            JSONObject line = (JSONObject) o;
            out.add(new JSONObject().fluentPut("indentType", "1").fluentPut("type", line.get("type")).fluentPut("typeId", line.get("feiYongTypeId"))
                    .fluentPut("money", line.get("bqMonthMoeny")).fluentPut("skTime", line.get("bqBackPayDate")).fluentPut("desc", line.get("desc")));
        }
        return out;
    }

    /** The house → 合同 → 业主合同 lists the house's owner contract; its row opens the details. */
    @Test
    public void browseAHousesOwnerContracts() {
        String owner = ownerContract(AfterSigningData.house("业主花园"), "孙业主", "13900000041");
        Host host = AfterSigningData.logIn();
        host.tap("iv_ffp_rbTwo");
        host.type("et_asp_srkuang", "业主花园");
        host.tapRow("rv_rlv_recycler", 0);
        host.top(HousingDetailsActivity.class);
        host.tapRow("gv_house_btButtons", 2); // 合同
        host.top(HousingContractActivity.class);
        host.swipe("vp_lvp_viewpager", 1);
        List<String> shown = pageTexts(host, "vp_lvp_viewpager");
        assertTrue(shown.toString(), shown.contains("孙业主") && shown.contains("2500元／月") && shown.contains("月付"));
        host.tapText("孙业主");
        assertEquals(owner, host.top(OwnerContractDetailsActivity.class).getIntent().getStringExtra("pactId"));
    }

    /** Rule: on a house still being set up (配置中), + shows on the owner tab and is gone again on the tenant tab. */
    @Test
    public void theOwnerTabsAddButtonDoesNotStayOnTheTenantTab() {
        AfterSigningData.post("house/full_house/insert", "quyuAId", "110105", "quyuBId", "d-wangjing", "quyuCName", "配置花园",
                "louNo", "1", "men", "2", "fangNo", "301", "city", "110100", "bumenId", "dp-1", "status", "10");
        Host host = AfterSigningData.logIn();
        host.tap("iv_ffp_rbTwo");
        host.type("et_asp_srkuang", "配置花园");
        host.tapRow("rv_rlv_recycler", 0);
        host.top(HousingDetailsActivity.class);
        host.tapText("合同");
        host.top(HousingContractActivity.class);
        android.view.View add = ((android.view.ViewGroup) host.view("ll_ttl_rParent")).getChildAt(0);
        assertEquals(android.view.View.GONE, add.getVisibility());
        host.swipe("vp_lvp_viewpager", 1);
        assertEquals(android.view.View.VISIBLE, add.getVisibility());
        host.swipe("vp_lvp_viewpager", 0);
        assertEquals(android.view.View.GONE, add.getVisibility());
    }

    /**
     * Workbench → 我的签约 → 业主 → the contract's details → 记账 an expense line; the line is stored on
     * the contract and shows on its bills tab.
     */
    @Test
    public void viewAnOwnerContractAndBookAnExpense() {
        String house = AfterSigningData.house("业主花园");
        String owner = ownerContract(house, "孙业主", "13900000041");
        AfterSigningData.decide(owner, "1", "同意");
        Host host = AfterSigningData.logIn();
        host.tapText("我的签约");
        host.top(MyContractActivity.class);
        host.swipe("vp_lvp_viewpager", 1);
        host.tapText("孙业主");
        host.top(OwnerContractDetailsActivity.class);
        assertEquals("孙业主", host.text("tv_oc_name"));
        assertEquals("13900000041", host.text("tv_oc_phone"));
        assertEquals("2500元/月", host.text("tv_oc_price"));
        assertEquals("月付", host.text("tv_oc_zhiFu"));

        host.tapText("记账");
        host.top(AddOwnerIncomeAndExpenditureActivity.class);
        host.tap("tv_oasz_bTwo"); // 支出
        host.tap("tv_oasz_add_sz");
        HouseIncomeTest.typeLine(host, "水费", "88");
        host.tap("tv_asz_save");
        host.top(AddOwnerIncomeAndExpenditureActivity.class);
        host.tap("tv_oasz_save");
        assertEquals("添加成功!", host.toast());

        List<JSONObject> lines = Stub.records("balance/table_balance_sheet");
        assertEquals(4, lines.size()); // the deposit, two years' rent, the expense
        JSONObject booked = lines.get(3);
        assertEquals(owner, booked.getString("yezhuId"));
        assertEquals(house, booked.getString("houseId"));
        assertEquals("88", booked.getString("money"));
        assertEquals("2", booked.getString("type"));

        // saving closed the details; opened again, its bills tab lists the line beside the scheduled deposit and rent
        host.top(MyContractActivity.class);
        Rows.tap(host, "孙业主");
        host.tapText("收支信息");
        List<String> bills = pageTexts(host, "vp_oc_ViewPager");
        assertTrue(bills.toString(), bills.contains("水费：") && bills.contains("支出") && bills.contains("88元"));
        assertTrue(bills.toString(), bills.contains("押金：") && bills.contains("租金："));
    }

    /**
     * Rule: the approval decides what the green button offers. An approved contract offers 续租, which
     * opens owner signing with the contract's owner, house and end date; a rejected one offers 修改, and its
     * 审批记录 show the approver's reason.
     */
    @Test
    public void approvalDecidesTheOfferedAction() {
        String house = AfterSigningData.house("通过花园");
        String approved = ownerContract(house, "孙业主", "13900000041");
        AfterSigningData.decide(approved, "1", "同意");
        String rejected = ownerContract(AfterSigningData.house("驳回花园"), "钱业主", "13900000042");
        AfterSigningData.decide(rejected, "0", "缺少房产证");
        Host host = AfterSigningData.logIn();
        host.tapText("我的签约");
        host.swipe("vp_lvp_viewpager", 1);
        Rows.tap(host, "孙业主");
        assertEquals("续租", host.text("tv_oc_next_button"));
        host.tap("tv_oc_next_button");
        OwnerSigningActivity signing = host.top(OwnerSigningActivity.class);
        PersonInfo info = (PersonInfo) signing.getIntent().getSerializableExtra("PersonInfo");
        assertEquals("孙业主", info.getName());
        assertEquals(house, info.getHouseId());
        assertEquals("13900000041", info.getPhone());
        assertEquals(day(700), info.getStartTime());
        assertEquals("2", info.getXinQianAndXuQian());
        host.back().tapText("确定"); // 是否确定退出？
        host.back();
        host.top(MyContractActivity.class);

        Rows.tap(host, "钱业主");
        assertEquals(rejected, host.top(OwnerContractDetailsActivity.class).getIntent().getStringExtra("pactId"));
        assertEquals("修改", host.text("tv_oc_next_button"));
        host.tapText("审批记录");
        host.top(TenantOwnerContractApprovalActvity.class);
        assertTrue(Rows.shows(host, "缺少房产证"));
        assertTrue(Rows.shows(host, "审批驳回"));

        // opened in mode 1 for a new signing (statusType 9, no list opens it today), the button opens owner signing too
        host.open(new Intent(RuntimeEnvironment.getApplication(), OwnerContractDetailsActivity.class)
                .putExtra("openEntry", "1").putExtra("statusType", "9").putExtra("pactId", approved));
        host.tap("tv_oc_next_button");
        info = (PersonInfo) host.top(OwnerSigningActivity.class).getIntent().getSerializableExtra("PersonInfo");
        assertEquals("孙业主", info.getName());
    }
}
