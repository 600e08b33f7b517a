/*
 * Binds home-page grid buttons. Each cell shows the button's name and icon, a number whose text
 * size shrinks as it gets longer, and a label image for "hot" or "about to run out". The first
 * bind of a number view stores its layout text size in the view's tag. Short numbers later restore
 * that size, so a recycled cell that was shrunk for a long number goes back to normal. The three
 * IsRed values are only stored by their setters here.
 */
package com.jalroza.huoban.ui.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.BottonBean;

import java.util.List;

public class FristPageGridAdapter extends BaseQuickAdapter<BottonBean, BaseViewHolder> {
    private int pendingIsRed ;
    private int ZKAuditIsRed;
    private int YZAuditIsRed;
    public void setPendingIsRed(int pendingIsRed) {
        this.pendingIsRed = pendingIsRed;
    }
    public void setZKAuditIsRed(int ZKAuditIsRed) {
        this.ZKAuditIsRed = ZKAuditIsRed;
    }
    public void setYZAuditIsRed(int YZAuditIsRed) {
        this.YZAuditIsRed = YZAuditIsRed;
    }

    public FristPageGridAdapter(@LayoutRes int layoutResId, @Nullable List<BottonBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder holder, BottonBean bottonBean) {
        holder.setText(R.id.tv_fpb_name, bottonBean.getName());
        // The three named cases fall through into default, so every name is bound the same way.
        // getName() must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (bottonBean.getName()) {
            case "电子签约":
            case "我的租客(到期)":
            case "我的业主(到期)":
            default:
                holder.setImageResource(R.id.iv_fpb_img, bottonBean.getPicId());
                TextView tvnumber= (TextView) holder.getView(R.id.tv_fpb_number);
                // getTextSize returns pixels, and the value is boxed as a Float tag only once per
                // view, so it keeps the layout's size rather than a size shrunk earlier.
                if (tvnumber.getTag() == null) {
                    tvnumber.setTag(tvnumber.getTextSize());
                }
                String strnumber=bottonBean.getNumber();
                // The text shrinks as the number grows: 7–8 chars give 17, 9–10 give 16, 11–12
                // give 15 and 13–14 give 14. "12345678" (8 chars) gets 17. Lengths up to 6 get the
                // layout's original size; from 15 keep the current size. getNumber() must not be null.
                if(strnumber.length()>6&&strnumber.length()<9) {
                    // The one-argument setTextSize calls use sp units, while the restore in the
                    // last branch uses the stored pixel value with COMPLEX_UNIT_PX.
                    tvnumber.setTextSize(17);
                }else if(strnumber.length()>8&&strnumber.length()<11) {
                    tvnumber.setTextSize(16);
                }else if(strnumber.length()>10&&strnumber.length()<13){
                    tvnumber.setTextSize(15);
                }else if(strnumber.length()>12&&strnumber.length()<15){
                    tvnumber.setTextSize(14);
                }else if(strnumber.length()<7){
                    // The tag holds the Float stored above; without that earlier step the cast
                    // would unbox null.
                    tvnumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) tvnumber.getTag());
                }
                holder.setText(R.id.tv_fpb_number, strnumber);

                // isHot wins over isAboutToOut. When neither is set, the label image is cleared.
                if (bottonBean.isHot()) {
                    holder.setImageResource(R.id.iv_fpb_lable, R.drawable.hot);
                } else if (bottonBean.isAboutToOut()) {
                    holder.setImageResource(R.id.iv_fpb_lable, R.drawable.outday);
                } else {
                    holder.setImageDrawable(R.id.iv_fpb_lable, null);
                }
                break;
        }

    }
}
