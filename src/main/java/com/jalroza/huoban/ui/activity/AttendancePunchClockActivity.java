/*
 * Hosts the attendance screen. Three bottom tabs (clock-in, apply, statistics) drive a
 * CustomViewPager holding PunchClockFragment, ApplyLeaveFragment and LeaveStatisticsFragment at
 * indexes 0 to 2. initData reads the starting tab and the apply page from the intent, builds the
 * adapter and highlights the start tab through chooseViewPager, the same path every tab tap takes.
 * The fields imageView, textView and position remember the highlighted tab so the next switch can
 * gray it. Apply and statistics open only once setClockStyle has stored a style with a non-empty
 * id; before that, a tap asks the punch fragment to fetch it.
 */
package com.jalroza.huoban.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.ClockStyle;
import com.jalroza.huoban.ui.fragment.ApplyLeaveFragment;
import com.jalroza.huoban.ui.fragment.LeaveStatisticsFragment;
import com.jalroza.huoban.ui.fragment.PunchClockFragment;
import com.jalroza.huoban.ui.widget.CustomViewPager;
import com.jalroza.huoban.utils.Anim;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤打卡列表
 */
public class AttendancePunchClockActivity extends BaseActivity {

    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView iv_cow_clock_in, iv_cow_apply_for, iv_cow_counting;  // 打卡 申请 统计图片
    private TextView tv_cow_clock_in, tv_cow_apply_for, tv_cow_counting;  // 打卡 申请 统计text
    private CustomViewPager vp_cow_viewpager;
    private int position = 0;
    private PunchClockFragment punchClockFragment;
    private ApplyLeaveFragment applyLeaveFragment;
    private LeaveStatisticsFragment leaveStatisticsFragment;
    private ImageView imageView;
    private TextView textView;
    private ClockStyle clockStyle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View inflate = View.inflate(mContext, R.layout.activity_attendancepunchclock, null);
        removeTitle();
        addViewToParentLayout(inflate);

        iv_cow_clock_in = (ImageView) inflate.findViewById(R.id.iv_cow_clock_in);
        tv_cow_clock_in = (TextView) inflate.findViewById(R.id.tv_cow_clock_in);

        iv_cow_apply_for = (ImageView) inflate.findViewById(R.id.iv_cow_apply_for);
        tv_cow_apply_for = (TextView) inflate.findViewById(R.id.tv_cow_apply_for);

        iv_cow_counting = (ImageView) inflate.findViewById(R.id.iv_cow_counting);
        tv_cow_counting = (TextView) inflate.findViewById(R.id.tv_cow_counting);

        vp_cow_viewpager = (CustomViewPager) findViewById(R.id.vp_cow_viewpager);
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initData() {
        int page = 0;
        // A missing extras Bundle throws on the first getInt and is swallowed, leaving position
        // and page at 0; a Bundle without a key also yields 0.
        try {
            position = getIntent().getExtras().getInt("position");
            page = getIntent().getExtras().getInt("page");
        } catch (Exception e) {
        }

        punchClockFragment = new PunchClockFragment();
        applyLeaveFragment = new ApplyLeaveFragment();
        leaveStatisticsFragment = new LeaveStatisticsFragment();

        // The page index reaches the apply fragment before it is added, so it is set whichever tab
        // the screen opens on.
        applyLeaveFragment.setPageIndex(page);

        fragmentList.add(punchClockFragment);
        fragmentList.add(applyLeaveFragment);
        fragmentList.add(leaveStatisticsFragment);

        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };

        vp_cow_viewpager.setAdapter(adapter);
        // A limit of 4 exceeds the three pages, so no page is destroyed when switching.
        vp_cow_viewpager.setOffscreenPageLimit(4);

