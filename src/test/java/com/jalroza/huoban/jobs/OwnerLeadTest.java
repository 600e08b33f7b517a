/*
 * Tests following up an owner lead from the resource pool, and holds helpers that
 * OwnerLeadActionsTest also calls. Setup resets the stub and, through post, sends one owner into
 * the admin's private pool (houseRenterType 2) over HTTP as another client would. Tests log in,
 * open the resource screen, swipe to the owner page and tap a row through tapOwnerRow. That helper
 * finds a pool type's list fragment by reading the fragment's private field. After acting on the
 * follow-up screen, the tests check the stub's tables and what the screen shows.
 */
package com.jalroza.huoban.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.host.Stub;
import com.jalroza.huoban.ui.activity.OwnerFollowUpActivity;
import com.jalroza.huoban.ui.fragment.ResourceOwnerChildFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Owner (landlord) leads in the resource pool, followed up from OwnerFollowUpActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class OwnerLeadTest {

    @Before
    public void server() {
        // Resets the stub before the seeding post, so the owner tables hold only this test's rows.
        Stub.fresh();
        // An owner lead the web console entered into the administrator's private pool.
        post("owner/owner_resource_pool/save", "{\"ownerName\":\"李业主\",\"ownerPhone\":\"13911112222\",\"houseRenterType\":\"2\","
                + "\"houseRenterTypeId\":\"u-1\",\"houseZuMoney\":\"3200\",\"xiaoquName\":\"望京花园\",\"followStatus\":\"6\"}");
    }

    @Test
    public void agentFollowsUpAnOwnerFromThePrivatePool() {
        Host host = logIn();
        host.tap("ll_am_resource").tapText("确定");
        host.swipe("vp_fs_viewpager", 1);
        assertTrue(host.shows("李业主"));
        tapOwnerRow(host, "2", 0);
        host.top(OwnerFollowUpActivity.class);
        host.type("et_afu_input", "业主同意降价到3000");
        host.tap("tv_afu_button");
        // Exactly one follow-up log row must exist, holding the typed text with floowTypeId 1.
        List<JSONObject> logs = Stub.records("owner/owner_floow");
        assertEquals(1, logs.size());
        assertEquals("业主同意降价到3000", logs.get(0).getString("floowContent"));
        assertEquals("1", logs.get(0).getString("floowTypeId"));
        assertTrue(host.shows("业主同意降价到3000"));
    }

    @Test
    public void emptyFollowUpIsRefusedAndTurningPublicMovesTheOwner() {
        Host host = logIn();
        host.tap("ll_am_resource").tapText("确定");
        host.swipe("vp_fs_viewpager", 1);
        tapOwnerRow(host, "2", 0);
        // Empty input is refused before any request: the toast shows and owner_floow stays empty.
        host.tap("tv_afu_button");
        assertEquals("请输入跟进内容", host.toast());
        assertEquals(0, Stub.records("owner/owner_floow").size());
        tapMenu(host, "转为公盘");
        host.tapText("确认");
        // 转为公盘 changes the owner's houseRenterType from 2 to 1.
        assertEquals("1", Stub.records("owner/owner_resource_pool").get(0).getString("houseRenterType"));
        // back on the emptied private tab, an owner entered meanwhile shows when the owner page is opened again
        host.tapText("私有业主");
        // Posted after the private list has emptied. Swiping away and back reopens the owner page,
        // where the new owner must then show.
        post("owner/owner_resource_pool/save", "{\"ownerName\":\"王业主\",\"ownerPhone\":\"13911113333\",\"houseRenterType\":\"2\",\"houseRenterTypeId\":\"u-1\"}");
        host.swipe("vp_fs_viewpager", 0).swipe("vp_fs_viewpager", 1);
        assertTrue(host.shows("王业主"));
    }

    /** The start and the administrator's log-in; waits on for the log-in reply when the machine is slow. */
    static Host logIn() {
        Host host = Host.startAndLogIn();
        // Up to five extra settle rounds wait for MainActivity; top(MainActivity.class) then fails
        // the test if it is still not on top.
        for (int i = 0; i < 5 && !(host.top() instanceof com.jalroza.huoban.ui.activity.MainActivity); i++) host.settle();
        host.top(com.jalroza.huoban.ui.activity.MainActivity.class);
        return host;
    }

    /** Taps the item of the follow-up screen's bottom menu that shows {@code name}. */
    static void tapMenu(Host host, String name) {
        // Labels are read from the grid's current child views, so only items that have a child
        // view can be matched. The click goes through performItemClick with the item's position
        // and id, as a user tap would.
        android.widget.GridView grid = (android.widget.GridView) host.top().findViewById(com.jalroza.huoban.R.id.gv_afu_botButton);
        for (int i = 0; i < grid.getChildCount(); i++) {
            android.widget.TextView label = (android.widget.TextView) grid.getChildAt(i).findViewById(com.jalroza.huoban.R.id.tv_fubb_btName);
            if (name.equals(label.getText().toString())) {
                grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
                host.settle();
                return;
            }
        }
        // Fails the test naming the missing label rather than returning silently.
        throw new AssertionError("no menu item " + name);
    }

    /** Taps row {@code pos} of the owner list of the given pool type (each pool tab has its own list). */
    static void tapOwnerRow(Host host, String type, int pos) {
        // Searches every fragment, nested ones included, for the ResourceOwnerChildFragment whose
        // private houseRenterType equals type, for example "2" for the private pool seeded in
        // setup.
        for (Fragment f : allFragments(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments())) {
            if (f instanceof ResourceOwnerChildFragment && type.equals(field(f, "houseRenterType"))) {
                RecyclerView rv = (RecyclerView) f.getView().findViewById(com.jalroza.huoban.R.id.rv_rlv_recycler);
                // The list is measured 1080 wide and at most 4000 high, then laid out, so that
                // view holders exist. Without this, findViewHolderForAdapterPosition can return
                // null and the tap would throw.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                rv.layout(0, 0, 1080, rv.getMeasuredHeight());
                rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
                host.settle();
                return;
            }
        }
        throw new AssertionError("no owner list of type " + type);
    }

    /**
     * Flattens fragment lists depth-first, parents before their children, skipping null entries
     * and treating a null list as empty.
     */
    private static List<Fragment> allFragments(List<Fragment> in) {
        List<Fragment> out = new ArrayList<>();
        if (in == null) return out;
        for (Fragment f : in) {
            if (f == null) continue;
            out.add(f);
            out.addAll(allFragments(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    /**
     * Reads a field declared on the object's own class, not on a superclass; a missing field is
     * rethrown as IllegalStateException.
     */
    private static Object field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request to the stand-in server as the seeded administrator, e.g. from the web console. */
    static String post(String route, String params) {
        try {
            // The base address comes from the system property huoban.server, with each route
            // placed under /v2/.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("huoban.server") + "/v2/" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                // The form body has a single field, data, holding URL-encoded JSON with userid
                // u-1. params is inserted verbatim, so it must already be valid JSON.
                out.write(("data=" + URLEncoder.encode("{\"userid\":\"u-1\",\"params\":" + params + "}", "UTF-8")).getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                // The \A delimiter makes next() return the whole response body; an empty body
                // gives the empty string.
                java.util.Scanner s = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
                return s.hasNext() ? s.next() : "";
            }
        } catch (java.io.IOException e) {
            // Any I/O failure, including an error status that the connection reports when the
            // input stream is read, is rethrown unchecked so the test fails.
            throw new IllegalStateException(e);
        }
    }
}
