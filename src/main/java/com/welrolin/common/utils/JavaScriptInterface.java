/*
 * Lets scripts in a WebView open another page: buyRecord starts WebViewActivity with the
 * page_title string as its title and the given path appended to a fixed server base URL.
 */
package com.welrolin.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.welrolin.R;
import com.welrolin.homepage.WebViewActivity;

public class JavaScriptInterface {
    private Activity activity;

    /** Instantiate the interface and set the context */
    public JavaScriptInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void buyRecord(String pageUrl){
        //根据地址跳转
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("title", activity.getResources().getString(R.string.page_title));
        // The path is joined as is; the base already ends in a slash, so a path such as "a/b"
        // needs none of its own.
        intent.putExtra("pageUrl", "http://api.appserver.example/"+pageUrl);
        activity.startActivity(intent);
        JavaScriptInterface.class.getSimpleName();
    }


}
