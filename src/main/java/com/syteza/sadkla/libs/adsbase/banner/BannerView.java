package com.syteza.sadkla.libs.adsbase.banner;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syteza.sadkla.libs.system.DisplayUtil;

/**
 * A banner ad: the ad's view in a container with a rounded outline. A double tap on the container
 * closes the banner (lifecycle.onDestroy2()); a double tap on the ad itself pauses it
 * (lifecycle.onPause2()).
 */
public final class BannerView extends FrameLayout {

    final RelativeLayout container;
    final AdLifecycle lifecycle;
    final GestureDetector ownerDetector;
    final GestureDetector secondaryDetector;

    public BannerView(Context context, View content, AdLifecycle lifecycle) {
        super(context);
        this.lifecycle = lifecycle;
        int padding = DisplayUtil.dpToPx(context, 2F);
        container = new RelativeLayout(context);
        container.setPadding(padding, padding, padding, padding);
        addView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(content, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        ownerDetector = new GestureDetector(context, new CloseGestureListener(this, 2));
        secondaryDetector = new GestureDetector(context, new CloseGestureListener(this, 3));
        container.setOnTouchListener(new OwnerTouchListener(this));
        content.setOnTouchListener(new SecondaryTouchListener(this));
        container.getViewTreeObserver().addOnGlobalLayoutListener(new OutlineLayoutListener(this, padding));
        if (lifecycle != null) {
            lifecycle.onStart();
        }
    }
}
