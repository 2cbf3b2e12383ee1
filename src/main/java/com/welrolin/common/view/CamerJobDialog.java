package com.welrolin.common.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;

/**
 * Asks where a card photo comes from for UserJobApproveActivity (work card sides): camera, gallery or cancel.
 * The three buttons are handled by the hosting activity's View.OnClickListener
 * (ids tv_dialog_camera, tv_dialog_gallery, tv_dialog_cancel).
 */
public class CamerJobDialog extends DialogFragment {

	public CamerJobDialog() {
	}

	public static CamerJobDialog getInstance() {
		return new CamerJobDialog();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.camera_dialog, container, false);
		View.OnClickListener host = (View.OnClickListener) getActivity();
		TextView camera = (TextView) view.findViewById(R.id.tv_dialog_camera);
		TextView gallery = (TextView) view.findViewById(R.id.tv_dialog_gallery);
		TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
		camera.setText(R.string.dialog_camera);
		gallery.setText(R.string.dialog_gallery);
		cancel.setText(R.string.cancel);
		camera.setOnClickListener(host);
		gallery.setOnClickListener(host);
		cancel.setOnClickListener(host);
		return view;
	}
}
