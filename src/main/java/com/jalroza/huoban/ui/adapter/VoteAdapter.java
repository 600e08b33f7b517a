/*
 * Shows one red-versus-blue contest (LeiTiBean) per row. Each row has target counts, vote tallies,
 * a centre status, side names, start and end dates, room counts, rate bars and avatars. A running
 * contest (isStop "1") shows a dimmed "VS" and a vote button while the user's Votes is empty or
 * not above 0. A finished contest shows the result text and at most one crown. The vote button
 * hands the bean and its position to the listener interface given to the constructor. Numeric
 * fields arrive as strings and are parsed with Integer.parseInt or Double.parseDouble. Those
 * parses throw NumberFormatException if a non-empty value is not a number.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.LeiTiBean;
import com.jalroza.huoban.interfaces.VoteAdapterOnClickListenerInterface;
import com.jalroza.huoban.ui.widget.CircleImageView;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.JsonUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class VoteAdapter extends BaseQuickAdapter<LeiTiBean, BaseViewHolder> {

    /**
     * This field hides the base adapter's own mContext and is set from the constructor argument.
     */
    private Context mContext;
    /**
     * Loaded on the first bind and then reused for all avatars of this adapter.
     */
    private DisplayImageOptions options;
    private VoteAdapterOnClickListenerInterface voteAdapterOnClickListenerInterface;
    /**
     * Starts at -1 and changes only through setIsShowReddot.
     */
    private int isShowReddot = -1;
    public VoteAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<LeiTiBean> data,VoteAdapterOnClickListenerInterface voteAdapterOnClickListenerInterface) {
        super(layoutResId, data);
        this.mContext =  mContext;
        this.voteAdapterOnClickListenerInterface = voteAdapterOnClickListenerInterface;
    }

    public void setIsShowReddot(int  isShowReddot ){
        this.isShowReddot = isShowReddot;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final LeiTiBean bean) {
        //出房和收房套数
        if (bean.getTargetOutCount()!=null)
        holder.setText(R.id.chufang,bean.getTargetOutCount());
        // A null target-in count hides both its caption and its number. A non-null one shows both.
        if (bean.getTargetInCount()!=null) {
            holder.setText(R.id.shoufang_shu,bean.getTargetInCount());
            holder.setVisible(R.id.shoufang,true);
            holder.setVisible(R.id.shoufang_shu,true);
        } else{
            holder.setVisible(R.id.shoufang,false);
            holder.setVisible(R.id.shoufang_shu,false);
        }

        //根据不同的PK状态，在中间显示不同的PK状态
        if ("1".equals(bean.getIsStop())){//判断是否结束，1为进行中
            //中间的比赛状态和是否显示各个房源套数
            holder.setText(R.id.pk, "VS");
            // A running contest dims the centre text to 0.3 alpha. The finished branch sets it
            // back to 1, which matters because recycled rows can carry either state.
            holder.setAlpha(R.id.pk, 0.3f);
            // INVISIBLE rather than GONE, so the crowns keep their space and the layout does not
            // shift.
            holder.getView(R.id.hong_huangguan).setVisibility(View.INVISIBLE);
            holder.getView(R.id.lan_huangguan).setVisibility(View.INVISIBLE);

            //双方的投票票数
            if(StringUtil.isNotEmpty(bean.getBlueVotes()))
                holder.setText(R.id.lan_piao, bean.getBlueVotes()+"票");
            else
                holder.setText(R.id.lan_piao, "0票");

            // An empty tally shows "0票" instead of leaving the field blank.
            if(StringUtil.isNotEmpty(bean.getRedVotes()))
                holder.setText(R.id.hong_piaoshu, bean.getRedVotes()+"票");
            else
                holder.setText(R.id.hong_piaoshu, "0票");

            //是否显示投票按钮
            if (StringUtil.isNotEmpty(bean.getVotes()) && Integer.parseInt(bean.getVotes())>0)
                holder.getView(R.id.anniu).setVisibility(View.GONE);
            else {
                // The button shows when Votes is empty or parses to 0 or less. "" and "0" both
                // show it, while "2" hides it.
                holder.getView(R.id.anniu).setVisibility(View.VISIBLE);
                //进入投票页面（点击后的状态变化）
                holder.getView(R.id.anniu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, so it is current even if rows moved
                        // after binding.
                        voteAdapterOnClickListenerInterface.toShow(bean,holder.getAdapterPosition());
                    }
                });

            }
        }else {
            //隐藏投票按钮
            holder.setAlpha(R.id.pk, 1f);
            // The vote button is hidden for every finished contest, whatever the winner code.
            holder.getView(R.id.anniu).setVisibility(View.GONE);
            // Winner "1" crowns red and "2" crowns blue. "3" and "4" both show the same text with
            // no crown. Any other value, including null, shows the generic end text.
            if ("1".equals(bean.getWinner())){//判断得胜方——红方
                holder.setText(R.id.pk, "红方胜");
                holder.setVisible(R.id.hong_huangguan, true);
                holder.setVisible(R.id.lan_huangguan, false);

            }else
            if ("2".equals(bean.getWinner())){//判断得胜方——蓝方
                holder.setText(R.id.pk, "蓝方胜");
                holder.setVisible(R.id.hong_huangguan, false);
                holder.setVisible(R.id.lan_huangguan, true);
            }else if ("3".equals(bean.getWinner())) {
                holder.setText(R.id.pk, "双方败");
                holder.setVisible(R.id.hong_huangguan, false);
                holder.setVisible(R.id.lan_huangguan, false);
            }else if ("4".equals(bean.getWinner())){
                holder.setText(R.id.pk, "双方败");
                holder.setVisible(R.id.hong_huangguan, false);
                holder.setVisible(R.id.lan_huangguan, false);
            }else {
                holder.setText(R.id.pk, "结束");
                holder.setVisible(R.id.hong_huangguan, false);
                holder.setVisible(R.id.lan_huangguan, false);
            }
        }

        //PK显示人 还是部门名称
        if (StringUtil.isNotEmpty(bean.getPkType())){
            // The code wins on both sides when present. Otherwise pkType "1" falls back to user
            // names and any other non-empty type falls back to department names. An empty pkType
            // leaves both names unchanged.
            if("1".equals(bean.getPkType())){// 1 表示是个人
                if (StringUtil.isNotEmpty(bean.getBlueCode())){
                    holder.setText(R.id.lan_name,   bean.getBlueCode());//单个部门或个人编码
                }else{
                    holder.setText(R.id.lan_name,   bean.getBlueUserName());//个人的名字
                }
                if (StringUtil.isNotEmpty(bean.getRedCode())){
                    holder.setText(R.id.hong_name,  bean.getRedCode());//单个部门或个人编码
                }else{
                    holder.setText(R.id.hong_name,  bean.getRedUserName());//个人的名字
                }
            }else{
                if (StringUtil.isNotEmpty(bean.getBlueCode())){
                    holder.setText(R.id.lan_name,   bean.getBlueCode());//单个部门或个人编码
                }else{
                    holder.setText(R.id.lan_name,   bean.getBlueDepartmentName());//部门的名字
                }

                if (StringUtil.isNotEmpty(bean.getRedCode())){
                    holder.setText(R.id.hong_name,  bean.getRedCode());//单个部门或个人编码
                }else{
                    holder.setText(R.id.hong_name,  bean.getRedDepartmentName());//部门的名字
                }
            }
        }
        //PK时间
        //开始日期
        holder.setText(R.id.shijian_start, bean.getBeginTime());
        //结束日期
        holder.setText(R.id.shijian_end, bean.getEndTime());

        //选票显示
        if (StringUtil.isNotEmpty(bean.getVotes()) && Integer.parseInt(bean.getVotes())>0)
        {   holder.setVisible(R.id.lan_piao, true);
            // This check runs after the status branch and overrides its tallies. With Votes above
            // 0 the raw counts are shown again; with Votes empty or 0, both tallies become
            // INVISIBLE, even for a running contest that just set "0票".
            holder.getView(R.id.hong_piaoshu).setVisibility(View.VISIBLE);
            holder.setText(R.id.lan_piao,  bean.getBlueVotes()+"票");//选票
            holder.setText(R.id.hong_piaoshu,  bean.getRedVotes()+"票");//选票
        }else {
            // INVISIBLE keeps each tally's space reserved in the layout.
            holder.getView(R.id.lan_piao).setVisibility(View.INVISIBLE);
            holder.getView(R.id.hong_piaoshu).setVisibility(View.INVISIBLE);
        }

        //蓝方收房数
        if (StringUtil.isNotEmpty(bean.getBlueInCount()) && Integer.parseInt(bean.getBlueInCount())>0 )
            holder.setText(R.id.lan_shoufangshu,    bean.getBlueInCount());
        else
            holder.setText(R.id.lan_shoufangshu, "0");

        //蓝方出房数
        holder.setText(R.id.lan_chufangshu,  bean.getBlueOutCount());

        //红方收房数
        if (StringUtil.isNotEmpty(bean.getRedInCount())&& Integer.parseInt(bean.getRedInCount())>0)
            holder.setText(R.id.hong_shoufang_shu,  bean.getRedInCount());
        else
            holder.setText(R.id.hong_shoufang_shu, "0");

        //红方出房数
        if (StringUtil.isNotEmpty(bean.getRedOutCount()))
            holder.setText(R.id.hong_chufangshu,    bean.getRedOutCount());

        //红蓝双方进度条
        ProgressBar lanProgressBar = (ProgressBar) holder.getView(R.id.lan_progressbar);
        // Both bars are reset on every bind, so a recycled row never keeps another contest's
        // scale.
        ProgressBar hongProgressBar = (ProgressBar) holder.getView(R.id.hong_progressbar);
        // A maximum of 100 makes the rate a percentage. A red rate of "67.8" is truncated by the
        // int cast to 67, so it shows "67%" and fills the bar to 67 of 100.
        lanProgressBar.setMax(100);
        hongProgressBar.setMax(100);

        //红方比率
        if (StringUtil.isNotEmpty(bean.getRedRate())) {
            holder.setText(R.id.hong_baifenbi, (int) Double.parseDouble(bean.getRedRate()) + "%");
            hongProgressBar.setProgress((int)Double.parseDouble(bean.getRedRate()));
        }else{
            // An empty rate shows "0%" and clears the bar, so no old progress remains on a
            // recycled row.
            holder.setText(R.id.hong_baifenbi, "0%");
            hongProgressBar.setProgress(0);
        }
        //蓝方比率
        if (StringUtil.isNotEmpty(bean.getBlueRate()))  {
            // The blue rate follows the same rule: the double is truncated toward zero for both
            // the text and the bar.
            holder.setText(R.id.lan_baifenbi, (int) Double.parseDouble(bean.getBlueRate()) + "%");
            lanProgressBar.setProgress((int) Double.parseDouble(bean.getBlueRate()));
        }
        else{
            holder.setText(R.id.lan_baifenbi, "0%");
            lanProgressBar.setProgress(0);
        }
        //头像
        if (options == null) {//初始化加载图片的配置
            // JsonUtils.getOptions() is called only on the adapter's first bind, and both avatars
            // share the result.
            options = JsonUtils.getOptions();
        }

        // The blue avatar comes from getBlueImg() and the red one below from getRedImg(), both
        // with the same options.
        ImageLoaderUtil.setImageView(bean.getBlueImg(), (CircleImageView) holder.getView(R.id.lan_touxiang), options);//蓝方头像

        ImageLoaderUtil.setImageView(bean.getRedImg(), (CircleImageView) holder.getView(R.id.hong_touxiang), options);//红方头像

    }
}
