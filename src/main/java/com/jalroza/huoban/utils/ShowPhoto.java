package com.jalroza.huoban.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalroza.huoban.beans.PhotoValue;
import com.jalroza.huoban.ui.activity.ShowBigPictureActivity;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen photo viewer on the given photos, starting at position. Creating the
 * object opens the viewer.
 */
public class ShowPhoto {

    public ShowPhoto(Context context, int position, List<PhotoModel> pictures) {
        if (context == null || pictures == null || pictures.isEmpty()) {
            return;
        }
        int start = Math.max(0, Math.min(position, pictures.size() - 1));
        PhotoValue photoValue = new PhotoValue(start, new ArrayList<>(pictures));
        Intent intent = new Intent(context, ShowBigPictureActivity.class);
        intent.putExtra("photoValue", photoValue);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
