package com.jalroza.huoban.beans;

/**
 * A local file still to upload.
 */
public class UploadUrl {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
