/*
 * Shows one region name per row of region_item, with ViewHolder recycling through the view tag. A
 * null list counts as empty.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.Region;

import java.util.List;

/**
 * Lists regions (provinces or cities) by name, one row each.
 */
public class RegionAdapter extends BaseAdapter {
    private List<Region> list;

    private Context context;

    public RegionAdapter(List<Region> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means the ListView never calls getItem or getView, which
        // would throw on it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not region ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.region_item, parent, false);
            holder = new ViewHolder();
            holder.tv_region_name = (TextView) convertView.findViewById(R.id.tv_region_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the name is shown; the caller looks up the Region itself through getItem.
        holder.tv_region_name.setText(list.get(position).getRegionName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_region_name;
    }
}
