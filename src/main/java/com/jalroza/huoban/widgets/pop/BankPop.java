/*
 * Popup listing service banks in a two-column grid under a tip text, closed by its OK button. init
 * sizes it to seven eighths of the display width. initAfterViews binds the tip and builds the grid
 * with its ServiceBankAdapter. Callers fill the popup through setTip and replaceList, and both do
 * nothing if called before the views are bound.
 */
package com.jalroza.huoban.widgets.pop;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.ui.adapter.ServiceBankAdapter;

import java.util.List;

public class BankPop extends BasePopupWindow {

    private TextView tvTip;

    private RecyclerView listBank;

    private ServiceBankAdapter mAdapter;

    public BankPop(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();

        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);

        // Computed as (x * 7) / 8 in whole pixels, so a display 720 pixels wide gives 630.
        this.setWidth(point.x * 7/8);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAfterViews() {
        tvTip = (TextView) mView.findViewById(R.id.tv_tip);
        mView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        listBank = (RecyclerView) mView.findViewById(R.id.list_bank);
        // With two columns, five banks lay out as rows of 2, 2 and 1.
        listBank.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter = new ServiceBankAdapter(mContext);
        listBank.setAdapter(mAdapter);
    }

    /**
     * A null tip is passed to setText as it is.
     */
    public void setTip(String tip){
        if (tvTip != null){
            tvTip.setText(tip);
        }
    }

    /**
     * The list goes to the adapter as given, with no null check here.
     */
    public void replaceList(List<String> bankList){
        if (mAdapter != null){
            mAdapter.replaceList(bankList);
        }
    }

    @Override
    protected int getAnimId() {
        return R.style.AnimationPopupWindow_bottom_to_up;
    }

    @Override
    protected int getViewId() {
        return R.layout.pop_service_bank;
    }
}
