package com.jalroza.huoban.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one picker: the images with their upload state, the local files still to upload,
 * and how many photos there are.
 */
public class UploadArray {
    private List<UploadImage> itemImageList = new ArrayList<UploadImage>();
    private List<UploadUrl> urlList = new ArrayList<UploadUrl>();
    private int photoCount;

    public void photoCountMinus() {
        photoCount--;
    }

    public List<UploadImage> getItemImageList() {
        return itemImageList;
    }

    public void setItemImageList(List<UploadImage> itemImageList) {
        this.itemImageList = itemImageList;
    }

    public List<UploadUrl> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<UploadUrl> urlList) {
        this.urlList = urlList;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
