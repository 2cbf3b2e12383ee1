/*
 * Pull-to-refresh header that shows a rotating arrow, a spinner and a text label, switching among
 * them in four show methods for the idle, collapsed, expanded and loading states. The constructor
 * builds three rotation animations, then the three child views; each group sits in its own try
 * block, so a failure part way leaves the later fields null. That is why every show method
 * null-checks the views before touching them. Arrow and spinner swap visibility in one shared slot
 * instead of being added or removed, and the label text comes from DownloadMessages for each
 * state.
 */
package com.syteza.sadkla.libs.adsbase.status;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.sadkla.libs.core.crypto.Crypto;
import com.syteza.sadkla.libs.adsbase.i18n.DownloadMessages;
import com.syteza.sadkla.libs.system.BitmapDecoder;
import com.syteza.sadkla.libs.system.DisplayUtil;

public final class StatusView extends StateView {
    /**
     * Text under the icons; stays null if construction failed before it was created, which
     * setLabel tolerates.
     */
    private TextView label;
    private ImageView arrowView;
    private ImageView progressView;
    /**
     * Played by showExpanded: turns the arrow from 0° to 180°, and fill-after leaves it pointing
     * the other way.
     */
    private Animation expandAnimation;
    /**
     * Played by showCollapsed only when the previous state was EXPANDED, turning the arrow from
     * -180° back to 0°.
     */
    private Animation collapseAnimation;
    /**
     * Endless spin for the loading indicator, started in showLoading and stopped by clearAnimation
     * in the other three states.
     */
    private Animation spinAnimation;

    public StatusView(Context context) {
        super(context);
        try {
            // RELATIVE_TO_SELF with 0.5F pivots around the view's centre. The arrow turns half way in
            // 150 ms.
            expandAnimation = new RotateAnimation(0F, 180F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            expandAnimation.setDuration(150L);
            // Keeps the end angle once the 150 ms are over; without it the arrow would snap back
            // to its starting angle.
            expandAnimation.setFillAfter(true);
            collapseAnimation = new RotateAnimation(-180F, 0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            collapseAnimation.setDuration(150L);
            collapseAnimation.setFillAfter(true);
            spinAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            spinAnimation.setDuration(1000L);
            // With the linear interpolator and a near-infinite count, the spinner turns evenly until
            // cleared.
            spinAnimation.setRepeatMode(Animation.RESTART);
            spinAnimation.setRepeatCount(Integer.MAX_VALUE);
            spinAnimation.setInterpolator(new LinearInterpolator());
        } catch (Throwable throwable) {
        }
        try {
            // The header fills the parent's width and is only as tall as its children plus 5dp of
            // top padding and 8dp of bottom padding.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutparams);
            setPadding(0, DisplayUtil.dpToPx(context, 5F), 0, DisplayUtil.dpToPx(context, 8F));
            arrowView = new ImageView(context);
            // IDs 2 and 3 are what the label's BELOW rules point at, so changing them moves the
            // label.
            arrowView.setId(2);
            arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The icon bitmap is decoded from an embedded encrypted string; if decrypting or
            // decoding throws, the catch skips the rest of this block, so the spinner and label
            // are never created.
            arrowView.setImageBitmap(BitmapDecoder.decode(Crypto.decrypt("1wJhnArIQkapvMyQGRREVq++vbSK7+uPVHj1oBz7me8AcLasV6QOi71XhS24HECZEjuINnuNzifwIAYKOESp8byjBohYB8f25ncs7gsyzWTAxXFvPn+GxoNmIlurj98MIML6rVMi47kMJfrlQBCQ3LlE6hu3m25apT7uaDBsApfoJ74S0s/1xupIxmaNXLrSFgavqpqn6mvjwNmTKDay+eiazlK4jEPkGXbxC99DIZ34PArnqorzM8z3mLkj87guP/7lF46uZorME52PQri0r0GXOlSGROdqvUCNhSOUhm6UUTgwnACL/ala51Z4ZKDW9P4NOW/sJ/snELDoWyXTt5szbjMDBakAB2ONa7tVuKC6bOL0WPPESOawq/vEytO7ac5w7oQGvR/M6pomkUzy6X4cp+C2h09HvS/JPOWpkJ+ZXWgko4kRiiaL7GPDqQ1ZG3peFBdZxNRwMRAt9oGVsw==", "android", "androida".getBytes())));
            RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 40F), DisplayUtil.dpToPx(context, 40F));
            // Arrow and spinner share the same 40dp slot.
            layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutparams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(arrowView, layoutparams1);
            progressView = new ImageView(context);
            progressView.setId(3);
            // Spinner starts hidden; showLoading makes it visible and starts spinAnimation.
            progressView.setVisibility(View.INVISIBLE);
            progressView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            progressView.setImageBitmap(BitmapDecoder.decode(Crypto.decrypt("1wJhnArIQkapvMyQGRREVq++vbSK7+uPVHj1oBz7me8AcLasV6QOi71XhS24HECZB16aJi0zUMWdHZxu7dgCw5UolS6G8XFF5VxlUVsO9Xn6e+u+Szs/ioIUgqq2UY0x2HpaIK0I3VMmlPnwioelhVuYybo1o8rKr0Xi3hU3NOktF1pzCRHB4V4rp/jDhv7WC00YVtek8D/YfALX5mG8COGouroOOy6OdbnkK7Sxy/jWwVg4rnxkJU+FR5O8u/p5gxiozWKHMfHIbVderthRBAJIV4yS9g6iDWCy4vcSB4nY/thlR2QOIlri3HHQ2fzDygl8FogezGOd68jDiEcW+G4wQZowNOIkGurb5T4JnsRU5TeXnr8n8ow89LsvQV1wy49NPTk2D8YSO7PALoZeOqGkVJlOEPCMDuEyAb6O5eVPWwDIYgN3QpatyL6kdIcRuc0Udn9cpwzf6xzRAfCbo3tKEo6cMjmPBms/UXgElm/SDnFv5ARUFQvI6pJDu5wA78L+L0aS/7at0IBA/7z1gvmdvY6z1RH6UQPjS2kohgnh07mJPhiIAzLYlPvCO1nIW1FHtvSiz8gYEecWvZ6oVWQ3vCNLe6YGsY3o09Q6Gwd3ZYisg6Sxcw==", "android", "androida".getBytes())));
            RelativeLayout.LayoutParams layoutparams2 = new RelativeLayout.LayoutParams(DisplayUtil.dpToPx(context, 40F), DisplayUtil.dpToPx(context, 40F));
            layoutparams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutparams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(progressView, layoutparams2);
            label = new TextView(context);
            label.setId(4);
            label.setGravity(Gravity.CENTER);
            // Size in sp, so it follows the user's font scale setting.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15F);
            label.setTextColor(Color.parseColor("#999999"));
            RelativeLayout.LayoutParams layoutparams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutparams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutparams3.addRule(RelativeLayout.BELOW, 2);
            // addRule keeps one value per verb, so this BELOW replaces the one above and the label
            // sits below view 3; both icons share the same top-aligned 40dp slot, so the result is
            // the same either way.
            layoutparams3.addRule(RelativeLayout.BELOW, 3);
            addView(label, layoutparams3);
        } catch (Throwable throwable1) {
        }
    }

