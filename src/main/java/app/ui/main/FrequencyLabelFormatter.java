/*
 * Turns chart axis values, stored as base-2 logarithms, back into hertz labels: value 10 shows
 * "1024 Hz" and 9.5 shows "724 Hz".
 */
package app.ui.main;

import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.math.MathKt;

public final class FrequencyLabelFormatter extends ValueFormatter {
    @Override
    public String getFormattedValue(final float value) {
        return MathKt.roundToInt(Math.pow(2.0D, value)) + " Hz";
    }
}
