/*
 * Supplies a looping pager with ImageViews built from a list of URLs. setImages makes one view per
 * URL, plus a copy of the last image in front and a copy of the first image at the end. Picasso
 * loads each view, with a default banner drawable as its placeholder and error image.
 * instantiateItem and destroyItem add and remove these prebuilt views, so each page is the same
 * view object it reports.
 */
package com.lanterel.androidinfiniteloopviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolin.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public final class LoopPagerAdapter extends PagerAdapter {

	private ArrayList<ImageView> images;

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 设置数据 实现信息可循环滚动效果
	 */
	public void setImages(ArrayList<String> images, Context context,View.OnClickListener imageOnclickListener) {
		int pageSize = images.size();
		// No images give no pages, not the two wrap-around copies of a missing one.
		int length = pageSize == 0 ? 0 : pageSize + 2;
		ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
		// 图片循环
		for (int i = 0; i < length; i++) {
			if (i == 0) {
				// For URLs [A, B, C], length is 5 and the views are C, A, B, C, A.
				imageViews.add(createImageView(images, context, pageSize - 1,imageOnclickListener));
			} else if (i == length - 1) {
				imageViews.add(createImageView(images, context, 0,imageOnclickListener));
			} else if (i > 0 && i < length - 1) {
				imageViews.add(createImageView(images, context, i - 1,imageOnclickListener));
			}
		}
		this.images = imageViews;
	}

	/**
	 * 根据URL生成图片
	 */
	private static ImageView createImageView(ArrayList<String> images,
			Context context, int position,View.OnClickListener imageOnclickListener) {
		ImageView cloneImageView = null;
		String url = images.get(position);
		cloneImageView = new ImageView(context);
		cloneImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		cloneImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tag holds the index in the source list, so the click listener sees the same index
		// for a copy and for the real page it copies.
		cloneImageView.setTag(position);
		cloneImageView.setOnClickListener(imageOnclickListener);
		if (url != null) {
			Picasso.with(context)
			.load(url)
			.placeholder(R.drawable.banner_default_bg)
			.error(R.drawable.banner_default_bg)
			.into(cloneImageView, null);
		} else {
			//获取本地图片
			cloneImageView.setImageResource(R.drawable.banner_default_bg);
		}
		return cloneImageView;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object result = null;
		if (images != null) {
			// Views are reused rather than created, which is why isViewFromObject compares by
			// identity.
			ImageView v = images.get(position);
			result = v;
			container.addView(v);
		} else {
			result = super.instantiateItem(container, position);
		}
		return result;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (images != null) {
			container.removeView(images.get(position));
		}
	}

}
