package com.jalroza.huoban.network;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkGo converter that parses the JSON reply body with Gson into the given type, usually a full
 * generic type from a TypeToken such as BaseResponse&lt;UploadFileBean&gt;. The reply is closed once
 * read; an empty body gives null.
 */
public class JsonConvert<T> implements Converter<T> {

    private static final Gson GSON = new Gson();

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return GSON.fromJson(body.charStream(), type);
        } finally {
            response.close();
        }
    }
}
