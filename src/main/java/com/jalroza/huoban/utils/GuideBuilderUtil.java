/*
 * Configures a highlight guide around a given view: a rounded highlight, a semi-transparent
 * backdrop, fade in/out animations from the app's anim resources, and no dismissal when the target
 * or the area outside it is touched.
 */
package com.jalroza.huoban.utils;

import android.view.View;

import com.guoqi.highlightview.GuideBuilder;
import com.jalroza.huoban.R;

public class GuideBuilderUtil {

    /**
     * Returns the configured builder rather than a finished guide, so callers can still adjust it
     * before showing it.
     */
    public GuideBuilder getGuideBuilder(View textView) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(textView).setHighTargetCorner(20) //高亮矩形边缘半径
                .setAlpha(150) //背景透明度 0-255
                .setHighTargetGraphStyle(0) //高亮区域图形样式
                .setOverlayTarget(false) //是否覆盖目标布局
                .setEnterAnimationId(R.anim.alpha_in) //进入动画
                .setExitAnimationId(R.anim.alpha_out) //退出动画
                .setAutoDismiss(false)//sourceView 或 targetView 点击时是否dismiss
                .setOutsideTouchable(false);//非目标区域是否可点击
        return builder;
    }
}
