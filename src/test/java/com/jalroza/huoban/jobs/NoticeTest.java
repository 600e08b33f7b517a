/*
 * Tests the company notice screens. Setup posts two notices, and each test searches for 消防 so that
 * only the second notice is listed. Reading a notice stores a users_red_spot row for the admin
 * with the notice id. Deletion is checked through live, which drops rows flagged isDelete "1",
 * leaving exactly one notice. A third test logs in as zhangsan and expects both delete and keep to
 * be refused with a toast, with both notices and their content unchanged.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.NoticeDetailsActivity;
import com.jalroza.huoban.ui.activity.NoticeListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Company notices are found from the work bench, read (reported read) and deleted. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Server-assigned id of the 消防检查 notice, compared with the read marker's msgId.
     */
    private String noticeId;

    @Before
    public void notices() {
        Stub.fresh();
        ServerPosts.result("company/company_notice/insert", "title", "春节放假通知", "content", "2月1日起放假七天");
        noticeId = ServerPosts.result("company/company_notice/insert", "title", "消防检查", "content", "周五下午检查").getString("id");
    }

    /**
     * Shared path to the searched notice's details. It asserts that the search hid the other
     * notice and that row 0 is the one searched, so callers start on the details screen of 消防检查.
     */
    private static Host openNotice(Host host) {
        host.tap("notice");
        host.top(NoticeListActivity.class);
        host.type("et_lgs_search", "消防").tap("iv_lgs_search");
        assertFalse(host.shows("春节放假通知"));
        host.tapRow("rv_rlv_recycler", 0);
        host.top(NoticeDetailsActivity.class);
        assertEquals("消防检查", host.text("tv_ua_title"));
        return host;
    }

    /**
     * Removes in place the rows whose isDelete is "1". It walks backwards so that a removal
     * doesn't shift rows not yet visited; for example, rows with isDelete [1, 0] leave only the
     * second row.
     */
    private static List<JSONObject> live(List<JSONObject> rows) {
        for (int i = rows.size() - 1; i >= 0; i--) {
            if ("1".equals(rows.get(i).getString("isDelete"))) rows.remove(i);
        }
        return rows;
    }

    @Test
    public void noticeIsSearchedReadAndDeleted() {
        Host host = openNotice(ServerPosts.logIn());
        JSONObject read = Stub.records("interlocution/users_red_spot").get(0);
        assertEquals(noticeId, read.getString("msgId"));
        assertEquals(ServerPosts.ADMIN, read.getString("userId"));

        host.tap("updatenotice_delete");
        host.top(NoticeListActivity.class);
        List<JSONObject> left = live(Stub.records("company/company_notice"));
        assertEquals(1, left.size());
        assertEquals("春节放假通知", left.get(0).getString("title"));
    }

    @Test
    public void noticeIsDeletedFromTheList() {
        Host host = ServerPosts.logIn();
        host.tap("notice");
        host.top(NoticeListActivity.class);
        host.type("et_lgs_search", "消防").tap("iv_lgs_search");
        host.tap("iv_ni_delete").tapText("确定");
        host.top(NoticeListActivity.class);
        assertFalse(host.shows("消防检查"));
        List<JSONObject> left = live(Stub.records("company/company_notice"));
        assertEquals(1, left.size());
        assertEquals("春节放假通知", left.get(0).getString("title"));
    }

    @Test
    public void agentWithoutTheMarksCanNeitherDeleteNorEdit() {
        Host host = Host.startToLogIn().logIn(Host.COMPANY, "zhangsan", Host.PASSWORD);
        // The log-in reply may need several settle rounds; at most ten run before openNotice goes
        // on from whatever is on top.
        for (int i = 0; i < 10 && !(host.top() instanceof MainActivity); i++) host.settle();
        openNotice(host);
        // For this user the delete control is drawn at alpha 0.4, yet it still takes taps, which
        // answer with the permission toast.
        assertEquals(0.4f, host.view("updatenotice_delete").getAlpha(), 0.001f);
        host.tap("updatenotice_delete");
        assertEquals("您还没有权限!", host.toast());
        host.top(NoticeDetailsActivity.class);
        host.tap("updatenotice_keep");
        assertEquals("您还没有权限!", host.toast());
        assertEquals(2, live(Stub.records("company/company_notice")).size());
        // Index 1 is the notice inserted second; its content is still as posted, so the refused
        // keep changed nothing.
        assertEquals("周五下午检查", Stub.records("company/company_notice").get(1).getString("content"));
    }
}
