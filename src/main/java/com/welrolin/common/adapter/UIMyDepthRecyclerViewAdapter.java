/*
 * Shows Depth records as rows grouped under sticky month headers. The UltimateViewAdapter side
 * inflates my_depth_item rows and fills each one from the record at its position. The
 * StickyRecyclerHeadersAdapter side turns each record's month into a header id and binds the
 * header layout. Both sides index the one list set through setList, so that list must be set
 * before the view asks for a count or binds anything.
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
import com.welrolin.common.model.Depth;
import com.welrolin.common.utils.CommonString;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

public class UIMyDepthRecyclerViewAdapter extends UltimateViewAdapter<UIMyDepthRecyclerViewAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private ArrayList<Depth> list;
    private Context context;
    private UltimateRecyclerView recyclerView;

    @Override
    public UIMyDepthRecyclerViewAdapter.ViewHolder getViewHolder(View view) {
        return null;
    }

    @Override
    public UIMyDepthRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_depth_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getAdapterItemCount() {
        // Calls size() on the list directly, so setList must have run before the view is attached.
        return list.size();
    }

    @Override
    public long generateHeaderId(int i) {
        // Records with the same positive month share an id and so share one header, while any
        // month of zero or less becomes -1; for example, months 3, 3, 0 give ids 3, 3, -1.
        return list.get(i).getMonth() > 0 ? list.get(i).getMonth() : -1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {

        Depth item = list.get(position);
        if (item != null)
        {
            holder.tv_profit_title.setText(item.getTitle());
            // The profit goes through CommonString.getTowDouble and gets a literal plus sign in
            // front.
            holder.tv_profit_moneys.setText("+"+CommonString.getTowDouble(item.getProfit()));
            if(item.getLevelProfit()!=null)
            {
                // The level profit uses CommonString.getFourDouble, not the getTowDouble used for
                // the main profit.
                holder.tv_user_extra_moneys.setText("+"+CommonString.getFourDouble(item.getLevelProfit()));
                holder.tv_user_extra_moneys.setVisibility(View.VISIBLE);
            }else
            {
                // Holders are recycled, so the branch above sets this view back to VISIBLE for
                // later items that have a level profit.
                holder.tv_user_extra_moneys.setVisibility(View.GONE);
            }
            // The time is formatted with a year, month, day pattern.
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
        // The label comes from the same getMonth value that generateHeaderId used for this
        // position, so the text matches the grouping.
        Depth item = list.get(position);
        if(item != null)
        {
            // The cast holds because onCreateHeaderViewHolder always returns a HeaderViewHolder.
            HeaderViewHolder holder = (HeaderViewHolder)viewholder;
            holder.month.setText(CommonString.getMonth(item.getMonth()));
        }
    }

    /**
     * Looks up the row's views once per inflated row, so each bind only sets their contents.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_task_img;
        public TextView tv_profit_title;
        public TextView tv_extra_moneys;
        public TextView tv_profit_time;
        public TextView tv_profit_moneys;
        public TextView tv_user_extra_moneys;

        public ViewHolder(View convertView) {
            super(convertView);
            iv_task_img = (ImageView)convertView.findViewById(R.id.iv_task_img);
            tv_profit_title = (TextView)convertView.findViewById(R.id.tv_profit_title);
            tv_extra_moneys = (TextView)convertView.findViewById(R.id.tv_extra_moneys);
            tv_profit_time = (TextView)convertView.findViewById(R.id.tv_profit_time);
            tv_profit_moneys = (TextView)convertView.findViewById(R.id.tv_profit_moneys);
            tv_user_extra_moneys = (TextView)convertView.findViewById(R.id.tv_user_extra_moneys);
        }
    }
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView month;

        public HeaderViewHolder(View view) {
            super(view);

            month = (TextView)view.findViewById(R.id.month);



        }
    }

    public ArrayList<Depth> getList() {
        return list;
    }

    public void setList(ArrayList<Depth> list) {
        // Stores the caller's list by reference and calls no notify method, so after a swap the
        // caller must refresh the view itself.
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
