/*
 * Binds appointment detail records into list rows through BaseQuickAdapter. Each convert call
 * first hides the state and second views and clears both follow texts. It then fills the state
 * badge, name, follower, viewing time, address, remark and phone. The processing state string
 * decides what the two follow lines show. Date texts have every hyphen swapped for a dot, and the
 * hosting Activity goes to Utils.callPhone along with the call button.
 */
package com.jalroza.huoban.ui.adapter;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.AppointmentDetailBean;
import com.jalroza.huoban.utils.AppointmentDetailUtil;
import com.jalroza.huoban.utils.StringUtil;
import com.jalroza.huoban.utils.Utils;

import java.util.List;

public class ZiYuanChiYuYueAdapter extends BaseQuickAdapter<AppointmentDetailBean,BaseViewHolder>{
    private Activity mContext;
    private String typeValue;
    public ZiYuanChiYuYueAdapter(Activity context,String typeViagle, @LayoutRes int layoutResId, @Nullable List<AppointmentDetailBean> data) {
        super(layoutResId, data);
        this.mContext=context;
        this.typeValue=typeViagle;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppointmentDetailBean item) {
        // Fetched directly because several switch branches write to these two views.
        TextView followTime= (TextView) helper.getView(R.id.tv_ias_followTime);
        TextView followContent= (TextView) helper.getView(R.id.tv_ias_followContent);

        // These visibilities are reset on every bind, so a recycled row never shows a state view
        // left visible by another item.
        helper.setVisible(R.id.tv_ias_cdState,false);
        helper.setVisible(R.id.tv_ias_priceState,false);
        helper.setVisible(R.id.tv_ias_followState,false);
        // Both the badge background and its label come from the same process state, through
        // AppointmentDetailUtil.
        helper.getView(R.id.rl_ias_state).setBackgroundResource(AppointmentDetailUtil.
                chooseStateBackground(item.getProcessState()));
        helper.setText(R.id.tv_ias_state,AppointmentDetailUtil.
                chooseState(item.getProcessState()));
        // Empty values are written as "" explicitly, so a reused row does not keep the previous
        // item's name; the follower and phone fields follow the same pattern.
        if (StringUtil.isNotEmpty(item.getName())){
            helper.setText(R.id.tv_ias_name,item.getName());
        }else {
            helper.setText(R.id.tv_ias_name,"");
        }
        if (StringUtil.isNotEmpty(item.getFollowPerson())){
            helper.setText(R.id.tv_ias_followName,item.getFollowPerson());
        }else {
            helper.setText(R.id.tv_ias_followName,"");
        }
        if (StringUtil.isNotEmpty(item.getSeeTime())){
            // String.replace changes every occurrence, so "a-b-c" becomes "a.b.c".
            helper.setText(R.id.tv_ias_seeTime,"约看时间："+item.getSeeTime().replace("-","."));
        }else {
            helper.setText(R.id.tv_ias_seeTime,"约看时间：暂无");
        }
        helper.setVisible(R.id.tv_ias_second,false);
        if (StringUtil.isNotEmpty(item.getNeedAddress())){
            helper.setText(R.id.tv_ias_address,item.getNeedAddress());
        }else {
            helper.setText(R.id.tv_ias_address,"暂无");
        }

        // This reset matters because some branches set a follow view only when the data is
        // present, such as the follow time in states 1 to 4.
        followTime.setText("");
        followContent.setText("");
        if (StringUtil.isNotEmpty(item.getProcessState())){
            String str=item.getProcessState();
            // Cases "1" to "4" show follow-up time and note, "5" deposit and expected move-in, "6"
            // rent and lease. Any other string leaves both follow views blank.
            switch (str){
                case "1":
                case "2":
                case "3":
                case "4":
                    if (StringUtil.isNotEmpty(item.getFollowTime())){
                        // With no follow time the view stays blank from the reset above, while the
                        // content line still gets its bare label.
                        followTime.setText(item.getFollowTime().replace("-","."));
                    }
                    if (StringUtil.isNotEmpty(item.getFollowContent())){
                        followContent.setText("内容："+item.getFollowContent());
                    }else {
                        followContent.setText("内容：");
                    }
                    break;
                case "5":
                    if (StringUtil.isNotEmpty(item.getDeposit())){
                        followTime.setText("定金："+item.getDeposit());
                    }else {
                        followTime.setText("定金：");
                    }
                    if (StringUtil.isNotEmpty(item.getEstimateLiveTime())){
                        followContent.setText("预计入住时间："+item.getEstimateLiveTime().replace("-","."));
                    }else {
                        followContent.setText("预计入住时间：");
                    }
                    break;
                case "6":
                    if (StringUtil.isNotEmpty(item.getRent())){
                        followTime.setText("租金："+item.getRent());
                    }else {
                        followTime.setText("租金：");
                    }
                    // The period is shown only when both ends exist: a start of "A-B" and an end
                    // of "C-D" produce "A.B-C.D" after the label, where the middle hyphen is the
                    // literal separator.
                    if (StringUtil.isNotEmpty(item.getLeaseStartTime())&&StringUtil.isNotEmpty(item.getLeaseEndTime())){
                        followContent.setText("租期："+item.getLeaseStartTime().replace("-",".")+"-"+item.getLeaseEndTime().replace("-","."));
                    }else {
                        followContent.setText("租期：");
                    }
                    break;
            }
        }
        // Only this branch changes visibility; the else branch sets the fallback text but leaves
        // visibility as the layout or an earlier bind set it.
        if (StringUtil.isNotEmpty(item.getNeedRemark())){
            helper.setVisible(R.id.tv_ias_reamk,true);
            helper.setText(R.id.tv_ias_reamk,"备注: "+item.getNeedRemark());
        }else {
            helper.setText(R.id.tv_ias_reamk,"备注: 暂无");
        }

        if (StringUtil.isNotEmpty(item.getPhone())){
            helper.setText(R.id.tv_ias_phone,item.getPhone());
        }else {
            helper.setText(R.id.tv_ias_phone,"");
        }

        // Gets the raw phone value rather than the displayed text, plus a fallback message string
        // and the Activity.
        Utils.callPhone(helper.getView(R.id.iv_ias_callPhone), item.getPhone(), "暂无客户电话!",mContext );
    }
}
