/*
 * Shows Profit2 records as rows grouped under sticky month headers; each row has an image loaded
 * by Picasso, a title, an extra profit, a main profit and a date. The UltimateViewAdapter side
 * fills each my_profit_item2 row from the record at its position. The StickyRecyclerHeadersAdapter
 * side derives header ids and labels from the record's month. Rows and headers index the one list
 * from setList, and image loading also needs the context from setContext, so both must be set
 * before binding.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.Profit2;
import com.welrolin.common.utils.CommonString;
import com.squareup.picasso.Picasso;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class UIMyProfitRecyclerViewAdapter extends UltimateViewAdapter<UIMyProfitRecyclerViewAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private ArrayList<Profit2> list;
    private Context context;
    private UltimateRecyclerView recyclerView;

    @Override
    public UIMyProfitRecyclerViewAdapter.ViewHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public UIMyProfitRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profit_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Calls size() directly, so setList must have run first.
        return list.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // Equal positive months give equal ids and one shared header, while zero or negative
        // months map to -1; for example, months 5, 5, 6 give ids 5, 5, 6 and two headers.
        return list.get(i).getMonth() > 0 ? list.get(i).getMonth() : -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {

        Profit2 item = list.get(position);
        if (item != null)
        {
            // Loads the image into the recycled ImageView, showing ad_img while loading and on
            // failure; Picasso drops any earlier request for the same view, so a reused row does
            // not end up with a stale image.
            Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(holder.iv_task_img, null);
            holder.tv_profit_title.setText(item.getTitle());
            // The extra profit uses CommonString.getFourDouble and the main profit below uses
            // getTowDouble, both with a plus sign.
            holder.tv_extra_moneys.setText("+"+CommonString.getFourDouble(item.getExternProfit()));
            holder.tv_profit_moneys.setText("+"+CommonString.getTowDouble(item.getProfit()));
            holder.tv_profit_time.setText(CommonString.getTime(item.getTime(),"yyyy年MM月dd日"));
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profit_item2_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        // Uses the month at the same position as generateHeaderId, so the label and the grouping
        // agree.
        Profit2 item = list.get(position);
        if(item != null)
        {
            HeaderViewHolder holder = (HeaderViewHolder)viewholder;
            holder.month.setText(CommonString.getMonth(item.getMonth()));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_task_img;
        public TextView tv_profit_title;
        public TextView tv_extra_moneys;
        public TextView tv_profit_time;
        public TextView tv_profit_moneys;

        public ViewHolder(View convertView) {
            super(convertView);
            iv_task_img = (ImageView)convertView.findViewById(R.id.iv_task_img);
            tv_profit_title = (TextView)convertView.findViewById(R.id.tv_profit_title);
            tv_extra_moneys = (TextView)convertView.findViewById(R.id.tv_extra_moneys);
            tv_profit_time = (TextView)convertView.findViewById(R.id.tv_profit_time);
            tv_profit_moneys = (TextView)convertView.findViewById(R.id.tv_profit_moneys);
        }
    }
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView month;

        public HeaderViewHolder(View view) {
            super(view);

            month = (TextView)view.findViewById(R.id.month);



        }
    }

    public ArrayList<Profit2> getList() {
        return list;
    }

    public void setList(ArrayList<Profit2> list) {
        // Kept by reference with no notify call, so the caller must refresh the view after a swap.
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Picasso reads this in onBindViewHolder, so it must be set before any rows are bound.
        this.context = context;
    }

    public UltimateRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(UltimateRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
