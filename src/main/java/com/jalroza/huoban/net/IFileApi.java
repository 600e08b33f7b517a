/*
 * Uploads one photo to the picture endpoint as a multipart form and reports the server's URL
 * through a DataCallback. uploadPicture compresses the photo and builds the form and request
 * synchronously, then enqueues the call on OkHttp. The response body is read on OkHttp's thread
 * and handled on the UI thread through HttpUtils.runOnUiThread. Before fastjson parses the text,
 * isGoodJson screens it with Gson. Failures end in onError with code -1, and success delivers a
 * one-element list.
 */
package com.jalroza.huoban.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.network.callback.DataCallback;
import com.jalroza.huoban.utils.GUIDUtil;
import com.jalroza.huoban.utils.ImageUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.lzy.okgo.utils.HttpUtils;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IFileApi {
    /**
     * The result arrives asynchronously: either onSuccess with a single PictureUrlBean, or
     * onError(-1, "上传失败") from any of the failure branches below.
     */
    public static void uploadPicture(PhotoModel photo, final DataCallback<List<PictureUrlBean>> callback) {
        // A fresh client with 60-second connect, write and read timeouts is built on each call, so
        // no connection pool or settings are shared between uploads.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).build();
        Request request = null;

        MediaType MEDIA_TYPE_MARKDOWN
                = MediaType.parse("text/x-markdown; charset=utf-8");
        try {
            /**
             * 设置表单提交请求体
             */
            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            // The compressed copy is what gets sent, not the original file; its file name serves
            // as both the form field name and the part's file name.
            String path = ImageUtil.returnCompressPhotoPath(photo.getOriginalPath());
            File fil1 = new File(path);
            multipartBodyBuilder.addFormDataPart(fil1.getName(), fil1.getName(), RequestBody.create(MEDIA_TYPE_MARKDOWN, fil1));
            if (BaseApplication.getCurrentUser() != null && !StringUtil.isNotEmpty(BaseApplication.getCurrentUser().getGcid())) {
                multipartBodyBuilder.addFormDataPart("gcid", BaseApplication.getCurrentUser().getGcid().trim());
            }
            // subType is always included, as an empty string.
            multipartBodyBuilder.addFormDataPart("subType","");
            RequestBody requestBody = multipartBodyBuilder.build();
            // The trimmed gcid is sent as a request header here, separately from the optional gcid
            // form field above.
            request = new Request.Builder().url(NetUrl.UPLOAD_PICTURE).addHeader("gcid", BaseApplication.getCurrentUser().getGcid().trim()).post(requestBody).build();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(-1, "上传失败");
            return;
        }
        // enqueue runs the call on OkHttp's worker threads, so this method returns before the
        // upload finishes.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures such as timeouts or refused connections are posted to the UI
                // thread before reaching the callback.
                HttpUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-1, "上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.body() != null) {
                    // string() does blocking I/O and can consume the body only once, so it is read
                    // here off the UI thread and captured as a final for the Runnable.
                    final String resData = response.body().string();
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Text is checked with Gson before fastjson parses it; a non-JSON
                            // reply such as an HTML error page takes the else branch and yields
                            // onError without calling Utils.cancelLoading.
                            if (isGoodJson(resData)) {
                                JSONObject jsonObject = JSON.parseObject(resData);
                                if (resData != null && !resData.equals("")) {
                                    try {
                                        // If success is false, missing or throws, the loading
                                        // indicator is dismissed and onError is called.
                                        if (jsonObject.getBoolean("success").equals(true)) {
                                            // The same URL fills both constructor arguments, and
                                            // every upload gets a new UUID as its id; a reply with
                                            // success true and url "u" produces one bean with both
                                            // fields set to "u", marked for simple deletion.
                                            String url = jsonObject.getString("url");
                                            List<PictureUrlBean> listAttachment = new ArrayList<>();
                                            PictureUrlBean pictureUrlBean = new PictureUrlBean(url, url);
                                            pictureUrlBean.setId(GUIDUtil.getUUIDStr());
                                            pictureUrlBean.setSimpleDelete(true);
                                            listAttachment.add(pictureUrlBean);
                                            callback.onSuccess(listAttachment);
                                        } else {
                                            Utils.cancelLoading();
                                            callback.onError(-1, "上传失败");
                                        }
                                    } catch (Exception e) {
                                        Utils.cancelLoading();
                                        callback.onError(-1, "上传失败");
                                    }
                                } else {
                                    callback.onError(-1, "上传失败");
                                }
                            } else {
                                callback.onError(-1, "上传失败");
                            }
                        }
                    });
                } else {
                    // With no body, onError is called directly on OkHttp's thread rather than
                    // posted to the UI thread.
                    callback.onError(-1, "上传失败");
                }
            }
        });
    }

    /**
     * Returns false for null or empty text and for anything Gson's JsonParser rejects; it only
     * checks that the text parses, not that it holds success or url fields.
     */
    private static boolean isGoodJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
            return true;
        } catch (JsonParseException e) {
            return false;
        }
    }
}
