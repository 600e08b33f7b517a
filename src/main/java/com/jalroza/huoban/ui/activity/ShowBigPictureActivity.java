/*
 * Shows full-size photos from a PhotoValue passed in the intent. When its delete flag is set, the
 * user can remove the photo currently shown. onCreate reads the pictures, title, start position
 * and delete flag, and init then moves to that position and binds the data. Back, or deleting the
 * last photo, goes through forBack, which returns the same PhotoValue object to the caller when
 * deletion was allowed.
 */
package com.jalroza.huoban.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.PhotoValue;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.photoselector.domain.PhotoSelectorDomain;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.BasePhotoPreviewActivity;
import com.photoselector.ui.PhotoSelectorActivity;

import java.util.List;

/**
 * 点击缩略图后显示大图的页面
 */
public class ShowBigPictureActivity extends BasePhotoPreviewActivity implements PhotoSelectorActivity.OnLocalReccentListener {

    private PhotoSelectorDomain photoSelectorDomain;
    private ImageView iv_photo_delete;
    private PhotoValue photoValue;
    private String title = "";
    private boolean showDelete = false;
    private int showPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoSelectorDomain = new PhotoSelectorDomain(getApplicationContext());
        iv_photo_delete = (ImageView) findViewById(R.id.iv_photo_delete);

        // Any failure here, such as a missing photoValue extra, is swallowed. The defaults then
        // apply: position 0, no delete button and an empty title.
        try {
            getIntent().getExtras();
            photoValue = (PhotoValue)getIntent().getSerializableExtra("photoValue");
            photos = photoValue.getPictures();
            title = photoValue.getTitle();
            showPosition = photoValue.getPosition();
            showDelete = photoValue.getDelete();
        } catch (Exception e) {

        }
        init();
    }

    private void init() {

        // current is set before updatePercent and bindData are called, so the starting index is
        // showPosition.
        current = showPosition;
        updatePercent();
        bindData();
        if (showDelete) {
            iv_photo_delete.setVisibility(View.VISIBLE);
            iv_photo_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(ShowBigPictureActivity.this).setMessage("要删除这张照片吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (photos.size() > 0) {
                                    // Removes the entry at the pager's visible index. When that
                                    // was the last photo, forBack finishes the screen before the
                                    // adapter is notified.
                                    photos.remove(mViewPager.getCurrentItem());
                                    if (photos.size() == 0) {
                                        forBack();
                                    }
                                    mViewPager.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
                }
            });
        }
    }

    @Override
    public void onPhotoLoaded(List<PhotoModel> photos) {
        // Replaces the shown list with the loaded photos and rebinds.
        this.photos = photos;
        updatePercent();
        bindData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key leaves through forBack so that the result is set; false is returned for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            forBack();
        }
        return false;
    }

    private void forBack() {
        fullscreenActivity(false);
        if (showDelete) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("photoValue", photoValue);
            intent.putExtras(bundle);
            // The result code is ImageLoaderUtil.REQUEST_CODE_GETIMAGE_DELETE rather than
            // RESULT_OK, so the caller must check for that value. When delete was not allowed, no
            // result is set.
            setResult(ImageLoaderUtil.REQUEST_CODE_GETIMAGE_DELETE, intent);
        }
        finish();
    }

}
