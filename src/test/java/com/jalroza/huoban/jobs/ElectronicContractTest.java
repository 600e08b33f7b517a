/*
 * Robolectric tests of the 电子签约 tile, each run against a fresh Stub server seeded with leases
 * through AfterSigningData. The first test sets the cached member id after logging in, opens
 * NoCompletedElectronicContractActivity, checks which leases are listed, confirms one and reads
 * the stored record back. The second test taps the tile without that id and expects the
 * certification choices on MainActivity.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;
import com.jalroza.huoban.ui.activity.NoCompletedElectronicContractActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unfinished e-contracts by status; confirming one moves it to 待生效. */
@RunWith(RobolectricTestRunner.class)
public class ElectronicContractTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    /** The real-name certification (AuthenticationActivity) leaves the member id in the app's cache. */
    private static void certified() {
        BaseApplication.mCacheEditor.putString("biz_user_id", "member-1").commit();
    }

    @Test
    public void confirmingAnEContractMovesItToAwaitingEffect() {
        String house = AfterSigningData.house("电签家园");
        // Only this lease, whose last argument is "1", is expected in the list; the lease on the
        // next line passes "0" and is expected to be absent.
        String lease = AfterSigningData.lease(house, "孙电签", "13900000021", "2026-02-01", "2027-02-01", "1");
        AfterSigningData.lease(AfterSigningData.house("纸质小区"), "周纸质", "13900000022", "2026-02-01", "2027-02-01", "0");

        Host host = AfterSigningData.logIn();
        // Runs after logging in and before the tile is tapped, so the tile finds the member id
        // already cached.
        certified();
        host.tapText("电子签约");
        host.top(NoCompletedElectronicContractActivity.class);
        assertTrue(host.shows("孙电签"));
        assertFalse(host.shows("周纸质"));

        host.tap("ll_imp_button_three");
        host.tapText("确定");
        JSONObject saved = null;
        // The loop keeps the last record whose id matches the lease; if none matches, saved stays
        // null and the next line throws a NullPointerException rather than failing an assertion.
        for (JSONObject c : Stub.records("compact/chengzu")) if (c.getString("id").equals(lease)) saved = c;
        assertEquals("1", saved.getString("isAudited"));
        // Confirming is expected to switch the pager to page index 1, the 待生效 page.
        assertEquals(1, ((android.support.v4.view.ViewPager) host.view("vp_ctl_viewPager")).getCurrentItem());
        assertTrue(host.shows("未签字"));
    }

    @Test
    public void withoutRealNameTheTileOffersCertificationInstead() {
        AfterSigningData.lease(AfterSigningData.house("电签家园"), "孙电签", "13900000021", "2026-02-01", "2027-02-01", "1");
        Host host = AfterSigningData.logIn();
        host.tapText("电子签约");
        host.top(MainActivity.class);
        assertTrue(host.shows("个人认证"));
        assertTrue(host.shows("企业认证"));
    }
}
