// A stand-in for the MPAndroidChart library (v2 members the app calls), not rebuilt.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    protected YAxisValueFormatter mValueFormatter;
    protected float mCustomAxisMax = Float.NaN;

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = max;
    }

    public void resetAxisMaxValue() {
        mCustomAxisMax = Float.NaN;
    }

    public float getAxisMaxValue() {
        return mCustomAxisMax;
    }
}