        // Presetting imageView and textView to the start tab makes chooseViewPager see it as
        // already highlighted. modifyImageView returns early, and setTextViewColor grays then
        // greens the same TextView, so no other tab changes. Only a start page of 1 or 2 gets
        // initLoading.
        if (position == 0) {
            imageView = iv_cow_clock_in;
            textView = tv_cow_clock_in;
        } else if (position == 1) {
            imageView = iv_cow_apply_for;
            textView = tv_cow_apply_for;
            applyLeaveFragment.setInitLoading(true);
        } else if (position == 2) {
            imageView = iv_cow_counting;
            textView = tv_cow_counting;
            leaveStatisticsFragment.setInitLoading(true);
        }
        chooseViewPager(position);
    }

    @Override
    protected void initOnclickListenter() {
        findViewById(R.id.ll_cow_clock_in).setOnClickListener(this);
        findViewById(R.id.ll_cow_apply_for).setOnClickListener(this);
        findViewById(R.id.ll_cow_counting).setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Back closes an open statistics drawer first and finishes only when the drawer is shut.
        if (leaveStatisticsFragment.isDrawerOpen()) {
            leaveStatisticsFragment.closeDrawer();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void setClockStyle(ClockStyle clockStyle) {
        this.clockStyle = clockStyle;
    }

    /**
     * Returns the stored style as is, possibly null or without an id; in that case it also asks
     * the punch fragment to fetch one, without waiting for it.
     */
    public ClockStyle getClockStyle() {
        if (clockStyle == null || !StringUtil.isNotEmpty(clockStyle.getId())) {  // style == null 或者 style.id 不为空
            punchClockFragment.getStyle();
        }
        return clockStyle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The clock-in tab needs no style and always switches.
            case R.id.ll_cow_clock_in:
                chooseViewPager(0);
                break;

            case R.id.ll_cow_apply_for:
                // Without a stored style with a non-empty id, the tap only triggers a fetch and
                // the tab stays put.
                if (clockStyle == null || !StringUtil.isNotEmpty(clockStyle.getId())) { // style == null 或者 style.id 不为空
                    punchClockFragment.getStyle();
                } else {
                    chooseViewPager(1);
                }
                break;

            case R.id.ll_cow_counting:
                if (clockStyle == null || !StringUtil.isNotEmpty(clockStyle.getId())) { // style == null 或者 style.id 不为空
                    punchClockFragment.getStyle();
                } else {
                    chooseViewPager(2);
                }
                break;
        }
    }

    /**
     * position is written last because modifyImageView reads it as the old tab when picking the
     * gray drawable. For example, on tab 0 tapping apply turns iv_cow_clock_in to clock_in_gray,
     * and only then does position become 1.
     */
    private void chooseViewPager(int pt) {
        if (pt == 0) {
            iv_cow_clock_in.setImageResource(R.drawable.clock_in_green);
            setTextViewColor(tv_cow_clock_in);
            modifyImageView(iv_cow_clock_in);
            Anim.jellyElastanAnim(findViewById(R.id.ll_cow_clock_in));

        } else if (pt == 1) {
            iv_cow_apply_for.setImageResource(R.drawable.apply_for_green);
            setTextViewColor(tv_cow_apply_for);
            modifyImageView(iv_cow_apply_for);
            Anim.jellyElastanAnim(findViewById(R.id.ll_cow_apply_for));

        } else if (pt == 2) {
            iv_cow_counting.setImageResource(R.drawable.counting_green);
            setTextViewColor(tv_cow_counting);
            modifyImageView(iv_cow_counting);
            Anim.jellyElastanAnim(findViewById(R.id.ll_cow_counting));
        }
        vp_cow_viewpager.setCurrentItem(pt);
        position = pt;
    }

    //设置TextView颜色
    private void setTextViewColor(TextView textView) {
        // Grays the previous label before greening the new one; when both are the same view, the
        // later green wins.
        if (this.textView != null) {
            this.textView.setTextColor(getResources().getColor(R.color.gray));
        }
        textView.setTextColor(getResources().getColor(R.color.green_new));
        this.textView = textView;
    }

    //设置ImageView颜色
    private void modifyImageView(ImageView imageView) {
        if (this.imageView != null) {
            // Re-selecting the highlighted tab stops here, so its freshly set green icon is not
            // replaced with gray.
            if (imageView == this.imageView) {
                return;
            }

            if (position == 0) {
                this.imageView.setImageResource(R.drawable.clock_in_gray);
            } else if (position == 1) {
                this.imageView.setImageResource(R.drawable.apply_for_gray);
            } else if (position == 2) {
                this.imageView.setImageResource(R.drawable.counting_gray);
            }
        }
        this.imageView = imageView;
    }
}
