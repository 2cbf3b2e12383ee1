/*
 * Binds Task objects to task_item rows in a RecyclerView and opens a task-share screen when a row
 * is tapped. onCreateViewHolder inflates a row, registers this adapter as its click listener, and
 * lets the ViewHolder find its child views once. onBindViewHolder then fills them from the task at
 * that position, with the price and extra income formatted through CommonString. onClick maps the
 * tapped view back to a position through the RecyclerView given to the constructor, copies that
 * task's fields into an Intent and starts TaskShareActivity. The task list is shared by reference
 * with the caller.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.Task;
import com.welrolin.common.utils.CommonString;
import com.welrolin.taskhall.TaskShareActivity;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class TaskListRecyclerAdapter extends RecyclerView.Adapter<TaskListRecyclerAdapter.ViewHolder> implements View.OnClickListener{
	
	private Context context;
	private List<Task> list;
	/**
	 * This field is used only to turn a clicked view into an adapter position, so it must be the
	 * RecyclerView this adapter is attached to.
	 */
	private RecyclerView recyclerView;
	
	public TaskListRecyclerAdapter(List<Task> list,Context context,RecyclerView recyclerView){
		this.context=context;
		this.list = list;
		this.recyclerView=recyclerView;
	}
	
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public ImageView iv_task_overdue ;
		public TextView tv_task_title;
		public TextView tv_task_price;
		public ImageView iv_task_img;
		public TextView tv_throw_count;
		public TextView tv_surplus_count;
		public TextView tv_ad_status;
		public TextView tv_time_last;
		public TextView tv_time_end;
		public TextView tv_task_share_title;
		public TextView view_surplus_count; // 描述剩余或分享
		public TextView tv_extra_income_price;//额外收益
		public LinearLayout income_add_layout;
		public TextView tv_income_add;
		/**
		 * Child views are looked up once per created holder and reused on every later bind of that
		 * holder.
		 */
		public ViewHolder(View v) {
			super(v);
			iv_task_overdue = (ImageView)v.findViewById(R.id.iv_task_overdue);
			tv_task_title = (TextView)v.findViewById(R.id.tv_task_title);
			tv_task_price = (TextView) v.findViewById(R.id.tv_task_price);
			iv_task_img = (ImageView)v.findViewById(R.id.iv_task_img);
			tv_throw_count = (TextView)v.findViewById(R.id.tv_throw_count);
			tv_surplus_count = (TextView) v.findViewById(R.id.tv_surplus_count);
			tv_ad_status = (TextView)v.findViewById(R.id.tv_ad_status);
			tv_time_last = (TextView)v.findViewById(R.id.tv_time_last);
			tv_time_end = (TextView)v.findViewById(R.id.tv_time_end);
			view_surplus_count  = (TextView) v.findViewById(R.id.view_surplus_count);
			tv_income_add  = (TextView) v.findViewById(R.id.tv_income_add);
			income_add_layout  = (LinearLayout) v.findViewById(R.id.income_add_layout);
		}
	}

	@Override
	public TaskListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.task_item,parent,false);
		// One listener serves every row. The position is resolved at click time, so it stays
		// correct after items move, where a position captured at bind time could be stale.
		v.setOnClickListener(this);
		return new ViewHolder(v);
	}
	
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Task task = list.get(position);
		Picasso.with(context).load(task.getImageUrl()).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(holder.iv_task_img, null);
		Resources res = context.getResources();
		// Recycled holders keep the previous task's visibility and labels, so each branch resets
		// them. An unknown status changes none of them, and a null status throws
		// NullPointerException.
		switch (task.getStatus()) {
		
		case "TASK_BEGINNING":
			holder.iv_task_overdue.setVisibility(View.GONE);
			holder.tv_ad_status.setBackgroundResource(R.drawable.shape_task_status_go);
			holder.tv_ad_status.setText(res.getString(R.string.task_state_go));
			holder.tv_ad_status.setVisibility(View.VISIBLE);
			holder.view_surplus_count .setText(res.getString(R.string.surplus_count));
			holder.tv_surplus_count.setText(task.getRemainTimes());
			break;
			
		case "TASK_STOCKOUT":
			holder.iv_task_overdue.setVisibility(View.VISIBLE);
			holder.tv_ad_status.setVisibility(View.GONE);
			holder.view_surplus_count.setText(res.getString(R.string.surplus_count));
			// A stocked-out task shows 0 remaining, whatever its remaining-times value is.
			holder.tv_surplus_count.setText("0");
			break;
		case "TASK_SHARE":
			holder.iv_task_overdue.setVisibility(View.GONE);
			holder.tv_ad_status.setBackgroundResource(R.drawable.shape_task_status_share);
			holder.tv_ad_status.setText(res.getString(R.string.task_state_share));
			holder.tv_ad_status.setVisibility(View.VISIBLE);
			holder.view_surplus_count.setText(res.getString(R.string.tv_click_title));
			holder.tv_surplus_count.setText(task.getUvCount());
			break;
		default:
			break;
		}
		holder.tv_task_title.setText(task.getAdName());
		// The price text goes through CommonString.getTowDouble before the yuan sign is prepended.
		holder.tv_task_price.setText("￥"+CommonString.getTowDouble(task.getPrice()));
		holder.tv_throw_count.setText(task.getTotalTimes());
		Double extraIncomePrice = task.getExtraIncomePrice();
		// The income layout shows for any non-null amount not equal to 0.0, so a negative value
		// such as -1.0 is shown too. A null or exactly zero amount hides the whole layout.
		if(extraIncomePrice != null && !extraIncomePrice.equals(BigDecimal.ZERO.doubleValue())){
			holder.income_add_layout.setVisibility(View.VISIBLE);
			holder.tv_income_add.setText("+"+CommonString.getFourDouble(extraIncomePrice));
		}else{
			holder.income_add_layout.setVisibility(View.GONE);
		}
		// The relative time is computed against the clock at bind time, and the text does not
		// change until the row is bound again.
		PrettyTime p=new PrettyTime();
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(task.getAuditTime());
		holder.tv_time_last.setText(p.format(ca.getTime()));
		holder.tv_time_end.setText(task.getEndDay());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	
	@Override
	public void onClick(View v) {
		int itemPosition = recyclerView.getChildAdapterPosition(v);
		// getChildAdapterPosition returns NO_POSITION for a view no longer tied to an item, for
		// example during removal. Returning here avoids calling list.get(-1).
		if (itemPosition == RecyclerView.NO_POSITION) {
			return;
		}
		Task task = list.get(itemPosition);
		String price=task.getPrice();
		String regionName = task.getRegionName();
		String taskUrl = task.getTaskUrl();
		String maxTimes = task.getMaxTimes();
		String taskId = task.getTaskId();
		String imageUrl = task.getImageUrl();
		String title = task.getTitle();
		String contentUrl = task.getContentUrl();
		// Each task field travels to TaskShareActivity as an extra under a fixed string key.
		Intent i_content=new Intent(context, TaskShareActivity.class);
		i_content.putExtra("regionName", regionName);
		i_content.putExtra("taskUrl", taskUrl);
		i_content.putExtra("maxTimes", maxTimes);
		i_content.putExtra("imageUrl", imageUrl);
		i_content.putExtra("taskId", taskId);
		i_content.putExtra("title", title);
		i_content.putExtra("contentUrl", contentUrl);
		String status = task.getStatus();

		// Stocked-out or settled tasks open with myTask true and a price of "0.00". Every other
		// status sends myTask false and the task's own price. A null status throws
		// NullPointerException here.
		if(status.equals("TASK_STOCKOUT") || status.equals("TASK_SETTLEMENT")){
			i_content.putExtra("myTask",true);
			i_content.putExtra("price","0.00");
		}else {
			i_content.putExtra("myTask",false);
			i_content.putExtra("price",price);
		}
		context.startActivity(i_content);
	}	
}
