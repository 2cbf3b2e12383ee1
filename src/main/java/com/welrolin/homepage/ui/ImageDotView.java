/*
 * Draws an optional red dot over the top-right corner of the image, which setDotShow turns on or
 * off.
 */
package com.welrolin.homepage.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 图片右上角显示红点*/
public class ImageDotView extends ImageView{
    private boolean showDot = false;
    private Paint paint;
    /**
     * Both values are raw pixels, not density scaled. With radius 8, the centre sits 12 px from
     * the right and top edges, which leaves a 4 px gap from each edge.
     */
    private static final int PAD = 4;
    private static final int dotRadius = 8;


    public ImageDotView(Context context) {
        super(context);
        initView(context);
    }

    public ImageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageDotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        paint = new Paint();
        paint.setColor(Color.RED);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is drawn after super so it paints over the image.
        if (showDot) {
            canvas.drawCircle(getWidth() - dotRadius - PAD, 12, dotRadius, paint);
        }
    }

    public void setDotShow(boolean showDot) {
        this.showDot = showDot;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }
}
