/*
 * A RelativeLayout cell that stacks an image over a small centered grey caption, building both
 * child views in code. The owning ShareDialog supplies the context used for every child view and
 * dp conversion, and image and label stay package-visible so the dialog can set the picture and
 * text after construction.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.sadkla.libs.system.DisplayUtil;

final class ImageLabelLayout extends RelativeLayout {

    ImageView image;
    TextView label;

    final ShareDialog parent;

    public ImageLabelLayout(ShareDialog shareDialog, Context context) {
        super(context);
        this.parent = shareDialog;

        // The cell gets 5 dp of padding left and right and 10 dp top and bottom, converted to
        // pixels for the current screen density.
        setPadding(DisplayUtil.dpToPx(parent.context, 5), DisplayUtil.dpToPx(parent.context, 10),
                DisplayUtil.dpToPx(parent.context, 5), DisplayUtil.dpToPx(parent.context, 10));

        image = new ImageView(parent.context);
        // The label's BELOW rule refers to this id, so the two values must stay in step.
        image.setId(0x100);
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, lp);

        label = new TextView(parent.context);
        label.setId(0x101);
        // The size is in sp, so the caption scales with the user's font size setting.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(Color.parseColor("#4A4A4A"));
        label.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dpToPx(parent.context, 2);
        label.setPadding(0, padding, 0, 0);
        lp = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, 0x100);
        addView(label, lp);
    }
}
