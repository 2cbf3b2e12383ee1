package com.syteza.sadkla;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.syteza.sadkla.libs.adsbase.data.model.AdSpace;
import com.syteza.sadkla.libs.adsbase.k.c.host.AdController;
import com.syteza.sadkla.libs.adsbase.k.c.spec.ActionSpec;
import com.syteza.sadkla.libs.adsbase.webview.WebViewContainer;

/**
 * The SDK's ad activity: shows the ad space passed in the intent (extra AdSpace.DECODED_STRING)
 * in an ad web view, page scripts reaching the SDK through the space's AdSpec.
 */
public class AActivity extends Activity {

    private WebViewContainer container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdSpace space = null;
        try {
            space = (AdSpace) getIntent().getSerializableExtra(AdSpace.DECODED_STRING);
        } catch (Throwable e) {
        }
        if (space == null) {
            finish();
            return;
        }
        if (space.adType == null) {
            space.adType = new ActionSpec();
        }
        AdController controller = new AdController(this, null, space);
        container = new WebViewContainer(this, controller, 0, null, space.slotId, space.title, space.adType, null);
        setContentView(container.getCurrentView());
        String url = space.getImageUrl();
        if (url != null) {
            container.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && container != null && container.canGoBack()) {
            container.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
