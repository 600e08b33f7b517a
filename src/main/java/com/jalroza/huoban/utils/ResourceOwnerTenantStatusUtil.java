/*
 * Maps the string status codes of property owners and tenants to a display label and a rounded
 * left-corner background, each as a pure switch lookup. Owner codes go through chooseOwnerState
 * and the two chooseOwnerStateBackground overloads, and tenant codes go through chooseTenantState
 * and the two chooseTenantStateBackground overloads. The Drawable overloads load the resource
 * through the given Context, while the int overloads return only the resource id, so both methods
 * of a pair must hold the same code-to-resource table. No state is kept between calls, and any
 * unlisted code falls back to the label 正常 and the blue background.
 */
package com.jalroza.huoban.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.jalroza.huoban.R;

/**
 * 房源状态的通用判断类
 * 包括业主状态：1待受理，4无效，5、51、52（已受理），6正常，7我签，8他签，9已退，
 * 租客状态：1正常,2我租,3他租 4 已退 无效5
 */

public class ResourceOwnerTenantStatusUtil {

    /**
     * 根据业主的状态返回对应的汉字
     */
    public static String chooseOwnerState(String status) {

        // This is the fallback label, so a code not listed below, such as "2" or "", returns 正常,
        // the same label as code 6.
        String descripte = "正常";

        // status must not be null, because a switch on a null String throws NullPointerException.
        // Matching is exact, so " 6" or "06" falls through to the default.
        switch (status) {

            case "1"://待受理
                descripte = "待受理";
                break;

            // Codes 5, 51 and 52 all yield the same label, so callers cannot tell them apart from
            // the text alone.
            case "51"://已受理
                descripte = "已受理";
                break;

            case "52"://已受理
                descripte = "已受理";
                break;

            case "6":
                descripte = "正常";
                break;

            case "7":
                descripte = "我签";
                break;

            case "8":
                descripte = "他签";
                break;

            case "9":
                descripte = "已退";
                break;

            case "4"://无效
                descripte = "无效";
                break;
            case "5"://已受理
                descripte = "已受理";
                break;
        }

        return descripte;

    }


    /**
     * 根据业主的状态返回一个背景
     */
    public static Drawable chooseOwnerStateBackground(Context context, String status) {

        //默认使用蓝色背景状态
        Drawable drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_blue);

        // This uses the same codes as chooseOwnerState, so keep the two tables in step: for
        // example, code 9 is 已退 in text and uses red2 here. An unknown code keeps the blue default
        // loaded above.
        switch (status) {

            case "1"://待受理
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_blue);
                break;

            // Accepted codes 51, 52 and 5 share the green3 background with signed code 7, so
            // colour alone does not separate accepted from signed.
            case "51"://已受理
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_green3);
                break;

            case "52"://已受理
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_green3);
                break;

            case "6":
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_blue);

                break;

            case "7":
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_green3);

                break;

            case "8":
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_orange2);

                break;

            case "9":
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_red2);
                break;

            case "4"://无效
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_gray2);

                break;

            case "5"://已受理
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_green3);
                break;
        }

        return drawable;

    }


    /**
     * 根据业主的状态返回一个背景
     */
    public static int chooseOwnerStateBackground(String status) {

        //默认使用蓝色背景状态
        int drawable = R.drawable.background_round_leftcorners_blue;

        // This returns a resource id rather than a Drawable, so no Context is needed. The mapping
        // must match the Drawable overload case for case; for example, "8" gives orange2 in both.
        switch (status) {
            case "1":
                drawable = R.drawable.background_round_leftcorners_blue;
                break;


            case "51"://已受理
                drawable = R.drawable.background_round_leftcorners_green3;
                break;


            case "52"://已受理
                drawable = R.drawable.background_round_leftcorners_green3;
                break;

            case "6":
                drawable = R.drawable.background_round_leftcorners_blue;

                break;

            case "7":
                drawable = R.drawable.background_round_leftcorners_green3;
                break;

            case "8":
                drawable = R.drawable.background_round_leftcorners_orange2;
                break;

            case "9":
                drawable = R.drawable.background_round_leftcorners_red2;
                break;

            case "4"://无效
                drawable = R.drawable.background_round_leftcorners_gray2;
                break;

            case "5"://已受理
                drawable = R.drawable.background_round_leftcorners_green3;
                break;

        }

        return drawable;

    }



    /**
     * 根据租客的状态选择出对应文字
     * 1正常,2我租,3他租 4 已退 5无效
     */
    public static String chooseTenantState(String status){

        // Unknown tenant codes, such as "6" or "0", return 正常 just like code 1.
        String result = "正常";

        // Tenant codes are a separate set from owner codes: "4" means 已退 here but 无效 for owners,
        // so the two method families must not be swapped.
        switch (status){

            case  "1":
                result = "正常";
                break;
            case  "2":
                result = "我租";
                break;
            case  "3":
                result = "他租";
                break;
            case  "4":
                result = "已退";
                break;
            case  "5":
                result = "无效";
                break;

        }
        return result;
    }

    /**
     * 根据租客的状态获取状态的背景
     * 1正常,2我租,3他租 4 已退 5无效
     */
    public static Drawable chooseTenantStateBackground(Context context,String status){

        Drawable drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_blue);

        switch (status){

            case  "1":

                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_blue);
                break;
            case  "2":

                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_green3);
                break;
            case  "3":

                // Tenant code 3 uses orange3, while its owner counterpart, code 8, uses orange2.
                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_orange3);
                break;
            case  "4":

                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_red2);
                break;
            case  "5":

                drawable = context.getResources().getDrawable(R.drawable.background_round_leftcorners_gray2);
                break;

        }

        return drawable;

    }


    /**
     * 根据租客的状态获取状态的背景
     * 1正常,2我租,3他租 4 已退 5无效
     */
    public static int chooseTenantStateBackground(String status){

        // This mirrors the Drawable tenant overload but returns only the id. Its default and its
        // five cases must stay identical to that overload.
        int   drawable = R.drawable.background_round_leftcorners_blue;

        switch (status){

            case  "1":

                drawable = R.drawable.background_round_leftcorners_blue;
                break;
            case  "2":

                drawable = R.drawable.background_round_leftcorners_green3;
                break;
            case  "3":

                drawable = R.drawable.background_round_leftcorners_orange3;
                break;
            case  "4":

                drawable = R.drawable.background_round_leftcorners_red2;
                break;
            case  "5":

                drawable = R.drawable.background_round_leftcorners_gray2;
                break;

        }

        return drawable;

    }
}
