/*
 * Shows Depth records in an UltimateRecyclerView, grouped under sticky month headers.
 * generateHeaderId gives each row a header id taken from its month. onCreateHeaderViewHolder
 * inflates the month header, and onBindHeaderViewHolder labels it with CommonString.getMonth for
 * the item at the position passed in. There is no constructor: the list, context and RecyclerView
 * start null and are set only through setters. setList must run before the view asks for an item
 * count.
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

/** 首页-个人中心-我的收益-细节 Adapter
 */
public class UIHomeDepthRecyclerViewAdapter extends UltimateViewAdapter<UIHomeDepthRecyclerViewAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

	private ArrayList<Depth> list;
	private Context context;
	private UltimateRecyclerView recyclerView;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv_task_img;
		public TextView tv_profit_title;
		public TextView tv_extra_moneys;
		public TextView tv_profit_time;
		public TextView tv_profit_moneys;
		public TextView tv_user_extra_moneys;

		public ViewHolder(View view) {
			super(view);
			iv_task_img = (ImageView) view.findViewById(R.id.iv_task_img); // 图片
			tv_profit_title = (TextView) view.findViewById(R.id.tv_profit_title); // 标题
			tv_extra_moneys = (TextView) view.findViewById(R.id.tv_extra_moneys); // 二级收益
			tv_profit_time = (TextView) view.findViewById(R.id.tv_profit_time); // 时间
			tv_profit_moneys = (TextView) view.findViewById(R.id.tv_profit_moneys); // 收益
			tv_user_extra_moneys = (TextView) view.findViewById(R.id.tv_user_extra_moneys); // 用户二级收益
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
		// Inflates with the parent's context, so creating rows does not depend on the context
		// field being set.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_deep_item, parent, false);
		return new ViewHolder(v);
	}

	@Override
	public int getAdapterItemCount() {
		// Throws NullPointerException if setList has not been called with a non-null list.
		return list.size();
	}

	@Override
	public long generateHeaderId(int position) {
		// A positive month becomes the header id directly, so month 3 gives 3L. A month of 0 or
		// below maps every such row to the single id -1L. A null month throws
		// NullPointerException.
		return list.get(position).getMonth().intValue() > 0 ? list.get(position).getMonth().longValue() : -1L;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Depth item = list.get(position);

		// A null entry is skipped, leaving whatever a recycled holder last showed.
		if (item != null) {
			holder.tv_profit_title.setText(item.getTitle());
			holder.tv_profit_moneys.setText("+" + CommonString.getTowDouble(item.getProfit()));
			 // A null level profit is shown as zero rather than failing, then formatted with
			 // CommonString.getFourDouble.
			 holder.tv_user_extra_moneys.setText("+" + CommonString.getFourDouble(item.getLevelProfit()==null?Double.valueOf("0"):item.getLevelProfit()));
			holder.tv_profit_time.setText(CommonString.getTime(item.getTime(), "yyyy年MM月dd日")); // 时间戳
		}
	}

	@Override
	public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_profit_item2_header, parent, false);
		return new HeaderViewHolder(v);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The header text comes from the month of the item at the position the library passes in,
		// so a null month throws NullPointerException here.
		Depth item = list.get(position);

		if (item != null) {
			((HeaderViewHolder) holder).month.setText(CommonString.getMonth(item.getMonth().intValue()));
		}
	}

	public ArrayList<Depth> getList() {
		return list;
	}

	/**
	 * This only swaps the reference and notifies nothing, so the caller must refresh the view
	 * after replacing the list.
	 */
	public void setList(ArrayList<Depth> list) {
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
