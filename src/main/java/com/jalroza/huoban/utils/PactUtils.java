/*
 * Turns contract and house fields into display text and applies status codes to a TextView. The
 * two splicAddress overloads join area, building, unit, room and room-name parts in the same
 * order; splicTime joins a start and an end date after normalising their separator; the status
 * methods map code strings to text, text color, background or visibility. All methods are static
 * and share no state. Branches that set text leave visibility untouched, and only the "20" case in
 * setInRentStatus sets VISIBLE, so a view hidden by an earlier call stays hidden when it later
 * gets text.
 */
package com.jalroza.huoban.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseBean;
import com.jalroza.huoban.beans.HouseType;

/**
 * 合同帮助类，集中处理合同相关的方法
 */
public class PactUtils {

    /**
     * 拼凑房源地址
     *
     * @param houseType
     * @return
     */
    public static String splicAddress(HouseType houseType) {
        // Worked case: area "A", building "3", unit "2", room "301" and room name "B" give
        // "A3栋2单元-301室-B间"; with room name "整租" the tail is "-301室-整租" with no "间".
        String address = "暂无";//最后返回的地址,如果没有里面的值就统一返回暂无
        if (houseType != null) {
            address = "";
            // Each part is used only when StringUtil.isNotEmpty returns true for it. Later parts
            // append to whatever address holds by then; if no part is used, "暂无" is returned.
            if (StringUtil.isNotEmpty(houseType.getQuyuCName())) {
                address = houseType.getQuyuCName();
            }
            if (StringUtil.isNotEmpty(houseType.getLouNo())) {
                address += houseType.getLouNo() + "栋";
            }
            if (StringUtil.isNotEmpty(houseType.getMen())) {
                address += houseType.getMen() + "单元";
            }
            if (StringUtil.isNotEmpty(houseType.getFangNo())) {
                address += "-" + houseType.getFangNo() + "室";
            }
            if (StringUtil.isNotEmpty(houseType.getFangjianName())) {
                if ("整租".equals(houseType.getFangjianName())) {
                    address += "-" + houseType.getFangjianName();
                } else {
                    address += "-" + houseType.getFangjianName() + "间";
                }
            }
            // Reached when every part failed the check, so a non-null houseType with no usable
            // parts also yields "暂无".
            if ("".equals(address)) {
                address = "暂无";
            }
        }
        return address;
    }


    /**
     * 拼凑房源地址
     *
     * @param houseBean
     * @return
     */
    public static String splicAddress(HouseBean houseBean) {
        // Same concatenation order and fallbacks as the HouseType overload, read from a HouseBean.
        String address = "暂无";//最后返回的地址,如果没有里面的值就统一返回暂无
        if (houseBean != null) {
            address = "";
            if (StringUtil.isNotEmpty(houseBean.getQuyuCName())) {
                address = houseBean.getQuyuCName();
            }
            if (StringUtil.isNotEmpty(houseBean.getLouNo())) {
                address += houseBean.getLouNo() + "栋";
            }
            if (StringUtil.isNotEmpty(houseBean.getMen())) {
                address += houseBean.getMen() + "单元";
            }
            if (StringUtil.isNotEmpty(houseBean.getFangNo())) {
                address += "-" + houseBean.getFangNo() + "室";
            }
            if (StringUtil.isNotEmpty(houseBean.getFangjianName())) {
                if ("整租".equals(houseBean.getFangjianName())) {
                    address += "-" + houseBean.getFangjianName();
                } else {
                    address += "-" + houseBean.getFangjianName() + "间";
                }
            }
            if ("".equals(address)) {
                address = "暂无";
            }
        }
        return address;
    }


    /**
     * 拼凑时间,合同起始时间和终止时间
     *
     * @param qDate 起始时间
     * @param zDate 终止时间
     * @param s     时间中的分割时间的单位 例: - / .
     * @return
     */
    public static String splicTime(String qDate, String zDate, String s) {
        String time = "";
        // The result is built only when at least one date passes StringUtil.isNotEmpty; otherwise ""
        // is returned.
        if (StringUtil.isNotEmpty(qDate) || StringUtil.isNotEmpty(zDate)) {
            if (StringUtil.isNotEmpty(qDate)) {
                // The target mark is taken from what the date already contains: with s "-",
                // "1/2-3" becomes "1/2/3" and "1.2-3" becomes "1.2.3"; a date holding neither "/"
                // nor "." is kept unchanged, s included.
                if (qDate.indexOf("/") != -1) {
                    time = qDate.replace(s, "/");
                } else if (qDate.indexOf(".") != -1) {
                    time = qDate.replace(s, ".");
                } else {
                    time = qDate;
                }
            }
            // The end date follows the same rule and is likewise left as given when neither mark
            // appears.
            if (StringUtil.isNotEmpty(zDate)) {
                if (zDate.indexOf("/") != -1) {
                    zDate = zDate.replace(s, "/");
                } else if (zDate.indexOf(".") != -1) {
                    zDate = zDate.replace(s, ".");
                }
                // With both dates the result is "start - end"; with only one, that date alone and
                // no dash.
                if (StringUtil.isNotEmpty(time)) {
                    time += " - " + zDate;
                } else {
                    time = zDate;
                }
            }
        }
        return time;
    }


