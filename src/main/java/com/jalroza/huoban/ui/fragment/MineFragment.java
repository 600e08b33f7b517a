/*
 * Shows the "mine" profile tab: user details from BaseApplication.getCurrentUser, a looping wave
 * animation and a three-column grid of buttons built from three parallel arrays. onCreateView
 * stores the inflated layout in view, and every lookup goes through the private getView(int). Grid
 * taps are dispatched in onItemClick by the code string of each ButtonSet. The scan button starts
 * CaptureActivity with request code 99, and onActivityResult reads its qr_scan_result. bizUserId
 * is refreshed in onResume and decides both the verification icon and what a tap on the photo
 * does. waveAnimatorSet is started in initData and cancelled in onDestroyView.
 */
package com.jalroza.huoban.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseApplication;
import com.jalroza.huoban.beans.ButtonSet;
import com.jalroza.huoban.beans.User;
import com.jalroza.huoban.google.zxing.activity.CaptureActivity;
import com.jalroza.huoban.ui.activity.AboutFangQianActivity;
import com.jalroza.huoban.ui.activity.AttendanceApprovalActivity;
import com.jalroza.huoban.ui.activity.AttendancePunchClockActivity;
import com.jalroza.huoban.ui.activity.MyTrackActivity;
import com.jalroza.huoban.ui.activity.QuestionFeedBackActivity;
import com.jalroza.huoban.ui.activity.ScanLoginActivity;
import com.jalroza.huoban.ui.activity.NewsDetailsActivity;
import com.jalroza.huoban.ui.activity.SettingActivity;
import com.jalroza.huoban.ui.adapter.MineAdapter;
import com.jalroza.huoban.ui.finance.widget.FinanceActivity;
import com.jalroza.huoban.ui.finance.widget.LoanActivity;
import com.jalroza.huoban.ui.widget.DoubleChuckWaveView;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;
import com.jalroza.huoban.widgets.pop.AuthenticationPop;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends Fragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private View view;
    private Context mContext;
    private ImageView iv_mine_photo;
    private MineAdapter houseTableInfoAdapter;
    private ImageView imgAuthentication;
    private AuthenticationPop mAuthenticationPop;
    /**
     * Read from BaseApplication.mCache on every resume. An empty value is treated as not verified.
     */
    private String bizUserId = null;
    /**
     * Kept so that onDestroyView can cancel the endlessly repeating animation.
     */
    private AnimatorSet waveAnimatorSet;

    public MineFragment() {
    }

    /**
     * These codes serve as both ButtonSet names and switch labels. They are valid case labels
     * because a final field initialised with a string literal is a compile-time constant.
     */
    private final String KQ_DK = "KQ_DK";
    private final String JR_FW = "JR_FW";
    private final String WD_DK = "WD_DK";
    private final String SM = "SM";
    private final String SZ = "SZ";
    private final String GY_WM = "GY_WM";
    private final String KQ_SP = "KQ_SP";
    private final String WD_GJ = "WD_GJ";
    private final String WT_FK = "WT_FK";

    /**
     * Read in parallel by index in initData, so the three arrays must keep the same length and
     * order. For example, index 1 pairs SM with the second name and R.drawable.saoma.
     */
    private final String[] buttons = {KQ_DK, SM, SZ, GY_WM};
    private final String[] button_names = {"考勤打卡", "扫一扫", "设置", "关于我们"};
    private final int[] button_drawable = {R.drawable.mine_kq_dk, R.drawable.saoma, R.drawable.mine_sz, R.drawable
            .mine_gy_wm};


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        mContext = getActivity();
        initView();

        initData();

        initOnclickListenter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so coming back from another screen updates the icon with no
        // extra callback.
        bizUserId = BaseApplication.mCache.getString("biz_user_id", "");

        // initView normally assigns this already; the lookup here only runs if the field is still
        // null.
        if (imgAuthentication == null) {
            imgAuthentication = (ImageView) getView(R.id.img_authentication);
        }

        if (TextUtils.isEmpty(bizUserId)) {
            imgAuthentication.setImageResource(R.drawable.icon_un_authentication);

        } else {
            imgAuthentication.setImageResource(R.drawable.icon_authentication);
        }

    }

    private void initView() {

        iv_mine_photo = (ImageView) getView(R.id.iv_mine_photo);
        imgAuthentication = (ImageView) getView(R.id.img_authentication);
    }

    /**
     * The shift ratio runs from 0 to 1 every 2 s and repeats forever. The linear interpolator
     * keeps the speed constant across the restart. The animation is cancelled in onDestroyView.
     */
    private void loadWaveData(final DoubleChuckWaveView mWaveView) {
        List<Animator> animators = new ArrayList<>();
        // ObjectAnimator drives the property by calling the view's setWaveShiftRatio setter, which
        // it finds through the property name.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(2 * 1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());

        animators.add(waveShiftAnim);

        // Forces an immediate redraw so the wave appears before the first animation frame.
        mWaveView.invalidate();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.start();
        waveAnimatorSet = animatorSet;
    }

    private void initData() {
        // Utils.setStatusBar is given the spacer view at the top of the layout.
        Utils.setStatusBar(getView(R.id.v_mine_status_bar));
        loadWaveData((DoubleChuckWaveView) getView(R.id.cwv_lg_wave));
        List<ButtonSet> bs = new ArrayList<>();

        for (int i = 0; i < buttons.length; i++) {
            // Each ButtonSet gets its code, display name and icon from the same index.
            bs.add(new ButtonSet(buttons[i], button_names[i], button_drawable[i]));
        }

        houseTableInfoAdapter = new MineAdapter(R.layout.mineadapter_item, bs);
        // Three columns with four buttons gives one full row of three and a second row with one
        // button.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        ((RecyclerView) getView(R.id.gv_mine_gridView)).setLayoutManager(gridLayoutManager);
        ((RecyclerView) getView(R.id.gv_mine_gridView)).setAdapter(houseTableInfoAdapter);
        houseTableInfoAdapter.setOnItemClickListener(this);

        // With no current user, all the profile texts and the photo keep their layout defaults.
        if (BaseApplication.getCurrentUser() != null) {
            User user = BaseApplication.getCurrentUser();
            //	公司名称
            if (user.getDptm() != null && StringUtil.isNotEmpty(user.getCompanyName())) {
                ((TextView) getView(R.id.tv_mine_brandName)).setText(user.getCompanyName());
            }
            //gcid
            if (StringUtil.isNotEmpty(user.getGcid())) {
                ((TextView) getView(R.id.tv_mine_gcid)).setText(user.getGcid());
            }
            //				地区
            if (StringUtil.isNotEmpty(user.getCompanyCityName())) {
                ((TextView) getView(R.id.tv_mine_cityName)).setText(user.getCompanyCityName());
            }
            // A null or empty picture URL falls back to the bundled default image.
            if (user.getPic() != null && !user.getPic().equals("")) {
                ImageLoaderUtil.setImageView(user.getPic(), iv_mine_photo);
            } else {
                iv_mine_photo.setImageResource(R.drawable.mine_pic);
            }
            // A missing nickname shows the app name string instead.
            if (user.getNickName() != null && !user.getNickName().equals("")) {
                ((TextView) getView(R.id.tv_mine_name)).setText(user.getNickName());
            } else {
                ((TextView) getView(R.id.tv_mine_name)).setText(getResources().getString(R.string.appname));
            }
        }
    }

    /**
     * This private overload looks inside the stored view field. It works during onCreateView,
     * before the no-argument Fragment.getView() would return the layout.
     */
    private View getView(int id) {
        return view.findViewById(id);
    }

    private void initOnclickListenter() {
        getView(R.id.iv_mine_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_photo:

                // An unverified user gets the verification popup, anchored at the bottom. The
                // popup is created on first use and then reused.
                if (TextUtils.isEmpty(bizUserId)) {
                    if (mAuthenticationPop == null) {
                        mAuthenticationPop = new AuthenticationPop(mContext);
                    }
                    mAuthenticationPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    Utils.showToast(mContext, "您已实名认证.");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches the request code used for the SM scan button in onItemClick.
        if (requestCode == 99) {//扫描结果
            if (data != null) {
                Bundle extras = data.getExtras();
                // Scan results without extras show a retry toast and stop here.
                if (data.getExtras() == null) {
                    Utils.showToast(getActivity(), "请重新扫码!");
                    return;
                }
                String result = extras.getString("qr_scan_result");
                if (StringUtil.isNotEmpty(result)) {
                    try {

                        // URLs that start with "http" open the news page, but only if they contain
                        // "gcid"; other URLs are ignored. A string too short for substring(0, 4)
                        // throws, and the catch below shows the retry toast.
                        boolean b1 = StringUtil.isUrl(result);
                        if (b1) {
                            if (result.substring(0, 4).equals("http")) {

                                if (result.contains("gcid")) {
                                    startActivity(new Intent(mContext, NewsDetailsActivity.class).putExtra
                                            ("imgUpUrl", result));
                                }
                            }
                        } else {
                            // Everything after the first colon becomes the login code, so
                            // "login:abc123" gives "abc123". Without a colon, indexOf returns -1
                            // and the whole string is used.
                            String code = result.substring(result.indexOf(":") + 1);
                            startActivity(new Intent(mContext, ScanLoginActivity.class).putExtra("Code", code));
                        }

                    } catch (Exception e) {
                        Utils.showToast(getActivity(), "请重新扫码!");
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped item is taken from the adapter's data at the clicked position, and its code
        // selects the action.
        ButtonSet button = (ButtonSet) adapter.getData().get(position);
        switch (button.getCname()) {
            case KQ_DK:
                LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // With GPS off, punch-in is replaced by a dialog that offers the system location
                // settings, because the position would be inaccurate.
                boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                if (!gps) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                    dialog.setMessage("请点击设置,将GPS置为开启状态,否则您的位置会有较大偏差!");
                    dialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 0);
                        }
                    });
                    dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // The punch-clock screen receives position 0 and page 0 as its starting
                    // extras.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putInt("page", 0);
                    startActivity(new Intent(mContext, AttendancePunchClockActivity.class).putExtras(bundle));
                }
                break;
            case JR_FW:
                // getActivity() is null once the fragment is detached, so the helper is only
                // called while it is attached.
                if (getActivity() != null) {
                    FinanceActivity.openActivity(getActivity());
                }
                break;
            case WD_DK:
                if (getActivity() != null) {
                    LoanActivity.openActivity(getActivity());
                }
                break;
            case SM:
                // The request code 99 here is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 99);
                break;
            case SZ:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case GY_WM:
                startActivity(new Intent(mContext, AboutFangQianActivity.class));
                break;
            case KQ_SP:
                startActivity(new Intent(mContext, AttendanceApprovalActivity.class));
                // Opening the approval screen clears the adapter's red dot, and
                // notifyDataSetChanged redraws the grid so it disappears.
                houseTableInfoAdapter.setIsShowReddot(false);
                houseTableInfoAdapter.notifyDataSetChanged();
                break;
            case WD_GJ:
                startActivity(new Intent(mContext, MyTrackActivity.class));
                break;
            case WT_FK:
                startActivity(new Intent(mContext, QuestionFeedBackActivity.class));
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops the infinite repeat. Clearing the field means a recreated view starts a
        // fresh set from loadWaveData.
        if (waveAnimatorSet != null) {
            waveAnimatorSet.cancel();
            waveAnimatorSet = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissing the popup on stop keeps it from staying on screen while the fragment is not
        // visible.
        if (mAuthenticationPop != null && mAuthenticationPop.isShowing()) {
            mAuthenticationPop.dismiss();
        }
    }
}
