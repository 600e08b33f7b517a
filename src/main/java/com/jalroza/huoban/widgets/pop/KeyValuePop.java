/*
 * Drop-down list of plain strings. The caller supplies the width, the height wraps the content,
 * and initAfterViews builds a vertical list over a KeyValueAdapter. Choosing a row reads its
 * string from the adapter, passes the position and that string to the registered
 * OnItemClickListener, and then closes the popup whether or not a listener is set.
 */
package com.jalroza.huoban.widgets.pop;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.ui.adapter.KeyValueAdapter;

import java.util.List;

public class KeyValuePop extends BasePopupWindow {

    private RecyclerView listValue;

    private OnItemClickListener mListener;

    private KeyValueAdapter mAdapter;

    /**
     * Holds the width passed to the constructor, which applies it to the window straight away.
     */
    private int xWidth;

    public KeyValuePop(Context context, int width) {
        super(context);

        this.xWidth = width;

        this.setWidth(xWidth);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initAfterViews() {
        listValue = (RecyclerView) mView.findViewById(R.id.list_key_value);
        listValue.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new KeyValueAdapter(mContext);
        listValue.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The value is read from the adapter's list before the listener runs. For example,
                // position 2 of ["A", "B", "C"] gives "C".
                String value = mAdapter.getList().get(position);
                if (mListener != null){
                    mListener.onItemClick(position, value);
                }
                dismiss();
            }
        });
    }

    /**
     * Skipped only before initAfterViews has created the adapter. The list itself is forwarded
     * without a null check.
     */
    public void replaceList(List<String> list){
        if (mAdapter != null){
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
        return R.layout.pop_key_value;
    }

    public interface OnItemClickListener{

        void onItemClick(int position, String value);
    }
}
