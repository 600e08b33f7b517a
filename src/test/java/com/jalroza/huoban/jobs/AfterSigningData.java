package com.jalroza.huoban.jobs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.ui.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Data the after-signing job tests act on (a house, a lease, an owner contract, a work order), made
 * through the stand-in server's own routes, posted the way the app posts them: one form field
 * "data" = {userid, params} with the company in the gcid header, as the seeded administrator.
 */
final class AfterSigningData {

    private AfterSigningData() {
    }

    /**
     * Host.startAndLogIn(), then idles on until the main screen is up: the log-in reply is parsed on
     * OkGo's thread, which in a cold JVM can outlast the host's quiet period.
     */
    static Host logIn() {
        Host host = Host.startAndLogIn();
        for (int i = 0; i < 50 && !(host.top() instanceof MainActivity); i++) {
            host.settle();
        }
        host.top(MainActivity.class);
        return host;
    }

    /** The root view of the page a ViewPager of fragments shows now (all pages stay attached). */
    static View page(Host host, String pagerId) {
        ViewPager pager = (ViewPager) host.view(pagerId);
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return root;
    }

    /** Every text shown on the current page of a pager. */
    static List<String> pageTexts(Host host, String pagerId) {
        List<String> out = new ArrayList<>();
        collect(page(host, pagerId), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Every text shown on the top screen's own window. */
    static List<String> screenTexts(Host host) {
        List<String> out = new ArrayList<>();
        collect(host.top().getWindow().getDecorView(), out);
        return out;
    }

    /** Taps a view by id on the current page of a pager. */
    static void tapOnPage(Host host, String pagerId, String idName) {
        View v = page(host, pagerId).findViewById(host.top().getResources().getIdentifier(idName, "id", host.top().getPackageName()));
        v.performClick();
        host.settle();
    }

    /** Taps the item of a grid or list (by id) whose adapter item is {@code label}, as a finger on that cell would. */
    static void tapItem(Host host, String listId, String label) {
        android.widget.AbsListView list = (android.widget.AbsListView) host.view(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                host.settle();
                return;
            }
        }
        throw new AssertionError("no item " + label + " in " + listId);
    }

    /** Types into a field by id on the current page of a pager. */
    static void typeOnPage(Host host, String pagerId, String idName, String text) {
        View v = page(host, pagerId).findViewById(host.top().getResources().getIdentifier(idName, "id", host.top().getPackageName()));
        ((TextView) v).setText(text);
        host.settle();
    }

    /** A date {@code days} from today, as the app sends dates. */
    static String day(int days) {
        return java.time.LocalDate.now().plusDays(days).toString();
    }

    /** Posts to /v2/{route} and returns the reply's result; fails on any status but 200. */
    static JSONObject post(String route, Object... keyValues) {
        JSONObject params = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        JSONObject data = new JSONObject(true);
        data.put("userid", "u-1");
        data.put("params", params);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("huoban.server") + "/v2/" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("gcid", "HB0001");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("data=" + URLEncoder.encode(data.toJSONString(), "UTF-8")).getBytes("UTF-8"));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            JSONObject reply = JSON.parseObject(body.toString("UTF-8"));
            if (!"200".equals(reply.getJSONObject("status").getString("code"))) throw new IllegalStateException(route + ": " + reply);
            Object result = reply.get("result");
            return result instanceof JSONObject ? (JSONObject) result : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A whole-let house (整租), as 录入房源 saves it. */
    static String house(String community) {
        return post("house/full_house/insert", "quyuAId", "110105", "quyuBId", "d-wangjing", "quyuCName", community,
                "louNo", "1", "men", "2", "fangNo", "301", "city", "110100", "bumenId", "dp-1").getString("id");
    }

    /** A lease on the house, as TenantSigningActivity submits it; isElectron "1" makes it an e-contract. */
    static String lease(String houseId, String tenant, String phone, String start, String end, String isElectron) {
        return post("compact/chengzu/sign_contract", "houseId", houseId, "nickname", tenant, "phone", phone,
                "sfzNo", "110105199001011234", "startTime", start, "endTime", end, "jiage", "3000", "yajin", "3000",
                "zhifuTypeId", "", "isElectron", isElectron).getString("id");
    }

    /** An owner contract on the house, as OwnerSigningActivity submits it. */
    static String ownerContract(String houseId, String owner, String phone, String start, String end) {
        return post("compact/qian_yue/insert", "houseId", houseId, "nickname", owner, "phone", phone,
                "qizuTime", start, "daoQiTime", end, "zuJin", "2500").getString("id");
    }

    /** An approver's decision on a contract (status "1" pass, "0" reject), as ContractApproval sends it. */
    static void decide(String contractId, String status, String remark) {
        post("workflow/work_flow_def/complete_task", "bizId", contractId, "status", status, "remark", remark);
    }
}
