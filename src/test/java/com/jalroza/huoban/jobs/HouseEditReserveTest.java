/*
 * Covers editing, deleting and reserving houses, and cancelling and listing reservations, against
 * records that Stub holds. post sends a form-encoded data field with a gcid header, requires
 * status code "200" and returns the reply's result. sharedUnitWithTwoRooms and reservedRoom use it
 * to seed data before any screen opens. Each test logs in, finds the house through the workbench
 * search with openHouse, and drives the screens with Host and tapDialogItem. It then checks toasts
 * and the stored records, looked up by id through record.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ChoiceEditHousingModuleActivity;
import com.jalroza.huoban.ui.activity.EditHousingActivity;
import com.jalroza.huoban.ui.activity.HousingDetailsActivity;
import com.jalroza.huoban.ui.activity.HousingReserveActivity;
import com.jalroza.huoban.ui.activity.HousingUnsubscribeActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.MyReserveActivity;
import com.jalroza.huoban.ui.activity.ReserveDetailsActivity;
import com.jalroza.huoban.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Edit or delete a house, reserve it, cancel the reservation, review my reservations. */
@RunWith(RobolectricTestRunner.class)
public class HouseEditReserveTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** Posts to the stand-in server the way the app's AbHttpManager does (form field data, header gcid). */
    static JSONObject post(String url, Object... keysAndValues) {
        // JSONObject(true) keeps insertion order, so fields go out in the order given. Arguments
        // alternate key and value: an odd count throws ArrayIndexOutOfBoundsException and a
        // non-String key throws ClassCastException.
        JSONObject params = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        try {
            // The converted params are URL-encoded whole and sent as the single form field data.
            String data = Utils.putDataJSON(null, params);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("gcid", Host.COMPANY);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("data=" + URLEncoder.encode(data, "UTF-8")).getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies the reply until read reports no more bytes, then decodes it as UTF-8
                // JSON.
                for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
                JSONObject reply = JSON.parseObject(b.toString("UTF-8"));
                // The full reply is the failure message. A reply without a status object throws
                // NullPointerException here instead of failing the assert.
                assertEquals(reply.toString(), "200", reply.getJSONObject("status").getString("code"));
                return reply.getJSONObject("result");
            }
        } catch (java.io.IOException e) {
            // Connection failures, and HTTP error statuses that make getInputStream throw
            // IOException, surface as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** A shared (合租) unit entered as AddHousingMainActivity does, with two rooms as EditHousingActivity adds them. */
    static String[] sharedUnitWithTwoRooms() {
        // The unit is posted first because each room needs its id as parentId.
        JSONObject unit = post(NetUrl.ADDHEZUHOUSE, "quyuCName", "翠苑小区", "louNo", "3", "men", "2", "fangNo", "501",
                "taizhang", "T501", "isConfiguration", "0", "lat", 0.0, "lng", 0.0);
        String id = unit.getString("id");
        String[] rooms = new String[2];
        for (int i = 0; i < 2; i++) {
            // Rooms A1 and A2, each with rent 1500 and floor price 1400. The floor-price test
            // relies on these numbers.
            rooms[i] = post(NetUrl.ADDHOUSEADDZIJIAN, "parentId", id, "fangjianName", "A" + (i + 1), "chaoxiangId", "1",
                    "chaoxiang", "南", "mianji", "15", "zujin", "1500", "dijia", "1400", "kezuTime", "2026-12-20",
                    "payMethod", "2").getString("id");
        }
        // Returns {unit id, A1 id, A2 id}; reservedRoom takes index 2.
        return new String[]{id, rooms[0], rooms[1]};
    }

    /** The program's start and the seeded log-in; waits on while the log-in's reply is still on its way. */
    static Host logIn() {
        Host host = Host.startAndLogIn();
        // Settles up to 50 times while MainActivity is not on top. The next line is the check that
        // fails if it never arrives.
        for (int i = 0; i < 50 && !(host.top() instanceof MainActivity); i++) host.settle();
        host.top(MainActivity.class);
        return host;
    }

    /** Taps the grid or list item of the open dialog that shows {@code text}, as a finger on it would. */
    static Host tapDialogItem(Host host, String text) {
        // Finds the first TextView in the latest dialog's tree whose text equals the given text
        // exactly.
        android.view.View v = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("the dialog shows no " + text);
        while (!(v.getParent() instanceof android.widget.AbsListView)) v = (android.view.View) v.getParent();
        android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
        int pos = list.getPositionForView(v);
        // performItemClick reports the row's position and the adapter's item id to the list's item
        // listener, as a real tap on the row would.
        list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        host.settle();
        return host;
    }

    private static android.view.View find(android.view.View v, String text) {
        // Depth-first search in child order, so the first match in layout order wins; null when
        // nothing matches.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** From the workbench: search the house by its community and open the first match. */
    static Host openHouse(Host host, String keyword) {
        // tapRow 0 opens the first search result, so the keyword must match only the house the
        // test seeded.
        host.tap("iv_ffp_rbTwo").type("et_asp_srkuang", keyword).tapRow("rv_rlv_recycler", 0);
        host.top(HousingDetailsActivity.class);
        return host;
    }

    /** House → more → 编辑房间, new rent, area, a feature tag, type and payment saved on the room the details show. */
    @Test
    public void editRoom() {
        Host host = logIn();
        sharedUnitWithTwoRooms();
        openHouse(host, "翠苑");
        // The room id is read from the details screen, so checks hold whichever of the unit's
        // rooms the search opened.
        String room = host.top(HousingDetailsActivity.class).getHouseType().getId();
        host.tap("iv_house_more");
        tapDialogItem(host, "编辑房间");
        host.top(EditHousingActivity.class);
        // 近地铁 is a feature tag, and is expected back as tese "feature-1".
        host.tapText("近地铁").type("hose_price_tv", "1800").type("hose_measure_of_area_tv", "18");
        host.tap("hose_list_type_rl").tapText("两室一厅").tap("hose_low_price_paymeath").tapText("年付").tap("house_info_sure_bt");
        assertEquals("保存成功", host.toast());
        host.top(HousingDetailsActivity.class);
        assertEquals("1800", record("house/house", room).getString("zujin"));
        assertEquals("18", record("house/house", room).getString("mianji"));
        assertEquals("feature-1", record("house/house", room).getString("tese"));
        // 两室一厅 is expected as huxingId "huxing-3", and 年付 turns the seeded payMethod "2" into "4".
        assertEquals("huxing-3", record("house/house", room).getString("huxingId"));
        assertEquals("4", record("house/house", room).getString("payMethod"));
    }

    /** A 整租 house → more → 编辑房源 → 基本信息, a new rent saved; the house opened again shows it. */
    @Test
    public void editWholeHouse() {
        Host host = logIn();
        // The whole house is posted with every basic field, so the screen has only the rent left
        // to change.
        String house = post(NetUrl.ADDZHENGZUJIZHONGHOUSE, "quyuCName", "望京花园", "louNo", "1", "men", "2", "fangNo", "301",
                "taizhang", "T301", "shi", "2", "ting", "1", "wei", "1", "chu", "1", "tai", "1", "loucengA", "5", "loucengB", "18",
                "chaoxiangId", "orient-2", "mianji", "80", "zhuangxiutypeId", "deco-3", "xingzhiId", "nature-1",
                "kezuTime", "2026-12-20", "zujin", "6000", "dijia", "5500", "payMethod", "2", "lat", 0.0, "lng", 0.0).getString("id");
        openHouse(host, "望京");
        host.tap("iv_house_more");
        tapDialogItem(host, "编辑房源");
        host.top(ChoiceEditHousingModuleActivity.class);
        host.tap("ll_aceh_basicinfo").type("et_aaib_leaseprice", "6500").tap("tv_aaib_save");
        assertEquals("保存成功", host.toast());
        assertEquals("6500", record("house/house", house).getString("zujin"));
        // Opened again through the search, so the details screen shows the saved rent.
        openHouse(host, "望京");
        assertEquals("6500", host.text("tv_hif_zuJin"));
    }

    /** Rules: a rent below the floor price, or an emptied floor price, is refused and nothing is saved; 删除房源 asks, then deletes the room. */
    @Test
    public void rentBelowFloorIsRefusedAndDeleteRemovesTheRoom() {
        Host host = logIn();
        sharedUnitWithTwoRooms();
        openHouse(host, "翠苑");
        String room = host.top(HousingDetailsActivity.class).getHouseType().getId();
        host.tap("iv_house_more");
        tapDialogItem(host, "编辑房间");
        // 1300 is below the room's floor price of 1400, so the edit screen stays and the stored
        // rent remains 1500.
        host.type("hose_price_tv", "1300").tap("house_info_sure_bt");
        assertEquals("出租价不能低于底价!", host.toast());
        host.top(EditHousingActivity.class);
        assertEquals("1500", record("house/house", room).getString("zujin"));
        // The rent is set back to 1500 so only the emptied floor price is wrong. It gets its own
        // message, and the stored floor stays 1400.
        host.type("hose_price_tv", "1500").type("hose_low_price_tv", "").tap("house_info_sure_bt");
        assertEquals("请输入底价!", host.toast());
        host.top(EditHousingActivity.class);
        assertEquals("1400", record("house/house", room).getString("dijia"));

        // Going back leaves the more-dialog open over the details, so tapDialogItem can use it
        // without tapping more again.
        host.back().top(HousingDetailsActivity.class); // the more-dialog stays open over the details
        tapDialogItem(host, "删除房源");
        host.tap("tv_wgpd_sure");
        assertEquals("删除成功", host.toast());
        // Deleting sets isDelete to "1" instead of removing the record, so record still finds it.
        assertEquals("1", record("house/house", room).getString("isDelete"));
    }

    /** House → 预定, the tenant's data typed, dates picked; the reservation is stored and the house is reserved. */
    @Test
    public void reserveHouse() {
        Host host = logIn();
        sharedUnitWithTwoRooms();
        openHouse(host, "翠苑");
        String room = host.top(HousingDetailsActivity.class).getHouseType().getId();
        host.tapRow("gv_house_btButtons", 0);
        host.top(HousingReserveActivity.class);
        // A house without an owner contract asks before reserving; 确定 goes on to the form.
        assertTrue(host.shows("当前房源没有业主合同,确定预定?"));
        host.tapText("确定");
        fillReservation(host, "李四", "110101199003074514");
        host.tap("tv_afy_save");
        assertEquals("预定成功", host.toast());
        host.top(HousingDetailsActivity.class);
        JSONObject reservation = Stub.records("house/house_shouding").get(0);
        assertEquals(room, reservation.getString("houseId"));
        assertEquals("李四", reservation.getString("zukeName"));
        // 500 is the amount fillReservation typed. Status "30" is the reserved state that
        // cancelReservation expects to go back to "20".
        assertEquals("500", reservation.getString("money"));
        assertEquals("30", record("house/house", room).getString("status"));
    }

    /** Rules: no tenant name shows the app's message; a false ID number is refused by the server's check; nothing is stored. */
    @Test
    public void reservationNeedsANameAndAValidId() {
        Host host = logIn();
        sharedUnitWithTwoRooms();
        openHouse(host, "翠苑");
        host.tapRow("gv_house_btButtons", 0);
        host.tapText("确定");
        // The first try has an empty name. The retry types a name and an ID number that differs
        // from the valid one only in its final check digit.
        fillReservation(host, "", "110101199003074514");
        host.tap("tv_afy_save");
        assertEquals("请输入租客姓名", host.toast());
        host.type("et_afy_name", "李四").type("et_afy_idcard", "110101199003074515").tap("tv_afy_save");
        assertEquals("请检查身份证号", host.toast());
        host.top(HousingReserveActivity.class);
        // Neither attempt stored a reservation.
        assertTrue(Stub.records("house/house_shouding").isEmpty());
    }

    /** A reserved room → 退定 → save; the reservation is returned and the room is vacant again. */
    @Test
    public void cancelReservation() {
        Host host = logIn();
        String room = reservedRoom();
        openHouse(host, "翠苑");
        host.top(HousingDetailsActivity.class);
        // Confirms the search opened the reserved room, index 2 of the unit, before 退定 is used.
        assertEquals(room, host.top(HousingDetailsActivity.class).getHouseType().getId());
        host.tapRow("gv_house_btButtons", 0);
        host.top(HousingUnsubscribeActivity.class);
        assertEquals("王五", host.text("tv_aftd_name"));
        host.tap("tv_aftd_save");
        assertEquals("退定成功", host.toast());
        host.top(HousingDetailsActivity.class);
        // A returned reservation has isUsed "2", and the room's status goes back to "20".
        assertEquals("2", Stub.records("house/house_shouding").get(0).getString("isUsed"));
        assertEquals("20", record("house/house", room).getString("status"));
    }

    /** A let house that applied to quit and is reserved: 申退 asks to cancel the reservation first; 退定 there returns it. */
    @Test
    public void reservedLetHouseIsUnsubscribedFromTheQuitDialog() {
        Host host = logIn();
        String house = AfterSigningData.house("退定苑");
        // A let house with a decided lease and a quit application, with a reservation posted after
        // them, all set up before the screen opens.
        AfterSigningData.decide(AfterSigningData.lease(house, "何租客", "13900000051", AfterSigningData.day(-100), AfterSigningData.day(100), "0"), "1", "");
        AfterSigningData.post("house/house/apply_back", "id", house);
        post(NetUrl.FY_ZK_YUDING, "id", "", "houseId", house, "zukeName", "王五", "zukePhone", "13900000003", "indentType", "1",
                "money", "800", "endtime", "2026-12-30", "acceptDate", "2026-12-17", "certificateType", "1");
        openHouse(host, "退定苑");
        // The 申退 icon's dialog offers 退定 first, because the house is reserved.
        host.tap("iv_hti_shen_tui").tapText("退定");
        host.top(HousingUnsubscribeActivity.class);
        assertEquals("王五", host.text("tv_aftd_name"));
        host.tap("tv_aftd_save");
        assertEquals("退定成功", host.toast());
        assertEquals("2", Stub.records("house/house_shouding").get(0).getString("isUsed"));
    }

    /** Rules: in change mode an empty refund shows the app's message and sends nothing; a typed refund is booked. */
    @Test
    public void changedRefundNeedsAnAmountAndIsBooked() {
        Host host = logIn();
        reservedRoom();
        openHouse(host, "翠苑");
        host.tapRow("gv_house_btButtons", 0);
        // Change mode requires a refund amount. The refused save leaves the reservation unused
        // (isUsed "0").
        host.tap("tv_aftd_biangeng").tap("tv_aftd_save");
        assertEquals("请输入退款金额", host.toast());
        assertEquals("0", Stub.records("house/house_shouding").get(0).getString("isUsed"));
        host.type("et_aftd_tuikuanjine", "300").tap("tv_aftd_save");
        assertEquals("退定成功", host.toast());
        boolean refunded = false;
        // Scans every balance line and passes if any one is 退定金 for 300.
        for (JSONObject line : Stub.records("balance/table_balance_sheet")) {
            refunded |= "退定金".equals(line.getString("desc")) && "300".equals(line.getString("money"));
        }
        assertTrue(refunded);
    }

    /** Workbench → 我的预定 lists the reservation; its row opens the reservation's details. */
    @Test
    public void reviewMyReservations() {
        Host host = logIn();
        reservedRoom();
        host.tapText("我的预定");
        host.top(MyReserveActivity.class);
        assertTrue(host.shows("王五"));
        assertTrue(host.shows("定金：800"));
        host.tap("rl_yuDing_info");
        host.top(ReserveDetailsActivity.class);
        assertEquals("王五", host.text("tv_mpi_zName"));
        assertEquals("13900000003", host.text("tv_mpi_phone_num"));
        assertEquals("800", host.text("tv_mpi_bank_num"));
    }

    /** A room reserved for 王五 (posted as HousingReserveActivity does), opened from the workbench search. */
    private String reservedRoom() {
        String room = sharedUnitWithTwoRooms()[2];
        // Posted with the same fields HousingReserveActivity sends. The 800 deposit is what 我的预定
        // shows as 定金：800.
        post(NetUrl.FY_ZK_YUDING, "id", "", "houseId", room, "zukeName", "王五", "zukePhone", "13900000003",
                "zukeSfz", "", "indentType", "1", "money", "800", "endtime", "2026-12-30", "acceptDate", "2026-12-17",
                "remark", "", "certificateType", "1");
        return room;
    }

    /**
     * Fills every field the form needs, with both dates left at the picker's preset value, but
     * does not save.
     */
    static void fillReservation(Host host, String name, String idCard) {
        host.type("et_afy_name", name).tap("tv_ftf_sex_male").type("et_afy_phonenumber", "13900000002")
                .type("et_afy_idcard", idCard).tap("tv_afy_yushou").type("et_afy_money", "500");
        host.tap("tv_afy_shoudingtime").tapText("确定");
        host.tap("tv_afy_ruzhutime").tapText("确定");
    }

    static JSONObject record(String table, String id) {
        // Linear scan by id; returns null when nothing matches, so callers' getString then throws
        // NullPointerException.
        for (JSONObject r : Stub.records(table)) if (id.equals(r.getString("id"))) return r;
        return null;
    }
}
