// Stand-in: MPAndroidChart components.AxisBase. Formatter, grid colour, draw flags and limit lines live in the
// shrunken g.c.a.a.d.a fields (g_3, h, s, t, u, w, v), which the project sets directly.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class AxisBase extends g.c.a.a.d.a {
    public float mAxisMinimum;
    public float mAxisMaximum;
    public float mAxisRange;
    /** Label values, set by the axis renderer. */
    public float[] mEntries = new float[0];
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    protected float mGridLineWidth = Utils.convertDpToPixel(1f);
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled;
    protected int mLabelCount = 6;

    public ValueFormatter getValueFormatter() {
        if (g_3 == null) {
            g_3 = new ValueFormatter();
        }
        return g_3;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        g_3 = formatter;
    }

    public int getGridColor() {
        return h;
    }

    public void setDrawGridLines(boolean enabled) {
        s = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return s;
    }

    public void setDrawAxisLine(boolean enabled) {
        t = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return t;
    }

    public void setDrawLabels(boolean enabled) {
        u = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return u;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return w;
    }

    public List<LimitLine> getLimitLines() {
        return v;
    }

    @Override
    public void addLimitLine(LimitLine line) {
        v.add(line);
    }

    /** Width in dp, kept in pixels. */
    @Override
    public void setGridLineWidth(float width) {
        mGridLineWidth = Utils.convertDpToPixel(width);
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    @Override
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    @Override
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** Sets the range from the data unless a bound was set by hand. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (Float.isNaN(min) || Float.isInfinite(min)) {
            min = 0f;
        }
        if (Float.isNaN(max) || Float.isInfinite(max)) {
            max = 0f;
        }
        if (min == max) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }
}
