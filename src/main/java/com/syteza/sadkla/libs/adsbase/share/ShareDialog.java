package com.syteza.sadkla.libs.adsbase.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.sadkla.libs.system.DisplayUtil;

import java.util.List;

public final class ShareDialog extends Dialog {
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

    private ShareDialog(Context context, ShareRequest request, byte byte0) {
    super(context, 0);
    this.context = context;
    this.request = request;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().requestFeature(1);
    setCanceledOnTouchOutside(true);

    float dp = DisplayUtil.dpToPx(context, 6F);
    RoundRectShape roundRectShape = new RoundRectShape(new float[] { dp, dp, dp, dp, dp, dp, dp, dp }, null, null);
    ShapeDrawable background = new ShapeDrawable(roundRectShape);
    background.getPaint().setColor(Color.parseColor(""));
    getWindow().setBackgroundDrawable(background);
    targets = ShareTarget.buildTargets(request);
    if (targets == null || targets.isEmpty()) {
        TextView text = new TextView(context);
        int p = DisplayUtil.dpToPx(context, 10f);
        text.setPadding(p, p, p, p);
        text.setText("错误：当前广告不支持分享");
        text.setTextColor(Color.parseColor(""));
        text.setGravity(17);
        text.setTextSize(2, 16f);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        text.setLayoutParams(lp);
        setContentView(text, new ViewGroup.LayoutParams(-1, -1));
        return;
    } else {
        root = new RelativeLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        root.setLayoutParams(lp);
        int p = DisplayUtil.dpToPx(context, 8f);
        root.setPadding(p, p, p,
                p);
        title = new TextView(context);
        title.setId(1);
        title.setGravity(17);
        title.setText("您可以通过以下途径分享");
        title.setTextColor(Color.parseColor(""));
        title.setTextSize(2, 16f);
        title.setPadding(0, DisplayUtil.dpToPx(context, 4f), 0,
                DisplayUtil.dpToPx(context, 12f));
        android.widget.RelativeLayout.LayoutParams layoutparams1 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        layoutparams1.addRule(14);
        root.addView(title, layoutparams1);
        divider = new TextView(context);
        divider.setId(2);
        divider.setText("");
        divider.setTextSize(2, 22f);
        divider.setBackgroundColor(Color.parseColor(""));
        android.widget.RelativeLayout.LayoutParams layoutparams2 = new android.widget.RelativeLayout.LayoutParams(-1, DisplayUtil.dpToPx(context, 1f));
        layoutparams2.addRule(3, 1);
        root.addView(divider, layoutparams2);
        grid = new DividerGridView(this, context);
        android.widget.RelativeLayout.LayoutParams layoutparams3 = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        layoutparams3.addRule(3, 2);
        if (targets.size() == 1)
            grid.setNumColumns(1);
        else
        if (targets.size() == 2)
            grid.setNumColumns(2);
        else
            grid.setNumColumns(3);
        grid.setStretchMode(2);
        TargetAdapter adapter = new TargetAdapter(this, (byte)0);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new TargetClickListener(this, adapter));
        root.addView(grid, layoutparams3);
        setContentView(root);
        return;
    }
    }
}
