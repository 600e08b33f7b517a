/*
 * Passes picture uploads straight to the static IFileApi.uploadPicture without adding any
 * parameters of its own, so the callback receives whatever that call delivers.
 */
package com.jalroza.huoban.model.impl;

import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.model.IFileModel;
import com.jalroza.huoban.net.IFileApi;
import com.jalroza.huoban.network.callback.DataCallback;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class FileModelImpl implements IFileModel {

    @Override
    public void uploadPicture(PhotoModel model, DataCallback<List<PictureUrlBean>> callback) {
        IFileApi.uploadPicture(model, callback);
    }
}
