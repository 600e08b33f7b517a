/*
 * Photo upload section made of a title, a start marker whose visibility callers toggle, and a
 * PhotoGridView holding the chosen pictures. A tap on the grid's add-photo control is not handled
 * here. It is passed to mViewClick, a listener inherited from BaseLinearLayout, so the host screen
 * reacts to it and later feeds pictures back through notifyData. getPictureList reads the grid's
 * photos back as strings.
 */
package com.jalroza.huoban.widgets.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseLinearLayout;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.widget.PhotoGridView;

import java.util.ArrayList;
import java.util.List;

public class UploadPictureLayout extends BaseLinearLayout {

    private TextView mTvTitle;
    private TextView mTvStart;

    private PhotoGridView mListPicture;

    public UploadPictureLayout(Context context){
        this(context, null);
    }

    public UploadPictureLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public UploadPictureLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViewAndData() {
        mTvStart = (TextView) mView.findViewById(R.id.tv_start);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);

        initPictureList();
    }

    public void setTitleText(String title){
        if (mTvTitle != null && title != null){
            mTvTitle.setText(title);
        }
    }

    public void isShowStart(boolean isShow){
        if (mTvStart != null){
            // GONE rather than INVISIBLE, so the hidden marker takes up no space in the layout.
            mTvStart.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void initPictureList() {
        mListPicture = (PhotoGridView) mView.findViewById(R.id.list_picture);
        mListPicture.setAddPhotoListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If mViewClick is unset, the tap is dropped.
                if (mViewClick != null){
                    mViewClick.onViewClick(v);
                }
            }
        });
    }

    public void notifyData(List<PictureUrlBean> list){
        // A null or empty list leaves the grid unchanged, so this method cannot be used to clear
        // it.
        if (list != null && !list.isEmpty()){
            mListPicture.setPhotoView(list);
        }
    }

    /**
     * Collects the big value of each photo that begins with "http" and leaves out the rest. For
     * example, with big values starting "http", "/sdcard" and "https", only the first and third
     * are kept. The method never returns null: when the grid or its photo list is missing, the
     * result is an empty list.
     */
    public List<String> getPictureList() {
        List<String> list = new ArrayList<>();
        if (mListPicture != null && mListPicture.getPhotoList() != null){
            for (PictureUrlBean item : mListPicture.getPhotoList()){
                if (item.getBig().startsWith("http")){
                    list.add(item.getBig());
                }
            }
        }

        return list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_upload_picture;
    }
}
