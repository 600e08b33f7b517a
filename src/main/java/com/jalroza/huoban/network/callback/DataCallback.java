package com.jalroza.huoban.network.callback;

/**
 * 获取网络数据的回调接口
 */

public interface DataCallback<T> {
    /**
     * 返回数据成功
     *
     * @param data data
     */
    void onSuccess(T data);

    /**
     * 返回数据异常
     *
     * @param code code
     * @param msg  msg
     */
    void onError(int code, String msg);
}
