/*
 * Feeds a list of Task objects into a list view, one task_item row per task. getView inflates a
 * row only when no recycled view is offered. It caches the row's child views in a ViewHolder
 * stored as the row's tag. It then fills the fields from the task at that position: remote image,
 * a status-driven badge and counter, title, price, totals, a relative time from the audit
 * timestamp, end day, share title and an optional extra-income label. The task list is held by
 * reference, so getCount and getView read its current contents.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.Task;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public final class TaskListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * This is the same List object the caller passed in, not a copy. Changes the caller makes show
	 * up on the next getCount or getView call.
	 */
	private List<Task> list;
	
	public TaskListAdapter(List<Task> list,Context context){
		this.context=context;
		this.list = list;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so a row's id shifts when items are inserted or
		// removed before it.
		return position;
	}
	class ViewHolder {
		ImageView iv_task_overdue ;
		TextView tv_task_title;
		TextView tv_task_price;
		ImageView iv_task_img;
		TextView tv_throw_count;
		TextView tv_surplus_count;
		TextView tv_ad_status;
		TextView tv_time_last;
		TextView tv_time_end;
		TextView tv_task_time;
		TextView tv_task_share_title;
		TextView view_surplus_count;
		TextView tv_extra_income_price;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its holder
		// is stored as the tag. The else branch reads that tag back for recycled rows.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.task_item, parent, false);
			holder = new ViewHolder();
			holder.iv_task_overdue = (ImageView)convertView.findViewById(R.id.iv_task_overdue);
			holder.tv_task_title = (TextView)convertView.findViewById(R.id.tv_task_title);
			holder.tv_task_price = (TextView) convertView.findViewById(R.id.tv_task_price);
			holder.iv_task_img = (ImageView)convertView.findViewById(R.id.iv_task_img);
			holder.tv_throw_count = (TextView)convertView.findViewById(R.id.tv_throw_count);
			holder.tv_surplus_count = (TextView) convertView.findViewById(R.id.tv_surplus_count);
			holder.tv_ad_status = (TextView)convertView.findViewById(R.id.tv_ad_status);
			holder.tv_time_last = (TextView)convertView.findViewById(R.id.tv_time_last);
			holder.tv_time_end = (TextView)convertView.findViewById(R.id.tv_time_end);
			holder.tv_task_share_title = (TextView) convertView.findViewById(R.id.tv_task_share_title);
			holder.view_surplus_count  = (TextView) convertView.findViewById(R.id.view_surplus_count);
			holder.tv_extra_income_price = (TextView) convertView.findViewById(R.id.tv_extra_income_price);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		Task task = list.get(position);
		// The ad_img drawable shows while the image loads and again if the load fails, so the
		// image view never stays blank.
		Picasso.with(context).load(task.getImageUrl()).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(holder.iv_task_img, null);
		Resources res = context.getResources();
		// Each branch sets the badge and overdue-icon visibility explicitly, because a recycled
		// row still carries the last task's settings. A status outside these three cases leaves
		// those views as they were. A null status throws NullPointerException from the string
		// switch.
		switch (task.getStatus()) {
		case "TASK_BEGINNING":
			holder.iv_task_overdue.setVisibility(View.GONE);
			holder.tv_ad_status.setBackgroundResource(R.drawable.shape_task_status_go);
			holder.tv_ad_status.setText(res.getString(R.string.task_state_go));
			holder.tv_ad_status.setVisibility(View.VISIBLE);
			holder.view_surplus_count.setText(res.getString(R.string.surplus_count));
			holder.tv_surplus_count.setText(task.getRemainTimes());
			break;
		case "TASK_STOCKOUT":
			holder.iv_task_overdue.setVisibility(View.VISIBLE);
			holder.tv_ad_status.setVisibility(View.GONE);
			holder.view_surplus_count.setText(res.getString(R.string.surplus_count));
			// A stocked-out task shows a remaining count of 0, whatever its remaining-times value
			// is.
			holder.tv_surplus_count.setText("0");
			break;

		case "TASK_SHARE":
			holder.iv_task_overdue.setVisibility(View.GONE);
			holder.tv_ad_status.setBackgroundResource(R.drawable.shape_task_status_share);
			holder.tv_ad_status.setText(res.getString(R.string.task_state_share));
			holder.tv_ad_status.setVisibility(View.VISIBLE);
			// Shared tasks relabel the counter and show the UV count in place of remaining times.
			holder.view_surplus_count.setText(res.getString(R.string.tv_click_title));
			holder.tv_surplus_count.setText(task.getUvCount());
			break;

		default:
			break;
		}
		holder.tv_task_title.setText(task.getAdName());
		holder.tv_task_price.setText("￥"+task.getPrice());
		holder.tv_throw_count.setText(task.getTotalTimes());
		
		// PrettyTime renders the audit time relative to the current clock in the default locale.
		// For example, a timestamp one hour in the past becomes an "hour ago" phrase.
		PrettyTime p=new PrettyTime();
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(task.getAuditTime());
		holder.tv_time_last.setText(p.format(ca.getTime()));
		holder.tv_time_end.setText(task.getEndDay());
		holder.tv_task_share_title.setText(task.getTitle());
		Double extraIncomePrice = task.getExtraIncomePrice();
		// The label shows only when the extra income is non-null and strictly above zero. For 2.50
		// the text is "+2.5". For 100.0, stripTrailingZeros gives 1E+2 and toPlainString turns
		// that into "+100".
		if(extraIncomePrice != null && extraIncomePrice.compareTo( BigDecimal.ZERO.doubleValue())> 0){
			holder.tv_extra_income_price.setVisibility(View.VISIBLE);
			holder.tv_extra_income_price.setText("+"+BigDecimal.valueOf(extraIncomePrice).stripTrailingZeros().toPlainString());
		}else{
			holder.tv_extra_income_price.setVisibility(View.GONE);
		}
		
		return convertView;
	}

}
