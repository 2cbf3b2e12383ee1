/*
 * Shows a new-task prompt whose positive button passes the current context to
 * MainActivity.shipToRecommendTask, while the negative button finishes the hosting activity. As in
 * the sibling dialog, onDismiss finishes the host whenever it is still running, so the host closes
 * once the dialog goes away. The window styling in onCreateView applies to the dialog built in
 * onCreateDialog.
 */
package com.welrolin.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrolin.R;
import com.welrolin.homepage.MainActivity;

public class AdNewTaskJpushDialog extends DialogFragment {

    public AdNewTaskJpushDialog() {
    }

    /**
     * The instance is created lazily on the first getInstance call, and all callers share this one
     * fragment object.
     */
    private static class SingletonHolder {
        private static final AdNewTaskJpushDialog INSTANCE = new AdNewTaskJpushDialog();
    }

    public static AdNewTaskJpushDialog getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().getAttributes().windowAnimations = R.style.ShakeSignInAnimation;
        // Outside touches are ignored, so the dialog closes only through a button or the back key.
        getDialog().setCanceledOnTouchOutside(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder
                builder = new android.app.AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        builder.setMessage(R.string.dialog_new_task_title)
                .setPositiveButton(R.string.dialog_ad_go, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Unlike the negative button, this does not finish the host directly. The
                        // finish comes from onDismiss after the click dismisses the dialog, unless
                        // the host is already finishing.
                        MainActivity.shipToRecommendTask(getContext());
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        super.onDismiss(dialog);
    }
}
