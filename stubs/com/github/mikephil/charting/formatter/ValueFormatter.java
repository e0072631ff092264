// Stand-in: MPAndroidChart formatter.ValueFormatter (axis labels are made with getFormattedValue).
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
