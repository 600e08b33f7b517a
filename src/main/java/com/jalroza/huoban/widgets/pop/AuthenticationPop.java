/*
 * Bottom-sliding popup offering personal or enterprise verification. init sizes the window to
 * seven eighths of the display width, with its height wrapping the content. initAfterViews routes
 * the three buttons' clicks to this class, and onClick dismisses the popup and then opens the
 * matching activity through mContext, or only dismisses it on cancel.
 */
package com.jalroza.huoban.widgets.pop;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalroza.huoban.R;
import com.jalroza.huoban.ui.user.widget.AuthenticationActivity;
import com.jalroza.huoban.ui.user.widget.EnterpriseCertificationActivity;

public class AuthenticationPop extends BasePopupWindow implements View.OnClickListener {

    public AuthenticationPop(Context context){
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);

        // Integer arithmetic runs left to right as (x * 7) / 8, so a display 1080 pixels wide
        // gives 945 pixels.
        this.setWidth(point.x * 7/8);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAfterViews() {
        mView.findViewById(R.id.btn_personal).setOnClickListener(this);
        mView.findViewById(R.id.btn_enterprise).setOnClickListener(this);
        mView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the three buttons falls through with no effect. Each handled button
        // dismisses the popup before anything else runs.
        switch (v.getId()){
            case R.id.btn_personal:
                dismiss();
                AuthenticationActivity.openActivity(mContext);
                break;
            case R.id.btn_enterprise:
                dismiss();
                EnterpriseCertificationActivity.openActivity(mContext);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected int getAnimId() {
        return R.style.AnimationPopupWindow_bottom_to_up;
    }

    @Override
    protected int getViewId() {
        return R.layout.pop_authentication_select;
    }
}
