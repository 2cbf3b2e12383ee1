/*
 * Forwards each page-load progress update from the WebView to the activity's setProgress,
 * multiplied by 1000.
 */
package com.welrolin.convert;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class UrlOrderWebChromeClient extends WebChromeClient {
  final ConvertPhysicsUrlOrderActivity activity;

  UrlOrderWebChromeClient(ConvertPhysicsUrlOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onProgressChanged(WebView view, int newProgress) {
    this.activity.setProgress(newProgress * 1000);
  }
}
