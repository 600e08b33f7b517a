package com.jalroza.huoban.jobs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.jalroza.huoban.host.Host;
import com.jalroza.huoban.ui.activity.MainActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts to the stand-in server's own routes in the app's form ({userid, params}) as a seeded user, to
 * make the data a job acts on (what a tenant or another client would have sent).
 */
final class ServerPosts {

    static final String ADMIN = "u-1";

    private ServerPosts() {
    }

    /** Posts {@code params} to /v2/{@code route} as {@code userId}; returns the whole reply. */
    static JSONObject post(String userId, String route, Object... keyValues) {
        JSONObject params = new JSONObject(true);
        for (int i = 0; i < keyValues.length; i += 2) params.put((String) keyValues[i], keyValues[i + 1]);
        JSONObject data = new JSONObject(true);
        data.put("userid", userId);
        data.put("params", params);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("huoban.server") + "/v2/" + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.setRequestProperty("gcid", "HB0001");
            try (OutputStream out = c.getOutputStream()) {
                out.write(data.toJSONString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                JSONObject reply = JSON.parseObject(buf.toString("UTF-8"));
                if (!"200".equals(reply.getJSONObject("status").getString("code"))) {
                    throw new IllegalStateException(route + ": " + reply);
                }
                return reply;
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The result object of a post as the administrator. */
    static JSONObject result(String route, Object... keyValues) {
        return post(ADMIN, route, keyValues).getJSONObject("result");
    }

    /** Host.startAndLogIn(), idled on until the main screen is up (the log-in reply may come in late). */
    static Host logIn() {
        Host host = Host.startAndLogIn();
        for (int i = 0; i < 10 && !(host.top() instanceof MainActivity); i++) host.settle();
        host.top(MainActivity.class);
        return host;
    }

    /** A whole-let flat made through the house insert route; returns its id. */
    static String house(String area, String room) {
        return result("house/full_house/insert", "quyuCName", area, "louNo", "3", "men", "2", "fangNo", room,
                "bumenId", "dp-1").getString("id");
    }
}
