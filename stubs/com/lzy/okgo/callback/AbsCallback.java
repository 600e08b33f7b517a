/*
 * Stand-in for OkGo 3's AbsCallback (com.lzy.okgo.callback): a Callback whose optional methods do
 * nothing; subclasses give convertResponse and onSuccess.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