    private void setLabel(String s) {
        // Skips silently when the label was never created because construction failed.
        if (label != null)
            label.setText(s);
    }

    @Override
    protected final void showIdle() {
        try {
            if (arrowView != null) {
                // clearAnimation also drops a fill-after rotation, so the arrow returns to its
                // unrotated pose.
                arrowView.clearAnimation();
                // INVISIBLE keeps the spinner's space in the layout.
                arrowView.setVisibility(View.VISIBLE);
            }
            if (progressView != null) {
                // spinAnimation repeats Integer.MAX_VALUE times, so it is cleared here rather than
                // left attached to a hidden view.
                progressView.clearAnimation();
                progressView.setVisibility(View.INVISIBLE);
            }
            setLabel(DownloadMessages.getPullToRefreshText());
        } catch (Throwable throwable) {
        }
    }

    @Override
    protected final void showCollapsed() {
        try {
            if (arrowView != null) {
                arrowView.setVisibility(View.VISIBLE);
                // Clearing first stops any expand rotation still playing before the collapse turn
                // begins.
                arrowView.clearAnimation();
                // collapseAnimation starts at -180°, matching where expandAnimation left the
                // arrow, and turns it back to 0°; from any other previous state the arrow simply
                // stays at 0°.
                if (StatusState.EXPANDED == getPreState())
                    arrowView.startAnimation(collapseAnimation);
            }
            if (progressView != null) {
                progressView.clearAnimation();
                progressView.setVisibility(View.INVISIBLE);
            }
            setLabel(DownloadMessages.getPullToRefreshText());
        } catch (Throwable throwable) {
        }
    }

    @Override
    protected final void showExpanded() {
        try {
            if (arrowView != null) {
                // Clearing first restarts the 0° to 180° turn from the beginning even if one was
                // mid-play.
                arrowView.clearAnimation();
                arrowView.startAnimation(expandAnimation);
            }
            if (progressView != null) {
                progressView.clearAnimation();
                progressView.setVisibility(View.INVISIBLE);
            }
            setLabel(DownloadMessages.getReleaseToRefreshText());
        } catch (Throwable throwable) {
        }
    }

    @Override
    protected final void showLoading() {
        try {
            if (arrowView != null) {
                // The rotation is cleared so the arrow shows unrotated when a later state makes it
                // visible again.
                arrowView.clearAnimation();
                arrowView.setVisibility(View.INVISIBLE);
            }
            if (progressView != null) {
                progressView.setVisibility(View.VISIBLE);
                // The spin starts only after the view is made visible; showIdle, showCollapsed and
                // showExpanded each clear it again.
                progressView.startAnimation(spinAnimation);
            }
            setLabel(DownloadMessages.getLoadingText());
        } catch (Throwable throwable) {
        }
    }
}
