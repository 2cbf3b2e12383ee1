/*
 * Builds a dialog with two tappable text rows, one wired to the photo listener and one to the
 * camera listener. Builder collects both listeners and a cancelable flag, and create inflates the
 * layout, attaches the listeners to the rows and applies the flag. Values must be set before
 * create, because later builder calls do not touch a dialog already built.
 */
package com.welrolin.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolin.R;

public class AlterIconDialog extends Dialog {

	public AlterIconDialog(Context context, int theme) {
		super(context, theme);
	}

	public AlterIconDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {

		private Context context;
		private TextView tv_from_photo;
		private TextView tv_from_camera;
		/**
		 * This defaults to false, so without setCancelable(true) the back key does not cancel the
		 * dialog.
		 */
		private boolean isAble;
		private View.OnClickListener photoButtonClickListener;
		private View.OnClickListener cameraButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPhotoButton(View.OnClickListener photoButtonClickListener) {
			this.photoButtonClickListener = photoButtonClickListener;
			return this;
		}

		public Builder setCameraButton(View.OnClickListener cameraButtonClickListener) {
			this.cameraButtonClickListener = cameraButtonClickListener;
			return this;
		}

		public Builder setCancelable(boolean able) {
			this.isAble = able;
			return this;
		}

		/**
		 * Create the custom dialog
		 */
		@SuppressLint("InflateParams")
		public AlterIconDialog create() {
			// Inflating with a null root drops the layout's own root parameters, so explicit width
			// and height are passed when the view is added. The lint warning about that is
			// suppressed above.
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final AlterIconDialog dialog = new AlterIconDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.upload_head_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			tv_from_photo=(TextView) layout.findViewById(R.id.tv_from_photo);
			tv_from_camera=(TextView) layout.findViewById(R.id.tv_from_camera);
			tv_from_photo.setOnClickListener(photoButtonClickListener);
			tv_from_camera.setOnClickListener(cameraButtonClickListener);
			dialog.setContentView(layout);
			dialog.setCancelable(isAble);
			return dialog;
		}
	}
}
