/*
 * Inflates the example layout as the fragment's view and shows a fixed drawable in it. getInstance
 * returns a new fragment on every call, and the image's click listener closes it.
 */
package com.welrolin.common.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welrolin.R;

/**
 * Shows an example of the card photos the identity check expects; a tap on the image closes it.
 */
public class ImageExampleDialogFragment extends DialogFragment {

	public ImageExampleDialogFragment() {
	}

	public static ImageExampleDialogFragment getInstance() {
		return new ImageExampleDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.image_example_dialog, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.iv_image_example);
		image.setImageResource(R.drawable.image_example);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}
}
