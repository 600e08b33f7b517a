/*
 * Shows a listing's photos full screen in a ViewPager, with a page counter, a per-page title and a
 * button that saves the current photo. initView reads the photo list, start index and optional
 * title from the intent, and initData turns each entry with a usable large URL into a page while
 * keeping a parallel list of the entries shown. Selecting a page updates the counter, records the
 * index, and sets the title from the entry's subType when no title was passed. Saving runs
 * MyThread, which downloads the current page's large image to external storage and posts message 0
 * to handler, which hides the loading indicator and reports the result held in saveWin.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.PictureUrlBean;
import com.jalroza.huoban.ui.adapter.HousingPhotoShowAdapter;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 房源图片展示
 */
public class HousingPhotoShowActivity extends BaseActivity {
    private int photoIndext = 0;// 初始显示的下标
    private int picIndext = 0;// #下标定义
    /**
     * Raw list from the intent; entries may be null or lack a usable large URL, and such entries
     * get no page.
     */
    private ArrayList<PictureUrlBean> photoUrlList;
    private RelativeLayout rl_hs_botm;
    private ImageView iv_tTwo_back;
    private RelativeLayout rl_tTwo_background;
    private TextView tv_tTwo_name;
    private String titleName;
    private TextView tv_hs_num;
    private TextView tv_hs_savePhoto;
    private ViewPager vp_hs_big;
    private Context mContext;
    private boolean saveWin = false;// 保存图片是否成功
    /**
     * Set by MyThread to the output file and read by readAsFile to decode what was written.
     */
    private String path = "";
    /**
     * Page models handed to the adapter, one per shown page.
     */
    private List<PhotoModel> pictures = new ArrayList<PhotoModel>();
    private List<PictureUrlBean> shownUrlList = new ArrayList<PictureUrlBean>();


