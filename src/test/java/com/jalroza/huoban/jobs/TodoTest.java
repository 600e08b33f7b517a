/*
 * Adds, finds, completes and edits to-dos from the work bench. Tests drive the screens through
 * Host and check what reached the server through Stub.records("employee/time_manager"). layOut()
 * is shared with ShareTodoTest, because the list's rows and header exist only once it has been
 * measured and laid out. shown() reads the list screen's texts in order, filtered to the labels
 * and contents the test knows.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AddTodoActivity;
import com.jalroza.huoban.ui.activity.TodoDetailsActivity;
import com.jalroza.huoban.ui.activity.TodoListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A to-do is added from the work bench with a remind time, found in the list and marked done. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** Lays a list out on a phone-sized screen, so that its header (the unfinished to-dos) is shown. */
    static void layOut(View list) {
        // The width is exactly 1080 px and the height at most 1920, so the list takes only the
        // height its rows need, up to a phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Layout uses the measured height, so the list's bounds match what measure decided.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    @Test
    public void todoIsAddedAndMarkedDone() {
        Host host = ServerPosts.logIn().tap("add_schedule");
        host.top(AddTodoActivity.class);
        // The remind time is picked in a dialog confirmed with 确定 rather than typed.
        host.type("etEditTodo", "给李先生回电话").tap("tvSetRemindTime").tapText("确定");
        host.tap("tvSureAdd");
        JSONObject todo = Stub.records("employee/time_manager").get(0);
        assertEquals("给李先生回电话", todo.getString("content"));
        assertEquals(ServerPosts.ADMIN, todo.getString("ctId"));
        // Only the yyyy-MM-dd HH:mm shape is checked, because the value depends on the clock;
        // anything may follow the minutes, and the message shows the actual value on failure.
        assertTrue(todo.getString("remindTime"), todo.getString("remindTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));

        host.tap("today_schedule");
        host.top(TodoListActivity.class);
        host.tap("tvSure");
        layOut(host.top().findViewById(R.id.rv_rlv_recycler));
        host.tapRow("recyclerNocomplete", 0);
        host.top(TodoDetailsActivity.class);
        assertEquals("给李先生回电话", host.text("tvTodoContent"));
        host.tap("cb");
        // Ticking the checkbox on the details screen sends isFinish "1" for the same record.
        assertEquals("1", Stub.records("employee/time_manager").get(0).getString("isFinish"));

        // a second, open to-do: each list shows its own to-do, under its own label
        host.tap("ivGoback").top(TodoListActivity.class);
        host.tap("ivAdd").type("etEditTodo", "带王女士看房").tap("tvSetRemindTime").tapText("确定").tap("tvSureAdd");
        // Each label heads its own to-do: the open one under 未完成, the finished one under 已完成.
        assertEquals(Arrays.asList("未完成", "带王女士看房", "已完成", "给李先生回电话"), shown(host));
        host.tap("tvSelectType").tapText("已完成");
        // After 已完成 is chosen in the filter, the filter itself reads 已完成, followed by the done
        // list's label and its one to-do; the open to-do is gone.
        assertEquals(Arrays.asList("已完成", "已完成", "给李先生回电话"), shown(host));
    }

    /** The list screen's labels and to-dos, top to bottom (the type filter's own text first). */
    private static List<String> shown(Host host) {
        layOut(host.top(TodoListActivity.class).findViewById(R.id.rv_rlv_recycler));
        List<String> out = new ArrayList<>(host.texts());
        // retainAll keeps the screen's order and any repeats, which is why 已完成 can appear twice.
        out.retainAll(Arrays.asList("未完成", "已完成", "给李先生回电话", "带王女士看房"));
        return out;
    }

    @Test
    public void editedTodoKeepsItsRemindTime() {
        // The to-do arrives from the server with a set remind time, so the edit below can show
        // that the time is kept.
        ServerPosts.result("employee/time_manager/insert", "content", "周会材料", "isDelete", "1", "isFinish", "0",
                "ctId", ServerPosts.ADMIN, "remindTime", "2030-01-02 09:30");
        Host host = ServerPosts.logIn().tap("today_schedule").tap("tvSure");
        layOut(host.top().findViewById(R.id.rv_rlv_recycler));
        host.tapRow("recyclerNocomplete", 0);
        host.type("tvTodoContent", "周会材料和议程").tap("tvSave");
        JSONObject todo = Stub.records("employee/time_manager").get(0);
        assertEquals("周会材料和议程", todo.getString("content"));
        // Saving edited content sends the remind time back unchanged.
        assertEquals("2030-01-02 09:30", todo.getString("remindTime"));
    }

    @Test
    public void emptyTodoIsRefusedAndNothingIsSent() {
        Host host = ServerPosts.logIn().tap("add_schedule");
        // Content of spaces only counts as empty, so the add is refused with a toast, the screen
        // stays and no record is made.
        host.type("etEditTodo", "   ").tap("tvSureAdd");
        assertEquals("请填写提醒内容!", host.toast());
        host.top(AddTodoActivity.class);
        assertTrue(Stub.records("employee/time_manager").isEmpty());
    }
}
