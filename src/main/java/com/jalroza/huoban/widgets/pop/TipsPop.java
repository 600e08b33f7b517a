/*
 * Simple message popup. init sizes it to seven eighths of the display width, with its height
 * wrapping the content. initAfterViews binds the tip text and an OK button that dismisses the
 * popup, and setTip changes the message once the views exist.
 */
package com.jalroza.huoban.widgets.pop;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalroza.huoban.R;

public class TipsPop extends BasePopupWindow {

    private TextView mTvTip;
    private Button mBtnOk;

    public TipsPop(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);

        // Computed as (x * 7) / 8 with integer division, so a display 1080 pixels wide gives 945.
        this.setWidth(point.x * 7/8);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAfterViews() {
        mTvTip = (TextView) mView.findViewById(R.id.tv_tip);
        mBtnOk = (Button) mView.findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * A call made before initAfterViews has bound the text view is dropped, not kept for later.
     */
    public void setTip(String tip){
        if (mTvTip != null){
            mTvTip.setText(tip);
        }
    }

    @Override
    protected int getAnimId() {
        return R.style.AnimationPopupWindow_bottom_to_up;
    }

    @Override
    protected int getViewId() {
        return R.layout.pop_tips;
    }
}
