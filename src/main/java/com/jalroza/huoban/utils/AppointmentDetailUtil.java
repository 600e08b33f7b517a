/*
 * Maps an appointment state code to a status label and to a left-rounded background style, given
 * either as a Drawable or as a resource id.
 */
package com.jalroza.huoban.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalroza.huoban.R;

/**
 * 预约详情工具类
 * 描述：预约状态处理工具类
 */

public class AppointmentDetailUtil {

    /**
     * 根据预约状态返回状态文字
     */
    public static String chooseState(String state) {
        // Codes "1", "2" and "4" each have their own label; any other value, null included, gets
        // the same label as "1".
        if ("1".equals(state)) {
            return "待受理";
        } else if ("2".equals(state)) {
            return "已受理";
        } else if ("4".equals(state)) {
            return "无效";
        } else {
            return "待受理";
        }
    }

    /**
     * 根据预约状态返回状态背景
     */
    public static Drawable chooseStateBackground(Context context, String state) {
        // Uses the same code-to-style mapping as the int overload below, so the two methods and
        // chooseState must change together.
        if ("1".equals(state)) {
            return context.getResources().getDrawable(R.drawable.background_round_leftcorners_blue);
        } else if ("2".equals(state)) {
            return context.getResources().getDrawable(R.drawable.background_round_leftcorners_green3);
        } else if ("4".equals(state)) {
            return context.getResources().getDrawable(R.drawable.background_round_leftcorners_gray2);
        } else {
            return context.getResources().getDrawable(R.drawable.background_round_leftcorners_blue);
        }
    }

    /**
     * Returns only the resource id, so a caller with no Context can still pick the style; unknown
     * codes fall back to the blue style used for "1".
     */
    public static int chooseStateBackground(String state) {
        if ("1".equals(state)) {
            return R.drawable.background_round_leftcorners_blue;
        } else if ("2".equals(state)) {
            return R.drawable.background_round_leftcorners_green3;
        } else if ("4".equals(state)) {
            return R.drawable.background_round_leftcorners_gray2;
        } else {
            return R.drawable.background_round_leftcorners_blue;
        }
    }
}
