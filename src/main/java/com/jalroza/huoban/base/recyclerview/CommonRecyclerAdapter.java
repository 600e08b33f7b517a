package com.jalroza.huoban.base.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over mList. Subclasses give the item layout and bind one row through a
 * BaseViewHolder; a tap on a row goes to the AdapterView.OnItemClickListener with its position
 * (the AdapterView argument is null).
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnViewHolderClickListener<T> mHolderClick;
    private AdapterView.OnItemClickListener mItemClickListener;

    public CommonRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int onCreateViewLayoutID(int viewType);

    public abstract void onBindViewHolder(BaseViewHolder holder, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(onCreateViewLayoutID(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(null, v, pos, holder.getItemId());
                }
            }
        });
        onBindViewHolder(holder.getViewHolder(), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Shows the given rows instead of the current ones; null clears the list.
     */
    public void replaceList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the rows after the current ones (next page).
     */
    public void addListAtEnd(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<T> getList() {
        return mList;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * A click inside a row, with the row's item and position.
     */
    public interface OnViewHolderClickListener<T> {
        void onViewClick(View view, T item, int position);
    }
}
