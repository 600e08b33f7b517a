/*
 * Feeds an AdapterView one icon-and-title cell per house configuration entry. Inflated cells are
 * reused through a view holder kept in each cell's tag.
 */
package com.jalroza.huoban.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.HouseConfigure;

import java.util.List;

public class HouseConfigAdapter extends BaseAdapter {
    private Context context;
    private List<HouseConfigure> peizhiList;

    public HouseConfigAdapter(Context context, List<HouseConfigure> peizhiList) {
        this.context = context;
        this.peizhiList = peizhiList;
    }

    @Override
    public int getCount() {
        // Returns the list size; a null list throws here.
        return peizhiList.size() > 0 ? peizhiList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return peizhiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id belongs to a new entry once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates and looks up the two views only for a new cell; a recycled cell gets its holder
        // back from the tag, which skips the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.houseconfig_item, parent, false);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getPic is passed to setImageResource, so it must be a drawable resource id.
        viewHolder.image.setImageResource(peizhiList.get(position).getPic());
        viewHolder.title.setText(peizhiList.get(position).getPeiZhiKey());
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView title;
    }
}
