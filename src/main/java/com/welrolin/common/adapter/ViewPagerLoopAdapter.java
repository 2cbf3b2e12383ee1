/*
 * Feeds a ViewPager with banner images for looped scrolling. setDataList builds one ImageView per
 * banner, plus a copy of the last banner in front and a copy of the first banner at the end. The
 * pager methods then hand out and remove those prebuilt views by position. Each view's tag holds
 * its banner's index in dataList, so onClick maps any page, copies included, back to its banner
 * and passes it to homeFragment. setContext must be called before setDataList, and setHomeFragment
 * before any click.
 */
package com.welrolin.common.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolin.R;
import com.welrolin.homepage.fragment.HomeFragment;
import com.welrolin.homepage.model.BannerItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * viewpager的适配器
 * 
 */

public class ViewPagerLoopAdapter extends PagerAdapter implements View.OnClickListener{

	/**
	 * 展示的数据
	 */
	private ArrayList<BannerItem> dataList;

	/**
	 * 展示的对应的View数据
	 */
	private ArrayList<ImageView> viewList;

	/**
	 * 上下文对象
	 */
	private Context context;

	// 引用Fragment对象
	private HomeFragment homeFragment;

	@Override
	public int getCount() {
		// Before setDataList has run, the count is 0 and the pager shows no pages.
		int count = 0; 
		if(viewList != null) {
			count = viewList.size();
		}
		return count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as its
		// key object.
		return (view == object);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		if (viewList != null) {
			// Views are built once in setDataList; here the prebuilt view at this position is only
			// attached, and destroyItem detaches the same instance.
			ImageView view = viewList.get(position);
			container.addView(view);
			return view;
		} else {
			return super.instantiateItem(container, position);
		}
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		if (viewList != null) {
			container.removeView(viewList.get(position));
		}
	}
	
	
	public ArrayList<BannerItem> getDataList() {
		return dataList;
	}
	
	/**
	 * 设置数据源，首尾各多加一页（首页显示最后一条，尾页显示第一条）用于循环滚动
	 * @param dataList
	 */
	public void setDataList(ArrayList<BannerItem> dataList) {
		
		this.dataList = dataList;
		
		// At least one banner is required, since the first page reads index data-1. Example: 3
		// banners give length 5 and views tagged 2, 0, 1, 2, 0.
		int data = dataList.size();
		
		int length = data + 2; 
		
		viewList = new ArrayList<ImageView>();
		
		for(int i=0;i<length;i++) {
			if(0 == i) {
				int index = data-1;
				BannerItem banner = dataList.get(index);
				ImageView img = new ImageView(context);
				img.setLayoutParams(new ViewGroup.LayoutParams(
	    				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The tag is the banner's index in dataList, not the page position; onClick relies
				// on this.
				img.setTag(index);
				img.setOnClickListener(this);
				if(null != banner) {
					// Placeholder banners show the default image only and are never loaded from a
					// URL.
					if(banner.getIsForgeData()) {
						img.setImageResource(R.drawable.banner_default_bg);
					} else {
						// Picasso loads the image asynchronously, showing the default image while
						// loading and if loading fails.
						Picasso.with(getContext()).load(banner.getPicUrl())
						.placeholder(R.drawable.banner_default_bg)
						.error(R.drawable.banner_default_bg)
						.into(img, null);
					}
				}
				viewList.add(img);
			} else if(length-1 == i) {
				// The trailing extra page repeats the first banner, so its tag is 0.
				BannerItem banner = dataList.get(0);
				ImageView img = new ImageView(context);
				img.setLayoutParams(new ViewGroup.LayoutParams(
	    				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				img.setTag(0);
				img.setOnClickListener(this);
				if(null != banner) {
					if(banner.getIsForgeData()) {
						img.setImageResource(R.drawable.banner_default_bg);
					} else {
						Picasso.with(getContext()).load(banner.getPicUrl())
						.placeholder(R.drawable.banner_default_bg)
						.error(R.drawable.banner_default_bg)
						.into(img, null);
					}
				}
				viewList.add(img);
			} else if(0 < i && length-1 > i) {
				// Pages 1 to data map to banners 0 to data-1, shifted by one because of the
				// leading extra page.
				int j = i - 1;
				BannerItem banner = dataList.get(j);
				ImageView img = new ImageView(context);
				img.setLayoutParams(new ViewGroup.LayoutParams(
	    				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				img.setTag(j);
				img.setOnClickListener(this);
				if(null != banner) {
					if(banner.getIsForgeData()) {
						img.setImageResource(R.drawable.banner_default_bg);
					} else {
						Picasso.with(getContext()).load(banner.getPicUrl())
						.placeholder(R.drawable.banner_default_bg)
						.error(R.drawable.banner_default_bg)
						.into(img, null);
					}
				}
				viewList.add(img);
			}
		}
		
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is a dataList index, so a copy page and its real page select the same banner.
		int viewPos = (Integer) v.getTag();
		
		if(null != dataList) {
			BannerItem banner = dataList.get(viewPos);
			// Clicks on placeholder banners are ignored and never reach the fragment.
			if(null != banner && !banner.getIsForgeData()) {
				homeFragment.onHomeBannerItemClick(banner);
			}
		}
	}

	/**
	 * @return the homeFragment
	 */
	public HomeFragment getHomeFragment() {
		return homeFragment;
	}

	/**
	 * @param homeFragment the homeFragment to set
	 */
	public void setHomeFragment(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

}
