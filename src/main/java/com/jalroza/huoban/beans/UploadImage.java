/*
 * A plain holder for one picked image. Each getter returns its field as last set, and each setter
 * stores its value without checks, so every field is null until it is set.
 */
package com.jalroza.huoban.beans;

import android.widget.TextView;
import com.jalroza.huoban.utils.ChoosePhoto;

/**
 * One picked image: its local path, the URLs the server gave back, its upload state and the views
 * and picker that show it.
 */
public class UploadImage {
    private String path;
    private String returnUrl;
    private String returnUrlSmall;
    /**
     * The upload state is a free-form string that is not checked here; the meaning of its values
     * is left to whoever sets and reads it.
     */
    private String uploadState;
    /**
     * The holder keeps strong references to this view and to the picker, so they stay reachable
     * for as long as the holder is kept.
     */
    private TextView textView;
    private ChoosePhoto choosePhoto;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getReturnUrlSmall() {
        return returnUrlSmall;
    }

    public void setReturnUrlSmall(String returnUrlSmall) {
        this.returnUrlSmall = returnUrlSmall;
    }

    public String getUploadState() {
        return uploadState;
    }

    public void setUploadState(String uploadState) {
        this.uploadState = uploadState;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public ChoosePhoto getChoosePhoto() {
        return choosePhoto;
    }

    public void setChoosePhoto(ChoosePhoto choosePhoto) {
        this.choosePhoto = choosePhoto;
    }
}
