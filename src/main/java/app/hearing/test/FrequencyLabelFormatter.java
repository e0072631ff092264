/*
 * Turns x-axis positions of the hearing test chart into frequency labels. The axis value is
 * rounded to the nearest index and mapped to one of seven test frequencies from 125 Hz to 8000 Hz.
 * That frequency is passed to AudioUtils.formatWithUnit with the unit "Hz". Positions outside 0 to
 * 6, or a null label, give an empty string.
 */
package app.hearing.test;

import android.graphics.Typeface;

import app.audio.route.AudioUtils;

import com.brasadex.hearing.ui.hearing_test.HearingTestActivity;
import com.brasadex.hearing.util.helpers.hearing_test.HearingTestChart;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Objects;

import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;

public final class FrequencyLabelFormatter extends ValueFormatter {

    public final HearingTestActivity activity;

    public FrequencyLabelFormatter(HearingTestChart hearingTestChart, HearingTestActivity hearingTestActivity, Ref.BooleanRef equalizationSelected, Typeface typeface) {
        this.activity = hearingTestActivity;
    }

    @Override
    public String getFormattedValue(float axisValue) {
        // Throws NullPointerException if the activity has no view model, before any label is
        // built.
        Objects.requireNonNull(this.activity.getTestViewModel());
        Double value = null;
        Float frequency;
        // Axis index to test frequency in Hz
        switch (MathKt.roundToInt(axisValue)) {
            case 0:
                frequency = 125.0f;
                break;
            case 1:
                frequency = 250.0f;
                break;
            case 2:
                frequency = 500.0f;
                break;
            case 3:
                frequency = 1000.0f;
                break;
            case 4:
                frequency = 2000.0f;
                break;
            case 5:
                frequency = 4000.0f;
                break;
            case 6:
                frequency = 8000.0f;
                break;
            default:
                frequency = null;
                break;
        }
        if (frequency != null) {
            value = (double) frequency;
        }
        if (value != null) {
            String label = AudioUtils.formatWithUnit(value, "Hz");
            if (label != null) {
                return label;
            }
        }
        return "";
    }
}
