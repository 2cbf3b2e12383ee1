/*
 * Builds a rounded dialog listing share targets for one request. On creation it gets the target
 * list from ShareTarget; if there is none it shows only an error text, otherwise a title, a one-dp
 * rule and a grid. The grid's adapter and click listener read targets, context and request from
 * this dialog's fields. A click hands the chosen target's kind to ShareDispatcher and dismisses
 * the dialog.
 */
package com.syteza.sadkla.libs.adsbase.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.sadkla.libs.system.DisplayUtil;

import java.util.List;

public final class ShareDialog extends Dialog {
    /**
     * Filled in onCreate and null until then, so the adapter must not be used earlier.
     */
    List targets;
    RelativeLayout root;
    TextView title;
    TextView divider;
    GridView grid;
    Context context;
    ShareRequest request;

    public ShareDialog(Context context, ShareRequest request) {
    this(context, request, (byte)0);
    }

    /**
     * The byte parameter is not read.
     */
    private ShareDialog(Context context, ShareRequest request, byte byte0) {
    super(context, 0);
    this.context = context;
    this.request = request;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before any content is set.
    getWindow().requestFeature(1);
    setCanceledOnTouchOutside(true);

    float dp = DisplayUtil.dpToPx(context, 6F);
    // Eight radii, an x and a y for each of the four corners, all 6 dp, with no inner cutout.
    RoundRectShape roundRectShape = new RoundRectShape(new float[] { dp, dp, dp, dp, dp, dp, dp, dp }, null, null);
    ShapeDrawable background = new ShapeDrawable(roundRectShape);
    background.getPaint().setColor(Color.parseColor(""));
    getWindow().setBackgroundDrawable(background);
    targets = ShareTarget.buildTargets(request);
    // Covers both a failure inside buildTargets, which yields null, and a request with no enabled
    // channel.
    if (targets == null || targets.isEmpty()) {
        TextView text = new TextView(context);
        int p = DisplayUtil.dpToPx(context, 10f);
        text.setPadding(p, p, p, p);
        // Error text telling the user the ad cannot be shared.
        text.setText("错误：当前广告不支持分享");
        text.setTextColor(Color.parseColor(""));
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text.setLayoutParams(lp);
        setContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return;
    } else {
        root = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(lp);
        int p = DisplayUtil.dpToPx(context, 8f);
        root.setPadding(p, p, p,
                p);
        title = new TextView(context);
        // Ids 1 and 2 let the rule sit below the title and the grid below the rule through
        // RelativeLayout BELOW rules.
        title.setId(1);
        title.setGravity(Gravity.CENTER);
        title.setText("您可以通过以下途径分享");
        title.setTextColor(Color.parseColor(""));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        title.setPadding(0, DisplayUtil.dpToPx(context, 4f), 0,
                DisplayUtil.dpToPx(context, 12f));
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        root.addView(title, layoutparams1);
        divider = new TextView(context);
        divider.setId(2);
        divider.setText("");
        divider.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        divider.setBackgroundColor(Color.parseColor(""));
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 1f));
        layoutparams2.addRule(RelativeLayout.BELOW, 1);
        root.addView(divider, layoutparams2);
        grid = new DividerGridView(this, context);
        android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutparams3.addRule(RelativeLayout.BELOW, 2);
        // One column per target for up to two targets, then three; for example, 4 targets make one
        // row of three and one row of one.
        if (targets.size() == 1)
            grid.setNumColumns(1);
        else
        if (targets.size() == 2)
            grid.setNumColumns(2);
        else
            grid.setNumColumns(3);
        // Mode 2 is GridView.STRETCH_COLUMN_WIDTH, so columns widen to fill the spare width.
        grid.setStretchMode(2);
        // The byte argument only selects the package-visible constructor.
        TargetAdapter adapter = new TargetAdapter(this, (byte)0);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new TargetClickListener(this, adapter));
        root.addView(grid, layoutparams3);
        setContentView(root);
        return;
    }
    }
}
