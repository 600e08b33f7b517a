/*
 * Stand-in for OkGo 3's request base class (com.lzy.okgo.request.base): the url, parameters,
 * headers, retry count and converter of one request, and the ways to run it on okhttp3.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected int retryCount;
    protected OkHttpClient client;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    /** Starts from OkGo's common parameters and retry count. */
    public Request(String url) {
        this.url = url;
        OkGo okGo = OkGo.getInstance();
        params.put(okGo.getCommonParams());
        retryCount = okGo.getRetryCount();
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R retryCount(int retryCount) {
        if (retryCount < 0) {
            throw new IllegalArgumentException("retryCount must be >= 0");
        }
        this.retryCount = retryCount;
        return self();
    }

    /** Uses this client instead of OkGo's for this request only. */
    public R client(OkHttpClient client) {
        this.client = client;
        return self();
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return self();
    }

    public R params(String key, String value) {
        params.put(key, value);
        return self();
    }

    /** Puts every entry; values are sent as their String.valueOf text, null values are skipped. */
    public R params(Map<String, ?> map) {
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                if (e.getValue() != null) {
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return self();
    }

    /** The converter that {@link #adapt()} calls use to turn the reply into T. */
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return self();
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public OkHttpClient getClient() {
        return client != null ? client : OkGo.getInstance().getOkHttpClient();
    }

    /**
     * Builds the okhttp request. An invalid url or header throws IllegalArgumentException here,
     * before anything is sent.
     */
    public abstract okhttp3.Request generateRequest();

    /** Sends the request on the calling thread and returns the raw reply. */
    public okhttp3.Response execute() throws IOException {
        return adapt().executeRaw();
    }

    /** Sends the request on okhttp's threads; the callback converts the reply itself. */
    public void execute(Callback<T> callback) {
        adapt().execute(callback);
    }

    public Call<T> adapt() {
        return new Call<>(this);
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(adapt());
    }
}
