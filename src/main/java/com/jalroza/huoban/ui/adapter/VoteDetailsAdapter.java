/*
 * Shows one vote record (LeiTaiTpLb) per row: the vote time, the voter's name and an avatar. The
 * avatar is loaded through ImageLoaderUtil with display options fetched once on the first bind and
 * then reused.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.LeiTaiTpLb;
import com.jalroza.huoban.ui.widget.CircleImageView;
import com.jalroza.huoban.utils.ImageLoaderUtil;
import com.jalroza.huoban.utils.JsonUtils;
import com.jalroza.huoban.utils.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class VoteDetailsAdapter extends BaseQuickAdapter<LeiTaiTpLb, BaseViewHolder> {

    /**
     * Set from the constructor and hides the base adapter's own mContext field.
     */
    private Context mContext;
    private DisplayImageOptions options;
    public VoteDetailsAdapter(Context mContext, @LayoutRes int layoutResId, @Nullable List<LeiTaiTpLb> data) {
        super(layoutResId, data);
        this.mContext =  mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeiTaiTpLb item) {

        //时间
        if (StringUtil.isNotEmpty(item.getCt()))
            helper.setText(R.id.shijian,  item.getCt());

        //投票人的名字
        if (StringUtil.isNotEmpty(item.getVoteUserName())){
            helper.setText(R.id.toupiao_xingming, item.getVoteUserName());
        }
        // The options are created lazily, so JsonUtils.getOptions() runs once per adapter rather
        // than once per row.
        if (options == null) {//初始化加载图片的配置
            options = JsonUtils.getOptions();
        }
        // getDepartmentId() is passed as the image argument and loaded into the lan_touxiang view
        // with the shared options.
        ImageLoaderUtil.setImageView(item.getDepartmentId(), (CircleImageView) helper.getView(R.id.lan_touxiang), options);
    }
}
