/*
 * Passes a URL, a target ImageView and display options to the shared ImageLoader singleton, which
 * must already be initialized with a configuration.
 */
package com.welrolin.common.net.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示工具（Universal-Image-Loader）
 */
public class ImageViewUtil {

	/**
	 * 按options把url的图片显示到imageView上
	 */
	public static void setImageUrl(String url, ImageView imageView,
			DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
