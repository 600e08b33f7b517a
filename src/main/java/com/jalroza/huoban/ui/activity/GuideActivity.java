/*
 * Shows four full-screen guide images in a ViewPager, with a row of dot indicators that follows
 * the selected page. On the last page the dots give way to a start button. Leaving, by the button
 * or by swiping past the last page, either just finishes (code "1") or opens LoginActivity. The
 * right-edge overscroll effect, read by reflection, is what detects the swipe past the last page.
 */
package com.jalroza.huoban.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.ui.adapter.GuideAdapter;
import com.jalroza.huoban.ui.user.widget.LoginActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager vp_viewPager;                // 引导页面视图控件
    private ViewGroup group;                    // 指示点布局
    private ImageView[] tips;                    // 指示点
    private Context mContext;                    // 上下文
    /**
     * Value of the "Code" extra; "1" closes the guide, and any other non-empty value leads to
     * LoginActivity.
     */
    private String code = "";
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;
    private Button tv_about_start;
    private ImageView iv_about_pager_up;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View contentView = View.inflate(mContext, R.layout.activity_aboutpms, null);
        removeTitle();
        addViewToParentLayout(contentView);
        vp_viewPager = (ViewPager) findViewById(R.id.vp_viewPager);
        group = (ViewGroup) findViewById(R.id.ll_viewGroup);
        tv_about_start = (Button) findViewById(R.id.tv_about_start);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_about_status_bar));
    }

    @Override
    protected void initData() {
        code = getIntent().getStringExtra("Code");
        tv_about_start.setVisibility(View.GONE);
        foViewPager();
    }

    @Override
    protected void initOnclickListenter() {
        if (tv_about_start != null) {
            tv_about_start.setOnClickListener(this);
        }
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_about_start) {
            // A null or empty code makes the start button do nothing.
            if (code != null && !code.equals("")) {
                if (code.equals("1")) {
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    private void foViewPager() {
        // 通过反射拿到ViewPager两侧的EdgeEffectCompat
        try {
            // Reads ViewPager's private edge-effect fields; a missing field or wrong type is
            // caught and leaves leftEdge and rightEdge null, which disables the swipe-to-exit
            // below.
            Field leftSideEdge = vp_viewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightSideEdge = vp_viewPager.getClass().getDeclaredField("mRightEdge");
            if (leftSideEdge != null && rightSideEdge != null) {
                //设置权限
                leftSideEdge.setAccessible(true);
                rightSideEdge.setAccessible(true);
                leftEdge = (EdgeEffectCompat) leftSideEdge.get(vp_viewPager);
                rightEdge = (EdgeEffectCompat) rightSideEdge.get(vp_viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<View> list = new ArrayList<View>();
        // Builds four pages; index 0 to 2 get their own images and index 3 gets bg_guide_iv.
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_guide, null);
            iv_about_pager_up = (ImageView) view.findViewById(R.id.iv_about_pager_up);
            if (i == 0) {
                iv_about_pager_up.setImageResource(R.drawable.bg_guide_i);
            } else if(i == 1) {
                iv_about_pager_up.setImageResource(R.drawable.bg_guide_ii);
            } else if(i == 2) {
                iv_about_pager_up.setImageResource(R.drawable.bg_guide_iii);
            } else {
                iv_about_pager_up.setImageResource(R.drawable.bg_guide_iv);
            }
            list.add(view);
        }
        tips = new ImageView[4];
        // Dot size is 5 dp converted to pixels, while the 8/8/20 margins below are raw pixels.
        int px = dip2px(mContext, 5.0f);
        for (int i = 0; i < 4; i++) {
            ImageView image = new ImageView(mContext);
            // These 1×1 params are replaced by the params passed to addView.
            image.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            tips[i] = image;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(px,
                    px));
            params.leftMargin = 8;
            params.rightMargin = 8;
            params.bottomMargin = 20;
            group.addView(image, params);
        }
        setImageBackground(0);
        vp_viewPager.setAdapter(new GuideAdapter(list));
        vp_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {
                // Runs on every scroll-state change; while the right edge effect is still
                // animating, meaning the user pulled past the last page, it leaves like the start
                // button, except that a null code goes to LoginActivity here.
                if (rightEdge != null && !rightEdge.isFinished()) {
                    if ("1".equals(code)) {
                        finish();
                    } else {
                        startActivity(new Intent(mContext, LoginActivity.class));
                        finish();
                    }
                }
            }
        });
    }

    private void setImageBackground(int selectItems) {
        for (int i = 0; i < 4; i++) {
            // Page 3 hides the dots and shows the start button. Otherwise, e.g. for position 1,
            // tips[1] gets gray1 and tips 0, 2 and 3 get gray2.
            if (selectItems == 3) {
                group.setVisibility(View.GONE);
                tv_about_start.setVisibility(View.VISIBLE);
            } else {
                group.setVisibility(View.VISIBLE);
                tv_about_start.setVisibility(View.GONE);
                if (i == selectItems) {
                    tips[i].setBackgroundResource(R.drawable.background_round_gray1);
                } else {
                    tips[i].setBackgroundResource(R.drawable.background_round_gray2);
                }
            }
        }
    }
}
