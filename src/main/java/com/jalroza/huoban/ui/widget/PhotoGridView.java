/*
 * A four-column RecyclerView grid of photos whose last cell is an add-photo placeholder. The
 * constructor builds the grid and a PhotoGridAdapter, giving it this view plus the pictures and
 * photoList lists kept here. It then appends a PictureUrlBean tagged ADD_PHOTO. setPhotoView
 * records a PhotoModel in pictures and inserts the bean into the adapter just ahead of its last
 * item. setAddPhotoListener hands the add cell's click handler to the adapter.
 */
package com.jalroza.huoban.ui.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.adapter.PhotoGridAdapter;
import com.jalroza.huoban.utils.GridSpacingItemDecoration;
import com.jalroza.huoban.utils.StringUtil;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridView extends LinearLayout {
    public final String ADD_PHOTO = "add_photo"; //加号（增加图片）
    private RecyclerView recyclerView;
    private Context mContext;
    private List<PictureUrlBean> photoList = new ArrayList<>();
    private PhotoGridAdapter photoGridAdapter;
    private List<PhotoModel> pictures = new ArrayList<PhotoModel>();

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.photo_recyclerview, this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_prv_recycler);
        // The decoration is given the same 4 as the layout manager's span count.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, 16, false));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        photoGridAdapter = new PhotoGridAdapter(mContext, this, pictures, R.layout.item_photogridview, photoList);
        recyclerView.setAdapter(photoGridAdapter);
        photoGridAdapter.addData(photoGridAdapter.getData().size(), new PictureUrlBean(ADD_PHOTO));
    }

    /**
     * 添加照片按钮
     */
    public void setAddPhotoListener(View.OnClickListener listener) {
        photoGridAdapter.setAddListener(listener);
        // Rebinding the visible cells lets a newly set listener reach cells already on screen.
        photoGridAdapter.notifyDataSetChanged();
    }

    public void clear() {
        photoList.clear();
        pictures.clear();
        // Only the two lists are emptied here; the adapter then gets another ADD_PHOTO bean
        // appended at its current end.
        photoGridAdapter.addData(photoGridAdapter.getData().size(), new PictureUrlBean(ADD_PHOTO));
    }

    /**
     * 设置显示多张图片
     */
    public void setPhotoView(List<PictureUrlBean> list) {
        for (PictureUrlBean urlBean : list) {
            setPhotoView(urlBean);
        }
    }



    /**
     * 设置显示单张图片
     */
    public void setPhotoView(PictureUrlBean urlBean) {
        // A bean whose small and big values both fail StringUtil.isUrl is skipped and adds
        // nothing.
        if (StringUtil.isUrl(urlBean.getSmall()) || StringUtil.isUrl(urlBean.getBig())) { //如果是网址 或者本地图片

            PhotoModel photoModel = new PhotoModel();
            if (StringUtil.isNotEmpty(urlBean.getSmall()) && StringUtil.isUrl(urlBean.getSmall())) {
                photoModel.setThumbnailPath(urlBean.getSmall());
            }
            if (StringUtil.isNotEmpty(urlBean.getBig()) && StringUtil.isUrl(urlBean.getBig())) {
                photoModel.setOriginalPath(urlBean.getBig());
            }
            pictures.add(photoModel);
            // Position size() - 1 puts each photo before the last item, which the constructor made
            // the ADD_PHOTO bean. With the placeholder and two photos present, size is 3, so the
            // next photo goes in at 2 and the placeholder stays last.
            photoGridAdapter.addData(photoGridAdapter.getData().size() - 1, urlBean);
        }
    }

    public List<PictureUrlBean> getPhotoList() {
        // Returns the same list object the adapter was given, not a copy.
        return photoList;
    }
}
