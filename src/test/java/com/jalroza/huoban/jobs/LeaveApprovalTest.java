/*
 * Drives the leave-approval flow against the stub, starting each test from Stub.fresh(). A leave
 * is posted as zhangsan through AsUser, and a second login opens the approval list by broadcasting
 * a notification-opened intent. The approver then searches the list, passes or rejects the leave,
 * and pages through it. Outcomes are read back from the stub's oa/oa_leave_apply records through
 * status(id). pullUp and tapFirstRowOfAFilledList drive the lists directly, with touch events and
 * forced layout.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ApplyLeaveStateDetailsActivity;
import com.jalroza.huoban.ui.activity.AttendanceApprovalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A leave-approval push opens the approval list; the approver passes or rejects with a remark. */
@RunWith(RobolectricTestRunner.class)
public class LeaveApprovalTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** zhangsan applies for leave from his own phone. */
    static String zhangsanAppliesForLeave() {
        AsUser zhangsan = AsUser.logIn("zhangsan", "123456");
        JSONObject p = new JSONObject();
        p.put("startDate", "2026-12-21 09:00");
        p.put("endDate", "2026-12-21 18:00");
        p.put("reason", "家中有事");
        p.put("leaveType", "1");
        p.put("status", "1");
        p.put("applyUserName", "张三");
        p.put("applyUserId", zhangsan.id);
        // The posted status "1" is the value the reject test expects to remain while no reason has
        // been given; the returned id is what status(id) later looks up.
        return zhangsan.post("/v2/oa/oa_leave_apply/insert", p).getString("id");
    }

    /** JPush reports that the user opened a notification with these extras; the app's receiver routes it. */
    static void openPush(Host host, String extras) {
        // The action carries the app's package as both category and package, so the broadcast goes
        // to the app's own receiver; the extras JSON, {"code":"16"} in these tests, is what leads
        // to the approval list.
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        opened.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        opened.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        opened.putExtra("cn.jpush.android.ALERT", "请假审批");
        opened.putExtra("cn.jpush.android.EXTRA", extras);
        RuntimeEnvironment.getApplication().sendBroadcast(opened);
        host.settle();
    }

    static String status(String id) {
        // A linear scan of the stored applications; an id that is not found fails the test with an
        // AssertionError rather than returning null.
        for (JSONObject a : Stub.records("oa/oa_leave_apply")) if (id.equals(a.getString("id"))) return a.getString("status");
        throw new AssertionError("no application " + id);
    }

    @Test
    public void approverOpensThePushAndPassesTheLeave() {
        String id = zhangsanAppliesForLeave();
        Host host = AttendanceStatisticsTest.logIn();
        openPush(host, "{\"code\":\"16\"}");
        host.top(AttendanceApprovalActivity.class);
        assertTrue(host.texts().toString(), host.shows("张三"));
        // a search term that no leave holds empties the list; clearing it brings the leave back
        host.type("et_lgs_search", "李四").tap("iv_lgs_search");
        assertFalse(host.texts().toString(), host.shows("张三"));
        host.tap("iv_lgs_shDelete");
        assertTrue(host.texts().toString(), host.shows("张三"));

        // The first row opens the detail screen, where a pending leave shows 通过 on the right
        // button and 拒绝 on the left.
        host.tapRow("rv_rlv_recycler", 0);
        host.top(ApplyLeaveStateDetailsActivity.class);
        assertEquals("家中有事", host.text("tv_vacation_reason"));
        assertEquals("通过", host.text("bt_avx_right"));
        host.tap("bt_avx_right").type("et_dre_remark", "同意").tap("tv_dre_submit");
        host.top(AttendanceApprovalActivity.class);
        // Submitting the remark closes the detail screen back to the list, moves the stored status
        // from "1" to "3" and shows a confirming toast.
        assertEquals("3", status(id));
        assertEquals("已通过请假申请!", host.toast());

        // after a rotation each rebuilt tab, reloaded, asks for its own list: the passed leave is under 已通过
        host.recreate();
        ViewGroup pager = (ViewGroup) host.view("vp_tab_viewpager");
        for (int i = 0; i < pager.getChildCount(); i++) pager.getChildAt(i).findViewById(R.id.tv_rlv_again).performClick();
        host.settle();
        assertTrue(host.texts().toString(), host.shows("张三"));
    }

    @Test
    public void rejectingNeedsAReasonAndTheDecidedLeaveMovesToTheDoneTabWithoutButtons() {
        String id = zhangsanAppliesForLeave();
        Host host = AttendanceStatisticsTest.logIn();
        openPush(host, "{\"code\":\"16\"}");
        host.tapRow("rv_rlv_recycler", 0);
        assertEquals("拒绝", host.text("bt_avx_left"));
        // Submitting the reject dialog with an empty remark is refused: a toast asks for a reason,
        // the detail screen stays and the status stays "1". Only a typed remark stores "4".
        host.tap("bt_avx_left").tap("tv_dre_submit");
        assertEquals("请填写拒绝理由!", host.toast());
        host.top(ApplyLeaveStateDetailsActivity.class);
        assertEquals("1", status(id));
        host.type("et_dre_remark", "月底人手不足").tap("tv_dre_submit");
        assertEquals("4", status(id));

        // Going back and opening the push again rebuilds the list. Swiping the pager to index 1
        // shows the tab of decided leaves. Its list is found by a tree search because the pager
        // holds more than one rv_rlv_recycler.
        host.back();
        openPush(host, "{\"code\":\"16\"}");
        host.top(AttendanceApprovalActivity.class);
        host.swipe("vp_tab_viewpager", 1);
        tapFirstRowOfAFilledList(host.top().getWindow().getDecorView());
        host.settle();
        host.top(ApplyLeaveStateDetailsActivity.class);
        assertEquals("家中有事", host.text("tv_vacation_reason"));
        // A decided leave opens with both action buttons gone.
        assertEquals(View.GONE, host.view("bt_avx_left").getVisibility());
        assertEquals(View.GONE, host.view("bt_avx_right").getVisibility());
    }

    @Test
    public void scrollingToTheEndLoadsEachFurtherPage() {
        // 21 applications make two full pages of ten and a third page of one, so the counts 10, 20
        // and 21 show that each pull loads exactly the next page.
        for (int i = 0; i < 21; i++) zhangsanAppliesForLeave();
        Host host = AttendanceStatisticsTest.logIn();
        openPush(host, "{\"code\":\"16\"}");
        host.top(AttendanceApprovalActivity.class);
        View list = host.view("srl_rlv_refresh");
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_rlv_recycler);
        assertEquals(10, rows.getAdapter().getItemCount());
        pullUp(host, list, rows);
        assertEquals(20, rows.getAdapter().getItemCount());
        pullUp(host, list, rows);
        assertEquals(21, rows.getAdapter().getItemCount());
    }

    /** Scrolls the list to its last row and drags it up past the footer, as a person asks for the next page. */
    static void pullUp(Host host, View layout, RecyclerView rows) {
        // Scrolling to the last row first puts the list at its end, so the drag below pulls past
        // the footer instead of only scrolling rows.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        host.settle();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The drag starts at the layout's centre and moves up 80 px every 10 ms for ten steps. The
        // release comes 800 px above the start, 110 ms after the press.
        for (int i = 1; i <= 10; i++) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 80, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 800, 0));
        host.settle();
    }

    /** Taps the first row of the one list of the pager that has rows (the other tab's list is empty). */
    static boolean tapFirstRowOfAFilledList(View v) {
        // Only a list with the id rv_rlv_recycler and a non-empty adapter matches, so the empty
        // tab's list is passed over.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0
                && v.getId() == R.id.rv_rlv_recycler) {
            RecyclerView rv = (RecyclerView) v;
            // A page the pager has not laid out has no bound view holders, so
            // findViewHolderForAdapterPosition would give null. The list is first measured at
            // exactly 1080 px wide and at most 4000 px tall, then laid out.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
            if (row != null) {
                row.itemView.performClick();
                return true;
            }
        }
        // Otherwise the search goes depth first through the children and stops at the first list
        // whose row was tapped; false means no list had a row.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (tapFirstRowOfAFilledList(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }
}
