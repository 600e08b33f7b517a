/*
 * Opens the meter screen of a stored house by an explicit intent and checks binding and reading
 * against the stub's device/meter and device/record records. meters() logs in and starts that
 * screen, passing the house as both houseId and parentHouseId. One test binds a smart meter
 * through the bind screen. The other two store a meter straight through ServerPosts.result before
 * opening the screen; they then either read it by hand or unbind it and refresh the list.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.BoundMeterActivity;
import com.jalroza.huoban.ui.activity.CopyMeterActivity;
import com.jalroza.huoban.ui.activity.CopyMeterDetailsActivity;
import com.jalroza.huoban.ui.activity.MeterDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A house's meters, on a screen no menu of the app opens: bind a smart water meter and read it; read a plain meter by hand. */
@RunWith(RobolectricTestRunner.class)
public class MeterTest {

    private String house;

    @Before
    public void server() {
        Stub.fresh();
        house = ServerPosts.house("南湖", "301");
    }

    private Host meters() {
        Host host = ServerPosts.logIn();
        host.open(new Intent(RuntimeEnvironment.getApplication(), CopyMeterActivity.class)
                .putExtra("houseId", house).putExtra("parentHouseId", house).putExtra("address", "南湖3栋2单元301"));
        host.top(CopyMeterActivity.class);
        return host;
    }

    @Test
    public void smartWaterMeterIsBoundAndRead() {
        Host host = meters();
        // The same button reads 挷表 while no meter is bound and 抄表 once one is.
        assertEquals("挷表", host.text("tv_cml_copyMeter"));
        host.tap("tv_cml_copyMeter");
        host.top(BoundMeterActivity.class);
        host.tap("ll_bdm_brand").tapText("丁盯");
        host.type("et_bdm_meterNum", "WM-001").tap("bt_bdm_save");

        host.top(CopyMeterActivity.class);
        List<JSONObject> meters = Stub.records("device/meter");
        assertEquals(1, meters.size());
        assertEquals("WM-001", meters.get(0).getString("meterNo"));
        assertEquals(house, meters.get(0).getString("houseId"));
        assertEquals("丁盯", host.text("tv_cml_brand"));
        assertEquals("抄表", host.text("tv_cml_copyMeter"));

        // For the smart meter, a tap on 抄表 stores a reading for the bound meter number at once,
        // with no details screen in between.
        host.tap("tv_cml_copyMeter");
        List<JSONObject> readings = Stub.records("device/record");
        assertEquals(1, readings.size());
        assertEquals("WM-001", readings.get(0).getString("meterNo"));
    }

    @Test
    public void manualReadingNeedsAValueAndATimeAndNoLessThanTheBase() {
        // a plain water meter bound the way the bind screen posts one (brand 0, base 100 by the remainder)
        ServerPosts.result("device/meter/save", "meterNo", "PM-9", "brand", "自定义", "countType", "2", "price", "3",
                "intelligenceType", 0, "meterType", 0, "type", "10", "houseId", house, "parentHouseId", house,
                "baseNumber", "100");
        Host host = meters();
        host.tap("tv_cml_copyMeter");
        host.top(CopyMeterDetailsActivity.class);
        // The refusals come in order: no reading, then no time, then a reading of 90, which is
        // below the base of 100. None of them stores a record.
        host.tap("tv_copyM_save");
        assertEquals("请填写表底数!", host.toast());
        host.type("et_copyM_meter_base", "90").tap("tv_copyM_save");
        assertEquals("请选择抄表时间!", host.toast());
        host.tap("ll_copyM_time").tapText("确定");
        host.tap("tv_copyM_save");
        assertEquals("本次读数不能小于上次读数", host.toast());
        assertTrue(Stub.records("device/record").isEmpty());

        host.type("et_copyM_meter_base", "112").tap("tv_copyM_save");
        host.top(CopyMeterActivity.class);
        JSONObject reading = Stub.records("device/record").get(0);
        // The reading 112 is accepted, and the money of 36 equals (112 − 100) × 3, using the base
        // and the price posted above.
        assertEquals(112, reading.getDoubleValue("thisRead"), 0.001);
        assertEquals(36, reading.getDoubleValue("money"), 0.001);
    }

    @Test
    public void unboundSmartMeterTabStillPullsToRefresh() {
        // A meter is bound for the house through device/chaoyiBang before the screen opens, so the
        // screen shows that vendor's brand.
        ServerPosts.result("device/chaoyiBang", "communityNo", "7", "roomNo", "301", "meterType", "10",
                "house_id", house, "room_id", house);
        Host host = meters();
        assertEquals("超义", host.text("tv_cml_brand"));
        host.tap("rl_cml_meter_info");
        host.top(MeterDetailsActivity.class);
        // Unbinding from the details screen returns to the meter list. The stored meter record is
        // kept and marked with isDelete "1".
        host.tap("tv_ami_unbundle").tapText("确定");
        host.top(CopyMeterActivity.class);
        assertEquals("1", Stub.records("device/meter").get(0).getString("isDelete"));

        // a pull on the now unbound tab
        ((SmartRefreshLayout) host.view("srl_rlv_refresh")).autoRefresh();
        host.settle();
        host.top(CopyMeterActivity.class);
        assertEquals("挷表", host.text("tv_cml_copyMeter"));
    }
}
