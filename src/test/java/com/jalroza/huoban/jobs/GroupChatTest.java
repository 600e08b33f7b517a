package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ConversationActivity;
import com.jalroza.huoban.ui.activity.GroupChatSelectContactActivity;
import com.jalroza.huoban.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Discussion;

/** A group chat (a Rong discussion) made from the Messages tab and run from its conversation's menu. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void anAgentMakesAGroupWithAColleagueAndRunsIt() {
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_message").tap("iv_fm_book").tapText("创建群聊");
        Rows.tap(host, "张三");
        host.tap("tv_tfour_size12_");
        // The new discussion's id is read from the targetId query parameter of the conversation's
        // intent data.
        String id = host.top(ConversationActivity.class).getIntent().getData().getQueryParameter("targetId");
        assertEquals("张三", host.text("tv_tfour_name"));
        // Members in creation order: the logged-in user u-1, then 张三 as u-2, the same ids the
        // tokens in the second test use.
        assertEquals(Arrays.asList("u-1", "u-2"), ((Discussion) discussion(id)).getMemberIdList());

        host.tap("iv_tfour_pad14").tapText("管理群聊");
        // Under 管理群聊, selecting 张三 and confirming removes him, leaving u-1 alone.
        Rows.tap(host, "张三");
        host.tap("tv_tfour_size12_");
        assertEquals(Collections.singletonList("u-1"), ((Discussion) discussion(id)).getMemberIdList());

        host.tap("iv_tfour_pad14").tapText("拉人进群");
        Rows.tap(host, "张三");
        host.tap("tv_tfour_size12_");
        assertEquals(Arrays.asList("u-1", "u-2"), ((Discussion) discussion(id)).getMemberIdList());

        host.tap("iv_tfour_pad14").tapText("修改群名");
        host.type("et_edit_text", "三楼小组").tapText("确认");
        assertEquals("三楼小组", host.text("tv_tfour_name"));
        assertEquals("三楼小组", ((Discussion) discussion(id)).getName());

        host.tap("iv_tfour_pad14").tapText("退出群聊").tapText("确定");
        host.top(MainActivity.class);
        // After quitting, the read-back yields the error code NOT_IN_DISCUSSION instead of a
        // Discussion, which is why discussion returns Object.
        assertEquals(RongIMClient.ErrorCode.NOT_IN_DISCUSSION, discussion(id));
    }

    @Test
    public void aGroupNeedsAColleagueAndOnlyItsCreatorManagesIt() {
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_message").tap("iv_fm_book").tapText("创建群聊");
        host.tap("tv_tfour_size12_");
        assertEquals("请选择联系人", host.toast());
        host.top(GroupChatSelectContactActivity.class);
        host.type("et_amc_search", "王").tap("iv_amc_search");
        assertTrue(Rows.shows(host, "王经理"));
        assertFalse(Rows.shows(host, "张三"));

        // 张三 (on his phone, with his token) makes a group with the administrator, who opens it from the chat SDK.
        RongIMClient.connect("rong-u-2", null);
        // A one-element array carries the id out of the anonymous callback; if onError runs, it
        // stays null.
        final String[] id = new String[1];
        RongIMClient.getInstance().createDiscussion("张三的群", Collections.singletonList("u-1"), new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String s) {
                id[0] = s;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        RongIMClient.connect("rong-u-1", null);
        host.settle();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The link carries targetId and title, and setPackage keeps the intent inside this app.
        host.open(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + pkg + "/conversation/discussion?targetId=" + id[0] + "&title=张三的群")).setPackage(pkg));
        host.tap("iv_tfour_pad14").tapText("管理群聊");
        // The logged-in user is a member but not the creator, so management is refused and the
        // conversation stays on top.
        assertEquals("只有创建者才能管理", host.toast());
        host.top(ConversationActivity.class);
    }

    /** The discussion as the app reads it from Rong IM, or the error it gets. */
    private static Object discussion(String id) {
        // Same array trick as above: it ends holding the Discussion, the ErrorCode, or null if
        // neither callback has run.
        final Object[] out = new Object[1];
        RongIMClient.getInstance().getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion d) {
                out[0] = d;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                out[0] = e;
            }
        });
        // Idling the main looper runs any callback queued there before out[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }
}
