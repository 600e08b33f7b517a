/*
 * Declares the callbacks a file download reports back through: the saved File on success, an error
 * text, progress updates, and accept and completion messages.
 */
package com.jalroza.huoban.network.callback;

import com.lzy.okgo.model.Progress;

import io.reactivex.annotations.NonNull;

import java.io.File;

/**
 * 文件下载回调
 */

public interface DownloadCallback {
    /**
     * 下载成功后返回一个File类
     *
     * @param file 文件类
     */
    void onSuccess(File file);

    void onError(String msg);

    void onAccept(String msg);

    void onProgress(@NonNull Progress progress);

    void onComplete(String msg);
}
