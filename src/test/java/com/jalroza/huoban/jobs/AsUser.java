package com.jalroza.huoban.jobs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Another user of the company at their own device: logs in on the stand-in server's log-in route and
 * posts routes in the app's form (field "data" = {token, userid, params}, header gcid), so a test can
 * have data made by a colleague (an application to approve, a message sender).
 */
final class AsUser {

    final String id;
    private final String token;

    private AsUser(String id, String token) {
        this.id = id;
        this.token = token;
    }

    static AsUser logIn(String user, String password) {
        JSONObject r = JSON.parseObject(send("/v2/jjr_user_login/app_login", "accountName=" + user + "&gcid=HB0001&appNo=&accountPwd=" + password));
        JSONObject u = r.getJSONObject("result");
        return new AsUser(u.getString("id"), u.getString("token"));
    }

    /** Posts a route (a path like "/v2/oa/oa_leave_apply/insert") and returns the reply's "result". */
    JSONObject post(String path, JSONObject params) {
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("userid", id);
        data.put("params", params);
        try {
            JSONObject r = JSON.parseObject(send(path, "data=" + URLEncoder.encode(data.toJSONString(), "UTF-8")));
            if (!"200".equals(r.getJSONObject("status").getString("code"))) throw new IllegalStateException(path + ": " + r);
            Object result = r.get("result");
            return result instanceof JSONObject ? (JSONObject) result : new JSONObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String send(String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("huoban.server") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("gcid", "HB0001");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                return out.toString("UTF-8");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
