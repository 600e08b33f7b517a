/*
 * Tests the battle report list that a push with code 13 opens, and voting in a personal PK on the
 * PK ring screen. Data is posted to the Stub as other users through AsUser. The app is then driven
 * as the admin through Host, logged in by AttendanceStatisticsTest.logIn. Report rows are checked
 * by their text, and likes and votes by the records the Stub keeps under war/war_msg_good and
 * arena/arena_pk_vote. personalPk() creates the PK that both vote tests need, and row() lays out a
 * RecyclerView before reading one of its rows.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.BattlefieldReportListActivity;
import com.jalroza.huoban.ui.activity.PkRingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Battle reports from push code 13, and votes in a running personal PK (the PK ring is a screen no menu of the app opens). */
@RunWith(RobolectricTestRunner.class)
public class BattleAndPkTest {

    @Before
    public void server() {
        // Clears the Stub so that report, like and vote records start empty in each test.
        Stub.fresh();
    }

    @Test
    public void aReservationByAColleagueShowsInTheBattleReports() {
        // A second user is logged in so that the reservation comes from a colleague of the admin
        // whose screen is checked.
        AsUser zhangsan = AsUser.logIn("zhangsan", "123456");
        JSONObject house = new JSONObject();
        house.put("quyuCName", "阳光小区");
        house.put("louNo", "3");
        house.put("men", "1");
        house.put("fangNo", "502");
        // The id returned by the insert links the reservation below to this house.
        String houseId = zhangsan.post("/v2/house/full_house/insert", house).getString("id");
        JSONObject reserve = new JSONObject();
        reserve.put("houseId", houseId);
        reserve.put("zukeName", "李四");
        reserve.put("money", "1500");
        zhangsan.post("/v2/house/house_shouding/insert", reserve);

        // The admin's session opens the report list through LeaveApprovalTest.openPush with the
        // code 13 payload. top(...) then requires the battle report list to be in front.
        Host host = AttendanceStatisticsTest.logIn();
        LeaveApprovalTest.openPush(host, "{\"code\":\"13\"}");
        host.top(BattlefieldReportListActivity.class);
        assertEquals("张三", host.text("tv_ibr_salesman"));
        assertEquals("1500", host.text("tv_ibr_money"));
        // The address row holds more than the area name, so only containment is checked. The
        // assertion message shows the full row text if the check fails.
        assertTrue(host.text("tv_ibr_address"), host.text("tv_ibr_address").contains("阳光小区"));

        // a signing's amount is the lease's rent (6200 a month), on a house entered without one
        house.put("fangNo", "503");
        JSONObject lease = new JSONObject();
        lease.put("houseId", zhangsan.post("/v2/house/full_house/insert", house).getString("id"));
        lease.put("nickname", "王五");
        lease.put("jiage", "6200");
        lease.put("startTime", "2026-01-01");
        lease.put("endTime", "2026-12-31");
        zhangsan.post("/v2/compact/chengzu/sign_contract", lease);
        // Going back before the next push means the report list is opened and read afresh after
        // the signing.
        host.back();
        LeaveApprovalTest.openPush(host, "{\"code\":\"13\"}");
        host.top(BattlefieldReportListActivity.class);
        assertEquals("签约了", host.text("tv_ibr_state"));
        assertEquals("6200", host.text("tv_ibr_money"));

        // with a page of reports, a like on the top one still counts when its row is dragged out of sight and back
        for (int i = 0; i < 10; i++) {
            // Room numbers 600 to 609 give ten new houses, each with its own reservation, so the
            // list holds more reports than one screen.
            house.put("fangNo", "60" + i);
            reserve.put("houseId", zhangsan.post("/v2/house/full_house/insert", house).getString("id"));
            zhangsan.post("/v2/house/house_shouding/insert", reserve);
        }
        host.back();
        LeaveApprovalTest.openPush(host, "{\"code\":\"13\"}");
        RecyclerView rows = (RecyclerView) host.view("rv_rlv_recycler");
        // The like is clicked through the view holder at adapter position 0, so it is that row's
        // icon and no other.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_ibr_give_like).performClick();
        host.settle();
        // Scrolling far down and then back up takes the first row off screen and binds it again.
        // The count read afterwards therefore comes from a fresh bind of that row.
        rows.scrollBy(0, 100000);
        host.settle();
        rows.scrollBy(0, -100000);
        host.settle();
        // Exactly one like record, and a count of 1 on the rebound row, show that the like was
        // stored once and kept with the row's data.
        assertEquals(1, Stub.records("war/war_msg_good").size());
        assertEquals("1", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ibr_give_like)).getText().toString());
    }

    /** A personal PK between the two agents, set up on the server as the web console does. */
    static String personalPk() {
        // The PK is created through the server API as the admin, not through the app's screens.
        // u-1 is the red side and u-2 the blue side. The begin time lies in the past and the end
        // time far ahead, so the PK is running. The returned id is compared with the vote's pkId.
        AsUser admin = AsUser.logIn("admin", "123456");
        JSONObject pk = new JSONObject();
        pk.put("pkType", "1");
        pk.put("isStop", "1");
        pk.put("redUserId", "u-1");
        pk.put("redUserName", "王经理");
        pk.put("blueUserId", "u-2");
        pk.put("blueUserName", "张三");
        pk.put("beginTime", "2026-01-01 00:00:00");
        pk.put("endTime", "2099-01-01 00:00:00");
        return admin.post("/v2/arena/arena_pk/insert", pk).getString("id");
    }

    @Test
    public void aVoteForBlueIsStoredOnceAndThenTheTalliesShowInsteadOfTheButton() {
        String pkId = personalPk();
        Host host = AttendanceStatisticsTest.logIn();
        // The ring has no menu entry, so the activity is started with an explicit intent.
        host.open(new Intent(RuntimeEnvironment.getApplication(), PkRingActivity.class));
        host.top(PkRingActivity.class);
        // Taps 确定 to get past the prompt shown when the ring opens.
        host.tapText("确定");
        // The assertion message lists every text on screen, so a missing name is easy to trace.
        assertTrue(host.texts().toString(), host.shows("张三"));
        // anniu opens the vote and lan_touxiang picks the blue side, whose user id is u-2.
        host.tap("anniu").tap("lan_touxiang");

        List<JSONObject> votes = Stub.records("arena/arena_pk_vote");
        assertEquals(1, votes.size());
        assertEquals(pkId, votes.get(0).getString("pkId"));
        assertEquals("u-2", votes.get(0).getString("userId"));
        assertEquals("1票", host.text("lan_piao"));
        // After the vote the button is hidden, and the tally lan_piao shows 1票 in its place.
        assertTrue("voted: no vote button", !host.view("anniu").isShown());
    }

    @Test
    public void aVoteFromTheSecondRowChangesThatRowAndNotTheFirst() {
        // Two PKs give the list two rows, and the vote is cast only through row 1.
        personalPk();
        personalPk();
        Host host = AttendanceStatisticsTest.logIn();
        host.open(new Intent(RuntimeEnvironment.getApplication(), PkRingActivity.class));
        host.tapText("确定");
        RecyclerView list = (RecyclerView) host.view("rv_rlv_recycler");
        row(list, 1).findViewById(R.id.anniu).performClick();
        // settle lets the click's work finish before lan_touxiang is tapped.
        host.settle();
        host.tap("lan_touxiang");

        assertEquals(1, Stub.records("arena/arena_pk_vote").size());
        assertEquals("1票", ((TextView) row(list, 1).findViewById(R.id.lan_piao)).getText().toString());
        // Row 0 still shows its button, so the vote changed only the row it came from.
        assertTrue("first PK keeps its vote button", row(list, 0).findViewById(R.id.anniu).isShown());
    }

    static View row(RecyclerView rv, int position) {
        // The list is laid out first so that view holders exist for the requested position.
        // findViewHolderForAdapterPosition returns null for a position that has not been laid out.
        WorkbenchHouseTest.layOut(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}
