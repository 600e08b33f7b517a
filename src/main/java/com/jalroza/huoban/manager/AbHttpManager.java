/*
 * Sends form POSTs and plain GETs with OkHttp and hands each reply to a caller's
 * AbHttpResponseListenerInterface on the UI thread. Callers take the lazily created singleton from
 * getInstance and call post or get. These go through passParameter, which builds and stores the
 * client, and then through toRequest, which builds the request and enqueues it. POSTs wrap params
 * into a single "data" form field and carry a gcid header taken from the logged-in user or from
 * the payload. When isShow is true, a loading indicator covers the call and a network error shows
 * a toast.
 */
package com.jalroza.huoban.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Shared OkHttp wrapper. Each request builds a new client with body-level logging (in a debuggable
 * build only) and 60-second timeouts, stores it in abHttpUtil, then sends through that field.
 */
public class AbHttpManager {

    /**
     * Created once by getInstance and shared by every caller of it.
     */
    private static AbHttpManager mAbHttpManager;
    /**
     * Written by passParameter right before toRequest reads it; calling a public toRequest before
     * any passParameter leaves it null, and newCall then throws.
     */
    private OkHttpClient abHttpUtil;


    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test keeps two threads that both saw null from each creating one.
     */
    public static AbHttpManager getInstance() {
        if (mAbHttpManager == null) {
            synchronized (AbHttpManager.class) {
                if (mAbHttpManager == null) {
                    mAbHttpManager = new AbHttpManager();
                }
            }
        }
        return mAbHttpManager;
    }


    /**
     * Shorthand for the overload with what set to 0; returns this so calls can be chained.
     */
    public AbHttpManager post(Context context, String url, JSONObject params, final boolean isShow, AbHttpResponseListenerInterface abHttpResponseListenerInterface) {
        passParameter(context, 0, url, params, isShow, abHttpResponseListenerInterface);
        return this;
    }

    /**
     * GET counterpart: url must already hold any query string, since no params are taken.
     */
    public AbHttpManager get(Context context,String url,final boolean isShow,AbHttpResponseListenerInterface abHttpResponseListenerInterface)
    {
        passParameter(context,0,url,isShow,abHttpResponseListenerInterface);
        return this;
    }


    public AbHttpManager post(Context context, int what, String url, JSONObject params, final boolean isShow, AbHttpResponseListenerInterface abHttpResponseListenerInterface) {
        passParameter(context, what, url, params, isShow, abHttpResponseListenerInterface);
        return this;
    }

    public AbHttpManager get(Context context, int what, String url, final boolean isShow, AbHttpResponseListenerInterface abHttpResponseListenerInterface) {
        passParameter(context, what, url, isShow, abHttpResponseListenerInterface);
        return this;
    }

