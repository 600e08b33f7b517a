/*
 * Bundles a list of PhotoModel with an optional title, an int position and a delete flag. The five
 * constructors fill growing subsets of these, leaving omitted fields at null, 0 or false.
 * Serializing an instance also requires its non-null pictures list and its elements to be
 * serializable.
 */
package com.jalroza.huoban.beans;

import com.photoselector.model.PhotoModel;

import java.io.Serializable;
import java.util.List;

public class PhotoValue implements Serializable {

    private String title;
    private int position;
    private List<PhotoModel> pictures;

    private boolean delete;

    /**
     * Leaves title and pictures null, position 0 and delete false, so the values are meant to be
     * filled through the setters.
     */
    public PhotoValue() {
    }

    /**
     * Only pictures is set, so position stays 0 and delete false.
     */
    public PhotoValue(List<PhotoModel> pictures) {
        this.pictures = pictures;
    }

    public PhotoValue(int position, List<PhotoModel> pictures) {
        this.position = position;
        this.pictures = pictures;
    }

    public PhotoValue(int position, List<PhotoModel> pictures, boolean delete) {
        this.position = position;
        this.pictures = pictures;
        this.delete = delete;
    }

    public PhotoValue(String title, int position, List<PhotoModel> pictures, boolean delete) {
        this.title = title;
        this.position = position;
        this.pictures = pictures;
        this.delete = delete;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the stored list reference, not a copy, so edits through it change this object's
     * pictures.
     */
    public List<PhotoModel> getPictures() {
        return pictures;
    }

    public void setPictures(List<PhotoModel> pictures) {
        this.pictures = pictures;
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

}
