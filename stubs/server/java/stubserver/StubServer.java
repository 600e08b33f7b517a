// Stand-in for the app's backend: the HTTP side. A small server on the JDK's HttpServer, bound to
// 127.0.0.1, that reads every request form the app sends (the form field "data" with the gcid
// header, query-string parameters, OkGo form bodies, multipart uploads, JSON bodies) and answers in
// the envelopes the app parses. The routes and their logic are in Backend, the tables in Store.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Start with {@code java stubserver.StubServer [port] [seed.json]} (port 18080 by default, the seed
 * from the class path when no path is given), or from a test with {@link #start(int)}.
 */
public class StubServer {

    static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpServer server;
    private final Backend backend;
    private final File filesDir;
    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastDone;

    private StubServer(int port, String seedPath) throws IOException {
        filesDir = Files.createTempDirectory("stubserver-files").toFile();
        filesDir.deleteOnExit();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        backend = new Backend(readSeed(seedPath));
        backend.base = "http://127.0.0.1:" + server.getAddress().getPort();
        backend.filesDir = filesDir;
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                inFlight.incrementAndGet();
                try {
                    dispatch(ex);
                } catch (Throwable t) {
                    t.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(UTF8));
                } finally {
                    ex.close();
                    lastDone = System.currentTimeMillis();
                    inFlight.decrementAndGet();
                }
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stubserver");
                t.setDaemon(true);
                return t;
            }
        }));
        server.start();
    }

    /** Starts a server on the port (0 = any free port) with the seed from the class path. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port, null);
    }

    /** Starts a server on the port with the seed read from the given file (null = class path). */
    public static StubServer start(int port, String seedPath) throws IOException {
        return new StubServer(port, seedPath);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to give the app, e.g. as the system property huoban.server. */
    public String baseUrl() {
        return backend.base;
    }

    /** True while a request is being answered or was answered in the last 100 ms. */
    public boolean busy() {
        return inFlight.get() > 0 || System.currentTimeMillis() - lastDone < 100;
    }

    public void stop() {
        server.stop(0);
        File[] files = filesDir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        filesDir.delete();
    }

    /** Forgets everything the app has sent; the seed data stays. */
    public void reset() {
        backend.reset();
    }

    /** A copy of the records a table holds (e.g. "house/house", "compact/chengzu"), deleted ones included. */
    public List<JSONObject> records(String table) {
        return backend.store.snapshot(table);
    }

    /** The routes that fell through to the default answer, in the order they were called. */
    public List<String> unhandled() {
        return new ArrayList<String>(backend.unhandled);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String seed = args.length > 1 ? args[1] : null;
        StubServer s = start(port, seed);
        System.out.println("stub backend listening on " + s.baseUrl()
                + "  (run the app with -Dhuoban.server=" + s.baseUrl() + ")");
    }

    static JSONObject readSeed(String path) throws IOException {
        InputStream in = null;
        try {
            if (path != null) {
                in = new FileInputStream(path);
            } else {
                in = StubServer.class.getResourceAsStream("seed.json");
                if (in == null) {
                    File f = new File("stubs/server/java/stubserver/seed.json");
                    if (!f.exists()) {
                        throw new IOException("seed.json is neither on the class path nor at " + f.getPath());
                    }
                    in = new FileInputStream(f);
                }
            }
            return JSON.parseObject(new String(readAll(in), UTF8));
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        if (path.startsWith("/files/")) {
            serveFile(ex, path.substring("/files/".length()));
            return;
        }
        Backend.Req req = readRequest(ex, query);
        if (path.startsWith("/v2/")) {
            String route = path.substring(4);
            while (route.startsWith("/")) {
                route = route.substring(1);
            }
            route = URLDecoder.decode(route, "UTF-8");
            if (route.endsWith(".html")) {
                sendHtml(ex, backend.page(route, req));
                return;
            }
            sendJson(ex, backend.answer(route, req));
        } else if (path.startsWith("/UploadServlet")) {
            sendJson(ex, upload(req));
        } else if (path.startsWith("/lockvendor/openLock")) {
            sendJson(ex, backend.openLock(req));
        } else if (path.startsWith("/geocoder/")) {
            String json = JSON.toJSONString(backend.geocoder(req), SerializerFeature.DisableCircularReferenceDetect);
            String cb = req.params.getString("callback");
            String body = cb == null || cb.isEmpty() ? json : cb + "&&" + cb + "(" + json + ")";
            send(ex, 200, "text/javascript; charset=utf-8", body.getBytes(UTF8));
        } else if (path.startsWith("/place/v2/search")) {
            sendJson(ex, backend.placeSearch(req));
        } else if (path.startsWith("/api/v3/entity/search")) {
            sendJson(ex, backend.entitySearch(req));
        } else if (path.startsWith("/api/v3/track/gethistory")) {
            sendJson(ex, backend.trackHistory(req));
        } else if (path.startsWith("/uploadPic/") || path.startsWith("/econtract/")) {
            sendHtml(ex, backend.page(path.substring(1), req));
        } else if (path.equals("/__stub/reset")) {
            backend.reset();
            sendJson(ex, Backend.ok(null));
        } else if (path.equals("/__stub/dump")) {
            JSONArray rows = new JSONArray();
            rows.addAll(backend.store.snapshot(req.params.getString("table")));
            sendJson(ex, rows);
        } else if (path.equals("/__stub/unhandled")) {
            sendJson(ex, new JSONArray(new ArrayList<Object>(backend.unhandled)));
        } else {
            send(ex, 404, "text/plain; charset=utf-8", ("no route " + path).getBytes(UTF8));
        }
    }

    /** Stores each uploaded file and answers {success, url, urlSmall}, the URLs ';'-joined. */
    private JSONObject upload(Backend.Req req) throws IOException {
        JSONObject out = new JSONObject(true);
        StringBuilder url = new StringBuilder();
        for (Backend.Upload u : req.files) {
            if (url.length() > 0) {
                url.append(';');
            }
            url.append(backend.saveFile(extension(u.fileName), u.bytes));
        }
        out.put("success", req.files.size() > 0);
        out.put("url", url.toString());
        out.put("urlSmall", url.toString());
        if (req.files.isEmpty()) {
            out.put("msg", "没有收到文件");
        }
        return out;
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot < 0 || fileName.length() - dot > 6) {
            return ".jpg";
        }
        return fileName.substring(dot).toLowerCase(Locale.ROOT);
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        File f = new File(filesDir, name);
        if (name.contains("/") || name.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    // ------------------------------------------------------------------ request reading

    private Backend.Req readRequest(HttpExchange ex, String query) throws IOException {
        Backend.Req req = new Backend.Req();
        byte[] body = readAll(ex.getRequestBody());
        JSONObject flat = new JSONObject(true);
        if (query != null) {
            parseForm(query, flat);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (type.startsWith("multipart/")) { // OkHttp sends multipart/mixed unless told FORM
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), flat, req.files);
        } else if (type.startsWith("application/json") || looksLikeJson(body)) {
            if (body.length > 0) {
                Object parsed = JSON.parse(new String(body, UTF8));
                if (parsed instanceof JSONObject) {
                    flat.putAll((JSONObject) parsed);
                }
            }
        } else if (body.length > 0) {
            parseForm(new String(body, UTF8), flat);
        }
        // The app's main form: one field "data" = {token, userid, params:{...}}; any other key of
        // data (NoticeListAdapter puts id there) counts as a parameter too.
        Object data = flat.remove("data");
        JSONObject dataObj = null;
        if (data instanceof JSONObject) {
            dataObj = (JSONObject) data;
        } else if (data instanceof String && ((String) data).trim().startsWith("{")) {
            dataObj = JSON.parseObject((String) data);
        } else if (data != null) {
            flat.put("data", data);
        }
        if (dataObj == null && flat.get("params") instanceof JSONObject) {
            dataObj = new JSONObject(true);
            dataObj.putAll(flat);
            flat.clear();
        }
        if (dataObj != null) {
            for (String k : dataObj.keySet()) {
                if (k.equals("token")) {
                    req.token = dataObj.getString(k);
                } else if (k.equals("userid")) {
                    req.userid = dataObj.getString(k);
                } else if (k.equals("params")) {
                    Object p = dataObj.get(k);
                    if (p instanceof String) {
                        p = JSON.parse((String) p);
                    }
                    if (p instanceof JSONObject) {
                        flat.putAll((JSONObject) p);
                    }
                } else {
                    flat.put(k, dataObj.get(k));
                }
            }
        }
        if (req.token == null) {
            req.token = flat.getString("token");
        }
        if (req.userid == null) {
            req.userid = flat.getString("userid");
        }
        flat.remove("token");
        flat.remove("userid");
        String gcid = ex.getRequestHeaders().getFirst("gcid");
        req.gcid = gcid != null && !gcid.trim().isEmpty() ? gcid.trim() : flat.getString("gcid");
        req.params = flat;
        req.method = ex.getRequestMethod();
        return req;
    }

    private static boolean looksLikeJson(byte[] body) {
        for (byte b : body) {
            if (b == ' ' || b == '\n' || b == '\r' || b == '\t') {
                continue;
            }
            return b == '{';
        }
        return false;
    }

    private static void parseForm(String s, JSONObject into) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static void parseMultipart(byte[] body, String contentType, JSONObject fields, List<Backend.Upload> files) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = part.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (headerEnd < 0) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, UTF8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int end = next - 2; // CRLF before the next delimiter
            byte[] content = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                Backend.Upload u = new Backend.Upload();
                u.field = name;
                u.fileName = fileName;
                u.bytes = content;
                files.add(u);
            } else if (name != null) {
                fields.put(name, new String(content, UTF8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) {
                continue;
            }
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    return p.substring(key.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ replies

    private static void sendJson(HttpExchange ex, Object value) throws IOException {
        String s = JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect);
        send(ex, 200, "application/json; charset=utf-8", s.getBytes(UTF8));
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.flush();
        }
    }
}
