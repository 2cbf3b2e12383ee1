/*
 * Binds a list of goods into RecyclerView rows and forwards row taps to an OnGoodsClickListener.
 * Each view holder caches its child views and keeps the position it was last bound to in
 * onBindViewHolder. Its click handler reads that position to look up the item, logs an analytics
 * event when a user tel value is stored, and then calls the listener. The adapter holds the
 * caller's list without copying it, so changes to that list must be followed by the usual
 * RecyclerView notify calls.
 */
package com.welrolin.convert.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.utils.CommonString;
import com.welrolin.convert.fragment.MallFragment;
import com.welrolin.convert.model.GoodsItem;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>
{
    private List<GoodsItem> goodsList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set by the caller; while it is null, row taps do nothing, not even analytics logging.
     */
    public OnGoodsClickListener listener;

    public interface OnGoodsClickListener {
        void onItemClick(int position);
    }

    public final class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public TextView titleView;
        public TextView descriptionView;
        public TextView priceView;
        public TextView remainNumView;
        public RatingBar ratingBar;
        public ImageView amountLimitIcon;
        public ImageView purchaseLimitIcon;
        public View sellClearTip;
        /**
         * Adapter position written by onBindViewHolder and read by onClick; it stays -1 until the
         * holder is first bound with a non-null item.
         */
        public int position;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.position = -1;

            imageView = (ImageView)itemView.findViewById(R.id.img);
            titleView = (TextView)itemView.findViewById(R.id.title);
            descriptionView = (TextView)itemView.findViewById(R.id.description);
            priceView = (TextView)itemView.findViewById(R.id.price);
            remainNumView = (TextView)itemView.findViewById(R.id.remain_num);
            ratingBar = (RatingBar)itemView.findViewById(R.id.stars);
            amountLimitIcon = (ImageView)itemView.findViewById(R.id.amount_limit_icon);
            purchaseLimitIcon = (ImageView)itemView.findViewById(R.id.purchase_limit_icon);
            sellClearTip = itemView.findViewById(R.id.sell_clear_tip);

            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (listener != null) {
                // Looks up the item from the last bound position rather than from the holder's
                // current adapter position.
                GoodsItem item = GoodsAdapter.this.goodsList.get(position);
                // The stored user tel gates analytics: with none stored, the event is skipped but
                // the listener still fires.
                String token = MyApp.getInstance().getUserTel();
                if (!TextUtils.isEmpty(token)) {
                    String presentTime = CommonString.getPresentTime(new Date());
                    Map<String, String> properties = new HashMap<String, String>();
                    properties.put("tel", MyApp.getInstance().getUserTel());
                    properties.put("goods_id", String.valueOf(item.getGoodsId()));
                    properties.put("goods_name", item.getGoodsName());

                    // atime is the time difference between now and MallFragment.presentTime, added
                    // only when that shared timestamp has been set.
                    if (!CommonString.isEmptypString(MallFragment.presentTime)) {
                        String timeDifference = CommonString.getTimeDifference(presentTime, MallFragment.presentTime);
                        properties.put("atime", timeDifference);
                    }
                    MobclickAgent.onEvent(context, "goods", properties);
                }
                listener.onItemClick(position);
            }
        }
    }

    public GoodsAdapter(List<GoodsItem> goodsList, Context context) {
        this.context = context;
        this.goodsList = goodsList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.view_goods_item, null);
        return new GoodsViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(GoodsViewHolder goodsViewHolder, int position) {
        GoodsItem goodsItem = goodsList.get(position);
        // A null entry leaves the reused holder's views and position as they were from its
        // previous binding.
        if (goodsItem != null) {
            goodsViewHolder.position = position;
            Picasso.with(context).load(goodsItem.getGoodsImageUrl()).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(goodsViewHolder.imageView, null);
            goodsViewHolder.titleView.setText(goodsItem.getGoodsName());
            goodsViewHolder.descriptionView.setText(goodsItem.getGoodsDescription());
            goodsViewHolder.priceView.setText("￥" + goodsItem.getGoodsPrice());
            goodsViewHolder.remainNumView.setText(context.getString(R.string.remain_num, goodsItem.getGoodsRemainNums()));
            goodsViewHolder.ratingBar.setRating(goodsItem.getGoodsStars());
            // A status of 0 hides the matching icon and any other value shows it, so limit status
            // 1 shows the amount-limit icon.
            goodsViewHolder.amountLimitIcon.setVisibility(goodsItem.getLimitStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
            goodsViewHolder.purchaseLimitIcon.setVisibility(goodsItem.getPurchaseStatus() == 0 ? View.INVISIBLE : View.VISIBLE);
            // The sold-out tip shows only when the remaining count is 0 or less: 3 remaining hides
            // it, 0 remaining shows it.
            goodsViewHolder.sellClearTip.setVisibility(goodsItem.getGoodsRemainNums() > 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return goodsList.size();
    }
}
