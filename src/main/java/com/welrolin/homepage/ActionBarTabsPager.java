/*
 * Uses a ViewPager built in code as the whole content view. An inner PagerAdapter creates one
 * ImageView per entry of GUIDE_IMAGES when the pager needs a page and removes it when the pager
 * drops it. Only the last page's image gets a click listener.
 */
package com.welrolin.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolin.R;

/**
 * 首次启动引导: pages through the guide images (特惠推广, 价值, 邀请好友). A tap on the last page
 * opens the login screen and closes the guide.
 */
public class ActionBarTabsPager extends Activity {
	/**
	 * The order of this array is the page order, and its last entry is the page that leads on to
	 * login.
	 */
	private static final int[] GUIDE_IMAGES = {R.drawable.guide_promotion, R.drawable.guide_value,
			R.drawable.guide_invite};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new GuidePagerAdapter());
		setContentView(pager);
	}

	private final class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return GUIDE_IMAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity check
			// is enough here.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ActionBarTabsPager.this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setImageResource(GUIDE_IMAGES[position]);
			if (position == GUIDE_IMAGES.length - 1) {
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(ActionBarTabsPager.this, LoginActivity.class));
						// Finishing keeps the back key from returning to the guide after login
						// opens.
						finish();
					}
				});
			}
			// The view has to be added to the container here, because the pager shows only what
			// instantiateItem attaches.
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
