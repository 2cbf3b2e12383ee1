/*
 * Binds a list of tasks into RecyclerView rows and turns row taps into actions. The owning
 * activity must call setContext, setList and setRecyclerView before rows are shown or tapped,
 * because inflation, getItemCount and the click lookup read these fields directly.
 * onBindViewHolder picks the row look from the task status string. It uses preListIndex, the
 * position of the first not-yet-started task, to draw a header above that row and to drop the
 * divider just before it. onClick checks the same status values: not-started tasks only get a
 * toast, and other taps either post a message to the shared ExCPAGetHandler or open a shared alert
 * fragment.
 */
package com.welrolin.common.adapter;

import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.handler.ExCPAGetHandler;
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.common.utils.ToastUtil;
import com.welrolin.common.view.CPATaskAlterDialogFragment;
import com.welrolin.common.view.LoadingDialog;
import com.welrolin.homepage.CPATaskListActivity;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.ocpsoft.prettytime.PrettyTime;

/**
 * 特殊任务
 */
public class CPAExTaskListRecyclerAdapter extends RecyclerView.Adapter<CPAExTaskListRecyclerAdapter.ViewHolder>
		implements View.OnClickListener{
	/**
	 * Read by position in both binding and clicks, so it must be set and non-null before the
	 * RecyclerView asks for getItemCount.
	 */
	private ArrayList<CPATaskViewIn> list;
	/**
	 * Used only in onClick, to map a tapped row view back to its adapter position.
	 */
	private RecyclerView recyclerView;
	/**
	 * Typed as the activity rather than a plain Context because onClick needs its support fragment
	 * manager. It is also the context for inflation, Picasso and string lookups.
	 */
	private CPATaskListActivity context;
	//进行中任务
	private CPATaskViewIn goingTask;
	//预开始任务位置
	private int preListIndex;
	//图片变换
	private Transformation transformation = ImageUtils.getTransformationPicasso();
	/**
	 * Every row view gets this adapter as its click listener. One onClick therefore serves all
	 * rows, and it works out the tapped row at click time instead of capturing a position at bind
	 * time.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.cpa_task_app_item, parent, false);
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

	/**
	 * Rows are recycled, so every status path sets the visibility of top_title_pre, line_start and
	 * tv_status to clear what an earlier binding left. The status must be non-null, because a
	 * switch on a null String throws NullPointerException.
	 */
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		CPATaskViewIn task = list.get(position);
		//加载图片
		if (CommonString.isBlank(task.getIcon())){
			// A blank icon URL loads the default drawable itself, which is also the placeholder
			// and error image for real URLs.
			RequestCreator request = Picasso.with(context).load(R.drawable.ad_img);
			request.noFade();
			request.transform(transformation).placeholder(R.drawable.ad_img).error(R.drawable.ad_img)
					.into(holder.iv_task_img,null);
		}else {
			RequestCreator request = Picasso.with(context).load(task.getIcon());
			request.noFade();
			request.transform(transformation).placeholder(R.drawable.ad_img).error(R.drawable.ad_img)
					.into(holder.iv_task_img,null);
		}
		//不显示专属标记
		holder.tv_cpa_exclusive_icon.setVisibility(View.GONE);
		//显示大小
		holder.tv_app_sutitle.setText(context.getString(R.string.size)
				+ FileUtils.byteCountToDisplaySize(task.getApkSize()));
		// PrettyTime renders the start time relative to now, so a start five minutes ago reads as
		// "5 minutes ago" in an English locale.
		PrettyTime time = new PrettyTime();
		long startTime = task.getStartTime();
		holder.tv_app_three_title.setText(time.format(new Date(startTime)));
		//价格保留两位小数
		holder.tv_profit_moneys.setText(CommonString.getTowDouble(task.getPrice())
				+ context.getString(R.string.CNY));
		//根据任务状态显示不同的UI和按钮提示状态
		switch (task.getStatus()){
			// NO_STARTING and AUDITED share this branch and both render as pre-start rows. onClick
			// treats the same pair alike.
			case "NO_STARTING"://未开始
			case "AUDITED"://已审核 = 未开始
				//只有第一个未开始的显示Title顶部的预开始Title
				if (position == preListIndex){
					holder.top_title_pre.setVisibility(View.VISIBLE);
					holder.line_start.setVisibility(View.VISIBLE);
					holder.line_end.setVisibility(View.VISIBLE);
				}else{
					holder.top_title_pre.setVisibility(View.GONE);
					holder.line_start.setVisibility(View.GONE);
					holder.line_end.setVisibility(View.VISIBLE);
				}
				//预开始展示预开始图标
				RequestCreator request = Picasso.with(context).load(R.drawable.cpa_pre_icon);
				// This request targets the same ImageView as the icon load above. Picasso cancels
				// the earlier request for that target, so pre-start rows end up with the pre-start
				// icon instead of the app icon.
				request.noFade();
				request.transform(transformation).placeholder(R.drawable.ad_img).error(R.drawable.ad_img)
						.into(holder.iv_task_img,null);
				holder.iv_task_img.setBackgroundColor(0xFF3BB6FD);
				//显示名称 e.g S***
				String name = task.getName();
				// Only the first character of a non-blank name is kept, so "Sunflower" becomes
				// "S***" and charAt(0) never runs on a blank name.
				if (!CommonString.isBlank(name)){
					holder.tv_app_main_title.setText(name.charAt(0) + "***");
				}
				//显示开始时间
				holder.tv_status.setText(CommonString.getTime(startTime,"HH:mm") + context.getString(R.string.cpa_task_pre_start));
				holder.tv_status.setVisibility(View.VISIBLE);
				break;
			case "IN_PROCESS"://进行中
				//展示进行中UI
				holder.tv_app_main_title.setText(task.getName());
				holder.tv_status.setText(context.getString(R.string.task_state_go));
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.top_title_pre.setVisibility(View.GONE);
				holder.line_start.setVisibility(View.GONE);
				break;
			default://其他
				//展示默认UI
				holder.tv_app_main_title.setText(task.getName());
				// INVISIBLE rather than GONE keeps the status slot's space, so the row keeps the
				// same layout as rows that show a status.
				holder.tv_status.setVisibility(View.INVISIBLE);
				holder.top_title_pre.setVisibility(View.GONE);
				holder.line_start.setVisibility(View.GONE);
				holder.line_end.setVisibility(View.VISIBLE);
				//预开始任务前的最后一项隐藏分割线
				if (position == (preListIndex-1)){
					holder.line_end.setVisibility(View.GONE);
				}
				break;
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public void onClick(View view) {
		//获取position
		int itemPosition = recyclerView.getChildAdapterPosition(view);
		// NO_POSITION is returned when the view is no longer bound to an adapter position, for
		// example when it is tapped while being removed. Such taps are ignored.
		if (itemPosition == RecyclerView.NO_POSITION) {
			return;
		}
		CPATaskViewIn task = list.get(itemPosition);
		// The shared fragment is filled with the tapped task and the running task before the
		// status check, but it is displayed only in the final branch.
		CPATaskAlterDialogFragment fragment = CPATaskAlterDialogFragment.getInstance();
		fragment.setCurrentTask(task);
		fragment.setGoTask(goingTask);
		String status = task.getStatus();
		if (status.equals("AUDITED") ||
				status.equals("NO_STARTING")){
			ToastUtil.getInstance().showToast(context, R.string.cpa_task_pre);
			return;
		}else if (status.equals("IN_PROCESS")){
			// A running task is posted to the shared handler as code 7 with the task as obj. The
			// handler decides what that code does.
			ExCPAGetHandler handler = ExCPAGetHandler.getInstance();
			handler.setContext(getContext());
			Message message = handler.obtainMessage();
			message.what = 7;
			message.obj = task;
			handler.sendMessage(message);
		}else {
			//点击时没有进行中的任务，开始一个，有的话弹出框提示
			if (goingTask == null) {
				// With no task running, a non-cancellable loading dialog is shown and handed to
				// the handler before code 1 is sent. sendMessage only queues the message, so the
				// dialog is already showing when the message is processed.
				LoadingDialog dialog = new LoadingDialog(context);
				ExCPAGetHandler handler = ExCPAGetHandler.getInstance();
				handler.setContext(context);
				handler.setDialog(dialog);
				dialog.setCancelable(false);
				dialog.setTitle(R.string.cpa_dialog_going);
				if (!dialog.isShowing()) {
					dialog.show();
				}
				Message message = handler.obtainMessage();
				message.what = 1;
				message.obj = task;
				handler.sendMessage(message);
			} else {
				// The fragment instance is shared. isAdded keeps it from being shown twice, which
				// the fragment manager would reject with an IllegalStateException.
				if (!fragment.isAdded()) {
					fragment.show(getContext().getSupportFragmentManager(), "CPATask");
				}
			}
		}
	}

	/**
	 * Looks up the row's child views once per inflated layout, so binding does not repeat
	 * findViewById.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_app_main_title,tv_app_sutitle,tv_app_three_title,top_title_pre;
		public TextView tv_status,tv_cpa_exclusive_icon,tv_profit_moneys;
		public ImageView iv_task_img;
		public View line_start,line_end;

		public ViewHolder(View view) {
			super(view);
			tv_app_main_title = (TextView) view.findViewById(R.id.tv_app_main_title);
			tv_app_sutitle = (TextView) view.findViewById(R.id.tv_app_sutitle);
			iv_task_img = (ImageView) view.findViewById(R.id.iv_task_img);
			tv_app_three_title = (TextView) view.findViewById(R.id.tv_app_three_title);
			tv_profit_moneys = (TextView) view.findViewById(R.id.tv_profit_moneys);
			tv_status = (TextView) view.findViewById(R.id.tv_status);
			top_title_pre = (TextView) view.findViewById(R.id.top_title_pre);
			tv_cpa_exclusive_icon = (TextView) view.findViewById(R.id.tv_cpa_exclusive_icon);
			line_start = view.findViewById(R.id.line_start);
			line_end = view.findViewById(R.id.line_end);
		}
	}

	public CPATaskListActivity getContext() {
		return context;
	}

	public void setContext(CPATaskListActivity context) {
		this.context = context;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public void setRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public ArrayList<CPATaskViewIn> getList() {
		return list;
	}

	/**
	 * Only the reference is stored and nothing is notified here. Rows change only when the
	 * RecyclerView is told to refresh or rebinds.
	 */
	public void setList(ArrayList<CPATaskViewIn> list) {
		this.list = list;
	}

	public CPATaskViewIn getGoingTask() {
		return goingTask;
	}

	/**
	 * Read at click time, so a new value takes effect on the next tap without rebinding.
	 */
	public void setGoingTask(CPATaskViewIn goingTask) {
		this.goingTask = goingTask;
	}

	public int getPreListIndex() {
		return preListIndex;
	}

	/**
	 * Rows that are already bound keep their header and dividers until they are rebound.
	 */
	public void setPreListIndex(int preListIndex) {
		this.preListIndex = preListIndex;
	}
}
