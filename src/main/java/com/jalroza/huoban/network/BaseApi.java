package com.jalroza.huoban.network;

import android.util.Log;

import com.jalroza.huoban.beans.ResultObj;
import com.jalroza.huoban.network.callback.DataCallback;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request Observable from OkGoRequest on an I/O thread and hands its outcome to a
 * DataCallback on the main thread: the reply's payload to onSuccess, or the server's status and
 * msg to onError when the reply's status is not success. A request that fails (no connection,
 * unreadable reply) goes to onError with code -1.
 */
public class BaseApi {

    private static final String TAG = "BaseApi";
    private static final int STATUS_SUCCESS = 200;
    private static final String CODE_SUCCESS = "200";
    private static final int CODE_FAILED = -1;
    private static final String MSG_FAILED = "亲，网络开了个小差，请稍后重试!";

    /**
     * For replies in the {"status":200,"msg":"…","data":…} envelope.
     */
    public static <T> void dispose(Observable<BaseResponse<T>> observable, final DataCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<T> response) {
                        if (response.getStatus() == STATUS_SUCCESS) {
                            callback.onSuccess(response.getData());
                        } else {
                            callback.onError(response.getStatus(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(e, callback);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * For replies in the {"status":{"code":"200","msg":"…"},"result":…} envelope. A code that is
     * not a number is passed to onError as -1.
     */
    public static <T> void disposeResult(Observable<ResultObj<T>> observable, final DataCallback<T> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultObj<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultObj<T> response) {
                        String code = response.getStatus() == null ? null : response.getStatus().getCode();
                        if (CODE_SUCCESS.equals(code)) {
                            callback.onSuccess(response.getResult());
                        } else {
                            String msg = response.getStatus() == null ? null : response.getStatus().getMsg();
                            callback.onError(toInt(code), msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        failed(e, callback);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void failed(Throwable e, DataCallback<?> callback) {
        Log.e(TAG, "request failed", e);
        callback.onError(CODE_FAILED, MSG_FAILED);
    }

    private static int toInt(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return CODE_FAILED;
        }
    }
}
