/*
 * Seeds leases and owner contracts whose start and end dates lie relative to today through day(n),
 * then walks the tabs of MyTenantActivity and MyOwnerActivity, checking with pageTexts which names
 * and badges each tab shows. From the expiring tenant tab it dials a tenant and opens the lease
 * details, then moves on to the owner screen and opens the owner contract. Tabs are reached by
 * pager index: 0 holds everyone, 1 those ending soon, 2 those moving in soon.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static com.jalroza.huoban.jobs.AfterSigningData.pageTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MyOwnerActivity;
import com.jalroza.huoban.ui.activity.MyTenantActivity;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Tenants and owners whose contracts end soon, per tab; dial one, open the contract. */
@RunWith(RobolectricTestRunner.class)
public class ExpiringContractTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void expiringTenantsAndOwnersAreListedPerTab() {
        // Ends in 10 days, so it is expected on the expiring tab with the label 10天后.
        String ending = AfterSigningData.lease(AfterSigningData.house("到期苑"), "吴到期", "13900000031", day(-300), day(10), "0");
        // Starts in 5 days, so it is expected only on the moving-in tab, marked 即将搬入.
        AfterSigningData.lease(AfterSigningData.house("入住苑"), "郑入住", "13900000032", day(5), day(370), "0");
        // Ends in 300 days, so it is expected only on the all tab.
        AfterSigningData.lease(AfterSigningData.house("长租苑"), "王长租", "13900000033", day(-30), day(300), "0");
        // An owner contract ending in 20 days; the one on the next line ends in 900 days and must
        // not be listed as expiring.
        String owner = AfterSigningData.ownerContract(AfterSigningData.house("业主苑"), "冯业主", "13900000034", day(-700), day(20));
        AfterSigningData.ownerContract(AfterSigningData.house("长约苑"), "陈长约", "13900000035", day(-100), day(900));

        Host host = AfterSigningData.logIn();
        host.tapText("我的租客(到期)");
        host.top(MyTenantActivity.class);
        List<String> all = pageTexts(host, "vp_ctl_viewPager");
        // The page texts are passed as the message, so a failure shows what the page actually
        // held.
        assertTrue(all.toString(), all.contains("吴到期") && all.contains("郑入住") && all.contains("王长租"));

        host.swipe("vp_ctl_viewPager", 1);
        List<String> expiring = pageTexts(host, "vp_ctl_viewPager");
        assertTrue(expiring.contains("吴到期"));
        assertTrue(expiring.contains("10天后"));
        assertTrue(expiring.contains("即将到期"));
        assertFalse(expiring.contains("郑入住") || expiring.contains("王长租"));

        host.swipe("vp_ctl_viewPager", 2);
        List<String> movingIn = pageTexts(host, "vp_ctl_viewPager");
        assertTrue(movingIn.contains("郑入住"));
        assertTrue(movingIn.contains("即将搬入"));
        assertFalse(movingIn.contains("吴到期"));

        // Back on the expiring page, 吴到期 is the only seeded tenant listed there, so the phone icon
        // tapped belongs to that row.
        host.swipe("vp_ctl_viewPager", 1);
        AfterSigningData.tapOnPage(host, "vp_ctl_viewPager", "iv_ig_callPhone");
        host.tapText("确定");
        // The dial is the last intent sent outside the app; ACTION_DIAL with a tel: URI opens the
        // dialer on the tenant's number.
        Intent dial = host.outsideIntents().get(host.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000031", dial.getData().toString());

        host.tapText("吴到期");
        // The details screen must receive the lease id from seeding as its pactId extra.
        assertEquals(ending, host.top(TenantContractDetailsActivity.class).getIntent().getStringExtra("pactId"));
        // Two backs leave the details screen and then the tenant list, returning to the screen
        // with the 我的业主(到期) tile.
        host.back();
        host.back();

        host.tapText("我的业主(到期)");
        host.top(MyOwnerActivity.class);
        host.swipe("vp_ctl_viewPager", 1);
        List<String> owners = pageTexts(host, "vp_ctl_viewPager");
        assertTrue(owners.contains("冯业主"));
        assertTrue(owners.contains("20天后"));
        assertFalse(owners.contains("陈长约"));
        host.tapText("冯业主");
        assertEquals(owner, host.top(OwnerContractDetailsActivity.class).getIntent().getStringExtra("pactId"));
    }
}
