/*
 * Binds tasks into read-only RecyclerView rows that show an icon, a name, the APK size and the
 * price. No click listener is attached and the task status is never read, so every task renders
 * the same way. setContext and setList must be called before the RecyclerView inflates or counts
 * rows, because onCreateViewHolder, onBindViewHolder and getItemCount read these fields directly.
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
import com.welrolin.common.utils.CommonString;
import com.welrolin.common.utils.ImageUtils;
import com.welrolin.homepage.model.CPATaskViewIn;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class CPATaskSuccessListRecyclerAdapter extends RecyclerView.Adapter<CPATaskSuccessListRecyclerAdapter.ViewHolder>{
	/**
	 * Must be non-null before getItemCount runs, since its size is returned directly.
	 */
	private ArrayList<CPATaskViewIn> list;
	private RecyclerView recyclerView;
	/**
	 * Any Context is enough here because it is only used for inflation, Picasso and string
	 * lookups.
	 */
	private Context context;
	//图片变换
	private Transformation transformation = ImageUtils.getTransformationPicasso();
	public static final String CPA= "CPA";
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// No click listener is set, so tapping a row does nothing.
		View view = LayoutInflater.from(context).inflate(
					R.layout.cpa_task_success_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Every displayed field is written on each bind, so recycled rows carry nothing over from
		// an earlier task.
		CPATaskViewIn task = list.get(position);
		//加载图片
		if (CommonString.isBlank(task.getIcon())){
			// A blank icon URL loads the default drawable, which is also the placeholder and error
			// image for real URLs.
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
		//获取Title
		holder.tv_app_main_title.setText(task.getName());
		// The size is passed through FileUtils.byteCountToDisplaySize before display; the price below is shown with two
		// decimals plus the currency string.
		holder.tv_app_sutitle.setText(context.getString(R.string.size)
				+ FileUtils.byteCountToDisplaySize(task.getApkSize()));
		//价格保留两位小数
		holder.tv_profit_moneys.setText(CommonString.getTowDouble(task.getPrice())
				+ context.getString(R.string.CNY));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Looks up the four bound child views once per inflated row.
	 */
	public  static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_app_main_title,tv_app_sutitle;
		public TextView tv_profit_moneys;
		public ImageView iv_task_img;
		
		public ViewHolder(View view) {
			super(view);
			tv_app_main_title = (TextView) view.findViewById(R.id.tv_app_main_title);
			tv_app_sutitle = (TextView) view.findViewById(R.id.tv_app_sutitle);
			iv_task_img = (ImageView) view.findViewById(R.id.iv_task_img);
			tv_profit_moneys = (TextView) view.findViewById(R.id.tv_profit_moneys);
		}
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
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

	public void setList(ArrayList<CPATaskViewIn> list) {
		this.list = list;
	}
}
