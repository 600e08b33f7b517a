/*
 * Shows a titled grid of contract pictures. initViewAndData looks up the title and a RecyclerView
 * in mView, which is expected to hold the layout_contract_picture layout named by getLayoutId, and
 * then sets the list up as a four-column grid backed by a ContractPictureAdapter. Callers then
 * push text through setTitleText and pictures through notifyData. Both calls do nothing until the
 * views are bound, and they ignore a null argument.
 */
package com.jalroza.huoban.widgets.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.base.BaseLinearLayout;
import com.jalroza.huoban.beans.ZJPicBean;
import com.jalroza.huoban.ui.adapter.ContractPictureAdapter;

import java.util.List;

public class ContractPictureLayout extends BaseLinearLayout {

    private TextView mTvTitle;

    private RecyclerView mListPicture;

    private ContractPictureAdapter mAdapter;

    public ContractPictureLayout(Context context){
        this(context, null);
    }

    public ContractPictureLayout(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public ContractPictureLayout(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViewAndData() {
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);

        initPictureList();
    }

    /**
     * A null title is skipped, so the text already in the layout stays rather than being cleared.
     */
    public void setTitleText(String title){
        if (mTvTitle != null && title != null){
            mTvTitle.setText(title);
        }
    }

    private void initPictureList() {
        mListPicture = (RecyclerView) mView.findViewById(R.id.list_picture);
        // The grid has four columns, so ten pictures lay out as rows of 4, 4 and 2.
        mListPicture.setLayoutManager(new GridLayoutManager(mContext, 4));
        mAdapter = new ContractPictureAdapter(mContext);
        mListPicture.setAdapter(mAdapter);
    }

    /**
     * The whole list goes to the adapter's replaceList. A null list, or a call made before
     * initViewAndData has created the adapter, does nothing.
     */
    public void notifyData(List<ZJPicBean> list){
        if (list != null && mAdapter != null){
            mAdapter.replaceList(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_contract_picture;
    }
}
