/*
 * Lays out a message above a retry button and a network settings button, centred on white, with
 * the button labels taken from DownloadMessages.
 */
package com.syteza.sadkla.libs.adsbase.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteza.sadkla.libs.adsbase.i18n.DownloadMessages;

/**
 * Error overlay: a message with a retry button and a network settings button.
 */
final class ErrorView extends LinearLayout {

    /**
     * The message starts empty; the fields are visible in the package so its other classes can set
     * the text and attach the buttons' click listeners.
     */
    final TextView messageView;
    final Button retryButton;
    final Button settingsButton;

    ErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
        retryButton = new Button(context);
        retryButton.setText(DownloadMessages.getReloadText());
        addView(retryButton);
        settingsButton = new Button(context);
        settingsButton.setText(DownloadMessages.getNetworkSettingsText());
        addView(settingsButton);
    }
}
