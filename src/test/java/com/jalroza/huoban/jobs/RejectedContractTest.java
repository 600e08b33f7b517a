/*
 * Seeds the stub with a lease and an owner contract, each decided "0" with a reason, plus a lease
 * in another house decided "1". The test then checks the main screen's 驳回处理 counter and the two
 * tabs of RejectContractActivity. A row must open the matching details screen, with the contract's
 * id passed as "pactId".
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.OwnerContractDetailsActivity;
import com.jalroza.huoban.ui.activity.RejectContractActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contracts the approvers sent back are listed per side, with the reason, and open for rework. */
@RunWith(RobolectricTestRunner.class)
public class RejectedContractTest {

    @Before
    public void server() {
        Stub.fresh();
    }

    @Test
    public void rejectedLeaseAndOwnerContractAreListedAndOpen() {
        String house = AfterSigningData.house("驳回花园");
        String lease = AfterSigningData.lease(house, "李租客", "13900000011", "2026-01-01", "2027-01-01", "0");
        // A "0" decision with a reason puts the contract in the list; the reason is shown with it.
        AfterSigningData.decide(lease, "0", "租金写错了");
        String owner = AfterSigningData.ownerContract(house, "赵房东", "13900000012", "2026-01-01", "2029-01-01");
        AfterSigningData.decide(owner, "0", "缺少房产证");
        String house2 = AfterSigningData.house("通过小区");
        String passed = AfterSigningData.lease(house2, "钱通过", "13900000013", "2026-01-01", "2027-01-01", "0");
        // Decided "1" with no reason, so it is kept out of both the count and the list.
        AfterSigningData.decide(passed, "1", "");

        Host host = AfterSigningData.logIn();
        // Two, not three: only the lease and the owner contract decided "0" are counted.
        assertEquals("驳回处理(2)", host.text("reject_dispose_tv"));
        host.tap("reject_dispose_tv");
        host.top(RejectContractActivity.class);
        assertTrue(host.shows("李租客"));
        assertTrue(host.shows("租金写错了"));
        assertFalse(host.shows("钱通过"));

        host.tapRow("rv_rlv_recycler", 0);
        TenantContractDetailsActivity details = host.top(TenantContractDetailsActivity.class);
        assertEquals(lease, details.getIntent().getStringExtra("pactId"));
        // Opened from this list, tenant details get "openEntry" set to "2" along with the contract
        // id.
        assertEquals("2", details.getIntent().getStringExtra("openEntry"));
        host.back();

        host.top(RejectContractActivity.class);
        // Page 1 of the pager holds the owner contracts; the lease stays on page 0.
        host.swipe("vp_lvp_viewpager", 1);
        assertTrue(host.shows("赵房东"));
        assertTrue(host.shows("缺少房产证"));
        host.tapText("赵房东");
        OwnerContractDetailsActivity ownerDetails = host.top(OwnerContractDetailsActivity.class);
        assertEquals(owner, ownerDetails.getIntent().getStringExtra("pactId"));
    }
}