    /**
     * A new client replaces abHttpUtil on every call. In a debuggable build, full request and
     * response bodies go to logcat under the tag "OkhHttp".
     */
    public void passParameter(final Context context, final int what, final String url, final JSONObject params, final boolean isShow, final AbHttpResponseListenerInterface abHttpResponseListenerInterface) {
        // This plain client is replaced by the configured one below before toRequest runs, so no
        // request goes out through it.
        abHttpUtil = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("OkhHttp", message);

                    }
                });
        loggingInterceptor.setLevel(isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        // A server silent for 60 seconds on connect, write or read ends in an IOException, which
        // reaches the listener's onFailure.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        abHttpUtil = client;

        toRequest(context, url, params, isShow, abHttpResponseListenerInterface);
    }

    /**
     * Same client setup as the POST variant, but hands off to the GET toRequest, which adds no
     * gcid header and no body.
     */
    public void passParameter(final Context context, int what, final String url, final boolean isShow, final AbHttpResponseListenerInterface abHttpResponseListenerInterface) {
        abHttpUtil = new OkHttpClient();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("OkhHttp", message);

                    }
                });
        loggingInterceptor.setLevel(isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        abHttpUtil = client;

        toRequest(context, url,  isShow, abHttpResponseListenerInterface);
    }

    public void toRequest(final Context mContext, String url, JSONObject params, final boolean isShow, final AbHttpResponseListenerInterface abHttpResponseListenerInterface) {
        // All request fields travel inside this one string, sent as the form field named data; the
        // server sees no other form fields.
        String data = Utils.putDataJSON(null, params);
        Request request = null;
        FormBody body = new FormBody.Builder()
                .add("data", data)
                .build();
        // The gcid header comes from the logged-in user when that user has a non-empty gcid;
        // otherwise it is read from the params object inside data. Those fallback branches need
        // data to be non-empty JSON whose params hold a gcid; when data is empty, request stays
        // null.
        if (BaseApplication.getCurrentUser() != null) {
            if (StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                request = new Request.Builder()
                        .url(url)
                        .addHeader("gcid", BaseApplication.getCurrentUser().getGcid().trim())
                        .post(body)
                        .build();
            } else {
                if (StringUtil.isNotEmpty(data)) {
                    // Example: if params in data is the JSON text {"gcid":" g1 "}, the header sent
                    // is gcid: g1 after trim; a missing gcid makes getString return null and trim
                    // throw.
                    JSONObject dataObject = JSON.parseObject(data);
                    String str = dataObject.getString("params");
                    JSONObject paramsObject = JSON.parseObject(str);
                    request = new Request.Builder()
                            .url(url)
                            .addHeader("gcid", paramsObject.getString("gcid").trim())
                            .post(body)
                            .build();
                }
            }

        } else {
            if (StringUtil.isNotEmpty(data)) {
                JSONObject dataObject = JSON.parseObject(data);
                String str = dataObject.getString("params");
                JSONObject paramsObject = JSON.parseObject(str);
                request = new Request.Builder()
                        .url(url)
                        .addHeader("gcid", paramsObject.getString("gcid").trim())
                        .post(body)
                        .build();
            }
        }
        // The url is logged at error level in every build, unlike data and replies.
        Log.e("tag-----", "url===+ " + url);
        // data holds the token and the request's fields, so only a debuggable build logs it.
        if (isDebuggable()) {
            Log.e("tag-----", "data===+ " + data);
        }
        // The indicator starts before enqueue; both callbacks cancel it on the UI thread when
        // isShow is true.
        if (isShow) {
            Utils.startLoading(mContext);
        }
        // enqueue returns at once and runs the call on an OkHttp worker thread; both callbacks
        // post their work to the UI thread through HttpUtils.runOnUiThread, since they touch views
        // and toasts.
        abHttpUtil.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The toast depends on isShow, but the listener hears of the failure
                        // either way.
                        if (isShow) {
                            Utils.cancelLoading();
                            Utils.showToast(mContext, mContext.getString(R.string.MSG_NET_ERROR));
                        }
                        if (abHttpResponseListenerInterface != null) {
                            abHttpResponseListenerInterface.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, off the UI thread, because string() does network I/O and
                // consumes the body, which can be read only once.
                final String responseBody = response.body().string();
                if (isDebuggable()) {
                    Log.e("tag----", "签约测试：" + responseBody);
                }
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            Utils.cancelLoading();
                        }
                        try {
                            // Success needs both Utils.getResultCode accepting the body and a
                            // listener. An exception from getResultCode or from the listener's own
                            // onSuccess lands in the catch, so a listener whose onSuccess throws
                            // also gets onFailure.
                            if (Utils.getResultCode(mContext, responseBody, isShow) && abHttpResponseListenerInterface != null) {
                                abHttpResponseListenerInterface.onSuccess(responseBody);
                            } else if (abHttpResponseListenerInterface != null) {
                                abHttpResponseListenerInterface.onFailure();
                            }
                        } catch (Exception e) {
                            if (abHttpResponseListenerInterface != null) {
                                abHttpResponseListenerInterface.onFailure();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * GET path: no form body and no gcid header, so the server gets only what the url carries.
     */
    public void toRequest(final Context mContext, String url, final boolean isShow, final AbHttpResponseListenerInterface abHttpResponseListenerInterface) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        if (isShow) {
            Utils.startLoading(mContext);
        }
        abHttpUtil.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            Utils.cancelLoading();
                            Utils.showToast(mContext, mContext.getString(R.string.MSG_NET_ERROR));
                        }
                        if (abHttpResponseListenerInterface != null) {
                            abHttpResponseListenerInterface.onFailure();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = response.body().string();
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isShow) {
                            Utils.cancelLoading();
                        }
                        try {
                            // Unlike the POST path, no Utils.getResultCode check runs: OkHttp
                            // calls onResponse for error statuses too, so a 404 or 500 body also
                            // reaches onSuccess.
                            if (abHttpResponseListenerInterface != null) {
                                abHttpResponseListenerInterface.onSuccess(responseBody);
                            } else if (abHttpResponseListenerInterface != null) {
                                abHttpResponseListenerInterface.onFailure();
                            }
                        } catch (Exception e) {
                            // As in the POST path, an exception thrown by onSuccess turns into
                            // onFailure.
                            if (abHttpResponseListenerInterface != null) {
                                abHttpResponseListenerInterface.onFailure();
                            }
                        }
                    }
                });
            }
        });
    }

    /** Request data and replies carry tokens and form fields, so only a debuggable build logs them. */
    private static boolean isDebuggable() {
        // Tests the debuggable bit in the running app's flags: with FLAG_DEBUGGABLE set the AND is
        // nonzero and logging is on; with the bit cleared it gives 0, and only the url line is
        // logged here.
        return (BaseApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
