/*
 * Binds a water meter from the move-out handover of an expiring lease, then hands it over with the
 * move-out. server() stores, through AfterSigningData, a house and a lease that runs from 200 days
 * ago to 20 days ahead, and the tenant is found under 我的租客(到期). On the way the test changes the
 * vendor account and checks the refusals of both the account form and the bind form. It then reads
 * the stored device/meter and house/house_delivery records.
 */
package com.jalroza.huoban.jobs;

import static com.jalroza.huoban.jobs.AfterSigningData.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

import java.util.List;

/** Bind a 丁盯 water meter from the move-out handover, with the company's vendor account (changed on the way). */
@RunWith(RobolectricTestRunner.class)
public class MeterBindingTest {

    private String house;
    private String lease;

    @Before
    public void server() {
        Stub.fresh();
        house = AfterSigningData.house("抄表苑");
        lease = AfterSigningData.lease(house, "林抄表", "13900000051", day(-200), day(20), "0");
        AfterSigningData.decide(lease, "1", "");
    }

    @Test
    public void waterMeterIsBoundAndHandedOver() {
        Host host = AfterSigningData.logIn();
        host.tapText("我的租客(到期)");
        host.tapText("林抄表");
        host.top(TenantContractDetailsActivity.class);
        AfterSigningData.tapItem(host, "gv_mpi_btButtons", "退租");
        host.tap("ll_if_tuzuwuye");
        host.top(PropertyDeliverySheetActivity.class);

        host.tap("b_wyjg_meterBind");
        host.top(BoundMeterActivity.class);
        host.tap("ll_bdm_brand");
        host.tapText("丁盯");
        // Once the brand is picked, the screen shows that an authorised account is already bound,
        // and offers 变更 to change it.
        assertEquals("已绑定授权账号", host.text("tv_bdm_bind_state"));
        assertEquals("变更", host.text("tv_bdm_change_p"));

        host.tap("tv_bdm_change_p");
        host.top(ChangePermissionsActivity.class);
        // The change form opens with the current account number already filled in.
        assertEquals("client-HB0001", host.text("et_cgp_number"));
        // Saving with the key cleared is refused with a toast that asks for it.
        host.type("et_cgp_key", "");
        host.tap("tv_cgp_save");
        assertEquals("请输入权限秘钥!", host.toast());
        host.type("et_cgp_number", "wrong-id");
        host.type("et_cgp_key", "s3cret");
        host.tap("tv_cgp_save");
        host.top(ChangePermissionsActivity.class); // a refused account is not taken (this request shows no message)
        // Only the account number is put back; the key typed earlier stays in its field. This save
        // is accepted with a toast and returns to the bind screen.
        host.type("et_cgp_number", "client-HB0001");
        host.tap("tv_cgp_save");
        assertEquals("完成变更!", host.toast());
        host.top(BoundMeterActivity.class);

        host.tap("bt_bdm_save");
        // Saving the bind form without a meter number is refused.
        assertEquals("请填写水表编码!", host.toast());
        host.type("et_bdm_meterNum", "DDW-0001");
        host.tap("bt_bdm_save");
        host.top(PropertyDeliverySheetActivity.class);
        List<JSONObject> meters = Stub.records("device/meter");
        assertEquals(1, meters.size());
        assertEquals("DDW-0001", meters.get(0).getString("meterNo"));
        assertEquals(house, meters.get(0).getString("houseId"));
        // A water meter bound here is stored for this house with type "10", and once it is bound
        // the handover hides its bind button.
        assertEquals("10", meters.get(0).getString("type"));
        assertEquals(View.GONE, host.view("b_wyjg_meterBind").getVisibility());

        // Completing the move-out with the default date stores a house_delivery whose meterDetaile
        // text includes the bound meter number.
        host.tap("bt_wuye_create");
        host.top(HousingOutRentActivity.class);
        host.tap("tv_aft_selecttime");
        host.tapText("确定");
        host.tap("bt_aft_save");
        assertTrue(Stub.records("house/house_delivery").get(0).getString("meterDetaile").contains("DDW-0001"));
    }
}
