/*
 * Fills a ListView of the user's tasks with an image, name, price, click count, end day, share
 * title, relative audit time, status badge and optional bonus amount. getView reuses the row view
 * Android passes back. It keeps that row's child views in a ViewHolder stored as the view's tag,
 * so they are looked up only when the row is first inflated. Every field is rewritten on each call
 * because a reused row still holds the values of the task it last showed.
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

public class MyTaskListAdapter extends BaseAdapter {

	/**
	 * Held by reference and not copied, so changes made by the caller show up after
	 * notifyDataSetChanged.
	 */
	private List<Task> list;
	private Context context;

	public MyTaskListAdapter(List<Task> list, Context context) {
		super();
		this.context = context;
		this.list = list;
	}

	/*
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return list.size();
	}

	/*
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	/*
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the row index, so ids are not stable when items are inserted or removed.
		return position;
	}

	/*
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		/**
		 * 使用系统性能的方法：如果convertView为空则新建一个，否则复用之前convertView。
		 */
		ViewHolder holder = null;
		if (convertView == null) {
			// 缓存的不存在，新建convertView
			convertView = LayoutInflater.from(context).inflate(R.layout.my_task_item, parent, false);
			holder = new ViewHolder();
			holder.tv_task_title = (TextView) convertView.findViewById(R.id.tv_task_title);
			holder.tv_task_price = (TextView) convertView.findViewById(R.id.tv_task_price);
			holder.iv_task_img = (ImageView) convertView.findViewById(R.id.iv_task_img);
			holder.tv_click_count = (TextView) convertView.findViewById(R.id.tv_click_count);
			holder.tv_ad_status = (TextView) convertView.findViewById(R.id.tv_ad_status);
			holder.tv_time_last = (TextView) convertView.findViewById(R.id.tv_time_last);
			holder.tv_time_end = (TextView) convertView.findViewById(R.id.tv_time_end);
			holder.tv_task_share_title = (TextView) convertView.findViewById(R.id.tv_task_share_title);
			holder.tv_extra_moneys = (TextView) convertView.findViewById(R.id.tv_extra_moneys);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Task task = list.get(position);

		// 图片
		Picasso.with(context).load(task.getImageUrl()).placeholder(R.drawable.ad_img).error(R.drawable.ad_img).into(holder.iv_task_img, null);
		Resources resources = context.getResources();
		// Statuses other than these two clear the status text and background of a recycled row.
		if(task.getStatus().equals("TASK_SHARE")){
			holder.tv_ad_status.setText(resources.getString(R.string.task_state_share));
			holder.tv_ad_status.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_task_status_share));
		}
		else if(task.getStatus().equals("TASK_SETTLEMENT")){
			// Settled tasks show the settled label, the earned amount and the currency unit joined
			// into one string.
			holder.tv_ad_status.setText(resources.getString(R.string.settled)+task.getMoneys()+resources.getString(R.string.unit_rmb));
			holder.tv_ad_status.setBackgroundDrawable(resources.getDrawable(R.drawable.shape_my_task_state));
		}
		else{
			holder.tv_ad_status.setText("");
			holder.tv_ad_status.setBackgroundDrawable(null);
		}

		// PrettyTime formats the audit time relative to now; an audit three hours ago shows as a
		// phrase like "3 hours ago" in the default locale.
		PrettyTime prettyTime = new PrettyTime();
		Calendar auditCalendar = Calendar.getInstance();
		auditCalendar.setTimeInMillis(task.getAuditTime());
		holder.tv_time_last.setText(prettyTime.format(auditCalendar.getTime()));
		// 金额
		// 点击量
		// 结束时间
		holder.tv_task_title.setText(task.getAdName());
		holder.tv_task_price.setText("￥"+task.getPrice());
		holder.tv_click_count.setText(task.getTotalClick());
		holder.tv_time_end.setText(task.getEndDay());
		holder.tv_task_share_title.setText(task.getTitle());

		Double extraMoneys = task.getExtraMoneys() ;
		// Only a bonus above zero is shown; zero or a negative value hides the view, so a reused
		// row does not keep an old bonus.
		if(extraMoneys.compareTo(BigDecimal.ZERO.doubleValue())>0) {
			holder.tv_extra_moneys.setVisibility(View.VISIBLE);
			// Trailing zeros are dropped and no exponent is used, so 1.50 shows as "+1.5" and 2.0
			// as "+2".
			holder.tv_extra_moneys.setText("+" + BigDecimal.valueOf(extraMoneys).stripTrailingZeros().toPlainString());
		}else{
			holder.tv_extra_moneys.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		TextView tv_task_title;
		TextView tv_task_price;
		ImageView iv_task_img;
		TextView tv_click_count;
		TextView tv_ad_status;
		TextView tv_time_last;
		TextView tv_time_end;
		TextView tv_task_share_title;
		TextView tv_extra_moneys;
	}

}
