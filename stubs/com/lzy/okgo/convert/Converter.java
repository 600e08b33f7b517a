/*
 * Stand-in for OkGo 3's Converter (com.lzy.okgo.convert): turns an okhttp reply into the type a
 * request produces.
 */
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    /** Runs on a worker thread; anything thrown makes the request fail with it. */
    T convertResponse(Response response) throws Throwable;
}
