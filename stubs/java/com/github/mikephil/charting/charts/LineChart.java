// A stand-in for the MPAndroidChart library (v2 members the app calls), not rebuilt: a view that
// draws its entries as a plain line (straight segments) over the left axis' grid, with the x
// labels under it; without data it shows the "no data" text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Unlike MPAndroidChart, which draws every data set of its LineData with both y axes, the legend,
 * highlighting, zoom and drag, this stub draws only the set returned by getDataSet(), ignores the
 * right axis and the legend, and lays out no child views.
 */
public class LineChart extends ViewGroup {

    private static final int GRID_LINES = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private LineData mData;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mPinchZoom;

    public LineChart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    /** Forgets the data; the chart shows the "no data" text again. */
    public void clear() {
        mData = null;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Zooming and dragging are not drawn by this stand-in; touches only count when enabled.
        return mTouchEnabled && (mDragEnabled || mScaleEnabled || mDoubleTapToZoomEnabled || mPinchZoom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextSize(dp(10));
        mPaint.setStyle(Paint.Style.FILL);
        List<Entry> entries = mData != null && mData.getDataSet() != null ? mData.getDataSet().getYVals() : null;
        if (entries == null || entries.isEmpty()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        LineDataSet set = mData.getDataSet();
        List<String> xVals = mData.getXVals();

        float left = getPaddingLeft() + (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? dp(30) : dp(10));
        float right = getWidth() - getPaddingRight() - dp(10);
        float top = getPaddingTop() + dp(15);
        float bottom = getHeight() - getPaddingBottom() - dp(20);
        if (right <= left || bottom <= top) {
            return;
        }
        mViewPortHandler.setContent(left, top, right, bottom);

        mPaint.setColor(mGridBackgroundColor);
        canvas.drawRect(left, top, right, bottom, mPaint);

        // The y scale here always runs from 0 in six equal steps, and when no axis maximum is set
        // its top is 1.1 times the largest value; values 5 and 10 give a top of 11 and steps of
        // about 1.83. MPAndroidChart instead picks rounded label steps from the data, and a value
        // above a set maximum is drawn at the top edge here.
        float max = mAxisLeft.getAxisMaxValue();
        if (Float.isNaN(max)) {
            max = 0f;
            for (Entry e : entries) {
                max = Math.max(max, e.getVal());
            }
            max = max * 1.1f;
        }
        if (max <= 0f) {
            max = 1f;
        }
        int count = Math.max(xVals.size(), entries.size());
        float stepX = count > 1 ? (right - left) / (count - 1) : 0f;

        // The left axis: grid lines and labels.
        if (mAxisLeft.isEnabled()) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= GRID_LINES; i++) {
                float value = max * i / GRID_LINES;
                float y = bottom - (bottom - top) * i / GRID_LINES;
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mAxisLeft.getGridColor());
                    mPaint.setStrokeWidth(dp(0.5f));
                    canvas.drawLine(left, y, right, y, mPaint);
                }
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    String label = mAxisLeft.getValueFormatter() != null
                            ? mAxisLeft.getValueFormatter().getFormattedValue(value, mAxisLeft)
                            : String.valueOf(value);
                    mPaint.setColor(mAxisLeft.getTextColor());
                    canvas.drawText(label, left - dp(4), y + dp(3), mPaint);
                }
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                canvas.drawLine(left, top, left, bottom, mPaint);
            }
        }

        // The x axis: labels at the bottom (or top), grid lines when wanted.
        if (mXAxis.isEnabled()) {
            float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + dp(14) : top - dp(4);
            for (int i = 0; i < xVals.size(); i++) {
                float x = left + stepX * i;
                if (mXAxis.isDrawGridLinesEnabled()) {
                    mPaint.setColor(mXAxis.getGridColor());
                    canvas.drawLine(x, top, x, bottom, mPaint);
                }
                if (mXAxis.isDrawLabelsEnabled()) {
                    Paint.Align align = Paint.Align.CENTER;
                    if (mXAxis.isAvoidFirstLastClippingEnabled() && i == 0) {
                        align = Paint.Align.LEFT;
                    } else if (mXAxis.isAvoidFirstLastClippingEnabled() && i == xVals.size() - 1 && i > 0) {
                        align = Paint.Align.RIGHT;
                    }
                    mPaint.setTextAlign(align);
                    mPaint.setColor(mXAxis.getTextColor());
                    canvas.drawText(xVals.get(i), x, labelY, mPaint);
                }
            }
        }

        // The line through the entries.
        mPath.reset();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = left + stepX * e.getXIndex();
            float y = bottom - (bottom - top) * Math.min(e.getVal(), max) / max;
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        mPaint.setColor(set.getColor());
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);

        // Circles and values at the entries.
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = left + stepX * e.getXIndex();
            float y = bottom - (bottom - top) * Math.min(e.getVal(), max) / max;
            if (set.getCircleSize() > 0f) {
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleSize()), mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getVal(), e, 0, mViewPortHandler)
                        : String.valueOf(e.getVal());
                mPaint.setColor(set.getColor());
                canvas.drawText(text, x, y - dp(5), mPaint);
            }
        }

        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            mPaint.setColor(Color.BLACK);
            canvas.drawText(mDescription, right, getHeight() - getPaddingBottom() - dp(2), mPaint);
        }
    }
}
