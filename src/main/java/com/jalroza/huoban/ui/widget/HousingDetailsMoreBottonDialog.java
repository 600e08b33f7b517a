/*
 * Builds and immediately shows a full-width dialog anchored to the bottom of the screen. Its
 * buttons are house operations laid out as pages of a ViewPager. The constructor stores the house,
 * its type code and two status maps, then initView inflates the layout, shows the dialog and, when
 * the house has a non-empty status, picks an ordered operation list. setMoreButtonViewPager cuts
 * that list into GridView pages of up to 8 items and adds one indicator dot per page, and the
 * page-change listener keeps the dots in step. Taps on grid items and dismissal are forwarded to
 * the HousingDetailsMoreBottonListener held in dialogClickListenerInterface.
 */
package com.jalroza.huoban.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.enums.HouseOperation;
import com.jalroza.huoban.global.Constants;
import com.jalroza.huoban.interfaces.HousingDetailsMoreBottonListener;
import com.jalroza.huoban.ui.adapter.GuideAdapter;
import com.jalroza.huoban.ui.adapter.HousingDetailsMoreBottonGridAdapter;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 个人房源详情-更多按钮菜单弹窗
 * <p>
 * 注意:
 * <p>
 * 1.本Dialog通过viewPager形式显示分页效果的gridview.每页显示8个按钮,
 * <p>
 * 2.按钮显示方式通过房源状态getStatus()和房源类型编码houseTypecode判断并显示，具体参照
 * <p>
 * com.jalroza.huoban.ui.adapter.HousingDetailsMoreBottonGridAdapter.java
 */
public class HousingDetailsMoreBottonDialog {

    private Context mContext;

    private Dialog dialog;
    private HouseType houseType;

    private View contenView;

    private ViewPager vp_hInfo_viewPager; //更多页面的的viewpager
    private ViewGroup ll_hInfo_view; // viewPager 页面数量指示圆点父布局
    /**
     * Sized to the page count in setMoreButtonViewPager; setMoreButtonPoint indexes it over the
     * same range as viewPagerList, so the two must be rebuilt together.
     */
    private ImageView[] tips; // 页面数量指示圆点

    private HousingDetailsMoreBottonListener dialogClickListenerInterface;

    /**
     * One GridView per page, appended by setGridViewData in button order and handed to
     * GuideAdapter as the pager's pages.
     */
    private List<View> viewPagerList = new ArrayList<>();

    /**
     * Compared with "1" and "3" to choose a list variant; any other value, including this empty
     * default, falls to the common list.
     */
    private String houseTypecode = "";

    /**
     * Construction shows the dialog at once because initView is called here; peiZhiMap and
     * buKeZuMap are read only when the status is not "20", "40" or "30".
     */
    public HousingDetailsMoreBottonDialog(Context context,
                                          HouseType houseType,
                                          String houseTypecode,
                                          Map<String, Boolean> peiZhiMap,
                                          Map<String, Boolean> buKeZuMap,
                                          HousingDetailsMoreBottonListener dialogClickListenerInterface) {
        this.dialogClickListenerInterface = dialogClickListenerInterface;
        this.mContext = context;
        this.houseType = houseType;
        this.houseTypecode = houseTypecode;
        this.peiZhiMap = peiZhiMap;
        this.buKeZuMap = buKeZuMap;

        initView();
    }

