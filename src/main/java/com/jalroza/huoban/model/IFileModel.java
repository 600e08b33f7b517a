/*
 * Declares the single picture-upload operation, which takes one selected photo and reports the
 * resulting list of picture URLs through a callback.
 */
package com.jalroza.huoban.model;

import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.network.callback.DataCallback;
import com.photoselector.model.PhotoModel;

import java.util.List;

public interface IFileModel {
    /**
     * 上传图片
     * */
    void uploadPicture(PhotoModel model, DataCallback<List<PictureUrlBean>> callback);
}
