/*
 * Stand-in for the PhotoSelector module's PhotoSelectorDomain (com.photoselector.domain; a source
 * module that was never published): small working replacement written from this app's callers.
 * Reads the device's pictures from the MediaStore, newest first, off the main thread.
 */
package com.photoselector.domain;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectorDomain {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PhotoSelectorDomain(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Loads the pictures in the background and hands them to the listener on the main thread. */
    public void getReccent(final PhotoSelectorActivity.OnLocalReccentListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoModel> photos = queryImages();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPhotoLoaded(photos);
                    }
                });
            }
        }, "photoselector-load").start();
    }

    /** The pictures of the external MediaStore, newest first. */
    public List<PhotoModel> queryImages() {
        List<PhotoModel> photos = new ArrayList<PhotoModel>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    MediaStore.Images.Media.SIZE + ">?", new String[]{"0"},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return photos;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                PhotoModel photo = new PhotoModel();
                photo.setId(String.valueOf(cursor.getLong(0)));
                photo.setOriginalPath(path);
                photo.setThumbnailPath(path);
                photos.add(photo);
            }
        } catch (Exception e) {
            // No permission or no MediaStore: nothing to list.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photos;
    }
}
