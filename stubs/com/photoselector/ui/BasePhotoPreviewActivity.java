/*
 * Stand-in for the PhotoSelector module's BasePhotoPreviewActivity (com.photoselector.ui; a source
 * module that was never published, and locally modified by this app): small working replacement
 * written from this app's callers. Pages through the pictures in `photos` starting at `current`,
 * with an "n/total" counter above; a tap on a picture hides the bar and goes full screen, a second
 * tap comes back. Layout: res/layout/photoselector_preview.xml (holds iv_photo_delete, which
 * subclasses show).
 */
package com.photoselector.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.photoselector.model.PhotoModel;

import java.util.List;

public class BasePhotoPreviewActivity extends Activity {

    protected List<PhotoModel> photos;
    protected int current;
    protected ViewPager mViewPager;
    private View topBar;
    private TextView tvPercent;
    private boolean fullscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_preview);
        mViewPager = (ViewPager) findViewById(R.id.vp_photoselector_pager);
        topBar = findViewById(R.id.rl_photoselector_top);
        tvPercent = (TextView) findViewById(R.id.tv_photoselector_percent);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                updatePercent();
            }
        });
    }

    /** Puts the pictures in the pager and turns to `current`. */
    protected void bindData() {
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoPreview preview = new PhotoPreview(container.getContext());
                preview.loadImage(photos.get(position));
                preview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fullscreenActivity(!fullscreen);
                    }
                });
                container.addView(preview);
                return preview;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        mViewPager.setCurrentItem(current);
    }

    /** Shows "position/total" for `current`. */
    protected void updatePercent() {
        int total = photos == null ? 0 : photos.size();
        tvPercent.setText(total == 0 ? "0/0" : (Math.min(current, total - 1) + 1) + "/" + total);
    }

    /** true: hides the bar and the status bar; false: shows them again. */
    protected void fullscreenActivity(boolean enable) {
        fullscreen = enable;
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            topBar.setVisibility(View.GONE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            topBar.setVisibility(View.VISIBLE);
        }
    }
}
