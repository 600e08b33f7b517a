/*
 * Tests opening a private chat from the message tab's contacts, and searching those contacts. Both
 * tests log in as the admin and open the contact book, then find contacts by the text on their
 * rows through Rows.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.ConversationActivity;
import com.jalroza.huoban.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat with a colleague from the contacts, through the Rong IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void aColleagueInTheContactsOpensAPrivateChat() {
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_message").tap("tv_fm_book");
        Rows.tap(host, "张三");
        ConversationActivity chat = host.top(ConversationActivity.class);
        assertEquals("张三", host.text("tv_tfour_name"));
        // The conversation's data URI carries the colleague's user id as targetId, which is u-2 in
        // the Stub's seed data.
        assertEquals("u-2", chat.getIntent().getData().getQueryParameter("targetId"));
        assertEquals(View.GONE, host.view("iv_tfour_pad14").getVisibility());
    }

    @Test
    public void searchingNeedsAWordAndFindsByNameAndTheOwnRowOpensNoChat() {
        Host host = AttendanceStatisticsTest.logIn();
        host.tap("ll_am_message").tap("tv_fm_book");
        host.tap("iv_amc_search");
        // A search with an empty box is refused with a toast.
        assertEquals("请输入姓名或手机号!", host.toast());

        host.type("et_amc_search", "张三").tap("iv_amc_search");
        assertTrue(Rows.shows(host, "张三"));
        assertTrue("the search leaves only the match", !Rows.shows(host, "王经理"));

        // Clearing the search restores the full list. Tapping the user's own row leaves the main
        // screen in front, so no chat opens.
        host.tap("iv_amc_delete");
        Rows.tap(host, "王经理");
        host.top(MainActivity.class);
    }
}
