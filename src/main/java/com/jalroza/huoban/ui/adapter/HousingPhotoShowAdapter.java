/*
 * Supplies ViewPager pages that each show one PhotoModel in a PhotoPreview, and turns a tap on any
 * page into a show or hide toggle for the surrounding views. One shared click listener and the
 * isUp flag hold that state for all pages. A tap slides the top view up by its own height and,
 * when a bottom view was given, slides that view down by Constants.SCREEN_HEIGHT. The next tap
 * reverses both, each over 400 ms.
 */
package com.jalroza.huoban.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalroza.huoban.global.Constants;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreview;

import java.util.List;

public class HousingPhotoShowAdapter extends PagerAdapter {
    private Context context;
    private List<PhotoModel> photos;
    /**
     * Top view height, read on the first tap and then cached; 0 means it has not been read yet.
     */
    private int topHeight=0;
    private int botmHeight=0;
    /**
     * True while the top view is slid out of sight; shared by every page because all pages use one
     * listener.
     */
    private boolean isUp;
    private View topView;
    private View botmView;

    /**
     * Without a bottom view botmView stays null, so taps animate only the top view.
     */
    public HousingPhotoShowAdapter(Context context, List<PhotoModel> photos, View topView) {
        this.photos = photos;
        this.context = context;
        this.topView = topView;
    }
    public HousingPhotoShowAdapter(Context context, List<PhotoModel> photos, View topView, View botmView) {
        this.photos = photos;
        this.context = context;
        this.topView = topView;
        this.botmView = botmView;
    }
    @Override
    public int getCount() {

        // A null photo list yields zero pages.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Each page gets a new preview that is both added to the container and returned as the
        // page key, which isViewFromObject matches by identity and destroyItem removes.
        PhotoPreview photoPreview = new PhotoPreview(context);
        ((ViewPager) container).addView(photoPreview);
        PhotoModel path = photos.get(position);
        photoPreview.loadImage(path);
        photoPreview.setOnClickListener(photoItemClickListener);
        return photoPreview;
    }

    private View.OnClickListener photoItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (topHeight==0){
                topHeight = topView.getHeight();
            }
            if (botmView!=null&&botmHeight==0){
                botmHeight = Constants.SCREEN_HEIGHT-botmView.getHeight();
            }
            if (!isUp){
                ObjectAnimator.ofFloat(topView, "translationY",  0,-topHeight).setDuration(400).start();
                if (botmView!=null)
                ObjectAnimator.ofFloat(botmView, "translationY",  0,Constants.SCREEN_HEIGHT).setDuration(400).start();
                isUp=true;
            }else{
                ObjectAnimator.ofFloat(topView, "translationY",  -topHeight,0).setDuration(400).start();
                if (botmView!=null)
                ObjectAnimator.ofFloat(botmView, "translationY",  Constants.SCREEN_HEIGHT,0).setDuration(400).start();
                isUp=false;
            }
        }
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
