/*
 * Chart value formatter that returns an empty label for every value, which hides the axis text.
 */
package app.hearing.test;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class EmptyLabelFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(float value) {
        return "";
    }
}
