package com.syteza.sadkla.libs.adsbase.webview.browser.task;

import android.app.Activity;
import android.content.Intent;

import com.syteza.sadkla.AActivity;
import com.syteza.sadkla.libs.adsbase.data.model.AdSizedSpace;
import com.syteza.sadkla.libs.adsbase.data.model.AdSpace;

/**
 * Shows a full-screen ad: opens the ad activity for the space.
 */
public final class AdSendTask implements Runnable {

    private final Activity activity;
    private final AdSizedSpace space;

    public AdSendTask(Activity activity, AdSizedSpace space) {
        this.activity = activity;
        this.space = space;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(activity, AActivity.class);
            intent.putExtra(AdSpace.DECODED_STRING, space);
            activity.startActivity(intent);
        } catch (Throwable e) {
        }
    }
}
