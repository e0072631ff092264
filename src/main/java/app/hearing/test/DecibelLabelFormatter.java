/*
 * Formats chart axis values as decibel labels: zero and negative values get a label, and positive
 * values get an empty string. The shared flag is read on every call, so changing it changes the
 * next labels drawn.
 */
package app.hearing.test;

import android.graphics.Typeface;

import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import kotlin.jvm.internal.Ref;

public final class DecibelLabelFormatter extends ValueFormatter {

    public final Ref.BooleanRef equalizationSelected;

    public DecibelLabelFormatter(HearingTestChart hearingTestChart, HearingTestActivity hearingTestActivity, Ref.BooleanRef equalizationSelected, Typeface typeface) {
        this.equalizationSelected = equalizationSelected;
    }

    @Override
    public String getFormattedValue(float value) {
        String str;
        if (value <= 0.0f) {
            if (this.equalizationSelected.element) {
                StringBuilder sb = new StringBuilder();
                // Maps -100..0 onto 0..15 dB and truncates the result: -40 gives (60/100)*15 = 9,
                // so "9 dB".
                sb.append((int) (((value + 100.0f) / 100.0f) * 15.0f));
                sb.append(" dB");
                str = sb.toString();
            } else {
                StringBuilder sb2 = new StringBuilder();
                // The cast truncates toward zero before abs is taken, so -35.7 gives "35 dB".
                sb2.append(Math.abs((int) value));
                sb2.append(" dB");
                str = sb2.toString();
            }
            return str;
        }
        return "";
    }
}
