/*
 * Renders a ranking list in which each Rank row shows an avatar, a rank marker, the user name and
 * the profit with a "元" suffix. Ranks 1 to 3 get a larger avatar, a badge drawable in place of
 * number text and a hidden divider. Other ranks get a smaller avatar, number text and a visible
 * divider. Call setRanks and setmContext before binding, because mContext supplies resources,
 * sizing and Picasso.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.Rank;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.UITools;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyRankRecyclerViewAdapter  extends RecyclerView.Adapter<MyRankRecyclerViewAdapter.ViewHolder> {

    private ArrayList<Rank> ranks;
    private Context mContext;
    private RecyclerView recyclerView;
    public MyRankRecyclerViewAdapter(){
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_rank_item, parent, false);
        return new MyRankRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Rank rank=ranks.get(position);
        // A null entry is skipped, so that row's views keep whatever they were last bound to.
        if(rank!=null){
            Resources res =mContext.getResources();
            //比较
            Integer  value=rank.getRankValue();
            // getRankValue must not be null, since equals and compareTo are called on it.
            // Integer.parseInt("1") is simply 1, boxed for the comparison.
            if(value.equals(Integer.parseInt("1"))){
                // Every branch sets both avatar dimensions and requests layout, because a recycled
                // holder may come from a row of the other size.
                holder.iv_user_icon.getLayoutParams().height= UITools.getPixels(mContext, 50);
                holder.iv_user_icon.getLayoutParams().width= UITools.getPixels(mContext, 50);
                holder.iv_user_icon.requestLayout();
                // Picasso's resize works in pixels, so the decoded bitmap is 50×50 pixels whatever
                // size the view was given above.
                Picasso
                        .with(mContext)
                        .load(rank.getUserImage()).resize(50, 50).centerCrop().placeholder(R.drawable.user_icon)
                        .error(R.drawable.user_icon)
                        .into(holder.iv_user_icon,null);
                // Clears the text so a recycled row shows no old rank number over the badge.
                holder.tv_rank_number.setText("");
                holder.tv_rank_number.setBackgroundDrawable(res.getDrawable(R.drawable.rank_01));
                holder.tv_username.setText(rank.getUserName());
                holder.tv_user_money.setText(CommonString.getTowDouble(rank.getUserProfit())+"元");
                holder.line.setVisibility(View.INVISIBLE);
            }else if(value.equals(Integer.parseInt("2"))){
                holder.iv_user_icon.getLayoutParams().height= UITools.getPixels(mContext, 50);
                holder.iv_user_icon.getLayoutParams().width= UITools.getPixels(mContext, 50);
                holder.iv_user_icon.requestLayout();
                Picasso
                        .with(mContext)
                        .load(rank.getUserImage())
                        .resize(50, 50)
                        .centerCrop()
                        .placeholder(R.drawable.user_icon)
                        .error(R.drawable.user_icon)
                        .into(holder.iv_user_icon,null);
                holder.tv_rank_number.setText("");
                holder.tv_rank_number.setBackgroundDrawable(res.getDrawable(R.drawable.rank_02));
                holder.tv_username.setText(rank.getUserName());
                holder.tv_user_money.setText(CommonString.getTowDouble((rank.getUserProfit()))+"元");
                holder.line.setVisibility(View.INVISIBLE);
            }else if(value.equals(Integer.parseInt("3"))){
                holder.iv_user_icon.getLayoutParams().height= UITools.getPixels(mContext, 50);
                holder.iv_user_icon.getLayoutParams().width= UITools.getPixels(mContext, 50);
                holder.iv_user_icon.requestLayout();
                Picasso
                        .with(mContext)
                        .load(rank.getUserImage())
                        .resize(50, 50)
                        .centerCrop()
                        .placeholder(R.drawable.user_icon)
                        .error(R.drawable.user_icon)
                        .into(holder.iv_user_icon,null);
                holder.tv_rank_number.setText("");
                holder.tv_rank_number.setBackgroundDrawable(res.getDrawable(R.drawable.rank_03));
                holder.tv_username.setText(rank.getUserName());
                holder.tv_user_money.setText(CommonString.getTowDouble(rank.getUserProfit())+"元");
                holder.line.setVisibility(View.INVISIBLE);
            }else{
                // Ranks after the top three get the smaller size, 35 for both the view and the
                // Picasso resize.
                holder.iv_user_icon.getLayoutParams().height= UITools.getPixels(mContext, 35);
                holder.iv_user_icon.getLayoutParams().width= UITools.getPixels(mContext, 35);
                holder.iv_user_icon.requestLayout();
                Picasso
                        .with(mContext)
                        .load(rank.getUserImage())
                        .resize(35, 35).centerCrop().placeholder(R.drawable.user_icon)
                        .error(R.drawable.user_icon)
                        .into(holder.iv_user_icon,null);
                // Example: rank 7 shows "07", and ranks 10 through 100 show as they are. Above 100
                // neither branch sets the text, so the view keeps its previous text.
                if(value.compareTo(Integer.parseInt("10"))<0){
                    holder.tv_rank_number.setText("0"+rank.getRankValue().toString());
                }else if(value.compareTo(Integer.parseInt("10"))>=0 && value.compareTo(Integer.parseInt("100"))<=0){
                    holder.tv_rank_number.setText(rank.getRankValue().toString());
                }
                // Clears any badge left behind by a top-three row that used this holder before.
                holder.tv_rank_number.setBackgroundDrawable(null);
                holder.tv_username.setText(rank.getUserName());
                holder.tv_user_money.setText(CommonString.getTowDouble(rank.getUserProfit())+"元");
                // The divider is visible only on rows after the top three; the three badge rows
                // set it INVISIBLE.
                holder.line.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    /**
     * Looks up one row's avatar, rank, name, money and divider views once, at inflation.
     */
    public static  class ViewHolder extends RecyclerView.ViewHolder{
        public CircleImageView iv_user_icon;
        public TextView tv_rank_number;
        public TextView tv_username;
        public TextView tv_user_money;
        public View line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rank_number = (TextView) itemView.findViewById(R.id.tv_rank_number);
            iv_user_icon = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            tv_username = (TextView) itemView.findViewById(R.id.tv_username);
            tv_user_money=(TextView) itemView.findViewById(R.id.tv_user_money);
            line=(View) itemView.findViewById(R.id.line);
        }

    }


    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public ArrayList<Rank> getRanks() {
        return ranks;
    }

    public void setRanks(ArrayList<Rank> ranks) {
        this.ranks = ranks;
    }

    public Context getmContext() {
        return mContext;
    }

    /**
     * Required before any row is bound, since onBindViewHolder reads resources and sizes through
     * this context.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
