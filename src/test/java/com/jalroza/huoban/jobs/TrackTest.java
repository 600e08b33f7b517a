package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MyTrackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The map of colleagues located in the last minutes (鹰眼 real-time positions), a screen no menu of the app opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class TrackTest {

    @Before
    public void server() {
        Stub.fresh();
        // 张三 has just punched in at 望京, which puts his position on the track service.
        OwnerLeadTest.post("oa/oa_work_attendance/insert", "{\"userId\":\"u-2\",\"type\":\"1\",\"lat\":\"39.996\",\"lng\":\"116.470\"}");
    }

    @Test
    public void managerSeesTheColleagueWhoWasJustLocated() throws ReflectiveOperationException {
        Host host = OwnerLeadTest.logIn();
        host.open(new Intent(RuntimeEnvironment.getApplication(), MyTrackActivity.class));
        MyTrackActivity track = host.top(MyTrackActivity.class);
        MapView map = (MapView) track.findViewById(com.jalroza.huoban.R.id.mv_frl_mapview);
        assertEquals(1, markers(map.getMap()).size());

        // the minute's poll redraws the map instead of adding to it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        host.settle();
        assertEquals(1, markers(map.getMap()).size());
    }

    /** The markers the map shows. */
    private static List<?> markers(BaiduMap map) throws ReflectiveOperationException {
        Field f = BaiduMap.class.getDeclaredField("overlays");
        f.setAccessible(true);
        return (List<?>) f.get(map);
    }
}
