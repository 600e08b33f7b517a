/*
 * Hosts the message screen: a ViewPager of child fragments, tab titles that switch pages, a
 * push-reminder entry with a count badge, and a menu for starting a group chat. onCreateView
 * inflates the layout, records this object as the static instance, then runs initView, initData
 * and initOnclickListenter in that order, since the later two use the views found by the first.
 * The badge is filled from PushNumStatisticsUtils whenever the fragment becomes visible to the
 * user and is cleared when the reminder entry is tapped.
 */
package com.jalroza.huoban.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.ui.activity.GroupChatSelectContactActivity;
import com.jalroza.huoban.ui.activity.PushRemindListActivity;
import com.jalroza.huoban.ui.widget.ActionSheetDialog;
import com.jalroza.huoban.ui.widget.DragPointView;
import com.jalroza.huoban.utils.PushNumStatisticsUtils;
import com.jalroza.huoban.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页面
 */

public class MessageFragment extends Fragment implements View.OnClickListener {

    /**
     * getInstance creates a fragment only when none is recorded, onCreateView overwrites the
     * reference with the attached fragment, and onDestroy clears it only when it still points to
     * itself, so a newer instance is not dropped.
     */
    private static MessageFragment instance;
    public static MessageFragment getInstance(){
        if(instance == null){
            instance = new MessageFragment();
        }
        return instance;
    }


    //定义界面和上下文对象
    private View        view;
    private ViewPager   vp_fm_viewPager;        //左右滑动布局控件
    private RelativeLayout rl_fm_tstx;          //推送提醒布局
    //左右滑动的Fragment集合
    private List<Fragment> fragmentList = new ArrayList<>(4);
    //定义上下文
    private Context mContext;
    //推送提醒布局中的小红点
    private DragPointView iv_fm_txnum;
    //推送数量
    private String pushNumValue = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view        = inflater.inflate(R.layout.fragment_message, container, false);
        instance    = MessageFragment.this;
        mContext    = getActivity();
        initView();
        initData();
        initOnclickListenter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        vp_fm_viewPager = (ViewPager) view.findViewById(R.id.vp_fm_viewPager);
        rl_fm_tstx      = (RelativeLayout) view.findViewById(R.id.rl_fm_tstx);
        iv_fm_txnum = (DragPointView) view.findViewById(R.id.iv_fm_txnum);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //设置界面尺寸
        if (Constants.STATUS_BAR_IS_TRANSPARENT) {
            // With a transparent status bar, a spacer at the top is shown and sized to the status
            // bar height so content starts below it.
            View v_fm_status_bar = view.findViewById(R.id.v_fm_status_bar);
            v_fm_status_bar.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = v_fm_status_bar.getLayoutParams();
            params.height = Constants.STATUS_BAR_HEIGHT;
            v_fm_status_bar.setLayoutParams(params);
        }

        // onCreateView can run again when the view is recreated while fragmentList survives, so
        // this guard keeps MessageBookFragment from being added twice.
        if (fragmentList.isEmpty()) {
            fragmentList.add(0, new MessageBookFragment());
        }
        //左右滑动事件适配器
        FragmentPagerAdapter vpFragmentAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        vp_fm_viewPager.setAdapter(vpFragmentAdapter);
        //设置缓存
        vp_fm_viewPager.setOffscreenPageLimit(2);
        //滑动监听
        vp_fm_viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                chooseViewPager(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vp_fm_viewPager.setCurrentItem(0, true);
    }


    /**
     * 初始化监听
     */
    private void initOnclickListenter() {
        view.findViewById(R.id.iv_fm_book).setOnClickListener(this);
        view.findViewById(R.id.tv_fm_message).setOnClickListener(this);
        view.findViewById(R.id.tv_fm_book).setOnClickListener(this);
        rl_fm_tstx.setOnClickListener(this);
    }


    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_fm_book:
                showDialog();
                break;

            case R.id.tv_fm_message:
                vp_fm_viewPager.setCurrentItem(0, true);
                break;

            case R.id.tv_fm_book:
                vp_fm_viewPager.setCurrentItem(1, true);
                break;

            case R.id.rl_fm_tstx:
                // The stored count is reset and the badge hidden before the reminder list opens.
                pushNumValue    = "";
                PushNumStatisticsUtils.setEmptyStatistics();
                iv_fm_txnum.setVisibility(View.GONE);
                Intent intent = new Intent(mContext, PushRemindListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 根据选中页设置标题颜色
     */
    public void chooseViewPager(int position) {
        if (position == 0) {
            ((TextView) view.findViewById(R.id.tv_fm_book)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) view.findViewById(R.id.tv_fm_message)).setTextColor(getResources().getColor(R.color.login_white));
        }
    }

    /**
     * 设置当前显示页
     */
    public void setPagerItem(int position) {
        // vp_fm_viewPager is set only in onCreateView, so this must not be called before the view
        // exists.
        vp_fm_viewPager.setCurrentItem(position, true);
    }

    /**
     * 显示操作菜单
     */
    public void showDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(mContext);
        dialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        dialog.addSheetItem("创建群聊", ActionSheetDialog.SheetItemColor.Green_up,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        //创建群聊
                        Intent intent = MessageFragment.this.getActivity().getIntent();
                        // The hosting activity's own intent is retargeted in place, so any extras
                        // it carries go to GroupChatSelectContactActivity.
                        intent.setClass(mContext, GroupChatSelectContactActivity.class);
                        startActivity(intent);
                    }
                });
        dialog.show();
    }


    /**
     * 获取推送数量。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, while iv_fm_txnum is still null; the catch then
        // only clears pushNumValue.
        if (isVisibleToUser) {
            try {
                pushNumValue = String.valueOf(PushNumStatisticsUtils.getPushNum());
                // A count of 0 becomes "0" and hides the badge; any other count is shown as text,
                // so 3 shows "3".
                if (StringUtil.isNotEmpty(pushNumValue) && !pushNumValue.equals("0")) {
                    iv_fm_txnum.setVisibility(View.VISIBLE);
                    iv_fm_txnum.setText(pushNumValue);
                } else {
                    iv_fm_txnum.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                pushNumValue = "";
            }
        }
    }

}
