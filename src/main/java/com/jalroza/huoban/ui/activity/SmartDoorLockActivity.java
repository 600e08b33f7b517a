/*
 * Shows one page per room of a house, each holding a SmartDoorLockFragment, with a scrollable
 * strip of room titles and a sliding indicator above the pager. initData reads houseId and
 * parentHouseId from the intent and posts parentHouseId. A non-empty reply builds the titles and
 * fragments in setLockViewPage, which also picks the page whose id matches houseId. Every page
 * selection, whether from a swipe, a title tap or the initial selection, goes through
 * chooseViewPager. It recolors the titles, slides the indicator and scrolls the title strip, and
 * if the page's fragment reports haveLock() false, it calls getLock() on that fragment 500 ms
 * later.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.beans.ResultArray;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.global.NetUrl;
import com.jalroza.huoban.interfaces.AbHttpResponseListenerInterface;
import com.jalroza.huoban.manager.AbHttpManager;
import com.jalroza.huoban.ui.fragment.SmartDoorLockFragment;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 门锁管理
 */
public class SmartDoorLockActivity extends BaseActivity {
    private ViewPager vp_sl_viewPager; // 门锁界面
    private HorizontalScrollView hsv_tmb_scroll;
    private RelativeLayout rl_tmb_bottoms;
    private LinearLayout ll_tmb_bottoms; // 下面标题底部
    private LinearLayout ll_tmb_botLines; // 每个空间之间的小线
    private LinearLayout ll_tmb_botLine; // 滚动条

    /**
     * Index of the selected page. setLockViewPage first sets it to the page matching houseId.
     * translatAnim then reads it as the indicator's start index and overwrites it with the new
     * index.
     */
    private int position = 0;
    private List<SmartDoorLockFragment> fragmentList = new ArrayList<>();
    private List<TextView> titleList = new ArrayList<>();
    /**
     * The currently highlighted title; setTitleTextViewColor returns it to the normal color before
     * highlighting the next one.
     */
    private TextView textView;
    /**
     * Distance the indicator moves per page. It equals one title's width (px_120), so page i sits
     * at i * animLength.
     */
    private int animLength; // 滚动动画长度
    /**
     * Horizontal scroll of hsv_tmb_scroll as tracked by translatParentAnim. Only that method
     * updates it; it is not read back from the view.
     */
    private int offset = 0; // 整个滚动的横向偏移量
    /**
     * Refreshed from hsv_tmb_scroll.getWidth() on each translatParentAnim call.
     */
    private int scrollViewWidth = 0; // 滚动条的整体宽度
    private View v_tmb_botLine;
    private String houseId;
    private String parentHouseId;


    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View rootView = View.inflate(mContext, R.layout.activity_smartdoorlock, null);
        removeTitle();
        addViewToParentLayout(rootView);

