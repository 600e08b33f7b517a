/*
 * Tests what the work bench's global data screen shows for the company's houses, and that an agent
 * without the data marks sees no data section. The @Before method resets the Stub and adds two
 * houses in one area, and the counts on the screen must reflect those two houses.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.GlobalDataActivity;
import com.jalroza.huoban.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company's house counts and vacancy shown on the global data screen from the work bench. */
@RunWith(RobolectricTestRunner.class)
public class BusinessDataTest {

    @Before
    public void houses() {
        Stub.fresh();
        ServerPosts.house("东湖", "101");
        ServerPosts.house("东湖", "102");
    }

    @Test
    public void globalDataShowsTheWholeLetCounts() {
        Host host = ServerPosts.logIn().tap("ll_global_data");
        host.top(GlobalDataActivity.class);
        assertEquals("2", host.text("tv_gds_zz_total"));
        assertEquals("2", host.text("tv_gds_zz_one"));
        assertEquals("0", host.text("tv_gds_zz_four"));
    }

    @Test
    public void agentWithoutTheDataMarksDoesNotSeeTheDataSection() {
        Host host = Host.startToLogIn().logIn(Host.COMPANY, "zhangsan", Host.PASSWORD);
        // Allows up to ten settle rounds for the main screen to come up, because logging in may
        // take more than one pass to reach it.
        for (int i = 0; i < 10 && !(host.top() instanceof MainActivity); i++) host.settle();
        host.top(MainActivity.class);
        assertFalse(host.view("ll_pms_data").isShown());
    }
}
