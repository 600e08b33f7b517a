/*
 * Walks the settings and about screens of the Mine page as a logged-in agent. Each test logs in
 * through OwnerLeadTest.logIn and taps down from the Mine tab. A confirmed log-out is checked in
 * several ways: LoginActivity is on top, the main activity instance is finishing or destroyed, and
 * the cached "user" and "biz_user_id" are empty strings. For a certified agent, the push alias is
 * also gone from the preferences the test reads. A cancelled log-out must leave the cached user in
 * place.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.AboutFangQianActivity;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.MemberIntroduceActivity;
import com.jalroza.huoban.ui.activity.SettingActivity;
import com.jalroza.huoban.ui.user.widget.AgreementActivity;
import com.jalroza.huoban.ui.user.widget.LoginActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Settings (version, user agreement, log out) and the about page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class SettingsTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void agentReadsTheAgreementAndLogsOut() {
        Host host = OwnerLeadTest.logIn();
        // The main activity is kept so that after log-out the test can check this very instance
        // was finished, not just covered by LoginActivity.
        MainActivity main = host.top(MainActivity.class);
        host.tap("ll_am_mine").tapText("设置");
        host.top(SettingActivity.class);
        assertEquals("v1.0", host.text("tv_mine_my_setting_versions"));

        host.tap("ll_mine_my_setting_agreement");
        AgreementActivity agreement = host.top(AgreementActivity.class);
        WebView page = (WebView) agreement.findViewById(com.jalroza.huoban.R.id.wv_agreement);
        // The agreement is loaded as data with a base URL, so the test looks for the agreement
        // title in the body of the last loadDataWithBaseURL call.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("伙伴用户服务协议"));
        host.back();

        host.tap("ll_mine_my_setting_safeExit").tapText("确定");
        host.top(LoginActivity.class);
        // Either state is accepted, because the finish may or may not have gone through to destroy
        // by the time of the check.
        assertTrue(main.isFinishing() || main.isDestroyed());
        // The default of null tells a removed key apart from one set to "", so this asserts that
        // log-out writes an empty string.
        assertEquals("", BaseApplication.mCache.getString("user", null));
        assertEquals("", BaseApplication.mCache.getString("biz_user_id", null));
    }

    @Test
    public void logOutOfACertifiedAgentStopsPushesToThisDevice() {
        Host host = OwnerLeadTest.logIn();
        // The certified case is set up by writing biz_user_id directly, then an alias is set so
        // that log-out has one to clear.
        BaseApplication.mCacheEditor.putString("biz_user_id", "member-1").commit(); // real-name certified
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 1, "u1"); // the device receives this agent's pushes
        // The preferences are read after log-out; a null alias shows that the alias set just above
        // was removed.
        SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", 0);
        host.tap("ll_am_mine").tapText("设置").tap("ll_mine_my_setting_safeExit").tapText("确定");
        host.top(LoginActivity.class);
        assertNull(push.getString("alias", null));
    }

    @Test
    public void aboutShowsVersionAndDialsServiceAndCancelledLogOutKeepsTheSession() {
        Host host = OwnerLeadTest.logIn();
        host.tap("ll_am_mine").tapText("关于我们");
        host.top(AboutFangQianActivity.class);
        assertEquals("1.0 v 版本", host.text("tv_au_versionName"));
        host.tap("ll_au_service_tel").tapText("确定");
        // The dial intent leaves the app, so it is taken from the last outside intent recorded
        // rather than from the activity stack.
        Intent dial = host.outsideIntents().get(host.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:01055550123", dial.getDataString());
        host.tap("ll_au_member");
        host.top(MemberIntroduceActivity.class);
        // Two backs leave the member page and the about screen, returning to the Mine page, where
        // 设置 is tapped again.
        host.back().back();

        host.tapText("设置").tap("ll_mine_my_setting_safeExit").tapText("取消");
        host.top(SettingActivity.class);
        // After 取消 the session remains: the cached user is still non-empty, unlike the "" left by
        // a confirmed log-out.
        assertTrue(BaseApplication.mCache.getString("user", "").length() > 0);
    }
}