        vp_sl_viewPager = (ViewPager) findViewById(R.id.vp_sl_viewPager);
        hsv_tmb_scroll = (HorizontalScrollView) findViewById(R.id.hsv_tmb_scroll);
        rl_tmb_bottoms = (RelativeLayout) findViewById(R.id.rl_tmb_bottoms);
        ll_tmb_bottoms = (LinearLayout) findViewById(R.id.ll_tmb_bottoms);
        ll_tmb_botLines = (LinearLayout) findViewById(R.id.ll_tmb_botLines);
        ll_tmb_botLine = (LinearLayout) findViewById(R.id.ll_tmb_botLine);
        v_tmb_botLine = findViewById(R.id.v_tmb_botLine);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(findViewById(R.id.v_tmb_status_bar));
        iv_tfour_back = (ImageView) findViewById(R.id.iv_tmb_back);
        iv_tfour_back.setImageResource(R.drawable.button_goback_white);
        findViewById(R.id.v_tmb_bottom_line).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Any exception here, such as missing intent extras, is swallowed. In that case no request
        // is made and the pager never gets an adapter, while the layout setup below still runs.
        try {
            houseId = getIntent().getExtras().getString("houseId");
            parentHouseId = getIntent().getExtras().getString("parentHouseId");
            getAllHouseLockInfo();
        } catch (Exception e){}
        animLength = getCount(R.dimen.px_120);
        ViewGroup.LayoutParams linearParams = rl_tmb_bottoms.getLayoutParams();
        // The title strip is one screen width minus two title widths.
        linearParams.width = Constants.SCREEN_WIDTH - getCount(R.dimen.px_120) * 2;
        rl_tmb_bottoms.setLayoutParams(linearParams);
        ll_tmb_bottoms.setGravity(Gravity.CENTER);
    }

    /**
     * 获取一套房源下房间门锁情况
     */
    private void getAllHouseLockInfo() {
        String url = NetUrl.GET_ALL_HOUSE_INFO;
        JSONObject jsonObject = new JSONObject();
        try {
            // The server gets parentHouseId as parentId. houseId is not sent; it is used only
            // locally to pick the starting page.
            jsonObject.put("parentId", parentHouseId);
            Log.e("TAG------", "获取本套房源URL：" + url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AbHttpManager.getInstance().post(mContext, url, jsonObject, true, new AbHttpResponseListenerInterface() {
            @Override
            public void onSuccess(String s) {
                Log.e("TAG------", "获取本套房源 ---- s：" + s);
                try {
                    ResultArray<HouseType> resultList = new ResultArray<>();
                    // A Gson TypeToken supplies the generic type to fastjson. A parse error is
                    // swallowed by the catch below, and a missing or empty list is skipped, so
                    // either case leaves the screen without pages.
                    resultList = JSON.parseObject(s.toString(), new TypeToken<ResultArray<HouseType>>() {
                    }.getType());
                    if (resultList.getResult() != null) {
                        if (resultList.getResult().getList() != null) {
                            if (resultList.getResult().getList().size() > 0) {
                                setLockViewPage(resultList.getResult().getList());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tmb_back:
                forBack();
                break;
        }
    }

    /**
     * 函数功能说明 返回事件
     */
    private void forBack() {
        finish();
    }


    /**
     * 函数功能说明 初始化管理门锁界面
     *
     * @param houseTypes 需要展示门锁列表
     */
    private void setLockViewPage(List<HouseType> houseTypes) {
        fragmentList.clear();
        for (int i = 0; i < houseTypes.size(); i++) {
            HouseType houseType = houseTypes.get(i);
            // When several ids match, the last match wins. With no match, position keeps its
            // current value, which is 0 on the first load.
            if (StringUtil.isNotEmpty(houseId) && houseId.equals(houseType.getId())) {
                position = i;
            }
            addTitleView(houseType.getFangjianName());
            SmartDoorLockFragment smartDoorLockFragment = new SmartDoorLockFragment();
            smartDoorLockFragment.setHouseType(houseType);
            fragmentList.add(smartDoorLockFragment);
        }

        // The indicator and its spacer row are shown only when there is more than one room; a
        // single room shows just its title.
        if (titleList.size() > 1) {
            ViewGroup.LayoutParams linearParam = ll_tmb_botLine.getLayoutParams();//取滚动条当前的布局参数
            linearParam.width = getCount(R.dimen.px_120);
            ll_tmb_botLine.setLayoutParams(linearParam);
            ll_tmb_botLine.setGravity(Gravity.CENTER);
            ll_tmb_botLines.setVisibility(View.VISIBLE);
        } else {
            ll_tmb_botLines.setVisibility(View.GONE);
        }

        // Seeds the highlighted title with the first one, so the first chooseViewPager call resets
        // it before highlighting the selected title.
        textView = titleList.get(0);
        FragmentPagerAdapter fp = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        vp_sl_viewPager.setAdapter(fp);
        // Keeps the views of up to four pages on each side of the current one.
        vp_sl_viewPager.setOffscreenPageLimit(4);
        vp_sl_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                chooseViewPager(page);
            }

            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A page change here reaches chooseViewPager through onPageSelected. A fresh adapter already
        // shows page 0, so setCurrentItem(0) selects nothing and page 0 is chosen directly.
        if (position == 0) {
            chooseViewPager(position);
        }
        // translatAnim starts from this.position, which already holds the target here, so the
        // first indicator move runs from the target to itself. For example, if page 2 is chosen,
        // the indicator starts and stays at 2 * animLength with no sweep.
        vp_sl_viewPager.setCurrentItem(position);
    } // 初始化管理门锁界面 End ==========================================================


    /**
     * 函数功能说明 添加标题
     *
     * @param strName 标题名称
     */
    private void addTitleView(String strName) {
        String fjname;
        // A whole-unit rental (整租) is titled 主间; any other name gets 间 appended, so A becomes A间.
        if ("整租".equals(strName)) {
            fjname = "主间";
        } else {
            fjname = strName + "间";
        }
        final TextView text = new TextView(mContext);
        text.setTextColor(getResources().getColor(R.color.green_9fe4ae));
        text.setTextSize(15);
        text.setPadding(getCount(R.dimen.px_10), 0, getCount(R.dimen.px_10), 0);
        text.setText(fjname);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setWidth(getCount(R.dimen.px_120));
        // The tag is the title's index, taken before the title is added, so it matches the
        // fragment created in the same loop pass.
        text.setTag(titleList.size());
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a title selects its page, which reaches chooseViewPager through
                // onPageSelected.
                int pos = (int) text.getTag();
                vp_sl_viewPager.setCurrentItem(pos);
            }
        });
        titleList.add(text);
        // From the second title on, each title adds a spacer one title wide to the indicator row,
        // so n titles give n - 1 spacers.
        if (titleList.size() > 1) {
            LinearLayout linear = new LinearLayout(mContext);
            linear.setMinimumWidth(getCount(R.dimen.px_120));
            linear.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ll_tmb_botLines.addView(linear);
        }
        ll_tmb_bottoms.addView(text);
    }

    /**
     * 函数功能说明 切换页面后动画加载的调用方法
     *
     * @param position 当前显示的页面值
     */
    private void chooseViewPager(final int position) {
        setTitleTextViewColor(titleList.get(position));
        translatAnim(position);
        translatParentAnim(position);
        // When the fragment has no lock, getLock is posted on a Handler of the calling thread. It
        // runs 500 ms later, after the 400 ms indicator animation has ended.
        if (!fragmentList.get(position).haveLock()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentList.get(position).getLock();
                }
            }, 500);
        }

    } // 切换页面后动画加载的调用方法 End ==========================================================

    /**
     * 函数功能说明 转换标题颜色变换
     *
     * @param textPor 当前显示的标题
     */
    private void setTitleTextViewColor(TextView textPor) {
        // Null only before setLockViewPage seeds it.
        if (this.textView != null) {
            this.textView.setTextColor(getResources().getColor(R.color.green_9fe4ae));
        }
        textPor.setTextColor(getResources().getColor(R.color.white));
        this.textView = textPor;
    } // 转换标题颜色变换 End ==========================================================

    /**
     * 函数功能说明 滚动条动画类
     *
     * @param position 当前显示的页面值
     */
    private void translatAnim(int position) {
        // Slides from the previous index to the new one. Going from page 1 to page 3 moves
        // translationX from animLength to 3 * animLength over 400 ms. position is updated
        // afterwards so the next move starts from here.
        ObjectAnimator oneAnim = ObjectAnimator.ofFloat(ll_tmb_botLine, "translationX", this.position * animLength, position * animLength);
        oneAnim.setDuration(400).start();
        this.position = position;
    } // 滚动条动画类 End ==========================================================

    /**
     * 函数功能说明 主滚动条加载类
     *
     * @param position 当前显示的页面值
     */
    private void translatParentAnim(int position) {
        TextView textPor = titleList.get(position);
        scrollViewWidth = hsv_tmb_scroll.getWidth();
        // Scrolls only as far as needed to bring the title fully into view. If the title's right
        // edge lies past the visible right edge (width + offset), the strip scrolls right by the
        // difference. With width 600, offset 0 and right 720, it scrolls by 120 and offset becomes
        // 120.
        if (scrollViewWidth + offset < textPor.getRight()) {
            hsv_tmb_scroll.smoothScrollBy(textPor.getRight() - (scrollViewWidth + offset), 0);
            offset = offset + (textPor.getRight() - (scrollViewWidth + offset));
        }
        // If the title's left edge lies before the visible start, the strip scrolls back so the
        // left edges line up. With offset 120 and left 60, it scrolls by -60 and offset becomes
        // 60.
        if (offset > textPor.getLeft()) {
            hsv_tmb_scroll.smoothScrollBy(textPor.getLeft() - offset, 0);
            offset = offset + (textPor.getLeft() - offset);
        }

    } // 主滚动条加载类 End ==========================================================
}
