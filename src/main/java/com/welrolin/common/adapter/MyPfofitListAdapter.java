/*
 * Shows a list of Profit entries, each with an image loaded by Picasso, two titles, an amount and
 * an optional extra amount. Views are cached in a ViewHolder in the row's tag, so recycled rows
 * skip the view lookups. The extra amount is shown only when it is above zero.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.Profit;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

/**
 * 收益列表
 */
public class MyPfofitListAdapter extends BaseAdapter {
    private List<Profit> list;

    private Context context;


    public MyPfofitListAdapter(List<Profit> list, Context context) {
        this.context = context;
        this.list = list;

    }
    @Override
    public int getCount() {
        return this.list.size();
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
        ViewHolder holder = null;
        // Inflates and caches the views only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.my_profit_item, parent, false);
            holder = new ViewHolder();

            holder.iv_task_img = (ImageView) convertView.findViewById(R.id.iv_task_img);
            holder.tv_profit_title = (TextView) convertView.findViewById(R.id.tv_profit_title);
            holder.tv_profit_share_title = (TextView) convertView.findViewById(R.id.tv_profit_share_title);
            holder.tv_profit_moneys = (TextView) convertView.findViewById(R.id.tv_profit_moneys);
            holder.tv_extra_moneys = (TextView) convertView.findViewById(R.id.tv_extra_moneys);

            convertView.setTag(holder);
        } else {
            holder=(ViewHolder)convertView.getTag();
        }

        Profit itemData = list.get(position);

        Picasso
                .with(context)
                .load(itemData.getImageUrl())
                .placeholder(R.drawable.ad_img)
                .error(R.drawable.ad_img)
                .into(holder.iv_task_img,null);
        holder.tv_profit_title.setText(itemData.getAdName());
        holder.tv_profit_share_title.setText(itemData.getTitle());
        // The amount is appended to "+" as returned, with no formatting.
        holder.tv_profit_moneys.setText("+"+itemData.getMoneys());

        //tv_extra_moneys
        Double extraMoneys = itemData.getExtraMoneys();
        // getExtraMoneys must not return null here, since compareTo is called on it; the
        // comparison is against 0.0.
        int compare = extraMoneys.compareTo(BigDecimal.ZERO.doubleValue());
        if(compare > 0){
            // Both branches set visibility, because a recycled row may still have the other state
            // from its previous item.
            holder.tv_extra_moneys.setVisibility(View.VISIBLE);
            // stripTrailingZeros drops padding, so 0.50 shows as 0.5.
            String extraMoneys_str = BigDecimal.valueOf(extraMoneys).stripTrailingZeros().toPlainString();
            // BigDecimal.valueOf goes through Double.toString, so 0.1 shows as "+0.1" rather than
            // a long binary expansion.
            holder.tv_extra_moneys.setText("+"+extraMoneys_str);
        }else{
            holder.tv_extra_moneys.setVisibility(View.GONE);
        }


        return convertView;
    }



    /**
     * Caches one row's five views in the convertView tag.
     */
    class ViewHolder{
        ImageView iv_task_img;
        TextView tv_profit_title;
        TextView tv_profit_share_title;
        TextView tv_profit_moneys;
        TextView tv_extra_moneys;
    }
}
