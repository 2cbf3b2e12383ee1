/*
 * Shows Lock records as rows grouped under sticky month headers, with the same structure as the
 * Depth adapter but inflating my_lock_item2 and binding only the title, profit and date. The
 * UltimateViewAdapter side fills each row from the record at its position. The
 * StickyRecyclerHeadersAdapter side derives header ids and labels from each record's month. Both
 * sides index the one list from setList, which must be set before the view queries the adapter.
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
import com.welrolin.common.model.Lock;
import com.welrolin.common.utils.CommonString;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class UIMyLockRecyclerViewAdapter extends UltimateViewAdapter<UIMyLockRecyclerViewAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private ArrayList<Lock> list;
    private Context context;
    private UltimateRecyclerView recyclerView;

    @Override
    public UIMyLockRecyclerViewAdapter.ViewHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public UIMyLockRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_lock_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Calls size() directly, so setList must have run first.
        return list.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // A positive month is the header id, so adjacent records of one month share a header,
        // while zero or negative months map to -1; for example, month 7 gives 7 and month 0 gives
        // -1.
        return list.get(i).getMonth() > 0 ? list.get(i).getMonth() : -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {

        Lock item = list.get(position);
        if (item != null)
        {
            holder.tv_profit_title.setText(item.getTitle());
            // Puts a literal plus sign in front of the profit formatted by
            // CommonString.getTowDouble.
            holder.tv_profit_moneys.setText("+"+CommonString.getTowDouble(item.getProfit()));
            // Formats the time with a year, month, day pattern.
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
        // Reads the month at the same position generateHeaderId used, so the label agrees with the
        // grouping.
        Lock item = list.get(position);
        if(item != null)
        {
            // The cast holds because header holders come from onCreateHeaderViewHolder.
            HeaderViewHolder holder = (HeaderViewHolder)viewholder;
            holder.month.setText(CommonString.getMonth(item.getMonth()));
        }
    }

    /**
     * Caches the row's views once, so binding only sets their contents.
     */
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

    public ArrayList<Lock> getList() {
        return list;
    }

    public void setList(ArrayList<Lock> list) {
        // Keeps the caller's list by reference without notifying the view, so refreshing after a
        // swap is the caller's job.
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public UltimateRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(UltimateRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
