package com.welrolin.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.welrolin.R;
import com.welrolin.common.model.MyAppSummaryObject;
import com.syteza.sadkla.os.appsum.AppSumManager;

/**
 * The offer-wall app dialog: shows the tapped app's slogan and task steps; the positive button
 * starts the app's download through the ad SDK (or opens the app when it is already installed).
 * Download progress reaches the list screen through its AdDownloadListener.
 */
public class FireMissilesDialogFragment extends DialogFragment {

	private MyAppSummaryObject appSummaryObject;

	public FireMissilesDialogFragment() {
	}

	private static class SingletonHolder {
		private static final FireMissilesDialogFragment INSTANCE = new FireMissilesDialogFragment();
	}

	public static FireMissilesDialogFragment getInstance() {
		return SingletonHolder.INSTANCE;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Recreated by the system (a turn, a restore) without the tapped app: nothing to show.
		if (appSummaryObject == null) {
			setShowsDialog(false);
			dismiss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final MyAppSummaryObject app = appSummaryObject;
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
		builder.setTitle(app.getAppName())
				.setMessage(app.getAdSlogan() + "\n\n" + app.getTaskSteps())
				.setPositiveButton(R.string.deep_app_download,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AppSumManager.getInstance(getActivity()).downloadApp(app.getData());
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		return builder.create();
	}

	public void setAppSummaryObject(MyAppSummaryObject appSummaryObject) {
		this.appSummaryObject = appSummaryObject;
	}
}
