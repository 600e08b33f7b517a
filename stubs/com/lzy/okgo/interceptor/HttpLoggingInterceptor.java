/*
 * Stand-in for OkGo 3's HttpLoggingInterceptor (com.lzy.okgo.interceptor): an okhttp3
 * interceptor that writes requests and replies to java.util.logging under its tag, as much as
 * the print level says, at the log level set as its "colour" level.
 */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** Reply bodies longer than this are not logged. */
    private static final long MAX_LOGGED_BODY = 1024 * 1024;

    public enum Level {
        /** Nothing is logged. */
        NONE,
        /** Request and reply lines. */
        BASIC,
        /** Lines and headers. */
        HEADERS,
        /** Lines, headers and text bodies. */
        BODY
    }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null");
        }
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean bodies = level == Level.BODY;

        log("--> " + request.method() + " " + request.url());
        if (headers) {
            logHeaders(request.headers());
            RequestBody body = request.body();
            if (body != null) {
                if (body.contentType() != null) {
                    log("Content-Type: " + body.contentType());
                }
                log("Content-Length: " + body.contentLength());
            }
            if (bodies && body != null) {
                if (isText(body.contentType())) {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    log("\t" + buffer.readString(charset(body.contentType())));
                } else {
                    log("\t(body of type " + body.contentType() + " omitted)");
                }
            }
        }
        log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        log("<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
            ResponseBody body = response.body();
            if (bodies && body != null) {
                // Text reply bodies that declare more than 1 MiB are skipped, and others are
                // logged only up to 1 MiB through peekBody. OkGo instead reads the whole text body
                // and passes on a rebuilt response.
                if (isText(body.contentType()) && body.contentLength() <= MAX_LOGGED_BODY) {
                    ResponseBody peek = response.peekBody(MAX_LOGGED_BODY);
                    log("\tbody:" + new String(peek.bytes(), charset(body.contentType())));
                } else {
                    log("\t(body of type " + body.contentType() + " omitted)");
                }
            }
        }
        log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charset(MediaType type) {
        Charset charset = type == null ? null : type.charset(UTF8);
        return charset == null ? UTF8 : charset;
    }

    /** Text, JSON, XML, HTML and form bodies are logged; others (files, images) are not. */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        if ("text".equals(type.type())) {
            return true;
        }
        String subtype = type.subtype().toLowerCase();
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("plain");
    }
}
