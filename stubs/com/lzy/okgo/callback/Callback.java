/*
 * Stand-in for OkGo 3's Callback (com.lzy.okgo.callback): the listener of an asynchronous
 * request. convertResponse runs on a worker thread, every other method on the main thread.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /** Called last, after onSuccess or onError. */
    void onFinish();
}
