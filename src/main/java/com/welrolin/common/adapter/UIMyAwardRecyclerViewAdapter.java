/*
 * Shows SystemAward records in an UltimateRecyclerView under sticky month headers, and labels each
 * row with a tip chosen by its business type code. generateHeaderId turns each row's month into a
 * header id. onCreateHeaderViewHolder inflates the month header layout, and onBindHeaderViewHolder
 * fills it through CommonString.getMonth. Row binding reads string resources through the context
 * field. Because there is no constructor, both setContext and setList must be called before rows
 * are bound.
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
import com.welrolin.common.model.SystemAward;
import com.welrolin.common.utils.CommonString;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.marshalchen.ultimaterecyclerview.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;

/** 首页-个人中心-我的奖励 Adapter
 */
public class UIMyAwardRecyclerViewAdapter extends UltimateViewAdapter<UIMyAwardRecyclerViewAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>{
	
	private ArrayList<SystemAward> list;
	private Context context;
	private UltimateRecyclerView recyclerView;
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public ImageView iv_task_img;
		public TextView tv_profit_title;
		public TextView tv_extra_moneys;
		public TextView tv_profit_time;
		public TextView tv_profit_moneys;
		
		public ViewHolder(View view) {
			super(view);
			iv_task_img = (ImageView)view.findViewById(R.id.iv_task_img); // 图片
			tv_profit_title = (TextView)view.findViewById(R.id.tv_profit_title); // 标题
			tv_extra_moneys = (TextView)view.findViewById(R.id.tv_extra_moneys); // 二级收益
			tv_profit_time = (TextView)view.findViewById(R.id.tv_profit_time); // 时间
			tv_profit_moneys = (TextView)view.findViewById(R.id.tv_profit_moneys); // 收益
		}
	}
	
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		public TextView month;
		
		public HeaderViewHolder(View view) {
		    super(view);
		    month = (TextView) view.findViewById(R.id.month);
		}
	}
	
	
	@Override
	public ViewHolder getViewHolder(View view) {
		return null;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent) {
		// Inflates with the parent's context; only row binding needs the context field.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_award_item,parent,false);
		return new ViewHolder(v);
	}

	@Override
	public int getAdapterItemCount() {
		// Throws NullPointerException if setList has not been called with a non-null list.
		return list.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// A positive month becomes the header id directly, so month 7 gives 7L. A month of 0 or
		// below maps every such row to -1L. A null month throws NullPointerException.
		return list.get(position).getMonth().intValue() > 0 ? list.get(position).getMonth().longValue() : -1L;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		SystemAward item = list.get(position);
		
		// A null entry is skipped, leaving a recycled holder's old text in place.
		if(item != null) {
			// Codes 0, 1, 2, 3, 5 and 10 each pick one tip string. Any other code, such as 4, sets
			// nothing, so the row keeps the layout's text or the text from the item it last
			// showed. A null busType throws NullPointerException, as does a null context once a
			// known code is reached.
			if(item.getBusType().intValue() == 0) {
				holder.tv_extra_moneys.setText(context.getResources().getString(R.string.sign_in_award_tip));
			} else if(item.getBusType().intValue() == 1) {
				holder.tv_extra_moneys.setText(context.getResources().getString(R.string.hero_alliance_tip));
			} else if(item.getBusType().intValue() == 2) {
				holder.tv_extra_moneys.setText(context.getResources().getString(R.string.user_data_income_tip));
			} else if(item.getBusType().intValue() == 3) {
				holder.tv_extra_moneys.setText(context.getResources().getString(R.string.identity_auth_tip));
			} else if(item.getBusType().intValue() == 5) {
				holder.tv_extra_moneys.setText(context.getResources().getString(R.string.jobentity_auth_tip));
			} else if(item.getBusType().intValue() == 10) {
				holder.tv_extra_moneys.setText(context.getResources().getString(R.string.other_award_tip));
			}
			holder.tv_profit_title.setText(item.getTitle());
			// The profit gets a leading plus sign and CommonString.getTowDouble formatting. The
			// date below uses a year-month-day pattern with Chinese unit characters.
			holder.tv_profit_moneys.setText("+" + CommonString.getTowDouble(item.getProfit()));
			holder.tv_profit_time.setText(CommonString.getTime(item.getTime(),"yyyy年MM月dd日")); // 时间戳
		}
	}
	
	@Override
	public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profit_item2_header,parent,false);
		return new HeaderViewHolder(v);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header label comes from the month of the item at the position the library passes in.
		// A null month throws NullPointerException.
		SystemAward item = list.get(position);
		
		if(item != null) {
			((HeaderViewHolder)holder).month.setText(CommonString.getMonth(item.getMonth().intValue()));
		}
	}

	public ArrayList<SystemAward> getList() {
		return list;
	}
	
	public void setList(ArrayList<SystemAward> list) {
		// This only replaces the reference and notifies nothing, so the caller must refresh the
		// view afterwards.
		this.list = list;
	}

	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		// Must be set before rows are bound, because onBindViewHolder reads string resources
		// through this context.
		this.context = context;
	}

	public UltimateRecyclerView getRecyclerView() {
		return recyclerView;
	}
	
	public void setRecyclerView(UltimateRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}
}
