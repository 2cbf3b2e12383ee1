/*
 * Supplies ViewPager pages of task labels. Each page is one TaskLabelPager, built by inflating a
 * page layout and adding one item view per TaskLabel, with its image loaded through Picasso and
 * its name as text. Every item carries its TaskLabel as the view tag and sends clicks to the
 * fragment, which also provides the Activity used for inflation. The pager list and the fragment
 * must both be set before the ViewPager asks for pages. The first label of page 0 is kept so that
 * onClickFirstItem can trigger it from code.
 */
package com.welrolin.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.model.TaskLabel;
import com.welrolin.common.model.TaskLabelPager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * F must be both a Fragment and a click listener, so one object gives the inflation context and
 * also handles label taps.
 */
public class TaskCenterLabelAdapter<F extends Fragment & View.OnClickListener> extends PagerAdapter {
	private ArrayList<TaskLabelPager> taskLabelPagers;//数据源
	private F fragment;

	//第一个标签项
	private RelativeLayout firstItem;
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the page view returned by instantiateItem, so this undoes its addView.
		container.removeView((View)object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		//拿到数据
		TaskLabelPager child = taskLabelPagers.get(position);
		
		//拿到父VIew，用来添加子view以及布局
		FragmentActivity fatherActivity = fragment.getActivity();
		// getActivity only returns an Activity while the fragment is attached, and inflation needs
		// it here.
		LayoutInflater layoutInflater = LayoutInflater.from(fatherActivity); 
		
		ViewGroup fatherView = 
				(ViewGroup)layoutInflater.inflate(R.layout.task_label_pager, container, false);
		
		//给父view添加多个标签view
		ArrayList<TaskLabel> taskLabels = child.getTaskLabels();	
		int nLableNum = taskLabels.size();
		for (int i = 0; i < nLableNum; i++) {
			TaskLabel taskLabel = taskLabels.get(i);
			RelativeLayout viewLable = 
					(RelativeLayout)layoutInflater.inflate(R.layout.task_label_item, fatherView, false);
			
			ImageView imgLable = (ImageView)viewLable.findViewById(R.id.imageLable);
			Picasso.with(fatherActivity).load(taskLabel.getImageUrl())
			.placeholder(R.drawable.ad_img).error(R.drawable.ad_img)
			.into(imgLable,null);
			
			TextView txtLable = (TextView)viewLable.findViewById(R.id.textLable);
			txtLable.setText(taskLabel.getName());
			
			// The fragment's click handler can read the tapped TaskLabel back from the view with
			// getTag.
			viewLable.setTag(taskLabel);
			viewLable.setOnClickListener(fragment);

			//保存第一个标签项
			if (position == 0 && i == 0) {
				firstItem = viewLable;
			}
			
			fatherView.addView(viewLable);
		}
		
		//把大view添加到要填充的view
		container.addView(fatherView);
		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		return fatherView;
	}
	
	@Override
	public int getCount() {
		return taskLabelPagers.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public ArrayList<TaskLabelPager> getTaskLabelPagers() {
		return taskLabelPagers;
	}

	public void setTaskLabelPagers(ArrayList<TaskLabelPager> taskLabelPagers) {
		this.taskLabelPagers = taskLabelPagers;
	}

	public F getFragment() {
		return fragment;
	}

	public void setFragment(F fragment) {
		this.fragment = fragment;
	}
	
	//点击第一个标签项
	public void onClickFirstItem(){
		if (firstItem != null) {
			// Runs the fragment's listener with the stored view, as if the first label had been
			// tapped.
			firstItem.performClick();
		}
	}
}
