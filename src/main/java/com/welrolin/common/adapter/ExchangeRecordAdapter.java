/*
 * Binds each ExchangeDetailInfo to one row of exchange_record_item, using the same
 * ViewHolder-in-tag recycling as the other list adapters. setList swaps in a new list without
 * notifying the view, so the caller must call notifyDataSetChanged afterwards.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.https.json.ExchangeDetailInfo;

import java.util.ArrayList;

/**
 * 兑现记录: one row per exchange with its name, date, amount and status; a tap (handled by the
 * screen) opens the exchange's schedule.
 */
public class ExchangeRecordAdapter extends BaseAdapter {
    private ArrayList<ExchangeDetailInfo> list;

    private Context context;

    public ExchangeRecordAdapter(ArrayList<ExchangeDetailInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, neither here nor after setList.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated with the parent's layout params but not attached; the ListView
            // attaches it.
            convertView = LayoutInflater.from(context).inflate(R.layout.exchange_record_item, parent, false);
            holder = new ViewHolder();
            holder.tv_exchange_name = (TextView) convertView.findViewById(R.id.tv_exchange_name);
            holder.tv_create_date = (TextView) convertView.findViewById(R.id.tv_create_date);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            // The holder is kept on the view so that a recycled row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExchangeDetailInfo itemData = list.get(position);
        holder.tv_exchange_name.setText(itemData.getExchangeName());
        holder.tv_create_date.setText(itemData.getCreateDate());
        holder.tv_money.setText(itemData.getMoney());
        // Shows the status name, not a code.
        holder.tv_status.setText(itemData.getStatusName());
        return convertView;
    }

    public void setList(ArrayList<ExchangeDetailInfo> list) {
        // Only the reference changes; rows redraw at the next notifyDataSetChanged.
        this.list = list;
    }

    class ViewHolder {
        TextView tv_exchange_name;
        TextView tv_create_date;
        TextView tv_money;
        TextView tv_status;
    }
}
