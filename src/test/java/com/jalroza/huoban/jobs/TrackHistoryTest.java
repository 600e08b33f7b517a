package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.jalroza.huoban.R;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MyTrackActivity;
import com.jalroza.huoban.ui.activity.SelectPersonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

/** Colleagues' tracks (a screen no menu of the app opens), the history half: a colleague and a time window → his track (鹰眼 queryHistoryTrack) drawn on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class TrackHistoryTest {

    @Before
    public void server() {
        Stub.fresh();
        // 张三 punched in at 望京 and out a few hundred metres away: two positions on the track service.
        OwnerLeadTest.post("oa/oa_work_attendance/insert", "{\"userId\":\"u-2\",\"type\":\"1\",\"lat\":\"39.996\",\"lng\":\"116.470\"}");
        OwnerLeadTest.post("oa/oa_work_attendance/insert", "{\"userId\":\"u-2\",\"type\":\"2\",\"lat\":\"39.998\",\"lng\":\"116.472\"}");
    }

    /** The tab first shows the manager's own day (no track); then 张三 and 24 hours draw his line. */
    @Test
    public void managerDrawsAColleaguesTrackOfTheLastDay() throws ReflectiveOperationException {
        Host host = OwnerLeadTest.logIn();
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyTrackActivity.class));
        host.tap("tv_atl_lstarc");
        assertEquals("未查询到轨迹", host.toast());
        BaiduMap map = ((MapView) host.top(MyTrackActivity.class).findViewById(R.id.mv_fmr_mapview)).getMap();
        assertTrue(overlays(map).isEmpty());

        host.tap("tv_fmr_gjygname");
        host.top(SelectPersonActivity.class);
        host.tapText("张三").tapText("确定");
        host.top(MyTrackActivity.class);
        assertEquals("张三", host.text("tv_fmr_gjygname"));
        List<?> lines = overlays(map);
        assertEquals(1, lines.size());
        Field points = Polyline.class.getDeclaredField("points");
        points.setAccessible(true);
        assertEquals(2, ((List<?>) points.get(lines.get(0))).size());
    }

    private static List<?> overlays(BaiduMap map) throws ReflectiveOperationException {
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        return (List<?>) f.get(map);
    }
}
