/*
 * Formats chart point values by passing them to CommonString.getTowDouble.
 */
package com.welrolin.common.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;

public class MyLineDataSetValueFormatter implements ValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Going through the float's string gives the shortest decimal form, e.g. 0.1f becomes 0.1,
        // not 0.10000000149011612.
        BigDecimal   b   =   new BigDecimal(Float.valueOf(value).toString());
        double price=b.doubleValue();
        return CommonString.getTowDouble(Double.valueOf(price));
    }
}
