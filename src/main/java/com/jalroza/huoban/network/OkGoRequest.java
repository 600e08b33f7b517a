package com.jalroza.huoban.network;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * POSTs through OkGo's global client. The parameters go as form fields (each value as its text;
 * null values are left out), the headers as given, and the reply is parsed by JsonConvert into
 * type. Nothing is sent until the Observable is subscribed to; each subscription sends once, on
 * the subscribing thread.
 */
public class OkGoRequest {

    public static <T> Observable<T> post(String url, Type type, HashMap<String, Object> params) {
        return post(url, type, params, null);
    }

    public static <T> Observable<T> post(String url, Type type, HashMap<String, Object> params, HttpHeaders headers) {
        return OkGo.<T>post(url)
                .headers(headers)
                .params(params)
                .converter(new JsonConvert<T>(type))
                .adapt(new ObservableBody<T>());
    }
}
