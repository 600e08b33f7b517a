/*
 * Declares the callbacks a file upload reports back through: the parsed UploadFileBean on success,
 * an error text, progress updates, and accept and completion messages.
 */
package com.jalroza.huoban.network.callback;

import com.jalroza.huoban.beans.UploadFileBean;
import com.lzy.okgo.model.Progress;

import io.reactivex.annotations.NonNull;

/**
 * 上传文件的回调接口
 **/
public interface UploadCallback {
    /**
     * 返回文件强转bean类
     *
     * @param fileBean bean类
     */
    void onSuccess(UploadFileBean fileBean);

    void onError(String msg);

    void onAccept(String msg);

    void onProgress(@NonNull Progress progress);

    void onComplete(String msg);
}
