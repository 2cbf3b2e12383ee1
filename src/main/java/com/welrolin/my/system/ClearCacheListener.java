package com.welrolin.my.system;

import android.view.View;

import com.welrolin.R;
import com.lanterel.androidjakedisklru.DiskLruManager;

import java.io.IOException;

//系统设置的点击事件的监听器
final class ClearCacheListener implements View.OnClickListener {
	final SystemSetActivity activity;

	ClearCacheListener(SystemSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		DiskLruManager mAndroidDiskLru = DiskLruManager.Holder.getInstance();

		try {
			mAndroidDiskLru.diskLruCache.delete();
		} catch (IOException e1) {
			e1.printStackTrace();

		}

		DiskLruManager.Holder.getInstance().init(activity.getApplicationContext());

		activity.cacheSizeView.setText(R.string.null_cache_data);
	}
}
