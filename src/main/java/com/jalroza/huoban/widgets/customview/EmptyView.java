/*
 * Placeholder shown when a list has nothing to display. It binds an icon, a tip text and a
 * container from layout_empty, and lets callers switch between a no-data message and a no-network
 * image with its message. Tapping the icon forwards to an OnRefreshListener registered through
 * setOnRefreshListener. The click handler reads the field at click time, so the listener may be
 * registered before or after the views are bound.
 */
package com.jalroza.huoban.widgets.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseLinearLayout;

public class EmptyView extends BaseLinearLayout {

    private ImageView mImageIcon;
    private TextView mTvTip;

    private LinearLayout mLayoutEmpty;

    private OnRefreshListener mListener;

    public EmptyView(Context context){
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViewAndData() {
        mImageIcon = (ImageView) mView.findViewById(R.id.image_icon);
        mTvTip = (TextView) mView.findViewById(R.id.tv_tip);
        mLayoutEmpty = (LinearLayout) mView.findViewById(R.id.layout_empty);
        // The 50 passed here is a raw pixel count for the top padding, not a density-scaled unit.
        mLayoutEmpty.setPadding(0, 50, 0, 0);

        mImageIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap is simply dropped.
                if (mListener != null){
                    mListener.onRefresh();
                }
            }
        });
    }

    /**
     * An empty or null text falls back to the tip_no_data string. Only the text changes, so after
     * noNetWork the icon keeps the no-wifi image.
     */
    public void noData(String text){
        if (mTvTip != null){
            if (!TextUtils.isEmpty(text)){
                mTvTip.setText(text);
            }else{
                mTvTip.setText(R.string.tip_no_data);
            }
        }
    }

    public void noData(int strId){
        if (mTvTip != null){
            // An id of zero or below counts as no id and selects tip_no_data instead.
            if (strId > 0){
                mTvTip.setText(strId);
            }else {
                mTvTip.setText(R.string.tip_no_data);
            }
        }
    }

    /**
     * Changes nothing unless both the icon and the tip have been bound.
     */
    public void noNetWork(){
        if (mTvTip != null && mImageIcon != null){
            mImageIcon.setImageResource(R.drawable.icon_no_wifi);
            mTvTip.setText(R.string.tip_no_net);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_empty;
    }

    public void setOnRefreshListener(OnRefreshListener listener){
        this.mListener = listener;
    }

    public interface OnRefreshListener{

        void onRefresh();
    }
}
