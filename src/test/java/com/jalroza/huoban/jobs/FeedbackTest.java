/*
 * Logs in, opens QuestionFeedBackActivity directly by intent, fills the kind, text and phone, and
 * adds photos through FinanceTest.pickPhoto, each test against a fresh Stub. The first test sends
 * the form and checks the single record in the stub's feedback table, the toast and the return to
 * MainActivity. The second test leaves the text and then the phone empty and expects a refusal
 * toast for each, with nothing sent.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.QuestionFeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/** Question feedback with its kind, text, phone and a photo (a screen no menu of the app opens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class FeedbackTest {

    /**
     * The stub table the feedback form posts to; both tests read it back.
     */
    private static final String TABLE = "interlocution/online_opinion";

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void agentSendsFeedbackWithAPhoto() throws IOException {
        Host host = open();
        // Each kind button reads the type name that the code sends for it.
        assertEquals("升级问题", host.text("tv_question_one"));
        assertEquals("bug提交", host.text("tv_question_two"));
        // The 意见反馈 kind is expected to be sent with type "3" and its own text as typeName.
        host.tapText("意见反馈");
        host.type("et_question_note", "合同列表筛选后无法翻页").type("ed_question_phone", "13800000001");
        FinanceTest.pickPhoto(host, "iv_phs_addPic");
        // a second, uploaded photo taken off again leaves the upload finished
        FinanceTest.pickPhoto(host, "iv_phs_addPic");
        // Deleting the second, uploaded photo is confirmed by 确定, leaving one entry in picList.
        host.tap("iv_new_img_delete").tapText("确定");
        host.tap("tv_question_save");
        List<JSONObject> sent = Stub.records(TABLE);
        assertEquals(1, sent.size());
        assertEquals("3", sent.get(0).getString("type"));
        assertEquals("意见反馈", sent.get(0).getString("typeName"));
        assertEquals("合同列表筛选后无法翻页", sent.get(0).getString("problem"));
        assertEquals(1, sent.get(0).getJSONArray("picList").size());
        // The picture entry must hold a path containing /files/.
        assertTrue(sent.get(0).getString("picList").contains("/files/"));
        assertEquals("提交成功", host.toast());
        host.top(MainActivity.class);
    }

    @Test
    public void emptyTextOrPhoneIsRefusedAndNothingIsSent() {
        Host host = open();
        // With a phone but no text the text check comes first.
        host.type("ed_question_phone", "13800000001").tap("tv_question_save");
        assertEquals("反馈不能为空", host.toast());
        // The phone is cleared so the second check is reached; nothing is sent after either
        // refusal.
        host.type("et_question_note", "无法翻页").type("ed_question_phone", "").tap("tv_question_save");
        assertEquals("电话不能为空", host.toast());
        assertEquals(0, Stub.records(TABLE).size());
        // After both refusals the form stays open.
        host.top(QuestionFeedBackActivity.class);
    }

    private static Host open() {
        Host host = OwnerLeadTest.logIn();
        // Opened by explicit intent because no menu leads to this screen.
        host.open(new Intent(RuntimeEnvironment.getApplication(), QuestionFeedBackActivity.class));
        host.top(QuestionFeedBackActivity.class);
        return host;
    }
}