    /**
     * The title bar is bound in setTitleUi from this layout, so nothing is needed here.
     */
    @Override
    protected void initTitleBar() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        removeTitle();
        addViewToParentLayout(R.layout.activity_housingshow);
        mContext = this;
        try {
            Intent mIntent = getIntent();
            photoUrlList = (ArrayList<PictureUrlBean>) mIntent.getExtras().getSerializable("photoUrlList");
            // The current value is the default, so a missing start index leaves the first page.
            photoIndext = mIntent.getExtras().getInt("photoIndext", photoIndext);
            titleName = mIntent.getExtras().getString("titleName");

        } catch (Exception e) {
        }
        // 设置TitleUi
        setTitleUi();
        rl_hs_botm = (RelativeLayout) findViewById(R.id.rl_hs_botm);
        tv_hs_num = (TextView) findViewById(R.id.tv_hs_num);
        tv_hs_savePhoto = (TextView) findViewById(R.id.tv_hs_savePhoto);
        vp_hs_big = (ViewPager) findViewById(R.id.vp_hs_big);

    }

    private void setTitleUi() {
        iv_tTwo_back = (ImageView) findViewById(R.id.iv_tTwo_back);
        rl_tTwo_background = (RelativeLayout) findViewById(R.id.rl_tTwo_background);
        tv_tTwo_name = (TextView) findViewById(R.id.tv_tTwo_name);
        tv_tTwo_name.setText("查看图片");
    }


    @Override
    protected void initOnclickListenter() {
        tv_hs_savePhoto.setOnClickListener(this);
        iv_tTwo_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_tTwo_back) {
            forBack();

        } else if (i == R.id.tv_hs_savePhoto) {
            // 图片保存功能
            Utils.startLoading(mContext);
            // The loading indicator is shown on the UI thread and the download runs off it;
            // handler cancels the indicator when MyThread finishes.
            new MyThread().start();
        }
    }

    private void forBack() {
        // Full screen is switched off before finishing, undoing the call in initData.
        fullscreenActivity(false);
        finish();
    }

    @Override
    protected void initData() {
        // 图片title显示
        if (StringUtil.isNotEmpty(titleName)) {
            // A title passed in the intent is kept for all pages, because setImageBackground then
            // skips the subType titles.
            tv_tTwo_name.setText(titleName);
        }
        fullscreenActivity(true);

        // 多张图片点击放大
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // A page is added to pictures, and its item to shownUrlList, only for items that pass
        // these checks, so pager position n is shownUrlList index n.
        for (int i = 0; i < photoUrlList.size(); i++) {
            // 图片的path有可能为空
            if (photoUrlList.get(i) != null) {
                // The large URL must be non-empty and URL-shaped for a page to exist; the small
                // URL below is optional and only adds a thumbnail path.
                if (StringUtil.isNotEmpty(photoUrlList.get(i).getBig()) && StringUtil.isUrl(photoUrlList.get(i).getBig())) {

                    View inflate = inflater
                            .inflate(R.layout.item_viewpager, null);
                    ImageView iv_view_pager_img = (ImageView) inflate
                            .findViewById(R.id.iv_view_pager_img);
                    PhotoModel model = new PhotoModel();
                    if (StringUtil.isNotEmpty(photoUrlList.get(i).getSmall()) && StringUtil.isUrl(photoUrlList.get(i).getSmall())) {
                        model.setThumbnailPath(photoUrlList.get(i).getSmall());
                    }
                    if (StringUtil.isNotEmpty(photoUrlList.get(i).getBig()) && StringUtil.isUrl(photoUrlList.get(i).getBig())) {
                        model.setOriginalPath(photoUrlList.get(i).getBig());
                    }
                    ImageLoaderUtil.setBigImageView(model, iv_view_pager_img);
                    pictures.add(model);
                    shownUrlList.add(photoUrlList.get(i));
                }
            }
        }

        vp_hs_big.setAdapter(new HousingPhotoShowAdapter(mContext, pictures, rl_tTwo_background,
                rl_hs_botm));
        // photoIndext indexes the filtered pages, and the page listener is attached only
        // afterwards, so the counter and title for the first page are set by calling
        // setImageBackground directly.
        vp_hs_big.setCurrentItem(photoIndext);
        setImageBackground(photoIndext);
        vp_hs_big.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                setImageBackground(arg0);
            }
        });
    }

    private void setImageBackground(int selectItems) {
        // The counter is 1-based over the shown pages: index 0 of five pages shows "1/5".
        tv_hs_num.setText((selectItems + 1) + "/" + shownUrlList.size());
        // Records the shown page so MyThread saves the photo the user is looking at.
        picIndext = selectItems;
        // The subType code picks a room label, for example "113" shows 卧室; unknown or empty codes
        // leave the title as it was.
        if (!StringUtil.isNotEmpty(titleName) && selectItems < shownUrlList.size()) {
            if (StringUtil.isNotEmpty(shownUrlList.get(selectItems).getSubType())) {
                switch (shownUrlList.get(selectItems).getSubType()) {
                    case "110":
                        tv_tTwo_name.setText("环境");
                        break;
                    case "111":
                        tv_tTwo_name.setText("楼道");
                        break;
                    case "112":
                        tv_tTwo_name.setText("客厅");
                        break;
                    case "113":
                        tv_tTwo_name.setText("卧室");
                        break;
                    case "114":
                        tv_tTwo_name.setText("厨房");
                        break;
                    case "115":
                        tv_tTwo_name.setText("卫生间");
                        break;
                    case "116":
                        tv_tTwo_name.setText("户型图");
                        break;
                    case "117":
                        tv_tTwo_name.setText("其他");
                        break;
                    default:
                        break;
                }

            }

        }

    }


    // 图片保存功能
    private Handler handler = new Handler() {
        // Created on the UI thread, so this runs there and may touch views; message 0 is the only
        // one sent, after MyThread has set saveWin.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Utils.cancelLoading();
                    if (saveWin) {
                        Utils.showToast(mContext, "保存成功");
                    } else {
                        Utils.showToast(mContext, "您的网络好像不给力哦");
                    }

                    break;

                default:
                    break;
            }

        }
    };

    public class MyThread extends Thread {
        @Override
        public void run() {
            try {
                // Reads the page index when the thread runs, so the saved photo is the one shown
                // at that moment.
                String big = shownUrlList.get(picIndext).getBig();
                URL url = new URL(big);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Waits up to 6 seconds to connect; any status other than 200 is thrown into the
                // catch below and counted as a failure.
                conn.setConnectTimeout(6000);
                if (conn.getResponseCode() == 200) {
                    InputStream in = conn.getInputStream();
                    // Each save gets a new file in the external storage root, named by the current
                    // time in milliseconds with a .jpg suffix.
                    path = Environment.getExternalStorageDirectory() + "/"
                            + System.currentTimeMillis() + ".jpg";
                    readAsFile(in, new File(path));
                } else {
                    throw new RuntimeException("请求url失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                saveWin = false;
                Log.e(e.getLocalizedMessage(), "保存失败");
            }
            // 保存结束消息
            Message msg = new Message();
            // The message is sent on success and on failure alike, so the loading indicator is
            // always cancelled.
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * Copies the stream to the file in 1024-byte chunks until read returns -1, closes both
     * streams, then counts the save as successful only if the file at path decodes to a bitmap.
     */
    public void readAsFile(InputStream in, File outFile) throws Exception {
        OutputStream out = new FileOutputStream(outFile);
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
        Bitmap m = BitmapFactory.decodeFile(path);
        if (m == null) {
            saveWin = false;
        } else {
            saveWin = true;
        }
    }
}
