/*
 * Stand-in for the PhotoSelector module's PhotoModel (com.photoselector.model; a source module that
 * was never published): small working replacement written from this app's callers. One picture:
 * its id and the paths (or URLs) of the original and of the thumbnail.
 */
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String originalPath;
    private String thumbnailPath;

    public PhotoModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
