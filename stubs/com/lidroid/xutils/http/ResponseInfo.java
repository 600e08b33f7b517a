/*
 * Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http): what a successful request
 * produced: the reply text for send, the written file for download.
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
