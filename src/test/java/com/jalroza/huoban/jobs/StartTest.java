/*
 * Starts the app through its first-run guide to the log-in screen and logs in with Host's fixed
 * company, user and password. The right password must reach MainActivity showing 工作台. A wrong
 * password must keep LoginActivity on top and show the text the server returns as a toast.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.user.widget.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide leads to the log-in, which opens the main screen or shows the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void newUserGoesThroughTheGuideAndLogsIn() {
        Host host = Host.startToLogIn();
        // The guide must end on LoginActivity before the form is filled.
        host.top(LoginActivity.class);
        host.logIn(Host.COMPANY, Host.USER, Host.PASSWORD);
        host.top(MainActivity.class);
        assertTrue(host.shows("工作台"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        Host host = Host.startToLogIn().logIn(Host.COMPANY, Host.USER, "wrong");
        host.top(LoginActivity.class);
        assertEquals("用户名或密码错误", host.toast());
    }
}
