/*
 * Shares a to-do from its details screen with a colleague. The Before posts one open to-do owned
 * by the admin straight to the server. shareScreen() logs in, opens today's list, taps the first
 * unfinished row and goes through the share menu to ShareActivity. tick() finds a colleague's row
 * by its shown name and clicks its checkbox. Sharing is checked on the server: a copy is added for
 * the ticked colleague, and with nobody ticked nothing is added.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ShareActivity;
import com.jalroza.huoban.ui.activity.TodoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A to-do is shared from its details with a colleague picked from the address list. */
@RunWith(RobolectricTestRunner.class)
public class ShareTodoTest {

    @Before
    public void todo() {
        Stub.fresh();
        // isFinish "0" puts the to-do in the unfinished list that shareScreen taps at row 0, and
        // ctId makes the admin its owner.
        ServerPosts.result("employee/time_manager/insert", "content", "周会材料", "isDelete", "1", "isFinish", "0",
                "ctId", ServerPosts.ADMIN, "remindTime", "");
    }

    private static Host shareScreen() {
        Host host = ServerPosts.logIn().tap("today_schedule").tap("tvSure");
        // The list is laid out by hand so that its rows, including the unfinished header, exist
        // before tapRow.
        TodoTest.layOut(host.top().findViewById(R.id.rv_rlv_recycler));
        host.tapRow("recyclerNocomplete", 0);
        host.top(TodoDetailsActivity.class);
        host.tap("ivShare").tapText("共享通讯录好友");
        host.top(ShareActivity.class);
        return host;
    }

    /** Ticks the box on the address-list row that shows {@code name}. */
    private static void tick(Host host, String name) {
        View list = host.top().findViewById(R.id.rv_rlv_recycler);
        TodoTest.layOut(list);
        // Only the rows the layout created are children, so the search covers just those.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView shown = (TextView) row.findViewById(R.id.tvName);
            // Rows without a tvName, such as a header, give null and are skipped.
            if (shown != null && name.equals(shown.getText().toString())) {
                row.findViewById(R.id.cbSelect).performClick();
                host.settle();
                return;
            }
        }
        // Reached only when no laid-out row shows the name.
        throw new AssertionError("no colleague " + name + " in the address list");
    }

    @Test
    public void todoIsSharedWithAColleague() {
        Host host = shareScreen();
        tick(host, "张三");
        host.tap("tvSure").tap("tvShare");
        host.top(TodoDetailsActivity.class);
        List<JSONObject> todos = Stub.records("employee/time_manager");
        // There are two records: the one posted in the Before and the copy made for the ticked
        // colleague (u-2), which carries the same content and the sharer's name.
        assertEquals(2, todos.size());
        JSONObject copy = todos.get(1);
        assertEquals("u-2", copy.getString("ctId"));
        assertEquals("周会材料", copy.getString("content"));
        assertEquals("王经理", copy.getString("shareMan"));
    }

    @Test
    public void sharingWithNobodyIsRefused() {
        Host host = shareScreen();
        host.tap("tvSure");
        // With no one ticked, confirming only shows a toast; the count stays at the Before's
        // single record and ShareActivity stays on top.
        assertEquals("您还没有添加要分享的人", host.toast());
        assertEquals(1, Stub.records("employee/time_manager").size());
        assertTrue(host.top() instanceof ShareActivity);
    }
}
