package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.HouseEditReserveTest.logIn;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.openHouse;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.record;
import static com.jalroza.huoban.jobs.HouseEditReserveTest.sharedUnitWithTwoRooms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.CheckIncomeAndExpenditureActivity;
import com.jalroza.huoban.ui.activity.EstablishSuccessedActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.TenantSigningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign a tenant lease; view and act on it. */
@RunWith(RobolectricTestRunner.class)
public class LeaseTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** House → 签约 → tenant, contract and handover pages → check the bills → 确认; the lease is stored. */
    @Test
    public void signLease() {
        Host host = logIn();
        sharedUnitWithTwoRooms();
        openHouse(host, "翠苑");
        String room = host.top(HousingDetailsActivity.class).getHouseType().getId();
        host.tapRow("gv_house_btButtons", 1);
        host.top(TenantSigningActivity.class);
        host.tapText("确定"); // 当前房源没有业主合同,确定签约?
        tenantPage(host, "13900000004").tap("bt_tii_next_one");
        host.type("fght_et_rent", "2000").type("fght_et_cashPledge", "2000").tap("fght_tv_typeOfPayment").tapText("月付");
        host.tap("tv_hetong_two");
        host.tap("bt_wuye_create");
        host.top(CheckIncomeAndExpenditureActivity.class);
        host.tap("bt_ac_queren");
        host.top(EstablishSuccessedActivity.class);
        JSONObject lease = Stub.records("compact/chengzu").get(0);
        assertEquals(room, lease.getString("houseId"));
        assertEquals("赵六", lease.getString("nickname"));
        assertEquals("2000", lease.getString("jiage"));
    }

    /** An expense added on the bill check and then opened and saved unchanged is still sent as an expense. */
    @Test
    public void editedExpenseStaysAnExpense() {
        Host host = contractPage();
        host.tap("tv_hetong_two");
        host.tap("bt_wuye_create");
        host.tap("tv_ac_addfeiyong").tap("tv_aas_expenditure").tap("tv_aas_feiyongtype").tapText("维修费");
        host.type("et_aas_money", "100").type("et_aas_describe", "换锁").tap("tv_aas_save");
        assertTrue(Rows.shows(host, "描述：换锁"));
        host.tapText("描述：换锁").tap("tv_aas_save");
        assertEquals("2", confirmedSheet(host, "换锁").getString("type"));
    }

    /** An other fee opened again and saved unchanged keeps its fee type on the lease's bills. */
    @Test
    public void editedOtherFeeKeepsItsType() {
        Host host = contractPage();
        host.tap("tv_feiyong_add").tap("ht_fy_tv_type").tapText("水费").tap("ht_fy_tv_payment").tapText("一次付清");
        host.type("ht_fy_et_money", "50").type("ht_fy_et_describe", "修水管").tap("ht_fy_tv_save");
        host.tap("qy_itemfy_ll").tap("ht_fy_tv_save");
        host.tap("tv_hetong_two");
        host.tap("bt_wuye_create");
        assertEquals("fee-3", confirmedSheet(host, "修水管").getString("typeId"));
    }

    /** Rules: a phone number that is not 11 digits stops the tenant page; no rent stops the contract page; nothing is sent. */
    @Test
    public void signingChecksPhoneAndRent() {
        Host host = signingStarted();
        tenantPage(host, "1390000000").tap("bt_tii_next_one");
        assertEquals("手机号码不正确", host.toast());
        host.type("et_tii_phone", "13900000004").tap("bt_tii_next_one");
        host.tap("tv_hetong_two");
        assertEquals("租金不能为空", host.toast());
        host.top(TenantSigningActivity.class);
        assertTrue(Stub.records("compact/chengzu").isEmpty());
    }

    /** Logs in and signs 赵六 on a room of 翠苑 up to the filled contract page (rent 2000, monthly). */
    private static Host contractPage() {
        Host host = signingStarted();
        tenantPage(host, "13900000004").tap("bt_tii_next_one");
        host.type("fght_et_rent", "2000").type("fght_et_cashPledge", "2000").tap("fght_tv_typeOfPayment").tapText("月付");
        return host;
    }

    /** Logs in and starts 签约 on a room of 翠苑, confirming it without an owner contract. */
    private static Host signingStarted() {
        Host host = logIn();
        sharedUnitWithTwoRooms();
        openHouse(host, "翠苑");
        host.tapRow("gv_house_btButtons", 1);
        host.tapText("确定");
        return host;
    }

    /** Confirms the checked bills and returns the bill line stored with that description. */
    private static JSONObject confirmedSheet(Host host, String desc) {
        host.tap("bt_ac_queren");
        host.top(EstablishSuccessedActivity.class);
        return Stub.records("balance/table_balance_sheet").stream().filter(b -> desc.equals(b.getString("desc"))).findFirst().get();
    }

    private static Host tenantPage(Host host, String phone) {
        return host.type("et_tii_zkName", "赵六").type("et_tii_phone", phone).type("et_tii_document", "110101199003074514")
                .tap("tv_tii_sex_male");
    }
}
