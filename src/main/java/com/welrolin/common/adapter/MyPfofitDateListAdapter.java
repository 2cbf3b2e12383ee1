/*
 * Builds a two-level list. Each outer row shows a date and fills its LinearLayout with one view
 * per earning of that day, taken from a new MyPfofitListAdapter. Outer rows are recycled through a
 * ViewHolder kept in the tag, but the inner views are rebuilt on every bind.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.ProfitDateList;

import java.util.List;

/**
 * 按日期分组的收益列表: one row per day, the date over that day's earnings, each earning drawn
 * by MyPfofitListAdapter.
 */
public class MyPfofitDateListAdapter extends BaseAdapter {
    private List<ProfitDateList> list;

    private Context context;

    public MyPfofitDateListAdapter(List<ProfitDateList> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_profit_date_item, parent, false);
            holder = new ViewHolder();
            holder.tv_profit_date = (TextView) convertView.findViewById(R.id.tv_profit_date);
            holder.layout_profit_list = (LinearLayout) convertView.findViewById(R.id.layout_profit_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProfitDateList itemData = list.get(position);
        holder.tv_profit_date.setText(itemData.getDate());
        // A recycled row still holds the previous day's entries, so without this they would pile
        // up under the new date.
        holder.layout_profit_list.removeAllViews();
        // A new inner adapter is made on every bind, over the ProfitDateList's own list.
        MyPfofitListAdapter dayAdapter = new MyPfofitListAdapter(itemData.getList(), context);
        for (int i = 0; i < dayAdapter.getCount(); i++) {
            // Passing null gives the inner adapter no view to reuse, so each entry is built afresh
            // and a day with n earnings adds n views on every bind.
            holder.layout_profit_list.addView(dayAdapter.getView(i, null, holder.layout_profit_list));
        }
        return convertView;
    }

    public void setList(List<ProfitDateList> list) {
        // The caller must call notifyDataSetChanged for the new list to show.
        this.list = list;
    }

    class ViewHolder {
        TextView tv_profit_date;
        LinearLayout layout_profit_list;
    }
}