    /**
     * app端页面显示的租客和业主签约的状态
     *
     * @param tv       控件
     * @param isYzQy   业主是否签约
     * @param isRyQy   承租人是否签约
     */
    public static void setAuditStatus(Context context, TextView tv, String isYzQy, String isRyQy) {
        // The owner status mapping is: "3" rejected, "2" approved, "0" or "1" pending, anything
        // else hidden. It applies when the tenant status is "1" or fails the StringUtil.isNotEmpty
        // check. A tenant status that passes the check but is neither "1" nor "0" leaves the view
        // unchanged.
        if (StringUtil.isNotEmpty(isRyQy)) {
            // 已签约
            if ("1".equals(isRyQy)) {
                if (StringUtil.isNotEmpty(isYzQy)) {
                    if ("3".equals(isYzQy)) {
                        tv.setText("已驳回");
                        tv.setTextColor(Color.WHITE);
                        // Each shown state sets white text over a state-specific background
                        // drawable.
                        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_round_redtext2));
                    } else if ("2".equals(isYzQy)) {
                        tv.setText("已审批");
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_textview_green));
                    } else if ("0".equals(isYzQy) || "1".equals(isYzQy)) {
                        tv.setText("待审批");
                        tv.setTextColor(Color.WHITE);
                        tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_lable_blue));
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                } else {
                    // An empty owner status hides the view even when the tenant status is "1".
                    tv.setVisibility(View.GONE);
                }
            } else if ("0".equals(isRyQy)) {
                // 未签
                tv.setVisibility(View.GONE);
            }
        } else {
            if (StringUtil.isNotEmpty(isYzQy)) {
                if ("3".equals(isYzQy)) {
                    tv.setText("已驳回");
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_round_redtext2));
                } else if ("2".equals(isYzQy)) {
                    tv.setText("已审批");
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_textview_green));
                } else if ("0".equals(isYzQy) || "1".equals(isYzQy)) {
                    tv.setText("待审批");
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_lable_blue));
                } else {
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 在租状态，app的小内容显示
     *
     * @param tv
     * @param pactType
     */
    public static void setInRentStatus(Context context, TextView tv, String pactType) {
        // "0" shows "租期中", "1" or "16" shows "已退房", "2" or "13" shows "已违约" and "21" shows "已作废",
        // each with its own text color.
        if ("0".equals(pactType)) {
            // 租期中
            tv.setText("租期中");
            tv.setTextColor(context.getResources().getColor(R.color.green_style));
        } else if ("1".equals(pactType) || "16".equals(pactType)) {
            tv.setText("已退房");
            tv.setTextColor(context.getResources().getColor(R.color.hui_adadad));
        } else if ("2".equals(pactType) || "13".equals(pactType)) {
            tv.setText("已违约");
            tv.setTextColor(context.getResources().getColor(R.color.red_fa1632));
        } else if ("21".equals(pactType)) {
            // 作废
            tv.setText("已作废");
            tv.setTextColor(context.getResources().getColor(R.color.red_fa1632));
        } else if ("20".equals(pactType)) {
            // "20" only makes the view visible and sets no text or color, so the view shows
            // whatever it already held.
            tv.setVisibility(View.VISIBLE);
        } else {
            // Any other code, null included, hides the view.
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * 已审核的 app的小内容显示
     *
     * @param tv
     * @param pagerType
     */
    public static void setAuditStatus(Context context, TextView tv, String pagerType) {
        // The same code strings as setInRentStatus map to review states here: "0" gives "已审核", "1"
        // or "16" gives "待审核", "2" or "13" gives "已驳回"; other codes and null hide the view.
        if ("0".equals(pagerType)) {
            tv.setText("已审核");
            tv.setTextColor(context.getResources().getColor(R.color.green_style));
        } else if ("1".equals(pagerType) || "16".equals(pagerType)) {
            tv.setText("待审核");
            tv.setTextColor(context.getResources().getColor(R.color.blue33aaf5));
        } else if ("2".equals(pagerType) || "13".equals(pagerType)) {
            tv.setText("已驳回");
            tv.setTextColor(context.getResources().getColor(R.color.red_f91331));
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
