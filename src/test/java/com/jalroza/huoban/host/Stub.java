package com.jalroza.huoban.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import stubserver.StubServer;

/**
 * The stand-in backend for the tests: one server in the test JVM, on the port of the setting
 * {@code huoban.server} that the app reads (surefire sets it). A test resets it, and reads what a table
 * holds through the server's own dump route.
 */
public final class Stub {

    private static StubServer server;

    private Stub() {
    }

    /**
     * Starts the server when this JVM has none yet, and forgets what earlier tests sent. Robolectric loads this
     * class once a sandbox, so the JVM's own server is marked in the system properties, which all share; a port
     * held by anything else stops the run. A server marked "running" by hand (-Dstub.server.PORT=running) is one
     * started on its own: it is used as it is, with what it holds.
     */
    public static synchronized void fresh() {
        String base = System.getProperty("huoban.server");
        int port = Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
        String started = "stub.server." + port;
        if (server == null && System.getProperty(started) == null) {
            try {
                server = StubServer.start(port);
                System.setProperty(started, "this JVM");
                final StubServer watched = server;
                Traffic.watch(watched::busy);
            } catch (BindException taken) {
                throw new IllegalStateException("port " + port + " is taken by another program: give the stand-in server a free one with -Dstub.port=N", taken);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!"running".equals(System.getProperty(started))) {
            call("/__stub/reset");
        }
    }

    /** The records a table holds (e.g. "house/house"). */
    public static List<JSONObject> records(String table) {
        try {
            return JSON.parseArray(call("/__stub/dump?table=" + URLEncoder.encode(table, "UTF-8")), JSONObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String call(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("huoban.server") + path).openConnection();
            c.setRequestMethod(path.startsWith("/__stub/reset") ? "POST" : "GET");
            if (c.getRequestMethod().equals("POST")) {
                c.setDoOutput(true);
                c.getOutputStream().close();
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
