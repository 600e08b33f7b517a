/*
 * Stand-in for OkGo 3's Call (com.lzy.okgo.adapter): one run of a request on okhttp3, sent again
 * after an I/O failure as many times as the request's retry count says.
 */
package com.lzy.okgo.adapter;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class Call<T> {
    private final Request<T, ? extends Request> request;
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    public Request<T, ? extends Request> getRequest() {
        return request;
    }

    /** Sends the request on the calling thread and returns the raw reply, whatever its status. */
    public okhttp3.Response executeRaw() throws IOException {
        okhttp3.Request raw = request.generateRequest();
        OkHttpClient client = request.getClient();
        IOException last = null;
        for (int attempt = 0; attempt <= request.getRetryCount(); attempt++) {
            if (canceled) {
                throw new IOException("Canceled");
            }
            rawCall = client.newCall(raw);
            try {
                return rawCall.execute();
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    /**
     * Sends the request on the calling thread and converts the reply with the request's
     * converter. Failures, including an exception from the converter, come back in the Response.
     */
    public Response<T> execute() {
        okhttp3.Response raw = null;
        try {
            Converter<T> converter = request.getConverter();
            if (converter == null) {
                throw new IllegalStateException("no converter was set on the request");
            }
            raw = executeRaw();
            return Response.success(converter.convertResponse(raw), raw);
        } catch (Throwable t) {
            if (raw != null) {
                raw.close();
            }
            return Response.error(t, raw);
        }
    }

    /**
     * Sends the request on okhttp's threads. callback.convertResponse runs there; onStart,
     * onSuccess or onError, and onFinish run on the main thread in that order.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = OkGo.getInstance().getDelivery();
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
            }
        });
        okhttp3.Request raw;
        try {
            raw = request.generateRequest();
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        enqueue(raw, callback, 0);
    }

    private void enqueue(final okhttp3.Request raw, final Callback<T> callback, final int attempt) {
        rawCall = request.getClient().newCall(raw);
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (attempt < request.getRetryCount() && !canceled) {
                    enqueue(raw, callback, attempt + 1);
                } else {
                    deliver(callback, Response.<T>error(e, null));
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    deliver(callback, Response.success(callback.convertResponse(response), response));
                } catch (Throwable t) {
                    response.close();
                    deliver(callback, Response.<T>error(t, response));
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** A new, unsent Call of the same request. */
    @Override
    public Call<T> clone() {
        return new Call<>(request);
    }
}
