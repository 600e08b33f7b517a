/*
 * An activity that shows six "add" tiles (schedule, guest, reservation, contract, housing, income
 * and expense), slides them up when it opens and slides them down before it closes. initData dims
 * the tiles the user lacks permission for, fills the date labels and starts the opening animation.
 * On the first ever open it also runs a chain of three highlight guides driven by tipIndex. Some
 * tiles start an activity directly. Others open SearchActivity for a result with request code 110,
 * 120 or 130, and onActivityResult passes the returned house extras to yuDing, qianyue or
 * yezhu_qianyue. The back key and the close icon both run forBack, and finish is called only when
 * that animation ends.
 */
package com.jalroza.huoban.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.guoqi.highlightview.Guide;
import com.guoqi.highlightview.GuideBuilder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseActivity;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.PersonInfo;
import com.jalroza.huoban.enums.DateStyleUtils;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.MyComponent;
import com.jalroza.huoban.ui.widget.SkipComponent;
import com.jalroza.huoban.utils.DateUtils;
import com.jalroza.huoban.utils.GuideBuilderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能： 全局添加
 */

public class GlobalAdditionsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Rotated from 45 to 90 degrees on open and back from 90 to 45 on close.
     */
    private ImageView iv_add_close;
    /**
     * Guide step counter, starting at -1. getHightLightView increments it before use, so the first
     * step is 0. getStringText only reads it, so each step must call getHightLightView first.
     */
    private int tipIndex = -1;
    private Guide guide; // 高亮
    private LinearLayout ll_add_tj_rc, ll_add_tj_xk, ll_add_tj_yd, ll_add_ht_lr, ll_add_tj_fy, ll_add_tj_sz;
    /**
     * Dialog labels and their parallel values for showStateDialog. The dialog picks the action by
     * label text, so these strings must match the checks there.
     */
    private String[] zk_Sexs = {"录入租客合同", "录入业主合同"};
    private String[] zk_index = {"0", "1"};
    /**
     * Resting translationY of every tile. The opening animation ends at this value and the closing
     * animation starts from it.
     */
    private int point = 100;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mContext = getApplicationContext();
        View banner = View.inflate(mContext, R.layout.activity_globaladditions, null);
        removeTitle();
        addViewToParentLayout(banner);
        iv_add_close = (ImageView) findViewById(R.id.iv_add_close);
        ll_add_tj_rc = (LinearLayout) findViewById(R.id.ll_add_tj_rc);
        ll_add_tj_xk = (LinearLayout) findViewById(R.id.ll_add_tj_xk);
        ll_add_tj_yd = (LinearLayout) findViewById(R.id.ll_add_tj_yd);
        ll_add_ht_lr = (LinearLayout) findViewById(R.id.ll_add_ht_lr);
        ll_add_tj_fy = (LinearLayout) findViewById(R.id.ll_add_tj_fy);
        ll_add_tj_sz = (LinearLayout) findViewById(R.id.ll_add_tj_sz);

    }

    @Override
    protected void initTitleBar() {

        //主动状态添加
        addStatusBar(findViewById(R.id.v_add_status_bar));
    }

    @Override
    protected void initData() {

        // Tiles without permission are only dimmed to 40% alpha and stay clickable. onClick checks
        // the same permission keys again before acting.
        if (!Utils.havePermissi("fq_zyc_zk_tjky")) {
            ll_add_tj_xk.setAlpha(0.4f);
        }
        if (!Utils.havePermissi("index_tj_yd_tjyd")) {
            ll_add_tj_yd.setAlpha(0.4f);
        }
        if (!Utils.havePermissi("index_tj_ht_htlu")) {
            ll_add_ht_lr.setAlpha(0.4f);
        }
        if (!Utils.havePermissi("index_tj_fy_fylu")) {
            ll_add_tj_fy.setAlpha(0.4f);
        }
        if (!Utils.havePermissi("index_tj_jz_tjjz")) {
            ll_add_tj_sz.setAlpha(0.4f);
        }

        // Moves every tile down by the px_700 dimension before the animators start, so the tiles
        // are not seen at their layout positions for a frame.
        ll_add_tj_rc.setTranslationY(getCount(R.dimen.px_700));
        ll_add_tj_xk.setTranslationY(getCount(R.dimen.px_700));
        ll_add_tj_yd.setTranslationY(getCount(R.dimen.px_700));
        ll_add_ht_lr.setTranslationY(getCount(R.dimen.px_700));
        ll_add_tj_fy.setTranslationY(getCount(R.dimen.px_700));
        ll_add_tj_sz.setTranslationY(getCount(R.dimen.px_700));
        getDayDate();

        // Three evenly spaced keyframes, so the icon holds at 45 degrees for the first half of the
        // 500 ms and turns to 90 in the second half.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_add_close, "rotation", 45, 45, 90).setDuration(500);
        objectAnimator.start();

        openAddBottomAnim();

        // Runs the guide only once. The flag is written as false with a synchronous commit before
        // the guide is even posted, so leaving the screen early still counts as having seen it.
        SharedPreferences config = getSharedPreferences("config", Context.MODE_PRIVATE);
        boolean is_first_open_AddActivity = config.getBoolean("is_first_open_AddActivity", true);
        if (is_first_open_AddActivity) {
            config.edit().putBoolean("is_first_open_AddActivity", false).commit();//改为false
            // The 1100 ms delay equals the longest opening animator. The highlighted icons have
            // then reached their resting place when setGuide reads their screen location.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showReserveHighLight(getHightLightView(), getStringText());
                }
            }, 1100);


        }
    }

    /**
     * Advances tipIndex and returns the icon for that step: 0 reservation, 1 contract, 2 housing.
     * Any other index falls back to the reservation icon.
     */
    private View getHightLightView() {
        tipIndex++;
        switch (tipIndex) {

            case 0:
                return findViewById(R.id.iv_add_tj_yd);
            case 1:
                return findViewById(R.id.iv_add_ht_lr);
            case 2:
                return findViewById(R.id.iv_add_tj_fy);
        }
        //默认返回这个
        return findViewById(R.id.iv_add_tj_yd);
    }

    /**
     * Text for the current tipIndex, with no side effect. Indexes outside 0..2 give an empty
     * string.
     */
    private String getStringText() {
        switch (tipIndex) {

            case 0:
                return "搜索房源添加租客预定\n也可在房源详情页添加预定";
            case 1:
                return "通过搜索房源可添加业主、租客合同";
            case 2:
                return "录入房源在这里";
        }
        //默认返回这个
        return "";
    }

    /**
     * Takes characters 8 and 9 of the formatted date as the day number. Any exception, including a
     * string too short for that substring, shows a toast instead.
     */
    private void getDayDate() {
        try {
            String currentDate = DateUtils.getCurrentDate(DateStyleUtils.YYYY_MM_DD_DH);
            gTV(R.id.tv_add_day).setText(currentDate.substring(8, 10));
            gTV(R.id.tv_add_yearMonth).setText(DateUtils.getCurrentDate(DateStyleUtils.MM_YYYY_EN));
            gTV(R.id.tv_add_week).setText(DateUtils.getWeek(DateUtils.getCurrentDate()).getChineseName());
        } catch (Exception e) {
            showToast("未获取到时间!");
        }
    }


    /**
     * The keyframes are evenly spaced, so repeating the px_800 value holds a tile off screen for
     * part of its run and staggers the tiles. For example, ll_add_tj_sz has seven values, giving
     * six steps, so it stays down for the first three steps, rises to 0, drops back to 120 and
     * settles at point (100). ll_add_tj_rc has only four values, so it moves at once.
     */
    private void openAddBottomAnim() {
        List<Animator> animators = new ArrayList<>();
        int dimension = getCount(R.dimen.px_800);

        animators.add(ObjectAnimator.ofFloat(ll_add_tj_rc, "translationY", dimension, 0, 120, point).setDuration(800));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_xk, "translationY", dimension, dimension, 0, 120, point).setDuration(900));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_yd, "translationY", dimension, dimension, dimension, 0, 120, point).setDuration(1000));
        animators.add(ObjectAnimator.ofFloat(ll_add_ht_lr, "translationY", dimension, dimension, 0, 120, point).setDuration(900));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_fy, "translationY", dimension, dimension, dimension, 0, 120, point).setDuration(1000));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_sz, "translationY", dimension, dimension, dimension, dimension, 0, 120, point).setDuration(1100));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
    }

    /**
     * Closing animation, the reverse of the opening one. Leading repeats of point delay each tile,
     * so ll_add_tj_sz leaves first (300 ms, no hold) and ll_add_tj_rc leaves last (600 ms, held
     * for three of four steps).
     */
    private void forBack() {
        List<Animator> animators = new ArrayList<>();

        int dimension = getCount(R.dimen.px_800);
        animators.add(ObjectAnimator.ofFloat(iv_add_close, "rotation", 90, 45).setDuration(400));

        animators.add(ObjectAnimator.ofFloat(ll_add_tj_sz, "translationY", point, dimension).setDuration(300));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_fy, "translationY", point, point, dimension).setDuration(400));
        animators.add(ObjectAnimator.ofFloat(ll_add_ht_lr, "translationY", point, point, point, dimension).setDuration(500));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_yd, "translationY", point, point, dimension).setDuration(400));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_xk, "translationY", point, point, point, dimension).setDuration(500));
        animators.add(ObjectAnimator.ofFloat(ll_add_tj_rc, "translationY", point, point, point, point, dimension).setDuration(600));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Finishing only when the set ends lets the tiles slide away first.
                // overridePendingTransition right after finish sets the slide-down exit instead of
                // the default one.
                finish();
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

        });
        animatorSet.start();

    }



    @Override
    protected void initOnclickListenter() {
        // The close icon and all six tiles share one handler, and onClick switches on the view id.
        iv_add_close.setOnClickListener(this);
        ll_add_tj_rc.setOnClickListener(this);
        ll_add_tj_xk.setOnClickListener(this);
        ll_add_tj_yd.setOnClickListener(this);
        ll_add_ht_lr.setOnClickListener(this);
        ll_add_tj_fy.setOnClickListener(this);
        ll_add_tj_sz.setOnClickListener(this);

    }

    @Override
    protected void OnKeyDown(int keyCode, KeyEvent event) {
        // Closes any open guide overlay before the exit animation, so it does not stay on top
        // while the activity finishes.
        if (guide != null) {
            guide.dismiss();
        }

        forBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_add_tj_rc: // 添加日程
                startActivity(new Intent(mContext, AddTodoActivity.class));
                break;
            case R.id.ll_add_ht_lr: // 录入合同
                // Contract entry needs three checks in order: a non-empty cached biz_user_id, then
                // the permission check, then the choice dialog.
                if (TextUtils.isEmpty(BaseApplication.mCache.getString("biz_user_id", ""))) {
                    Utils.showToast(mContext, "您尚未进行实名认证，请先认证!");
                } else {
                    // Returns without acting when the check reports false. The true argument is
                    // passed the same way at every call in this file.
                    if (!Utils.havePermissions(mContext, true, "index_tj_ht_htlu")) {
                        return;
                    }
                    showStateDialog(this, zk_Sexs, zk_index);
                }
                break;
            case R.id.ll_add_tj_fy: // 录入房源
                if (Utils.havePermissions(mContext, true, "index_tj_fy_fylu")) {
                    startActivity(new Intent(mContext, AddHousingMainActivity.class));
                }
                break;
            case R.id.ll_add_tj_sz: // 记收支
                if (Utils.havePermissions(mContext, true, "index_tj_jz_tjjz")) {
                    startActivity(new Intent(mContext, AddIncomeAndExpenditureGlobalActivity.class));
                }
                break;
            case R.id.ll_add_tj_xk: // 登记客源
                if (!Utils.havePermissions(mContext, true, "fq_zyc_zk_tjky")) {
                    return;
                }
                // The "new" and "chooseResource" extras are what EditTenantInformationActivity
                // receives for a new guest. The same pair is built in onItemClick.
                Bundle bundle = new Bundle();
                bundle.putString("new", "new");
                bundle.putString("chooseResource", "private_guest");
                startActivity(new Intent(mContext, EditTenantInformationActivity.class).putExtras(bundle));
                break;
            case R.id.ll_add_tj_yd: // 添加预定
                if (!Utils.havePermissions(mContext, true, "index_tj_yd_tjyd")) {
                    return;
                }
                // Opens the house search with request code 110. Its result comes back to
                // onActivityResult and goes to yuDing.
                AstartActivity(110, "1");
                break;

            case R.id.iv_add_close:
                forBack();
                break;
            default:
                break;
        }
    }


    /**
     * 列表项点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps list positions to the same actions as the tiles but checks permission with
        // inspectButtonQuanXian and shows its own toast when access is missing. Position 4 has no
        // action.
        String item = (String) parent.getItemAtPosition(position);

        switch (position) {
            case 0: // 添加待办
                startActivity(new Intent(mContext, AddTodoActivity.class));
                break;
            case 1: // 登记客源
                if (Utils.inspectButtonQuanXian("fq_zyc_zk_tjky")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("new", "new");
                    bundle.putString("chooseResource", "private_guest");
                    startActivity(new Intent(mContext, EditTenantInformationActivity.class).putExtras(bundle));
                } else {
                    showToast("您还没有权限");
                }
                break;
            case 2: // 添加预定
                if (Utils.inspectButtonQuanXian("index_tj_yd_tjyd")) {
                    AstartActivity(110, "1");
                } else {
                    showToast("您还没有权限");
                }
                break;
            case 3: // 录入合同
                if (Utils.inspectButtonQuanXian("index_tj_ht_htlu")) {
                    showStateDialog(this, zk_Sexs, zk_index);
                } else {
                    showToast("您还没有权限");
                }
                break;
            case 4:
                showToast("即将上线");
                break;
            case 5: // 记收支
                if (Utils.inspectButtonQuanXian("index_tj_jz_tjjz")) {
                    startActivity(new Intent(mContext, AddIncomeAndExpenditureGlobalActivity.class));
                } else {
                    showToast("您还没有权限");
                }
                break;
            default:
                break;
        }
    }


    private void showReserveHighLight(View view, String text) {
        GuideBuilderUtil guideBuilderUtil = new GuideBuilderUtil();
        GuideBuilder reserveGuideBuilder = guideBuilderUtil.getGuideBuilder(view);
        reserveGuideBuilder.addComponent(new MyComponent(text).setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
            @Override
            public void onClickISee() {
                guide.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showContractHighLight(getHightLightView(), getStringText());
                    }
                }, 250);

            }
        }).setGravity(Gravity.RIGHT, view.getWidth()).top().setMarginLeft(70));
        setGuide(reserveGuideBuilder, view);


    }

    private void showContractHighLight(View view, String text) {
        GuideBuilderUtil guideBuilderUtil = new GuideBuilderUtil();
        GuideBuilder reserveGuideBuilder = guideBuilderUtil.getGuideBuilder(view);
        reserveGuideBuilder.addComponent(
                new MyComponent(text).setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
                    @Override
                    public void onClickISee() {
                        guide.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAddHouseHighLight(getHightLightView(), getStringText());
                            }
                        }, 250);

                    }
                })
                        .setGravity(Gravity.LEFT, view.getWidth())
                        .top().setMarginRight(70));
        setGuide(reserveGuideBuilder, view);


    }

    private void showAddHouseHighLight(View view, String text) {
        GuideBuilderUtil guideBuilderUtil = new GuideBuilderUtil();
        GuideBuilder reserveGuideBuilder = guideBuilderUtil.getGuideBuilder(view);
        reserveGuideBuilder.addComponent(
                new MyComponent(text).setOnDialogClickListener(new MyComponent.ISeeClickListenerInterface() {
                    @Override
                    public void onClickISee() {
                        guide.dismiss();
                    }
                })
                        .top().setMarginLeft(70).setMarginRight(70));
        setGuide(reserveGuideBuilder, view);


    }


    /**
     * 添加跳过按钮并显示引导。
     *
     * @param guideBuilder
     * @param view
     */
    private void setGuide(GuideBuilder guideBuilder, View view) {
        // Reads the target's position on screen and passes it to SkipComponent. Skip only
        // dismisses and posts no next step, so it ends the whole chain.
        int[] a = {0, 0};
        view.getLocationOnScreen(a);
        guideBuilder.addComponent(new SkipComponent(a[0], a[1], new SkipComponent.SkipClickListenerInterface() {
            @Override
            public void onClickSkip() {
                guide.dismiss();
            }
        }));


        // The field must be set before show, because the callbacks added above call dismiss on it.
        // Location checking in the window is turned off for this guide.
        guide = guideBuilder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(GlobalAdditionsActivity.this);
    }


    /**
     * Result handler for the reservation search. It stores houseId in the static Constants.HOUSEID
     * and starts HousingReserveActivity with the address, id and contract number.
     */
    public void yuDing(String houseAddress, String houseId, String hetongNum) {
        Constants.HOUSEID = houseId;
        Bundle bundle = new Bundle();
        bundle.putString("address", houseAddress);
        bundle.putSerializable("houseId", houseId);
        bundle.putSerializable("hetongNum", hetongNum);
        startActivity(new Intent(mContext, HousingReserveActivity.class).putExtras(bundle));
    }

    /**
     * Tenant contract path. PersonInfo carries the house id, the contract number and
     * XinQianAndXuQian set to "1", and the address and id are also passed as plain extras.
     */
    public void qianyue(String houseAddress, String houseId, String hetongNum) {
        Constants.HOUSEID = houseId;
        PersonInfo personInfo = new PersonInfo();
        Bundle bundle = new Bundle();
        personInfo.setXinQianAndXuQian("1");
        personInfo.setHeTongNum(hetongNum);
        personInfo.setHouseId(houseId);
        bundle.putSerializable("PersonInfo", personInfo);
        bundle.putString("houseAddress", houseAddress);
        bundle.putString("houseId", houseId);
        startActivity(new Intent(mContext, TenantSigningActivity.class).putExtras(bundle));
    }

    /**
     * Owner contract path. Only the address and id are put into PersonInfo, and there is no
     * contract number.
     */
    public void yezhu_qianyue(String houseAddress, String houseId) {
        Constants.HOUSEID = houseId;
        PersonInfo personInfo = new PersonInfo();
        Bundle bundle = new Bundle();
        personInfo.setHouseAddress(houseAddress);
        personInfo.setHouseId(houseId);
        bundle.putSerializable("PersonInfo", personInfo);
        startActivity(new Intent(mContext, OwnerSigningActivity.class).putExtras(bundle));
    }

    // 状态弹框
    public void showStateDialog(Context content, String[] sexs, String[] valueSexs) {
        // Builds one sheet item per label. A tap is routed by comparing the label text, tenant to
        // request 120 with type "6" and owner to 130 with type "7", so changed labels would make
        // the items do nothing.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(content);
        actionSheetDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true);

        for (int i = 0; i < sexs.length; i++) {
            final String sex = sexs[i];
            final String value = valueSexs[i];
            actionSheetDialog.addSheetItem(sex, ActionSheetDialog.SheetItemColor.Green_up, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    if (sex.equals("录入租客合同")) {
                        AstartActivity(120, "6");
                    }
                    if (sex.equals("录入业主合同")) {
                        AstartActivity(130, "7");
                    }
                }
            });
        }
        actionSheetDialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned Intent goes on to the next screen. A null
        // Intent does nothing. Each extra becomes "" when empty, so the handlers always get
        // non-null strings.
        if (requestCode == 110) {//添加预定
            if (data != null) {
                String houseAddress = ""; // 地址
                String houseId = ""; // 房源id
                String hetongNum = "";
                try {
                    houseId = StringUtil.isNotEmpty(data.getStringExtra("houseId")) ? data.getStringExtra("houseId") : "";
                    houseAddress = StringUtil.isNotEmpty(data.getStringExtra("houseAddress")) ? data.getStringExtra("houseAddress") : "";
                    hetongNum = StringUtil.isNotEmpty(data.getStringExtra("hetongNum")) ? data.getStringExtra("hetongNum") : "";
                    yuDing(houseAddress, houseId, hetongNum);
                } catch (Exception e) {
                    Utils.showToast(this, "搜索异常,请重新输入!24");
                }
            }

        } else if (requestCode == 120) { // 录入合同
            if (data != null) {
                String houseAddress = ""; // 地址
                String houseId = ""; // 房源id
                String hetongNum = "";
                try {
                    houseId = StringUtil.isNotEmpty(data.getStringExtra("houseId")) ? data.getStringExtra("houseId") : "";
                    houseAddress = StringUtil.isNotEmpty(data.getStringExtra("houseAddress")) ? data.getStringExtra("houseAddress") : "";
                    hetongNum = StringUtil.isNotEmpty(data.getStringExtra("hetongNum")) ? data.getStringExtra("hetongNum") : "";
                    qianyue(houseAddress, houseId, hetongNum);
                } catch (Exception e) {
                    Utils.showToast(this, "搜索异常,请重新输入!");
                }
            }

        } else if (requestCode == 130) {  //录入业主合同
            if (data != null) {
                String houseAddress = ""; // 地址
                String houseId = ""; // 房源id
                try {
                    houseId = StringUtil.isNotEmpty(data.getStringExtra("houseId")) ? data.getStringExtra("houseId") : "";
                    houseAddress = StringUtil.isNotEmpty(data.getStringExtra("houseAddress")) ? data.getStringExtra("houseAddress") : "";
                    yezhu_qianyue(houseAddress, houseId);
                } catch (Exception e) {
                    Utils.showToast(this, "搜索异常,请重新输入!");
                }
            }

        }
    }

    /**
     * Id is both the request code and the "chooseMap" extra. The values 110, 120 and 130 must stay
     * in step with the branches in onActivityResult.
     */
    public void AstartActivity(int Id, String ChooseType) {
        Intent mIntent = new Intent(mContext, SearchActivity.class);
        Bundle bunds = new Bundle();
        bunds.putInt("chooseMap", Id);
        bunds.putString("isAdd", "add");
        bunds.putString("isType", ChooseType);
        mIntent.putExtras(bunds);
        startActivityForResult(mIntent, Id);
    }


    /**
     * Damped sine interpolator. factor sets the oscillation period, and 2^(-10v) shrinks the swing
     * as v grows.
     */
    public class SpringScaleInterpolator implements Interpolator {
        private float factor;

        public SpringScaleInterpolator(float factor) {
            this.factor = factor;
        }

        @Override
        public float getInterpolation(float v) {
            // At v=0 this gives sin(-π/2)+1 = 0. At v=1 the 2^-10 term keeps the result within
            // about 0.001 of 1, so the value starts at 0 and settles near 1.
            return (float) (Math.pow(2, -10 * v) * Math.sin((v - factor / 4) * (2 * Math.PI) / factor) + 1);
        }
    }
}
