package com.welrolin.common.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the request to crop an image: new Crop(source).output(dest).withWidth(w).start(activity)
 * opens CropImageActivity, which writes a square image w pixels wide to dest and returns to the
 * activity with request code 6709 and the dest URI in the "output" extra.
 */
public class Crop {
	public static final int REQUEST_CROP = 6709;
	static final String EXTRA_OUTPUT = "output";
	static final String EXTRA_WIDTH = "max_x";

	private final Intent cropIntent;

	public Crop(Uri source) {
		cropIntent = new Intent();
		cropIntent.setData(source);
	}

	public Crop output(Uri output) {
		cropIntent.putExtra(EXTRA_OUTPUT, output);
		return this;
	}

	public Crop withWidth(int width) {
		cropIntent.putExtra(EXTRA_WIDTH, width);
		return this;
	}

	public void start(Activity activity) {
		cropIntent.setClass(activity, CropImageActivity.class);
		activity.startActivityForResult(cropIntent, REQUEST_CROP);
	}
}
