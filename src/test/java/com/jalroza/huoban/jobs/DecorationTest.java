/*
 * Tests adding renovation work from the work bench: picking a house, entering the item, cost and
 * dates, creating and picking a worker, then changing the work's state. The @Before method resets
 * the Stub and adds one house in the area that the tests type into the search. addScreen opens the
 * add screen, and pickDate confirms a date picker with 确定. tapListRow and find locate a row in an
 * AbsListView by its text and click it the way the list itself would. Results are checked against
 * the Stub's decoration/house_decoration and decoration/table_worker records.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddDecorationActivity;
import com.jalroza.huoban.ui.activity.AddWorkerActivity;
import com.jalroza.huoban.ui.activity.DecorationActivity;
import com.jalroza.huoban.ui.activity.ModifyDecorationStateActivity;
import com.jalroza.huoban.ui.activity.SelectWorkerActivity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Renovation work is added from the work bench (house, item, dates, a new worker) and its state changed. */
@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    /**
     * Id of the house added in server(), compared with the houseId stored on the renovation.
     */
    private String house;

    @Before
    public void server() {
        Stub.fresh();
        house = ServerPosts.house("西湖", "601");
    }

    private static Host addScreen() {
        Host host = ServerPosts.logIn().tapText("装修");
        host.top(DecorationActivity.class);
        // Opens the work bench's 装修 screen and then its add item.
        return host.tap("ll_arc_addwxbjitem");
    }

    private static void pickDate(Host host, String field) {
        // Accepts whatever date the picker opens on, since the tests only need the field filled.
        host.tap(field).tapText("确定");
    }

    /** Taps the row of the list inside a list row that shows {@code text}, as a finger on it would. */
    private static void tapListRow(Host host, String text) {
        {
            // Starts from the text view in the top activity's window that shows exactly this text.
            View row = find(host.top().getWindow().getDecorView(), text);
            // Climbs through the parents to the view whose parent is the list, because
            // performItemClick needs the list's direct child and not the nested text view. If the
            // window root is reached first, row becomes null.
            while (row != null && !(row.getParent() instanceof AbsListView)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row != null) {
                AbsListView list = (AbsListView) row.getParent();
                // getPositionForView maps the child back to its adapter position. The item id is
                // taken from that same position, as a real click would pass it to the listener.
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                host.settle();
                return;
            }
        }
        // Reached when no text view matches, or when the match is not inside an AbsListView.
        throw new AssertionError("no list row shows " + text);
    }

    private static View find(View v, String text) {
        // Only a whole, exact text match counts, so a view showing extra text around the wanted
        // text is not found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // Searches depth-first and returns the first match in child order, so the earliest
        // matching view in the tree wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void renovationIsAddedWithANewWorkerAndItsStateChanged() {
        Host host = addScreen();
        host.top(AddDecorationActivity.class);
        // Searching the area opens a list whose row 0 is the seeded house.
        host.tap("tv_lws_search").type("et_asp_srkuang", "西湖").tapRow("rv_rlv_recycler", 0);
        host.type("fit_up_name_ed", "厨房翻新").type("fit_up_money_tv", "3000");
        pickDate(host, "et_fit_start_time");
        pickDate(host, "et_fit_end_time");
        // Choosing 装修中 is what leads to the decorationStatus of 1 checked below.
        host.tap("add_fit_state_rl").tapText("装修中");

        host.tap("tv_select_gongren");
        host.top(SelectWorkerActivity.class);
        // iv_tfour_pad14 opens the screen for adding a new worker.
        host.tap("iv_tfour_pad14");
        host.top(AddWorkerActivity.class);
        // Each field is filled through the same input dialog: et_wgetd_input, confirmed by
        // tv_wgetd_sure.
        host.tap("hose_gr_name_tv").type("et_wgetd_input", "赵师傅").tap("tv_wgetd_sure");
        host.tap("hose_gr_phone_tv").type("et_wgetd_input", "13700000007").tap("tv_wgetd_sure");
        host.tap("tv_addr_submit");
        host.top(SelectWorkerActivity.class);
        // Going back from the worker list returns to the add screen, where the new worker is then
        // picked from gongren_list.
        host.back();
        // top(...) only requires the add screen to be in front. The returned class is not used.
        host.top(AddDecorationActivity.class).getClass();
        host.tap("tv_select_gongren").tapRow("gongren_list", 0);
        assertEquals("赵师傅", host.text("tv_select_gongren"));
        host.tap("tv_addr_submit");

        host.top(DecorationActivity.class);
        List<JSONObject> stored = Stub.records("decoration/house_decoration");
        assertEquals(1, stored.size());
        assertEquals("厨房翻新", stored.get(0).getString("name"));
        assertEquals("1", stored.get(0).getString("decorationStatus"));
        assertEquals(house, stored.get(0).getString("houseId"));
        // The renovation must point to the worker created above, by the id the Stub gave that
        // worker.
        assertEquals(Stub.records("decoration/table_worker").get(0).getString("id"), stored.get(0).getString("workerId"));

        // The renovation's row sits in a list inside a list row, so it is clicked through
        // tapListRow and not tapRow.
        tapListRow(host, "装修项目：厨房翻新");
        host.top(ModifyDecorationStateActivity.class);
        host.tap("tv_addr_submit").tapText("已完成");
        host.top(DecorationActivity.class);
        assertEquals("2", Stub.records("decoration/house_decoration").get(0).getString("decorationStatus"));

        // the house's own 装修 list (details → 更多 → 装修, every state) shows it and moves it on
        host.back();
        WorkbenchHouseTest.openDetails(host, "西湖");
        WorkbenchHouseTest.tapMore(host, "装修");
        host.top(DecorationActivity.class);
        assertTrue(host.shows("厨房翻新"));
        host.tapRow("rv_rlv_recycler", 0);
        host.top(ModifyDecorationStateActivity.class);
        host.tap("tv_addr_submit").tapText("已验收");
        host.top(DecorationActivity.class);
        // 已验收 moves the status on to 3, after 2 for 已完成.
        assertEquals("3", Stub.records("decoration/house_decoration").get(0).getString("decorationStatus"));
    }

    @Test
    public void aWorkerOpenedForEditingShowsItsNoteAndCardTypeAndKeepsThem() {
        Host host = addScreen();
        host.tap("tv_select_gongren").tap("iv_tfour_pad14");
        host.tap("hose_gr_name_tv").type("et_wgetd_input", "赵师傅").tap("tv_wgetd_sure");
        host.tap("hose_gr_phone_tv").type("et_wgetd_input", "13700000007").tap("tv_wgetd_sure");
        host.type("et_addr_note", "只做水电");
        host.tap("hose_type_bank_tv").tapText("工商银行");
        host.tap("tv_addr_submit");
        host.top(SelectWorkerActivity.class);
        // a finger swipes the worker's row to the left and taps 修改
        AbsListView list = (AbsListView) host.view("gongren_list");
        // Row 0 of gongren_list is the worker just created. The gesture runs in the row's vertical
        // middle, from 20 pixels inside its right edge to 20 pixels from its left.
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // A down event followed by a move, with no up, lets the list's own touch handling bring
        // out 修改, which is then tapped by its text.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getWidth() - 20, y, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 20, y, 0));
        host.tapText("修改");
        host.top(AddWorkerActivity.class);
        assertEquals("只做水电", host.text("et_addr_note"));
        // The edit screen must show the note and card type that were saved before.
        assertEquals("工商银行", host.text("hose_type_bank_tv"));
        host.tap("tv_addr_submit");
        host.top(SelectWorkerActivity.class);
        assertEquals("只做水电", Stub.records("decoration/table_worker").get(0).getString("content"));
        // Submitting without changes keeps the note, and the card type is stored as the bank's id
        // bank-1 rather than its name.
        assertEquals("bank-1", Stub.records("decoration/table_worker").get(0).getString("cardType"));
    }

    @Test
    public void missingDateHouseOrWorkerIsRefusedAndNothingIsSent() {
        Host host = addScreen();
        // The checks come in a fixed order: dates first, then the house, then the worker. Each
        // later step fills only what the previous refusal asked for.
        host.tap("tv_addr_submit");
        assertEquals("请选择装修时间", host.toast());
        pickDate(host, "et_fit_start_time");
        pickDate(host, "et_fit_end_time");
        host.tap("tv_addr_submit");
        assertEquals("请选择你要装修的房源", host.toast());
        host.tap("tv_lws_search").type("et_asp_srkuang", "西湖").tapRow("rv_rlv_recycler", 0);
        host.type("fit_up_name_ed", "刷墙").type("fit_up_money_tv", "800").tap("tv_addr_submit");
        assertEquals("您还未选择工人", host.toast());
        host.top(AddDecorationActivity.class);
        // After all three refusals, no renovation has been stored.
        assertTrue(Stub.records("decoration/house_decoration").isEmpty());
    }
}
