/*
 * Shows a RecyclerView list of TaskRedPackageJson red-packet tasks and opens a share screen when a
 * row is tapped. Each row shows the task image, a status icon chosen by whether the task was
 * forwarded, the remaining amount, the winning probability, the money range and the ad name. This
 * one adapter is the click listener for every row. onClick finds the position through the
 * RecyclerView given to the constructor, so that RecyclerView must be the one showing this
 * adapter. Rows are read from the list by position, and its size drives getItemCount.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.TaskRedPackageJson;
import com.welrolin.common.https.json.UserInfoData;
import com.welrolin.common.net.util.UserUtil;
import com.welrolin.taskhall.TaskShareActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TaskListRedPackageAdapter extends RecyclerView.Adapter<TaskListRedPackageAdapter.ViewHolder>
											implements View.OnClickListener {
	private Context context;
	/**
	 * Needed only to turn a clicked row view back into its adapter position.
	 */
	private RecyclerView recyclerView;

	public TaskListRedPackageAdapter(List<TaskRedPackageJson> list,Context context,RecyclerView recyclerView) {
		this.context = context;
		this.list = list;
		this.recyclerView = recyclerView;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// 将布局文件转换为View对象
		View v = LayoutInflater.from(context)
				.inflate(R.layout.red_package_task_item, parent, false);
		// Set once per created view, because the position is found at tap time rather than fixed
		// when the row is bound.
		v.setOnClickListener(TaskListRedPackageAdapter.this);
		return new ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		TaskRedPackageJson json = list.get(position);
		//ab框架加载图片
		if (!TextUtils.isEmpty(json.getFcimg())) {
			Picasso.with(context).load(json.getFcimg())
			.placeholder(R.drawable.fcadimg).error(R.drawable.fcadimg)
			.into(holder.iv_task_img, null);
		}
		
		Resources r = context.getResources();
		
		// Forwarded tasks get the task_yqd icon and all others get task_wqg.
		if (json.isForwarded()) {
			holder.iv_ad_status.setImageDrawable(r.getDrawable(R.drawable.task_yqd));
		} else 
			holder.iv_ad_status.setImageDrawable(r.getDrawable(R.drawable.task_wqg));
		
		// For example, a left amount of 8 shows as "剩余:8元", and min 0.5 with max 3 shows as
		// "0.5~3元".
		holder.tv_surplus_count.setText("剩余:"+json.getLeft_monty()+"元");
		holder.tv_winning_value.setText("中奖:"+json.getWinning_probability()+"%");
		holder.tv_red_packet_money_value.setText(json.getMin_money()+"~"+json.getMax_money()+"元");
		holder.tv_task_title.setText(json.getAd_name());
	}


	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Caches the row's child views once per inflated view so that binding skips repeated
	 * findViewById calls.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_red_packet_money_value;
		public TextView tv_winning_value;
		public ImageView iv_task_img;
		public TextView tv_task_title;
		public ImageView iv_ad_status;
		public TextView tv_surplus_count;

		public ViewHolder(View v) {
			super(v);
			tv_red_packet_money_value = (TextView) v.findViewById(R.id.tv_red_packet_money_value);
			tv_winning_value = (TextView) v.findViewById(R.id.tv_winning_value);
			iv_task_img = (ImageView) v.findViewById(R.id.iv_task_img);
			tv_task_title = (TextView) v.findViewById(R.id.tv_task_title);
			// The status image is stored in iv_ad_status but comes from the iv_task_status id.
			iv_ad_status = (ImageView)v.findViewById(R.id.iv_task_status);
			tv_surplus_count = (TextView)v.findViewById(R.id.tv_surplus_count);
		}
	}

	private List<TaskRedPackageJson> list;
	@Override
	public void onClick(View v) {
		// This returns a negative value (NO_POSITION) when the view has no adapter position at tap
		// time, so the check below skips such taps.
		int position = recyclerView.getChildAdapterPosition(v); 
		if (position >= 0) {
			TaskRedPackageJson json = list.get(position);
			String regionName = json.getRegion_name();
			String taskUrl = json.getAdUrl();
			String taskId = String.valueOf(json.getTask_id());
			String imageUrl = json.getImage_url();
			String title = json.getAd_name();	//分享标题
			Long adId = json.getAd_id();
			
			Intent intent = new Intent(context,TaskShareActivity.class);
			intent.putExtra("regionName",regionName);
			UserInfoData userInfoData = UserUtil.getUserInfoFromDisk(MyApp.getInstance(), "MyFragment");
			String userId = null;
			if (null != userInfoData) {
				userId = String.valueOf(userInfoData.getUserId());
			} 
			intent.putExtra("NavTitle", "分享到朋友一起抢红包");
			intent.putExtra("taskUrl", taskUrl);
			intent.putExtra("imageUrl", imageUrl);
			intent.putExtra("taskId", taskId);
			intent.putExtra("title", title);	//分享标题
			// The same ad URL is sent under taskUrl, contentUrl, sharePageUrl and
			// wexinSharePageUrl.
			intent.putExtra("contentUrl", json.getAdUrl());			//广告内容地址
			intent.putExtra("adId", adId);
			intent.putExtra("sharePageUrl", taskUrl);			//转发页面微信分享链接地址
			intent.putExtra("wexinSharePageUrl", taskUrl);		//转发页面微信登录分享地址
			
			intent.putExtra("isAddUserId", true);	//taskUrl是否已经加上用户ID
			// A forwarded task is sent as the user's own task with price "0.00", and otherwise the
			// remaining amount becomes the price.
			if (json.isForwarded()) {
				intent.putExtra("myTask", true);	//是否是我的任务
				intent.putExtra("price", "0.00");
			} else {
				intent.putExtra("myTask", false);	//是否是我的任务
				intent.putExtra("price", json.getLeft_monty());
			}
			// Started from the constructor's context, which must be able to start activities.
			context.startActivity(intent);
		}
	}
}
