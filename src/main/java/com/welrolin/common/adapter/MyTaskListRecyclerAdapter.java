/*
 * Fills a RecyclerView with the same task rows as the ListView adapter, formats prices and bonuses
 * with CommonString helpers, and opens a sharing screen when a row is tapped. onCreateViewHolder
 * inflates each row and attaches this adapter as its click listener. onBindViewHolder rewrites
 * every field for the task at the given index. onClick finds the tapped index through the
 * RecyclerView passed to the constructor and sends that task's fields to TaskShareActivity.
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

public class MyTaskListRecyclerAdapter extends RecyclerView.Adapter<MyTaskListRecyclerAdapter.ViewHolder>
	implements View.OnClickListener {

	private List<Task> list;
	private Context context;
	/**
	 * Must be the RecyclerView that shows this adapter, since onClick looks up positions through
	 * it.
	 */
	private RecyclerView recyclerView;

	public static class ViewHolder extends RecyclerView.ViewHolder{
		public TextView tv_task_title;
		public TextView tv_task_price;
		public ImageView iv_task_img;
		public TextView tv_click_count;
		public TextView tv_ad_status;
		public TextView tv_time_last;
		public TextView tv_time_end;
		public TextView tv_task_share_title;
		public TextView tv_extra_moneys;
		public LinearLayout income_add_layout;

		public ViewHolder(View view) {
			super(view);
			tv_task_title = (TextView) view.findViewById(R.id.tv_task_title);
			tv_task_price = (TextView) view.findViewById(R.id.tv_task_price);
			iv_task_img = (ImageView) view.findViewById(R.id.iv_task_img);
			tv_click_count = (TextView) view.findViewById(R.id.tv_click_count);
			tv_ad_status = (TextView) view.findViewById(R.id.tv_ad_status);
			tv_time_last = (TextView) view.findViewById(R.id.tv_time_last);
			tv_time_end = (TextView) view.findViewById(R.id.tv_time_end);
			tv_task_share_title = (TextView) view.findViewById(R.id.tv_task_share_title);
			tv_extra_moneys = (TextView) view.findViewById(R.id.tv_extra_moneys);
			income_add_layout = (LinearLayout) view.findViewById(R.id.income_add_layout);
		}
	}

	public MyTaskListRecyclerAdapter(List<Task> list, Context context,RecyclerView recyclerView) {
		super();
		this.context = context;
		this.list = list;
		this.recyclerView = recyclerView ;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.my_task_item, parent, false);

		// A single listener serves all rows; the task is picked at click time from the view's
		// current adapter position, so it stays correct after items move.
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int positon) {

		// The task is read from the list on every bind, so edits to the list appear once the
		// adapter is notified.
		Task task = list.get(positon);

		// 图片
		Picasso.with(context).load(task.getImageUrl()).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(holder.iv_task_img, null);
		Resources resources = context.getResources();
		// As in the ListView version, only these two statuses restyle the badge; other statuses
		// clear it.
		if(task.getStatus().equals("TASK_SHARE")){
			holder.tv_ad_status.setText(resources.getString(R.string.task_state_share));
			holder.tv_ad_status.setBackgroundResource(R.drawable.shape_task_status_share);
		}
		else if(task.getStatus().equals("TASK_SETTLEMENT")){
			holder.tv_ad_status.setText(resources.getString(R.string.settled)+task.getMoneys()+resources.getString(R.string.unit_rmb));
			holder.tv_ad_status.setBackgroundResource(R.drawable.shape_my_task_state);
		}
		else{
			holder.tv_ad_status.setText("");
			// A resource id of 0 removes the background, so a recycled row keeps no old badge.
			holder.tv_ad_status.setBackgroundResource(0);
		}

		PrettyTime prettyTime = new PrettyTime();
		Calendar auditCalendar = Calendar.getInstance();
		auditCalendar.setTimeInMillis(task.getAuditTime());
		holder.tv_time_last.setText(prettyTime.format(auditCalendar.getTime()));
		// 金额
		// 点击量
		// 结束时间
		holder.tv_task_title.setText(task.getAdName());
		// The price passes through CommonString.getTowDouble before the ￥ sign is added, unlike
		// the ListView adapter, which prints the raw value.
		holder.tv_task_price.setText("￥"+ CommonString.getTowDouble(task.getPrice()));
		holder.tv_click_count.setText(task.getTotalClick());
		holder.tv_time_end.setText(task.getEndDay());
		holder.tv_task_share_title.setText(task.getTitle());

		Double extraMoneys = task.getExtraMoneys() ;
		// The whole income_add_layout is shown or hidden, not only the amount text, so the layout
		// and everything in it appear only for a bonus above zero.
		if(extraMoneys.compareTo(BigDecimal.ZERO.doubleValue())>0) {
			holder.income_add_layout.setVisibility(View.VISIBLE);
			// The bonus is formatted by CommonString.getFourDouble and given a leading plus sign.
			holder.tv_extra_moneys.setText("+" + CommonString.getFourDouble(extraMoneys));
		}else{
			holder.income_add_layout.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
        return list.size();
    }



	@Override
	public void onClick(View v) {
		// A view that is detached or mid-removal gives -1, and such a tap is ignored.
		int position = this.recyclerView.getChildAdapterPosition(v);
		if (position == RecyclerView.NO_POSITION) {
			return;
		}
		Task task = list.get(position);
		String priceString = task.getPrice();
		String regionName = task.getRegionName();
		String taskUrl = task.getTaskUrl();
		String imageUrl = task.getImageUrl();
		String number = task.getMaxTimes();
		String taskId = task.getTaskId();
		String title = task.getTitle();
		String contentUrl = task.getContentUrl();

		// The share screen gets the task's data as string extras under the keys below, plus a
		// boolean "myTask" and a "price" chosen by status.
		Intent intent = new Intent(context, TaskShareActivity.class);
		intent.putExtra("regionName", regionName);
		intent.putExtra("taskUrl", taskUrl);
		intent.putExtra("maxTimes", number);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("taskId", taskId);
		intent.putExtra("title", title);
		intent.putExtra("contentUrl", contentUrl);
		String status = task.getStatus();

		//检测任务状态
		if(status.equals("TASK_STOCKOUT")||status.equals("TASK_SETTLEMENT")){//已用完
			intent.putExtra("myTask", true);
			intent.putExtra("price", "0.00");
		}else{
			intent.putExtra("myTask", false);
			intent.putExtra("price", priceString);
		}

		context.startActivity(intent);

	}



}
