/*
 * Formats Y-axis labels based on the text after the decimal point of the value.
 */
package com.welrolin.common.utils;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class MyValueFormatter implements YAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
    	String values =Float.toString(value);
    	// The label is blank when CommonString.isNumeric accepts that text.
    	if(CommonString.isNumeric(values.split("\\.")[1])){
    		return "";
    	}else{
    		// Otherwise the value is truncated toward zero, e.g. 3.7 gives "3" and -2.5 gives
    		// "-2".
    		return String.valueOf(Float.valueOf(value).intValue());
    	}
    }
}
