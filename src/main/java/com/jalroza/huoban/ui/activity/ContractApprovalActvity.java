/*
 * Hosts two contract approval lists, pending and approved, as pages of a ViewPager. Each page is a
 * ContractApprovalFragment that is given a contract type and an audit status and then refreshed.
 * Swipes and title taps switch pages. Five status tabs under a sliding indicator set auditType, a
 * drop-down search bar sets likeName, and the left title icon toggles type between tenant and
 * owner. Most actions end in getData, which copies likeName and auditType into the fragment on the
 * current page and refreshes it, so those fields form the shared filter state. initData and
 * initOnclickListenter use views assigned in initView and initTitleBar, so those two must run
 * first.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.ui.fragment.ContractApprovalFragment;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ContractApprovalActvity extends BaseActivity {


    private TextView tv_tmb_one;
    private TextView tv_tmb_two;
    private ImageView imageSearch;
    private ImageView imageChoose;
    //合同状态
    private TextView tv_pal_one;
    private TextView tv_pal_two;
    private TextView tv_pal_three;
    private TextView tv_pal_four;
    private TextView tv_pal_five;
    private LinearLayout ll_pal_view;
    private ViewPager vp_pal_viewPager;

    /**
     * Width of one status tab and the step of the indicator. initData sets it to a fifth of the
     * screen width, so a 1080 px screen gives 216 px.
     */
    private int animLength = 0;
    /**
     * Only ever 0 in this class; initData reads it to choose the starting title highlight and the
     * indicator offset.
     */
    private int position = 0;
    /**
     * Index 0 to 4 of the selected status tab. translatAnim reads it as the indicator's start
     * point before overwriting it.
     */
    private int index = 0;

    private FragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * Index 0 holds the pending list and index 1 the approved list. The pager adapter and getData
     * both look fragments up here by the pager's current item.
     */
    private List<ContractApprovalFragment> fragmentList = new ArrayList<>();
    private List<TextView> titleList = new ArrayList<>();
    private ContractApprovalFragment pactOne;
    private ContractApprovalFragment pactTwo;

    //搜索
    private LinearLayout ll_lgs_search;
    private EditText et_lgs_search;
    private ImageView iv_lgs_search;
    private ImageView iv_lgs_shDelete;
    private View v_pal_background;
    private TextView textView;

    /**
     * Search text that getData passes to the current fragment; an empty string means no name
     * filter.
     */
    private String likeName = "";

    /**
     * True while the search bar is shown or still fading out. It decides whether the search icon
     * and the back key open the bar or close it.
     */
    private boolean searchAnim = false;
    private String type = "";//合同类型
    /**
     * Set by chooseState: tab 0 maps to an empty string (no status filter), and tabs 1 to 4 map to
     * the strings "1" to "4".
     */
    private String auditType = "";//状态

    /**
     * Status tab remembered per page, daiIndex for pending and yiIndex for approved. onClick saves
     * one when leaving a page and restores the other on arrival.
     */
    private int daiIndex = 0;
    private int yiIndex = 0;

    @Override
    protected void initView(Bundle bundle) {
        // Must be set before the inflate call below, which uses mContext.
        mContext = this;
        chooseTitle(2);

        // The inflated layout is attached to the base layout, so both the activity's findViewById
        // and view.findViewById below can reach its views.
        View view = View.inflate(mContext, R.layout.activity_contractapproval, null);
        addViewToParentLayout(view);
        tv_pal_one = (TextView) findViewById(R.id.tv_pal_one);
        tv_pal_two = (TextView) findViewById(R.id.tv_pal_two);
        tv_pal_three = (TextView) findViewById(R.id.tv_pal_three);
        tv_pal_four = (TextView) findViewById(R.id.tv_pal_four);
        tv_pal_five = (TextView) findViewById(R.id.tv_pal_five);
        ll_pal_view = (LinearLayout) findViewById(R.id.ll_pal_view);
        vp_pal_viewPager = (ViewPager) findViewById(R.id.vp_pal_viewPager);

        ll_lgs_search = (LinearLayout) view.findViewById(R.id.ll_lgs_search);//搜索栏
        iv_lgs_search = (ImageView) view.findViewById(R.id.iv_lgs_search);//搜索
        et_lgs_search = (EditText) view.findViewById(R.id.et_lgs_search);//搜索内容
        iv_lgs_shDelete = (ImageView) view.findViewById(R.id.iv_lgs_shDelete);//搜索删除所有
        v_pal_background = view.findViewById(R.id.v_pal_background);
    }

    @Override
    protected void initTitleBar() {
        addStatusBar(v_tfour_status_bar);
        tv_tmb_one = (TextView) findViewById(R.id.tv_tmb_one);
        tv_tmb_two = (TextView) findViewById(R.id.tv_tmb_two);

        tv_tmb_one.setVisibility(View.VISIBLE);
        tv_tmb_two.setVisibility(View.VISIBLE);

        tv_tmb_one.setTextColor(getResources().getColor(R.color.green_9fe4ae));
        tv_tmb_two.setTextColor(getResources().getColor(R.color.green_9fe4ae));

        tv_tmb_one.setText("待审批");
        tv_tmb_two.setText("已审批");

        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_tmb_rParent);
        // Both icons are first given WRAP_CONTENT/MATCH_PARENT params, which are then replaced at
        // once by a px_90 square.
        imageSearch = new ImageView(mContext);
        imageSearch.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams imageSearchLP = imageSearch.getLayoutParams();
        imageSearchLP.height = getCount(R.dimen.px_90);
        imageSearchLP.width = getCount(R.dimen.px_90);
        imageSearch.setLayoutParams(imageSearchLP);

        imageChoose = new ImageView(mContext);
        imageChoose.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup.LayoutParams imageChooseLP = imageChoose.getLayoutParams();
        imageChooseLP.height = getCount(R.dimen.px_90);
        imageChooseLP.width = getCount(R.dimen.px_90);
        imageChoose.setLayoutParams(imageChooseLP);

        imageSearch.setPadding(getCount(R.dimen.px_22), getCount(R.dimen.px_26), getCount(R.dimen.px_30), getCount(R.dimen.px_26));
        imageSearch.setImageDrawable(getResources().getDrawable(R.drawable.search_white));

        imageChoose.setPadding(getCount(R.dimen.px_30), getCount(R.dimen.px_26), getCount(R.dimen.px_22), getCount(R.dimen.px_26));
        imageChoose.setImageDrawable(getResources().getDrawable(R.drawable.f_owner));

        // imageSearch is appended after the container's existing children, while imageChoose is
        // inserted at index 0 so it sits before them.
        layout.addView(imageSearch);
        layout.addView(imageChoose, 0);
    }

    @Override
    protected void initData() {
        //搜索
        ll_lgs_search.setVisibility(View.VISIBLE);
        // The bar is made visible but pushed up by one screen height, which keeps it off screen
        // until openTranslatAnim slides it back to 0.
        ll_lgs_search.setTranslationY(-Constants.SCREEN_HEIGHT);

        pactOne = new ContractApprovalFragment();
        pactTwo = new ContractApprovalFragment();

        // If the intent has no extras, getExtras returns null and the exception is swallowed. type
        // then stays empty, neither fragment receives chooseUrl, and the toggle click below only
        // closes the search bar.
        try {
            type = getIntent().getExtras().getString("type");
            pactOne.chooseUrl(type);
            pactTwo.chooseUrl(type);
            if ("tenant".equals(type)) {
                imageChoose.setImageDrawable(getResources().getDrawable(R.drawable.f_tenant));
            } else if ("owner".equals(type)) {
                imageChoose.setImageDrawable(getResources().getDrawable(R.drawable.f_owner));
            }
        } catch (Exception e) {

        }
        // With a 1080 px screen this gives 216, so tab 3 sits at translationX 648.
        animLength = Constants.SCREEN_WIDTH / 5;

        // Status "0" marks the pending page and "2" the approved page; auditType narrows each page
        // further.
        pactOne.setAuditStatus("0");
        pactTwo.setAuditStatus("2");

        fragmentList.clear();
        fragmentList.add(0, pactOne);
        fragmentList.add(1, pactTwo);

        titleList.add(tv_pal_one);
        titleList.add(tv_pal_two);
        titleList.add(tv_pal_three);
        titleList.add(tv_pal_four);
        titleList.add(tv_pal_five);

        // getItem returns the fragments built above rather than creating new ones.
        mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp_pal_viewPager.setAdapter(mFragmentPagerAdapter);
        // A limit of 4 is larger than the two pages, so neither page is destroyed when swiping
        // between them.
        vp_pal_viewPager.setOffscreenPageLimit(4);

        // position is 0 here, so the pending title turns white and pactOne is flagged for initial
        // loading; the offset branch below does not run.
        if (position == 0) {
            tv_tmb_one.setTextColor(Color.WHITE);
            pactOne.setInitLoading(true);
        } else if (position == 1) {
            tv_tmb_two.setTextColor(Color.WHITE);
            pactTwo.setInitLoading(true);
        }

        // Marks the first status tab as the highlighted one, so the first setTextViewColor call
        // turns it back to green.
        textView = tv_pal_one;

        if (position != 0) {
            ll_pal_view.setTranslationX(position * animLength);
        }

        // Only page selection is handled. chooseViewPager recolours the titles and loads the page
        // only if its list is still empty.
        vp_pal_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                chooseViewPager(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    protected void initOnclickListenter() {
        iv_tfour_back.setOnClickListener(this);
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!searchAnim) {
                    Utils.forEdit(ContractApprovalActvity.this, et_lgs_search);
                    openTranslatAnim(ll_lgs_search);
                } else {
                    closeAnim();
                }
            }
        });
        imageChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips type between tenant and owner, points both fragments at the new type,
                // swaps the icon, calls chooseAdapter on each, and reloads the current page. Any
                // other type value only closes the search bar.
                if ("tenant".equals(type)) {
                    type = "owner";
                    pactOne.chooseUrl(type);
                    pactTwo.chooseUrl(type);
                    imageChoose.setImageDrawable(getResources().getDrawable(R.drawable.f_owner));
                    pactOne.chooseAdapter();
                    pactTwo.chooseAdapter();
                    getData();
                } else if ("owner".equals(type)) {
                    type = "tenant";
                    pactOne.chooseUrl(type);
                    pactTwo.chooseUrl(type);
                    imageChoose.setImageDrawable(getResources().getDrawable(R.drawable.f_tenant));
                    pactOne.chooseAdapter();
                    pactTwo.chooseAdapter();
                    getData();
                }
                closeAnim();
            }
        });
        tv_tmb_one.setOnClickListener(this);
        tv_tmb_two.setOnClickListener(this);
        tv_pal_one.setOnClickListener(this);
        tv_pal_two.setOnClickListener(this);
        tv_pal_three.setOnClickListener(this);
        tv_pal_four.setOnClickListener(this);
        tv_pal_five.setOnClickListener(this);
        v_pal_background.setOnClickListener(this);
        iv_lgs_search.setOnClickListener(this);
        iv_lgs_shDelete.setOnClickListener(this);

        //键盘搜索
        et_lgs_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_lgs_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the keyboard search action and a hardware Enter start a search. Returning
                // true consumes the event even when only the empty-input toast is shown.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    try {
                        likeName = v.getText().toString().trim();
                        if (likeName.equals("")) {
                            Utils.showToast(mContext, "请输入小区名、门牌号、房源编号!");
                        } else {
                            closeAnim();
                            getData();
                        }
                    } catch (Exception e) {
                        Utils.showToast(mContext, "搜索异常,请重新输入!");
                    }
                    return true;
                }
                return false;
            }
        });
        if (et_lgs_search.getText() != null) {
            et_lgs_search.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    // Each edit copies the trimmed text into likeName without refreshing. When the
                    // field becomes blank, likeName is reset and the page reloads, but only if a
                    // filter had been set, so repeated empty edits do not refetch.
                    if (et_lgs_search.getText().toString().trim().length() > 0) {
                        iv_lgs_shDelete.setVisibility(View.VISIBLE);
                        likeName = et_lgs_search.getText().toString().trim();
                    } else {
                        iv_lgs_shDelete.setVisibility(View.GONE);
                        if (StringUtil.isNotEmpty(likeName)) {
                            likeName = "";
                            getData();
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_tmb_back:
                forBack();
                break;
            // For example, if the pending page has tab 2 selected, tapping the approved title
            // stores daiIndex = 2, moves to page 1 and applies yiIndex. Tapping back here restores
            // tab 2.
            case R.id.tv_tmb_one:
                closeAnim();
                yiIndex = this.index;
                vp_pal_viewPager.setCurrentItem(0);
                chooseState(daiIndex);
                break;
            case R.id.tv_tmb_two:
                closeAnim();
                daiIndex = this.index;
                vp_pal_viewPager.setCurrentItem(1);
                chooseState(yiIndex);
                break;
            case R.id.tv_pal_one:
                chooseState(0);
                break;
            case R.id.tv_pal_two:
                chooseState(1);
                break;
            case R.id.tv_pal_three:
                chooseState(2);
                break;
            case R.id.tv_pal_four:
                chooseState(3);
                break;
            case R.id.tv_pal_five:
                chooseState(4);
                break;
            case R.id.iv_lgs_search:
                toSearch();
                break;
            // Clearing the text goes through the text watcher, which empties likeName, so the
            // getData below reloads with no name filter.
            case R.id.iv_lgs_shDelete:
                et_lgs_search.setText("");
                iv_lgs_shDelete.setVisibility(View.GONE);
                closeAnim();
                getData();
                break;
            case R.id.v_pal_background:
                closeAnim();
                break;
        }
    }

    /**
     * Always targets the page currently shown, so a filter change made on one page does not reach
     * the other until getData runs there.
     */
    public void getData() {
        fragmentList.get(vp_pal_viewPager.getCurrentItem()).setLikeName(likeName);
        fragmentList.get(vp_pal_viewPager.getCurrentItem()).setAuditType(auditType);
        fragmentList.get(vp_pal_viewPager.getCurrentItem()).autoRefresh();
    }

    /**
     * 选择合同状态
     *
     * @param index
     */
    private void chooseState(int index) {
        // Index values outside 0 to 4 change neither colour nor auditType, but they still move the
        // indicator and trigger a reload.
        switch (index) {
            case 0:
                setTextViewColor(tv_pal_one);
                auditType = "";
                break;
            case 1:
                setTextViewColor(tv_pal_two);
                auditType = "1";
                break;
            case 2:
                setTextViewColor(tv_pal_three);
                auditType = "2";
                break;
            case 3:
                setTextViewColor(tv_pal_four);
                auditType = "3";
                break;
            case 4:
                setTextViewColor(tv_pal_five);
                auditType = "4";
                break;
        }
        translatAnim(index);

        this.index = index;

        // The reload runs 400 ms later, which matches the length of the indicator slide started
        // just above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 400);
    }

    /**
     * 标题切换
     *
     * @param view
     */
    private void setTitleTextViewColor(TextView view) {
        // Any view other than the two titles leaves both colours unchanged.
        if (view == tv_tmb_one) {
            tv_tmb_one.setTextColor(getResources().getColor(R.color.white));
            tv_tmb_two.setTextColor(getResources().getColor(R.color.green_9fe4ae));
        } else if (view == tv_tmb_two) {
            tv_tmb_one.setTextColor(getResources().getColor(R.color.green_9fe4ae));
            tv_tmb_two.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Like getData, this passes likeName and auditType to the fragment on the current page before
     * refreshing it.
     */
    private void toSearch() {
        // Reads the field directly. On empty text it only shows a toast and leaves the list and
        // the open search bar as they are.
        try {
            likeName = et_lgs_search.getText().toString().trim();
            if (StringUtil.isNotEmpty(likeName)) {
                closeAnim();
                getData();
            } else {
                Utils.showToast(mContext, "请输入租客姓名、电话、地址、台账号、房号!");
            }
        } catch (Exception e) {
            Utils.showToast(mContext, "搜索异常,请重新输入!");
        }

    }

    /**
     * 切换当前pager
     *
     * @param item
     */

    public void choosePager(int item) {
        // Moving the pager fires onPageSelected, so chooseViewPager runs for the new page too.
        vp_pal_viewPager.setCurrentItem(item, true);
    }

    /**
     * 获取当前pager下标
     *
     * @return
     */
    public int getViewPagerIndex() {
        return vp_pal_viewPager.getCurrentItem();
    }

    public void getListData(int i) {
        // Page indexes other than 0 and 1 are ignored.
        if (i == 0) {
            pactOne.autoRefresh();
        } else if (i == 1) {
            pactTwo.autoRefresh();
        }
    }


    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search bar; only a second press finishes the activity.
        if (searchAnim) {
            closeAnim();
        } else {
            forBack();
        }
    }

    public void setLikeName(String likeName) {
        this.likeName = likeName;
    }

    /**
     * 开启搜索动画
     */
    public void openTranslatAnim(View view) {
        v_pal_background.setVisibility(View.VISIBLE);
        // Slides the bar down from one screen height above to its layout position in 350 ms while
        // the backdrop fades in.
        ObjectAnimator.ofFloat(view, "translationY", -Constants.SCREEN_HEIGHT, 0).setDuration(350).start();
        startAlphaAnim(v_pal_background);
    }

    /**
     * 开启背景渐变动画
     */
    public void startAlphaAnim(View view) {
        view.setVisibility(View.VISIBLE);
        // The backdrop fades only to half opacity. searchAnim becomes true immediately, not when
        // the animation ends.
        ObjectAnimator.ofFloat(view, "alpha", 0, 0.5f).setDuration(350).start();
        searchAnim = true;
    }

    /**
     * 关闭搜索动画
     */
    public void closeAnim() {
        // Does nothing when the bar is already closed, so title taps and other callers can call it
        // without checking.
        if (searchAnim) {
            closeTranslatAnim(ll_lgs_search);
        }
    }

    /**
     * 收起搜索动画
     */
    public void closeTranslatAnim(View view) {
        // Hides the keyboard before the bar slides back up one screen height.
        Utils.closeInPut(this, et_lgs_search);
        ObjectAnimator.ofFloat(view, "translationY", 0, -Constants.SCREEN_HEIGHT).setDuration(350).start();
        endAlphaAnim(v_pal_background);
    }

    /**
     * 收起背景渐变动画
     */
    public void endAlphaAnim(View view) {
        ObjectAnimator.ofFloat(view, "alpha", 0.5f, 0f).setDuration(350).start();
        // The backdrop is hidden and searchAnim cleared 345 ms later, just before the 350 ms fade
        // ends. Until then searchAnim stays true, so the search icon closes the bar rather than
        // reopening it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v_pal_background.setVisibility(View.GONE);
                searchAnim = false;
            }
        }, 345);
    }

    private void forBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the current page when the returning screen sends data with result code 100,
        // provided requestCode differs from RESULT_OK; every path then returns.
        if (requestCode != RESULT_OK && data != null) {
            if (resultCode == 100) {
                getData();
            }
            return;
        }
    }

    private void setTextViewColor(TextView textView) {
        // this.textView is the tab last set white. It is turned green before the new tab is set
        // white, so this method only ever whitens the newest tab.
        if (this.textView != null) {
            this.textView.setTextColor(getResources().getColor(R.color.green_9fe4ae));
        }
        textView.setTextColor(getResources().getColor(R.color.white));
        this.textView = textView;
    }

    /**
     * 动画切换
     *
     * @param index
     */
    private void translatAnim(int index) {
        // Starts from the old tab's offset, so it must run before index is updated. Moving from
        // tab 1 to tab 3 with animLength 216 animates translationX from 216 to 648 over 400 ms.
        ObjectAnimator.ofFloat(ll_pal_view, "translationX", this.index * animLength, animLength * index)
                .setDuration(400)
                .start();
        this.index = index;
    }

    private void chooseViewPager(int page) {
        if (page == 0) {
            setTitleTextViewColor(tv_tmb_one);
            // A page is refreshed only when its list is empty, so returning to a loaded page keeps
            // its rows. The approved page's list is checked for null before its size is read.
            if (pactOne.getList().size() < 1) {
                pactOne.autoRefresh();
            }
        } else if (page == 1) {
            setTitleTextViewColor(tv_tmb_two);
            if (pactTwo.getList() != null) {
                if (pactTwo.getList().size() < 1) {
                    pactTwo.autoRefresh();
                }
            }
        }
    }


}
