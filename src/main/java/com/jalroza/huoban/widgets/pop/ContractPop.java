/*
 * Drop-down list of contracts whose size the caller controls. The constructor takes the width and
 * fixes the height to the px_300 dimension. initAfterViews builds a vertical list over a
 * ContractAdapter. Picking a row reports the position and its ContractBean to an
 * OnItemClickListener and then closes the popup. Callers load rows with replaceList and register
 * the listener with setOnItemClickListener.
 */
package com.jalroza.huoban.widgets.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.ContractBean;
import com.jalroza.huoban.ui.adapter.ContractAdapter;

import java.util.List;

public class ContractPop extends BasePopupWindow {

    private RecyclerView listContract;

    private OnItemClickListener mListener;

    private ContractAdapter mAdapter;

    public ContractPop(Context context, int width) {
        super(context);

        this.setWidth(width);
        // The height is fixed from resources, so a long list scrolls inside the window instead of
        // making the window taller.
        this.setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.px_300));
    }

    @Override
    protected void initAfterViews() {
        listContract = (RecyclerView) mView.findViewById(R.id.list_contract);
        listContract.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ContractAdapter(mContext);
        listContract.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null){
                    // The bean is looked up in the adapter's current list at the clicked position,
                    // so it matches the row that was showing when tapped.
                    mListener.onItemClick(position, mAdapter.getList().get(position));
                }
                // The popup closes on every pick, even when no listener is set.
                dismiss();
            }
        });
    }

    /**
     * A null list is ignored and the previous rows stay.
     */
    public void replaceList(List<ContractBean> list){
        if (mAdapter != null && list != null){
            mAdapter.replaceList(list);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    @Override
    protected int getAnimId() {
        return R.style.AnimationPopupWindow_up_to_bottom;
    }

    @Override
    protected int getViewId() {
        return R.layout.pop_select_contract;
    }

    public interface OnItemClickListener{

        void onItemClick(int position, ContractBean bean);
    }
}
