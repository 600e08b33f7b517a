/*
 * Stand-in for OkRx2's ObservableBody (com.lzy.okrx2.adapter), the bridge from an OkGo request
 * to RxJava 2: each subscription sends the request once, on the subscribing thread, and emits
 * the converted body, or the error that stopped it.
 */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Call<T> call) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                final Call<T> run = call.clone();
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        run.cancel();
                    }
                });
                Response<T> response = run.execute();
                if (!response.isSuccessful()) {
                    emitter.tryOnError(response.getException());
                } else if (response.body() == null) {
                    emitter.tryOnError(new NullPointerException("the converter returned null"));
                } else if (!emitter.isDisposed()) {
                    emitter.onNext(response.body());
                    emitter.onComplete();
                }
            }
        });
    }
}
