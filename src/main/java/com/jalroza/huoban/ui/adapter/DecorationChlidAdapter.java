/*
 * Supplies one house's renovation items to a list widget, one decoration_item row per
 * HouseDecorationList. getView inflates a row only once and caches its child views in a ViewHolder
 * stored as the view's tag. It reuses both for recycled rows. setView then fills in the worker's
 * name and phone, a status badge, a settlement mark, the project, the estimated cost, the period
 * and the remark.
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
import com.jalroza.huoban.beans.HouseDecorationList;
import com.jalroza.huoban.ui.widget.PhotoHorizontalScrollView;
import com.jalroza.huoban.utils.StringUtil;

import java.util.List;

public class DecorationChlidAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Stored as given. getCount, getItem and getView all read it, so it must not be null.
     */
    private List<HouseDecorationList> list;

    public DecorationChlidAdapter(Context context, List<HouseDecorationList> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = null;

        // Only a new row pays for inflation and findViewById. A recycled convertView brings its
        // ViewHolder back from the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.decoration_item, null);

            holder.beizhu = (TextView) view.findViewById(R.id.tv_irc_beizhu);// 备注
            holder.fankui = (TextView) view.findViewById(R.id.tv_irc_fankui);// 装修时间
            holder.urgency = (TextView) view.findViewById(R.id.tv_irc_urgency);// 预计费用
            holder.address = (TextView) view.findViewById(R.id.tv_irc_address);// 装修项目
            holder.pdorgp = (ImageView) view.findViewById(R.id.iv_irc_pdorgp);// 判断是否结算
            holder.logo = (TextView) view.findViewById(R.id.tv_irc_logo);// 装修状态
            holder.phone = (TextView) view.findViewById(R.id.tv_irc_phone);// 电话
            holder.name = (TextView) view.findViewById(R.id.tv_irc_name);// 装修工名字
            holder.state = (RelativeLayout) view.findViewById(R.id.rl_irc_state);
            holder.poto = (PhotoHorizontalScrollView) view.findViewById(R.id.dhs_irc_poto);// 装修图片

            view.setTag(holder);// 将holder存储到view的tag中
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        setView(holder, list.get(position));
        return view;
    }


    private void setView(ViewHolder holder, HouseDecorationList o) {

        // The photo strip is always made read-only and hidden; no pictures are bound to it here.
        holder.poto.setIsCanAdd(false);
        holder.poto.setVisibility(View.GONE);

        // getWorker() is used for both the name and the phone, so each item needs a worker object.
        // An empty name or phone clears the text.
        if (StringUtil.isNotEmpty(o.getWorker().getCustomer())) {
            holder.name.setText(o.getWorker().getCustomer());// 装修工名字
        } else {
            holder.name.setText("");
        }

        if (StringUtil.isNotEmpty(o.getWorker().getCustomerCalls())) {
            holder.phone.setText(o.getWorker().getCustomerCalls());// 电话
        } else {
            holder.phone.setText("");
        }


        if (StringUtil.isNotEmpty(o.getDecorationStatus())) {

            // Status codes "0" to "3" each pick a background and a label, from awaiting renovation
            // through accepted; any other value leaves both as they were.
            switch (o.getDecorationStatus()) {
                case "0":
                    holder.state.setBackgroundResource(R.drawable.fir_up_one);
                    holder.logo.setText("待装修");
                    break;
                case "1":
                    holder.state.setBackgroundResource(R.drawable.fir_up_two);
                    holder.logo.setText("装修中");
                    break;
                case "2":
                    holder.state.setBackgroundResource(R.drawable.fit_up_three);
                    holder.logo.setText("已完成");
                    break;
                case "3":
                    holder.state.setBackgroundResource(R.drawable.fit_up_four);
                    holder.logo.setText("已验收");
                    break;
            }
        }

        if(StringUtil.isNotEmpty(o.getIsSettlement())){
            // The settled mark is hidden for "0" and shown for "1"; other values leave its
            // visibility unchanged.
            if ("0".equals(o.getIsSettlement())) {//是否结算(0:未结算  1:已结算)
                holder.pdorgp.setVisibility(View.GONE);
            } else if ("1".equals(o.getIsSettlement())) {
                holder.pdorgp.setVisibility(View.VISIBLE);
            }
        }


        // Project, estimated cost and period are set only when their values are present. The
        // period needs both a begin and an end time, which are joined by a hyphen.
        if(StringUtil.isNotEmpty(o.getName())){
            holder.address.setText("装修项目：" + o.getName());//装修项目
        }

        if(StringUtil.isNotEmpty(o.getPredictMoney())){
            holder.urgency.setText("预计费用：" + o.getPredictMoney());//预计费用
        }

        if(StringUtil.isNotEmpty(o.getBeginTime()) && StringUtil.isNotEmpty(o.getEndTime())){
            holder.fankui.setText("装修时间：" + o.getBeginTime() + "-" + o.getEndTime());//装修时间
        }


        // The remark always gets text, falling back to "备注：无" when empty.
        if(StringUtil.isNotEmpty(o.getComment())){
            holder.beizhu.setText("备注：" + o.getComment());//备注
        }else{
            holder.beizhu.setText("备注：无");
        }


    }

    /**
     * Caches the child views of one row, filled once in getView; the comments beside each
     * findViewById there say what each field holds.
     */
    class ViewHolder {

        TextView fankui;
        TextView urgency;
        TextView address;
        ImageView pdorgp;
        TextView name;
        TextView logo;
        TextView phone;
        TextView beizhu;

        RelativeLayout state;
        PhotoHorizontalScrollView poto;


    }

}
