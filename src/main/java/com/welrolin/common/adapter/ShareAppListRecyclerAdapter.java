/*
 * Fills a ranking list of invited users; each row shows a padded rank, a round avatar, a nickname
 * and an amount in yuan. The adapter has an empty constructor and gets its data through setters.
 * setList and setmContext must both be called before the RecyclerView first asks for the item
 * count or binds a row, because getItemCount and onBindViewHolder read those fields directly. The
 * stored RecyclerView is only kept and returned.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.https.json.InviteListJson;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.UITools;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ShareAppListRecyclerAdapter extends RecyclerView.Adapter<ShareAppListRecyclerAdapter.ViewHolder> {

		private ArrayList<InviteListJson> list;
		private Context mContext;
		private RecyclerView recyclerView;

		public static class ViewHolder extends RecyclerView.ViewHolder{
			public TextView tv_rank_number;
			public CircleImageView iv_user_icon;
			public TextView tv_username;
			public TextView tv_user_money;

			public ViewHolder(View view) {
				super(view);
				tv_rank_number = (TextView) view.findViewById(R.id.tv_rank_number);
				iv_user_icon = (CircleImageView) view.findViewById(R.id.iv_user_icon);
				tv_username = (TextView) view.findViewById(R.id.tv_username);
				tv_user_money = (TextView) view.findViewById(R.id.tv_user_money);
			}
		}

		public ShareAppListRecyclerAdapter () {
			super();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_app_item, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int positon) {

			InviteListJson user = list.get(positon);
			if(user!=null) {
				// The avatar view is sized in code to the value UITools.getPixels returns for 35,
				// and requestLayout makes the new size take effect.
				holder.iv_user_icon.getLayoutParams().height = UITools.getPixels(mContext, 35);
				holder.iv_user_icon.getLayoutParams().width = UITools.getPixels(mContext, 35);
				holder.iv_user_icon.requestLayout();
				// 图片头像
				Picasso.with(mContext).load(user.getIconUrl()).resize(35, 35).centerCrop().placeholder(R.drawable.user_icon).error(R.drawable.user_icon).into(holder.iv_user_icon, null);
				Integer rankNumber = user.getNumber();
				// Ranks below 10 get a leading zero, so 7 shows as "07"; 10 through 100 show as
				// they are; larger ranks leave the text as it was.
				if(rankNumber.compareTo(Integer.parseInt("10"))<0){
					holder.tv_rank_number.setText("0"+rankNumber.toString());
				}else if(rankNumber.compareTo(Integer.parseInt("10"))>=0&&rankNumber.compareTo(Integer.parseInt("100"))<=0){
					holder.tv_rank_number.setText(rankNumber.toString());
				}
				// The rank background is cleared on every bind.
				holder.tv_rank_number.setBackgroundDrawable(null);
				holder.tv_username.setText(user.getNickName());
				// The money value is parsed to a Double, formatted by CommonString.getTowDouble
				// and followed by "元".
				holder.tv_user_money.setText(CommonString.getTowDouble(Double.valueOf(user.getMoney()))+"元");
			}

		}

		@Override
		public int getItemCount() {
			return list.size();
		}

		public RecyclerView getRecyclerView() {
			return recyclerView;
		}

		public void setRecyclerView(RecyclerView recyclerView) {
			this.recyclerView = recyclerView;
		}

		public ArrayList<InviteListJson> getList() {
			return list;
		}

		public void setList(ArrayList<InviteListJson> list) {
			this.list = list;
		}

		public Context getmContext() {
			return mContext;
		}

		public void setmContext(Context mContext) {
			this.mContext = mContext;
		}

}
