/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), a small working replacement on okhttp3:
 * send and download run on okhttp's worker threads and every callback method is called on the
 * main thread with what the server sent.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT_MS = 15 * 1000;
    /** Least time between two onLoading calls of a download. */
    private static final long LOADING_INTERVAL_MS = 200;

    private static OkHttpClient baseClient;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final String userAgent;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT_MS, null);
    }

    /** timeoutMs is the connect, read and write timeout; userAgent, when not null, is sent as User-Agent. */
    public HttpUtils(int timeoutMs, String userAgent) {
        client = base().newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        this.userAgent = userAgent;
    }

    /** One client whose connection pool and threads all instances share. */
    private static synchronized OkHttpClient base() {
        if (baseClient == null) {
            baseClient = new OkHttpClient();
        }
        return baseClient;
    }

    /**
     * xUtils caches only GET replies for this long; send here only POSTs, whose replies are never
     * cached, so nothing is kept.
     */
    public HttpUtils configCurrentHttpCacheExpiry(long currentExpiry) {
        // The expiry is ignored whatever the method, unlike xUtils, which would keep GET replies
        // for that time.
        return this;
    }

    /**
     * Sends the request. Query-string parameters go on the url and the body is the params' entity
     * (empty when none). A reply with a status below 300 goes to onSuccess with its body text;
     * any other status, an I/O error or a bad url goes to onFailure.
     */
    public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                         final RequestCallBack<T> callBack) {
        // send and download return nothing, unlike xUtils, where they return an HttpHandler that
        // can cancel the request. Here, once a request is started it cannot be stopped.
        onStart(callBack);
        Request request;
        try {
            request = buildRequest(method, url, params == null ? new RequestParams() : params);
        } catch (RuntimeException e) {
            fail(callBack, new HttpException(String.valueOf(e.getMessage()), e), e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(String.valueOf(e.getMessage()), e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() >= 300) {
                        String msg = response.message();
                        fail(callBack, new HttpException(response.code() + " " + msg), msg);
                        return;
                    }
                    final String body = response.body().string();
                    // This length counts characters of the decoded text rather than bytes
                    // received, so it can differ from the byte counts xUtils reports. Also,
                    // onLoading is called just once, after the whole body has been read, rather
                    // than while it arrives.
                    final long length = body.length();
                    MAIN.post(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            if (callBack != null) {
                                callBack.onLoading(length, length, false);
                                callBack.onSuccess(new ResponseInfo<T>((T) body));
                            }
                        }
                    });
                } catch (IOException e) {
                    fail(callBack, new HttpException(String.valueOf(e.getMessage()), e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Downloads url with GET into the file target. With autoResume and a non-empty target, only
     * the missing tail is asked for (Range) and appended when the server answers 206. onSuccess
     * gets the file.
     */
    public void download(String url, String target, final boolean autoResume, final RequestCallBack<File> callBack) {
        onStart(callBack);
        final File file = new File(target);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (userAgent != null) {
                builder.header("User-Agent", userAgent);
            }
            if (existing > 0) {
                builder.header("Range", "bytes=" + existing + "-");
            }
            request = builder.build();
        } catch (RuntimeException e) {
            fail(callBack, new HttpException(String.valueOf(e.getMessage()), e), e.getMessage());
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(String.valueOf(e.getMessage()), e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // 416: the range starts at the end of the file, which is already complete.
                    if (response.code() == 416 && existing > 0) {
                        succeed(callBack, file);
                        return;
                    }
                    if (response.code() >= 300) {
                        String msg = response.message();
                        fail(callBack, new HttpException(response.code() + " " + msg), msg);
                        return;
                    }
                    boolean append = response.code() == 206;
                    ResponseBody body = response.body();
                    long done = append ? existing : 0;
                    long total = body.contentLength() < 0 ? -1 : done + body.contentLength();
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    InputStream in = body.byteStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buffer = new byte[8192];
                        long lastReport = 0;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (now - lastReport >= LOADING_INTERVAL_MS) {
                                lastReport = now;
                                loading(callBack, total, done);
                            }
                        }
                    } finally {
                        out.close();
                    }
                    loading(callBack, total, done);
                    succeed(callBack, file);
                } catch (IOException e) {
                    fail(callBack, new HttpException(String.valueOf(e.getMessage()), e), e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (NameValuePair pair : params.getQueryStringParams()) {
            urlBuilder.addQueryParameter(pair.getName(), pair.getValue());
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        String contentType = null;
        for (RequestParams.HeaderItem item : params.getHeaders()) {
            builder.addHeader(item.header.getName(), item.header.getValue());
            if ("Content-Type".equalsIgnoreCase(item.header.getName())) {
                contentType = item.header.getValue();
            }
        }
        builder.method(method.name(), entityBody(params.getEntity(), contentType));
        return builder.build();
    }

    /** The entity as an okhttp body; a Content-Type given as a header wins over the entity's. */
    private static RequestBody entityBody(final HttpEntity entity, String contentType) {
        if (contentType == null && entity != null && entity.getContentType() != null) {
            contentType = entity.getContentType().getValue();
        }
        final MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        if (entity == null) {
            return RequestBody.create(mediaType, new byte[0]);
        }
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                return entity.getContentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                entity.writeTo(sink.outputStream());
            }
        };
    }

    private static void onStart(final RequestCallBack<?> callBack) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private static void loading(final RequestCallBack<?> callBack, final long total, final long current) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private static void succeed(final RequestCallBack<File> callBack, final File file) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<File>(file));
            }
        });
    }

    private static void fail(final RequestCallBack<?> callBack, final HttpException error, final String msg) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
