/*
 * Provides a static front for one shared, default-configured Gson instance that converts between
 * objects and JSON. It also pretty-prints JSON: the input is reparsed into a JsonElement tree and
 * handed to the chuck library's JsonConvertor for output. The Gson is built lazily on first use
 * through a nested holder class.
 */
package com.jalroza.huoban.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.readystatesoftware.chuck.internal.support.JsonConvertor;

import java.io.Reader;
import java.lang.reflect.Type;

public class JsonConvertUtil {

    /**
     * Holder idiom: this class is loaded, and the Gson built, only when create() first reads the
     * field. JVM class initialization makes that one-time setup thread-safe, and a Gson instance
     * can be shared across threads.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    private static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type typeofT) {
        return create().fromJson(json, typeofT);
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * 格式化json字符串
     *
     * @param jsonString
     */
    public static String formatJson(String jsonString) {
        try {
            // Malformed JSON throws during parsing, and the input is then returned unchanged.
            JsonElement je = new JsonParser().parse(jsonString);
            return JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            return jsonString;
        }
    }

    /**
     * 格式化json字符串
     *
     * @param obj
     */
    public static String formatJson(Object obj) {
        try {
            // The object is first serialized with the shared Gson, then reparsed into a tree so it
            // can be formatted.
            JsonElement je = new JsonParser().parse(toJson(obj));
            return JsonConvertor.getInstance().toJson(je);
        } catch (Exception e) {
            // Unlike the String overload, a failure here returns the exception message instead of
            // the input.
            return e.getMessage();
        }
    }
}
