/*
 * Seeds leads through the admin save route, opens the resource pool, and checks which names the
 * private list shows after narrowing with the main screen's filter drawer or with the search
 * popup. Each seeded lead in the drawer test differs from the one expected match in a single
 * field, so every absent name proves that one filter criterion works. The drawer only reports open
 * or closed after frames are drawn while the main looper's clock advances, which frames provides.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

/** The private tenant pool narrowed by the main screen's filter drawer and by the search popup. */
@RunWith(RobolectricTestRunner.class)
public class LeadFilterTest {

    /**
     * Shown only when the private list has nothing; the search test expects it after a query that
     * matches nobody.
     */
    private static final String EMPTY = "您的【私客】列表没有可用信息";

    @Before
    public void server() {
        Stub.fresh();
    }

    /** Drawer: source 网络, type 个人, demand 整租, price up to 5000, check-in and entry today → 确定. */
    @Test
    public void theFilterDrawerNarrowsThePrivatePool() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        // 赵六 matches every criterion; each of the others misses exactly one: 钱七 source-1, 孙八 type
        // "1", 李九 demand "2", 周十 price 8000–9000 (above 5000), and 吴一 check-in 2030-01-01.
        lead("赵六", "13912345678", "source-2", "2", "1", "2000", "3000", today);
        lead("钱七", "13700000007", "source-1", "2", "1", "2000", "3000", today);
        lead("孙八", "13700000008", "source-2", "1", "1", "2000", "3000", today);
        lead("李九", "13700000009", "source-2", "2", "2", "2000", "3000", today);
        lead("周十", "13700000010", "source-2", "2", "1", "8000", "9000", today);
        lead("吴一", "13700000011", "source-2", "2", "1", "2000", "3000", "2030-01-01");
        Host host = pool();
        // Before filtering, even 吴一 is listed, so its later absence comes from the drawer rather
        // than from the pool.
        assertTrue(Rows.shows(host, "吴一"));

        host.tap("iv_fg_openDrawer");
        frames(host);
        assertTrue(host.top(MainActivity.class).isDrawerOpen());
        host.tapRow("rv_hp_source", 1).tapRow("rv_hp_sourceType", 0).tapRow("rv_hp_demandType", 0);
        host.tap("ll_hp_price");
        ((SeekBar) host.view("sb_wgprp_max")).setProgress(45);
        host.tap("tv_wgprp_sure");
        assertEquals("5000", host.text("tv_hp_maxPrice"));
        // Both pickers are confirmed without changes, so the check-in and entry dates stay at the
        // preset value, which must match the leads' "today".
        host.tap("ll_hp_checkInTime").tapText("确定");
        host.tap("ll_hp_inputTime").tapText("确定");
        host.tap("tv_hp_screen");
        frames(host);

        assertFalse(host.top(MainActivity.class).isDrawerOpen());
        assertTrue(Rows.shows(host, "赵六"));
        for (String out : new String[]{"钱七", "孙八", "李九", "周十", "吴一"}) {
            assertFalse(out, Rows.shows(host, out));
        }
    }

    /** Search popup: a phone number finds its lead; a name nobody has shows the empty pool. */
    @Test
    public void searchFindsByPhoneAndShowsTheEmptyStateForNoMatch() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        lead("赵六", "13912345678", "source-2", "2", "1", "2000", "3000", today);
        lead("钱七", "13700000007", "source-1", "2", "1", "2000", "3000", today);
        Host host = pool();
        assertFalse(host.shows(EMPTY));
        host.tap("iv_source_search").type("et_wgsp_input", "13700000007").tap("tv_wgsp_search");
        // The phone search returns 钱七 alone, leaving out 赵六.
        assertTrue(Rows.shows(host, "钱七"));
        assertFalse(Rows.shows(host, "赵六"));
        // A new search replaces the previous one; 王五 matches no lead, so the list empties.
        host.tap("iv_source_search").type("et_wgsp_input", "王五").tap("tv_wgsp_search");
        assertFalse(Rows.shows(host, "钱七"));
        assertTrue(host.shows(EMPTY));
    }

    /** Draws the screen frame by frame for half a second, as the device does, so the drawer slides. */
    private static void frames(Host host) {
        View decor = host.top().getWindow().getDecorView();
        // Each side is at least 1 because Bitmap.createBitmap rejects a zero width or height,
        // which the decor view can have before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // 30 frames of 16 ms each advance the clock by about 480 ms.
        for (int i = 0; i < 30; i++) {
            decor.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        host.settle();
    }

    private static Host pool() {
        Host host = ServerPosts.logIn();
        host.tap("ll_am_resource");
        // The prompt is dismissed only if present, so pool() works whether or not the prompt
        // appears.
        if (host.shows("确定")) host.tapText("确定");
        return host;
    }

    /** A lead the administrator registered (the app's save route). */
    private static void lead(String name, String phone, String source, String type, String demand, String min, String max, String checkIn) {
        // Money bounds and the check-in date are sent as strings; each call logs in as admin again
        // before posting.
        JSONObject lead = new JSONObject();
        lead.put("nickname", name);
        lead.put("phone", phone);
        lead.put("guSourceTypeId", source);
        lead.put("guCustomerSource", type);
        lead.put("guXuqiuZhengZu", demand);
        lead.put("guMinMoney", min);
        lead.put("guMaxMoney", max);
        lead.put("guRuZhuTime", checkIn);
        AsUser.logIn("admin", "123456").post("/v2/meet/guest_source_pools/save", lead);
    }
}
