/*
 * Stand-in for the Rong IM kit's ConversationListAdapter (io.rong.imkit.widget.adapter): the list
 * adapter of ConversationListFragment; each row shows a conversation's type and target id.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {
    protected Context mContext;
    private final List<Conversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    /** Replaces the rows with the given conversations. */
    public void setConversations(List<Conversation> list) {
        conversations.clear();
        if (list != null) {
            conversations.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * A bare TextView, where the real kit's adapter inflates its own row layout with portrait,
     * title, last message and time.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        return new TextView(context);
    }

    protected void bindView(View v, int position, Conversation data) {
        if (v instanceof TextView) {
            ((TextView) v).setText(data.getConversationType().getName() + " " + data.getTargetId());
        }
    }
}
