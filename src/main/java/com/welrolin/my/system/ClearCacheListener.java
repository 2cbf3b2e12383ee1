/*
 * Click handler that empties the JakeDiskLruCache singleton and initialises it again with the
 * application context. It then sets the cache-size label to the empty-cache string.
 */
package com.welrolin.my.system;

import android.view.View;
import android.widget.TextView;

import com.welrolin.R;
import com.welrolin.common.cache.JakeDiskLruCache;

import java.io.IOException;

//系统设置的点击事件的监听器
final class ClearCacheListener implements View.OnClickListener {
	final SystemSetActivity activity;

	ClearCacheListener(SystemSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		JakeDiskLruCache mAndroidDiskLru = JakeDiskLruCache.getInstance();

		mAndroidDiskLru.clear();

		// Init is given the application context, not the activity.
		JakeDiskLruCache.getInstance().init(activity.getApplicationContext());

		((TextView) activity.findViewById(R.id.tv_cache_size)).setText(R.string.null_cache_data);
	}
}
