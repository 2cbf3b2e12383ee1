/*
 * Sends the dialog's request to WeChat with the tapped target's kind as the scene, then closes the
 * dialog.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

final class TargetClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ShareDialog dialog;
    final TargetAdapter adapter;

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int pos, long id) {
        // The context is cast to Activity, so the dialog must have been built with one; that
        // activity also hosts any progress dialog.
        ShareDispatcher.shareToWeChat((Activity)dialog.context, adapter.getTarget(pos).kind, dialog.request);
        // Dismiss runs even when the share was refused or its image is still loading.
        dialog.dismiss();
    }

    TargetClickListener(ShareDialog dialog, TargetAdapter adapter) {
        super();
        this.dialog   = dialog;
        this.adapter = adapter;
    }
}
