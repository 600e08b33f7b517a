/*
 * Stand-in for OkGo 3's PostRequest (com.lzy.okgo.request): a POST whose body is the form of its
 * parameters (multipart when a file is among them), or a JSON or text string given with upJson or
 * upString, in which case the parameters go into the query string.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the POST body straight from its parameters, with no upload progress, unlike OkGo 3, which
 * wraps the body in a ProgressRequestBody so that callbacks get uploadProgress.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private String content;
    private MediaType mediaType;
    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file) {
        params.put(key, file);
        return this;
    }

    public PostRequest<T> upJson(String json) {
        content = json;
        mediaType = MEDIA_TYPE_JSON;
        return this;
    }

    public PostRequest<T> upString(String string) {
        content = string;
        mediaType = MEDIA_TYPE_PLAIN;
        return this;
    }

    /** Sends the parameters as multipart/form-data even when there is no file. */
    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    @Override
    public okhttp3.Request generateRequest() {
        HttpUrl httpUrl = HttpUrl.get(url);
        RequestBody body;
        if (content != null) {
            // The parameters go into the query string here, unlike OkGo 3, which leaves them out
            // when upJson or upString is used and appends them to the url only after
            // isSpliceUrl(true).
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    urlBuilder.addQueryParameter(e.getKey(), value);
                }
            }
            httpUrl = urlBuilder.build();
            body = RequestBody.create(mediaType, content);
        } else if (isMultipart || !params.fileParamsMap.isEmpty()) {
            body = multipartBody(params);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) {
                    form.add(e.getKey(), value);
                }
            }
            body = form.build();
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(httpUrl).post(body).tag(tag);
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return builder.build();
    }

    private static RequestBody multipartBody(HttpParams params) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
            for (String value : e.getValue()) {
                multipart.addFormDataPart(e.getKey(), value);
            }
        }
        for (Map.Entry<String, List<File>> e : params.fileParamsMap.entrySet()) {
            for (File file : e.getValue()) {
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType fileType = type == null ? MEDIA_TYPE_STREAM : MediaType.parse(type);
                multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(fileType, file));
            }
        }
        return multipart.build();
    }
}
