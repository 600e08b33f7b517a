/*
 * Supplies the cells of a grid of action buttons for one house: one cell per HouseOperation in the
 * given list, in list order. getView inflates a fresh morebutton_item view on every call. initView
 * then stores that view's children in fields, and setData styles them through those fields, so the
 * two must run in that order on the same view. setData sets the label from the operation and picks
 * an icon per operation, and for some operations a text colour and background too. It dims the
 * cell to 40% opacity when Utils.havePermissions rejects the operation's permission codes for the
 * house type code. For two toggle actions the label also reflects a flag on the current house.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseType;
import com.jalroza.huoban.enums.HouseOperation;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

/**
 * @funCion 房源更多-底部按钮
 */
public class HousingDetailsMoreBottonGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Read only by the ZF and BW_ZZ cases to pick a toggle label. It may be null, in which case
     * those labels stay as the operation names.
     */
    private HouseType houseType;
    private String houseTypecode;
    /**
     * Must be non-null, since getCount and getItem read it directly. Null entries are allowed and
     * give a cell with the layout left unstyled.
     */
    private List<HouseOperation> list;

    /**
     * Child views of the cell most recently inflated. Each getView call overwrites them, so they
     * hold the right cell only between its initView and setData calls.
     */
    private RelativeLayout rl_imb_button;
    private ImageView iv_imb_button, iv_imb_icon;
    private TextView tv_imb_name;

    /**
     * 查看权限
     */
    private boolean havePermissions(boolean caninitiate, String hzPermission, String zzPermission, String jzPermission) {
        // Forwards the operation's three permission codes and houseTypecode to
        // Utils.havePermissions. Every call in this class passes false for caninitiate.
        return Utils.havePermissions(mContext, caninitiate, hzPermission, zzPermission, jzPermission, houseTypecode);
    }

    public HousingDetailsMoreBottonGridAdapter(Context context, HouseType houseType, String houseTypecode, List<HouseOperation> list) {
        mContext = context;
        this.houseType = houseType;
        this.houseTypecode = houseTypecode;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The cell count equals the list size, null entries included.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever the list order changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is ignored and a new view is inflated on each call. No alpha, colour or
        // label from another cell can carry over, which is why setData never resets them.
        convertView = View.inflate(mContext, R.layout.morebutton_item, null);
        // Must come before setData, which writes through the fields filled here.
        initView(convertView);

        HouseOperation houseDetailsOperation = list.get(position);
        // A null entry skips styling and leaves the inflated layout as it is.
        if (houseDetailsOperation != null) {
            setData(houseDetailsOperation, position);
        }

        return convertView;
    }

    private void initView(View mView) {
        rl_imb_button = mView.findViewById(R.id.rl_imb_button);
        iv_imb_button = mView.findViewById(R.id.iv_imb_button);
        iv_imb_icon = mView.findViewById(R.id.iv_imb_icon);
        tv_imb_name = mView.findViewById(R.id.tv_imb_name);
    }

    private void setData(HouseOperation houseDetailsOperation, int position) {
        // Default label. The ZF and BW_ZZ cases may replace it below.
        tv_imb_name.setText(houseDetailsOperation.getOperationName());
        // Most cases first dim the cell when the permission check fails, then set the icon and
        // sometimes the colour and background. Operations with no case keep only the label.
        switch (houseDetailsOperation) {
            case CK_ZX_JC:
                // A failed check only lowers opacity to 0.4. The cell is still shown and styled
                // like the others.
                if (!havePermissions(false, "fq_ft_hz_ckzxjc", "fq_ft_zz_ckzxjc", "fq_ft_jz_ckzxjc")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                // Colour, background and icon are set whatever the permission result, so a dimmed
                // button keeps its orange style.
                tv_imb_name.setTextColor(mContext.getResources().getColor(R.color.orange_fea72a));
                iv_imb_button.setImageResource(R.drawable.button_background_orange);
                iv_imb_icon.setImageResource(R.drawable.more_button_decorate_orange);
                break;
            case ZX:
                if (!havePermissions(false, "fq_ft_hz_zxgl", "fq_ft_zz_zxgl", "fq_ft_jz_zxgl")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                // Only the icon changes here. The text colour and background stay as the layout
                // defines them.
                iv_imb_icon.setImageResource(R.drawable.more_button_decorate);
                break;
            case QY:
                if (!havePermissions(false, "fq_ft_hz_zkqy", "fq_ft_zz_zkqy", "fq_ft_jz_zkqy")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                // QY and XQ share the same red text, background and icon.
                tv_imb_name.setTextColor(mContext.getResources().getColor(R.color.red_f32240));
                iv_imb_button.setImageResource(R.drawable.button_background_red);
                iv_imb_icon.setImageResource(R.drawable.more_button_sign);
                break;
            case XQ:
                if (!havePermissions(false, "fq_ft_hz_zkxq", "fq_ft_zz_zkxq", "fq_ft_jz_zkxq")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                tv_imb_name.setTextColor(mContext.getResources().getColor(R.color.red_f32240));
                iv_imb_button.setImageResource(R.drawable.button_background_red);
                iv_imb_icon.setImageResource(R.drawable.more_button_sign);
                break;
            case KD:
                // KD is always dimmed, with no permission check.
                rl_imb_button.setAlpha(0.4f);
                tv_imb_name.setAlpha(0.4f);
                iv_imb_icon.setImageResource(R.drawable.more_button_internet);
                break;
            case YD:
                if (!havePermissions(false, "fq_ft_hz_zkyd", "fq_ft_zz_zkyd", "fq_ft_jz_zkyd")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                // YD uses the red_area text colour with the button_background_o_red background.
                tv_imb_name.setTextColor(mContext.getResources().getColor(R.color.red_area));
                iv_imb_button.setImageResource(R.drawable.button_background_o_red);
                iv_imb_icon.setImageResource(R.drawable.more_button_reserve);
                break;
            case TD:
                if (!havePermissions(false, "fq_ft_hz_zktd", "fq_ft_zz_zktd", "fq_ft_jz_zktd")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_out);
                break;
            case TZ:
                if (!havePermissions(false, "fq_ft_hz_zktz", "fq_ft_zz_zktz", "fq_ft_jz_zktz")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                // TZ uses the same icon as TD.
                iv_imb_icon.setImageResource(R.drawable.more_button_out);
                break;
            case ZN_MS:
                if (!havePermissions(false, "fq_ft_hz_znms", "fq_ft_zz_znms", "fq_ft_jz_znms")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_lock);
                break;
            case SZ:
                if (!havePermissions(false, "fq_ft_hz_cksz", "fq_ft_zz_cksz", "fq_ft_jz_cksz")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_price);
                break;
            case HT:
                // HT checks no permission, so it is never dimmed.
                iv_imb_icon.setImageResource(R.drawable.more_button_pact);
                break;
            case CB:
                if (!havePermissions(false, "fq_ft_hz_tjcb", "fq_ft_zz_tjcb", "fq_ft_jz_tjcb")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_table);
                break;
            case BZ:
                if (!havePermissions(false, "fq_ft_hz_tjbz", "fq_ft_zz_tjbz", "fq_ft_jz_tjbz")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_note);
                break;
            case ZF:
                if (!havePermissions(false, "fq_ft_hz_zf", "fq_ft_zz_zf", "fq_ft_jz_zf")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_dirty);
                // With no house the label stays as the operation name. An IsDirty of "1" gives
                // "取消脏房"; any other value, null included, gives "标为脏房".
                if (houseType != null) {
                    if ("1".equals(houseType.getIsDirty())) {
                        tv_imb_name.setText("取消脏房");
                    } else {
                        tv_imb_name.setText("标为脏房");
                    }
                }
                break;
            case BW_ZZ:
                if (!havePermissions(false, "fq_ft_hz_zkzz", "fq_ft_zz_zkzz", "fq_ft_jz_zkzz")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_sublet);
                if (houseType != null) {
                    // Only "0" and "1" change the label. Any other IsTurnRent value, null
                    // included, keeps the operation name.
                    if ("0".equals(houseType.getIsTurnRent())) {
                        tv_imb_name.setText("标为转租");
                    } else if ("1".equals(houseType.getIsTurnRent())) {
                        tv_imb_name.setText("取消转租");
                    }
                }
                break;
            case BJ:
                if (!havePermissions(false, "fq_ft_hz_ckbj", "fq_ft_zz_ckbj", "fq_ft_jz_ckbj")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                // Icon only: text colour and background stay at the layout defaults.
                iv_imb_icon.setImageResource(R.drawable.more_button_clean);
                break;
            case WX:
                if (!havePermissions(false, "fq_ft_hz_ckwx", "fq_ft_zz_ckwx", "fq_ft_jz_ckwx")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_repair);
                break;
            case TS:
                if (!havePermissions(false, "fq_ft_hz_ckts", "fq_ft_zz_ckts", "fq_ft_jz_ckts")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_complain);
                break;
            case BJ_FW:
                if (!havePermissions(false, "fq_ft_hz_bjfj", "fq_ft_zz_bjfj", "fq_ft_jz_bjfj")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                // BJ_FW and BJ_ZT_FW show the same editor icon and differ only in the permission
                // codes they check.
                iv_imb_icon.setImageResource(R.drawable.more_button_editor);
                break;
            case SC_FW:
                if (!havePermissions(false, "fq_ft_hz_scfy", "fq_ft_zz_scfy", "fq_ft_jz_scfy")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_delete);
                break;
            case BJ_ZT_FW:
                if (!havePermissions(false, "fq_ft_hz_bjztfy", "fq_ft_zz_bjztfy", "fq_ft_jz_bjxm")) {
                    rl_imb_button.setAlpha(0.4f);
                    tv_imb_name.setAlpha(0.4f);
                }
                iv_imb_icon.setImageResource(R.drawable.more_button_editor);
                break;
            case BJ_LP_XX:
                // Like KD, BJ_LP_XX is always dimmed, with no permission check.
                rl_imb_button.setAlpha(0.4f);
                tv_imb_name.setAlpha(0.4f);
                iv_imb_icon.setImageResource(R.drawable.more_button_editor);
                break;
            default:
                // Operations with no case keep full opacity, the layout's icon and colour, and the
                // label set above.
                break;
        }

    }

}
