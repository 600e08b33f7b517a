/*
 * Binds an electricity meter from the move-out handover, first under a wrong vendor account and
 * then under the right one, and checks that the handed-over meter carries its typed reading.
 * server() stores a house and a lease that shows under 我的租客(到期), and toHandover walks from there
 * to the handover sheet. meterRow and idOf look up views inside a single meter row, because every
 * row uses the same view ids.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.BoundMeterActivity;
import com.jalroza.huoban.ui.activity.ChangePermissionsActivity;
import com.jalroza.huoban.ui.activity.HousingOutRentActivity;
import com.jalroza.huoban.ui.activity.PropertyDeliverySheetActivity;
import com.jalroza.huoban.ui.activity.TenantContractDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A 丁盯 electricity meter under a refused vendor account, then bound, its reading handed over. */
@RunWith(RobolectricTestRunner.class)
public class MeterVendorsTest {

    private String house;

    @Before
    public void server() {
        Stub.fresh();
        house = AfterSigningData.house("表商苑");
        AfterSigningData.decide(AfterSigningData.lease(house, "周表商", "13900000071", day(-200), day(20), "0"), "1", "");
    }

    /** 我的租客(到期) → the tenant → 退租 → 物业交割. */
    private static Host toHandover() {
        Host host = AfterSigningData.logIn();
        host.tapText("我的租客(到期)");
        host.tapText("周表商");
        host.top(TenantContractDetailsActivity.class);
        AfterSigningData.tapItem(host, "gv_mpi_btButtons", "退租");
        host.tap("ll_if_tuzuwuye");
        host.top(PropertyDeliverySheetActivity.class);
        return host;
    }

    /** The handover's row of one meter kind (水表, 热水表, 燃气表, 电表, 中水表). */
    private static View meterRow(Host host, String name) {
        // The rows are the children of ll_wy_copyMeter, matched by the text of each row's
        // tv_wyjg_meterName. A name with no matching row fails the test.
        ViewGroup rows = (ViewGroup) host.view("ll_wy_copyMeter");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(idOf(host, "tv_wyjg_meterName"))).getText().toString())) return row;
        }
        throw new AssertionError("no meter row " + name);
    }

    private static int idOf(Host host, String name) {
        // Resolves a view id name to its int id through the top activity's resources, so
        // findViewById can be called inside a single row.
        return host.top().getResources().getIdentifier(name, "id", host.top().getPackageName());
    }

    @Test
    public void refusedVendorAccountBindsNothingAndTheRightOneHandsOverTheReading() {
        Host host = toHandover();
        // The bind button is clicked on the 电表 row's own view, and the settle that follows lets
        // the bind screen open.
        meterRow(host, "电表").findViewById(idOf(host, "b_wyjg_meterBind")).performClick();
        host.settle();
        host.top(BoundMeterActivity.class);
        host.tap("ll_bdm_brand");
        host.tapText("丁盯");
        host.tap("tv_bdm_change_p");
        host.top(ChangePermissionsActivity.class);
        // A wrong account number is saved and the form is left with back, so the wrong account is
        // the one in use when the meter is saved.
        host.type("et_cgp_number", "wrong-id");
        host.tap("tv_cgp_save");
        host.back();

        host.top(BoundMeterActivity.class);
        host.type("et_bdm_meterNum", "表商苑");
        host.tap("bt_bdm_save");
        // Saving then fails with the vendor-login toast; the bind screen stays and no meter is
        // stored.
        assertEquals("丁盯授权账号登录失败，请变更授权账号", host.toast());
        host.top(BoundMeterActivity.class);
        assertTrue(Stub.records("device/meter").isEmpty());

        // With the account number changed back to the right one, the same meter number saves and
        // returns to the handover sheet.
        host.tap("tv_bdm_change_p");
        host.type("et_cgp_number", "client-HB0001");
        host.tap("tv_cgp_save");
        host.top(BoundMeterActivity.class);
        host.tap("bt_bdm_save");
        host.top(PropertyDeliverySheetActivity.class);
        JSONObject m = Stub.records("device/meter").get(0);
        // An electricity meter bound here is stored with type "40", the chosen brand and the house
        // id.
        assertEquals("40 丁盯 " + house, m.getString("type") + " " + m.getString("brand") + " " + m.getString("houseId"));

        // the reading typed on the bound meter's row is handed over with the move-out
        ((TextView) meterRow(host, "电表").findViewById(idOf(host, "et_wyjg_meterCount"))).setText("128");
        host.tap("bt_wuye_create");
        host.top(HousingOutRentActivity.class);
        host.tap("tv_aft_selecttime");
        host.tapText("确定");
        host.tap("bt_aft_save");
        String handedOver = Stub.records("house/house_delivery").get(0).getString("meterDetaile");
        // The delivery's meterDetaile text holds the typed reading as baseNumber "128".
        assertTrue(handedOver, handedOver.contains("\"baseNumber\":\"128\""));
    }
}
