/*
 * Binds each WithdrawRecord to one row of draw_record_item. A row is inflated once, its four
 * TextViews are found and kept in a ViewHolder stored as the view's tag, and recycled rows reuse
 * that holder instead of searching again. The adapter keeps the list reference it was given, so
 * getCount and getView follow that list as it changes.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.WithdrawRecord;

import java.util.List;

/**
 * 提现记录: one row per withdrawal with the account, the date, the amount asked (and the amount
 * paid out) and the status the server reports.
 */
public class DrawRecordAdapter extends BaseAdapter {
    private List<WithdrawRecord> list;

    private Context context;

    public DrawRecordAdapter(List<WithdrawRecord> list, Context context) {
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
        // The position stands in as the id, so ids are not stable when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false takes the list's layout params without attaching the row,
            // since the ListView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.draw_record_item, parent, false);
            holder = new ViewHolder();
            holder.tv_card_code = (TextView) convertView.findViewById(R.id.tv_card_code);
            holder.tv_create_date = (TextView) convertView.findViewById(R.id.tv_create_date);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            // The holder rides on the view, and the else branch below takes it back when the row
            // is recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WithdrawRecord itemData = list.get(position);
        holder.tv_card_code.setText(itemData.getCardCode());
        holder.tv_create_date.setText(itemData.getCreateDate());
        // A money of 100 with a real money of 98 shows as "100 (98)".
        holder.tv_money.setText(itemData.getMoney() + " (" + itemData.getRealmoney() + ")");
        holder.tv_status.setText(itemData.getStatus());
        return convertView;
    }

    class ViewHolder {
        TextView tv_card_code;
        TextView tv_create_date;
        TextView tv_money;
        TextView tv_status;
    }
}