    /**
     * Order matters: the dialog must exist before setCanceledOnTouchOutside, and it is shown
     * before the pages are filled, so the buttons are added to an already visible window. If
     * houseType is null or its status is empty, the pager gets no adapter and no dots are drawn.
     */
    public void initView() {
        contenView = LayoutInflater.from(mContext).inflate(R.layout.dialog_housing_details_more_botton, null);


        //获取更多页面的的控件
        vp_hInfo_viewPager = (ViewPager) contenView.findViewById(R.id.vp_hInfo_viewPager);
        ll_hInfo_view = (ViewGroup) contenView.findViewById(R.id.ll_hInfo_view);

        dialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        dialog.setContentView(contenView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        contenView.setMinimumWidth(Constants.SCREEN_WIDTH);

        dialog.setCancelable(true);

        dialog.show();
        setCanceledOnTouchOutside(true);

        //dialog释放的监听
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogClickListenerInterface.onDismiss();
            }
        });

        //更多按钮取消
        contenView.findViewById(R.id.iv_hInfo_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through this button also runs the dismiss listener above, so the
                // caller's onDismiss fires here too.
                dialog.dismiss();
            }
        });


        if (houseType != null) {
            //获取房源状态并显示对应的操作按钮
            if (StringUtil.isNotEmpty(houseType.getStatus())) {
                setMoreButtonAndBottomButton(houseType.getStatus());
            }
        }


    }

    //更多按钮分页切换时更新指示圆点
    ViewPager.OnPageChangeListener moreButtonChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlighted dot in step with swipes; the first page's dot is set by
            // setMoreButtonPoint(0) when the pages are built.
            setMoreButtonPoint(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };


    /**
     * 房源操作点击事件
     */
    AdapterView.OnItemClickListener gridButtonOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The cast requires the grid adapter to return HouseOperation items; the operation is
            // passed on unchanged, and the listener decides what it does.
            HouseOperation houseOperation = (HouseOperation) adapterView.getItemAtPosition(i);
            dialogClickListenerInterface.onClickGridBotton(houseOperation);
        }
    };

    /**
     * Both setters return this for chaining and act on the dialog created in initView, which the
     * constructor has already run.
     */
    public HousingDetailsMoreBottonDialog setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return this;
    }

    public HousingDetailsMoreBottonDialog setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        return this;
    }

    public void setOnDialogClickListener(HousingDetailsMoreBottonListener dialogClickListenerInterface) {
        this.dialogClickListenerInterface = dialogClickListenerInterface;
    }

    /**
     * A status counts as present when get returns non-null, so a key mapped to false still matches
     * while a key mapped to null does not.
     */
    private Map<String, Boolean> peiZhiMap;
    private Map<String, Boolean> buKeZuMap;

    /**
     * 根据房源状态和房源类型编码确定更多页面按钮的显示内容和顺序
     */
    private void setMoreButtonAndBottomButton(String houseStatus) {

        // Clearing first lets a repeat call rebuild the pages instead of adding to them.
        viewPagerList.clear();

        // Stays empty when the status is in neither map, which yields no pages and no dots.
        HouseOperation[] orderly = new HouseOperation[]{};

        // The three variants share their first six entries; shops has 8 entries, while leasing and
        // common have 9 each and differ only in the eighth.
        HouseOperation[] buKeZu_commom = new HouseOperation[]{
                HouseOperation.BJ, HouseOperation.WX, HouseOperation.TS, HouseOperation.SZ,
                HouseOperation.ZX, HouseOperation.BZ, HouseOperation.BJ_FW, HouseOperation.BJ_ZT_FW,
                HouseOperation.SC_FW};
        HouseOperation[] buKeZu_leasing = new HouseOperation[]{
                HouseOperation.BJ, HouseOperation.WX, HouseOperation.TS, HouseOperation.SZ,
                HouseOperation.ZX, HouseOperation.BZ, HouseOperation.BJ_FW, HouseOperation.BJ_LP_XX,
                HouseOperation.SC_FW};
        HouseOperation[] buKeZu_shops = new HouseOperation[]{
                HouseOperation.BJ, HouseOperation.WX, HouseOperation.TS, HouseOperation.SZ,
                HouseOperation.ZX, HouseOperation.BZ, HouseOperation.BJ_FY,
                HouseOperation.SC_FW};

        // Statuses "20", "40" and "30" choose by type code alone, with the same mapping in each
        // branch: "1" gives leasing, "3" gives shops, anything else gives common.
        if ("20".equals(houseStatus)) {
            if ("1".equals(houseTypecode)) {
                orderly = buKeZu_leasing;
            } else if ("3".equals(houseTypecode)) {
                orderly = buKeZu_shops;
            } else {
                orderly = buKeZu_commom;
            }
        } else if ("40".equals(houseStatus)) {
            if ("1".equals(houseTypecode)) {
                orderly = buKeZu_leasing;
            } else if ("3".equals(houseTypecode)) {
                orderly = buKeZu_shops;
            } else {
                orderly = buKeZu_commom;
            }
        } else if ("30".equals(houseStatus)) {
            if ("1".equals(houseTypecode)) {
                orderly = buKeZu_leasing;
            } else if ("3".equals(houseTypecode)) {
                orderly = buKeZu_shops;
            } else {
                orderly = buKeZu_commom;
            }
        } else {
            // peiZhiMap is checked before buKeZuMap, so a status present in both gets these lists;
            // they match the buKeZu lists except that the leasing list has HT where the other has
            // ZX.
            if (peiZhiMap.get(houseStatus) != null) {
                HouseOperation[] peiZhiMap_leasing = new HouseOperation[]{
                        HouseOperation.BJ, HouseOperation.WX, HouseOperation.TS, HouseOperation.SZ,
                        HouseOperation.HT, HouseOperation.BZ, HouseOperation.BJ_FW, HouseOperation.BJ_LP_XX,
                        HouseOperation.SC_FW};
                HouseOperation[] peiZhiMap_shops = new HouseOperation[]{
                        HouseOperation.BJ, HouseOperation.WX, HouseOperation.TS, HouseOperation.SZ,
                        HouseOperation.ZX, HouseOperation.BZ, HouseOperation.BJ_FY,
                        HouseOperation.SC_FW};
                HouseOperation[] peiZhiMap_common = new HouseOperation[]{
                        HouseOperation.BJ, HouseOperation.WX, HouseOperation.TS, HouseOperation.SZ,
                        HouseOperation.ZX, HouseOperation.BZ, HouseOperation.BJ_FW, HouseOperation.BJ_ZT_FW,
                        HouseOperation.SC_FW};

                if ("1".equals(houseTypecode)) {
                    orderly = peiZhiMap_leasing;
                } else if ("3".equals(houseTypecode)) {
                    orderly = peiZhiMap_shops;
                } else {
                    orderly = peiZhiMap_common;
                }
            } else if (buKeZuMap.get(houseStatus) != null) {

                if ("1".equals(houseTypecode)) {
                    orderly = buKeZu_leasing;
                } else if ("3".equals(houseTypecode)) {
                    orderly = buKeZu_shops;
                } else {
                    orderly = buKeZu_commom;
                }
            }
        }


        // Example: status "20" with type code "1" gives the 9-entry leasing list, which becomes a
        // page of 8 and a page of 1.
        setMoreButtonViewPager(orderly);
    }


    /**
     * 填充数据的viewpager到dialog里
     *
     * @param orderly 更多按钮的顺序
     */
    private void setMoreButtonViewPager(HouseOperation[] orderly) {


        List<HouseOperation> page1 = new ArrayList<>(); //每页8个按钮

        //对所有按钮进行分页
        for (int viewIndex = 0; viewIndex < orderly.length; viewIndex++) {

            page1.add(orderly[viewIndex]);

            // Pages close at indexes 7, 15 and 23, and otherwise at the last index. Because these
            // are else-if branches, a list of exactly 8 closes only once, at index 7, and an empty
            // array makes no page at all.
            if (viewIndex == 7) {// 第一页填充按钮 8个
                setGridViewData(page1);
                page1 = new ArrayList<>();
            } else if (viewIndex == 15) {// 第二页填充按钮 8个
                setGridViewData(page1);
                page1 = new ArrayList<>();
            } else if (viewIndex == 23) {// 第三页填充按钮 8个
                setGridViewData(page1);
                page1 = new ArrayList<>();
            } else if (viewIndex == (orderly.length - 1)) {// 最后一页填充剩余按钮
                setGridViewData(page1);
            }
        }


        // One dot per page, built after all pages exist so the counts match; removeAllViews drops
        // dots from an earlier build.
        tips = new ImageView[viewPagerList.size()];
        int point = Utils.dip2px(mContext, 6);
        ll_hInfo_view.removeAllViews();
        for (int i = 0; i < viewPagerList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            // These 1x1 params are replaced by mParams when the view is added below, so each dot
            // ends up point by point in size.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            tips[i] = imageView;

            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(point, point));
            // The 3-pixel margins are raw pixels and are not converted the way point is.
            mParams.leftMargin = 3;
            mParams.rightMargin = 3;

            ll_hInfo_view.addView(imageView, mParams);
        }

        // Setting the listener and then calling setMoreButtonPoint(0) matches the dots to the
        // pager's first page.
        vp_hInfo_viewPager.setAdapter(new GuideAdapter(viewPagerList));
        vp_hInfo_viewPager.setOnPageChangeListener(moreButtonChangeListener);

        setMoreButtonPoint(0);
    }


    //viewpager 切换页面时设置指示圆点
    private void setMoreButtonPoint(int position) {
        // The selected page's dot gets more_button_gray_point and every other dot
        // more_button_green_point; the loop bound equals tips.length, so every index is in range.
        for (int i = 0; i < viewPagerList.size(); i++) {
            if (i == position) {
                tips[i].setBackgroundResource(R.drawable.more_button_gray_point);
            } else {
                tips[i].setBackgroundResource(R.drawable.more_button_green_point);
            }
        }
    }


    /**
     * 把数据填充到gridview里并且添加到viewpager
     *
     * @param data
     */
    private void setGridViewData(List<HouseOperation> data) {
        // Each page is a fresh 4-column grid, so a full page of 8 buttons fills two rows; the
        // adapter also receives houseType and houseTypecode along with the page's operations.
        GridView gridView = new GridView(mContext);
        gridView.setNumColumns(4);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));// 设置按下item背景透明
        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridView.setPadding(Utils.dip2px(mContext, 15), 0, Utils.dip2px(mContext, 15),0);

        gridView.setAdapter(new HousingDetailsMoreBottonGridAdapter(mContext, houseType,houseTypecode, data));
        gridView.setOnItemClickListener(gridButtonOnItemClickListener);

        // Appending here keeps page order equal to button order.
        viewPagerList.add(gridView);
    }

}
