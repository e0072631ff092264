// Stand-in: MPAndroidChart components.YAxis (labels outside the content, 10 % space above and below data).
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;

    public YAxis(AxisDependency position) {
        axisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled();
    }

    /** Widest label plus the x offset on both sides. */
    public float getRequiredWidthSpace(Paint paint) {
        paint.setTextSize(mTextSize);
        paint.setTypeface(getTypeface());
        float widest = 0f;
        for (float value : mEntries) {
            widest = Math.max(widest, Utils.calcTextWidth(paint, getValueFormatter().getFormattedValue(value)));
        }
        return widest + getXOffset() * 2f;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        // Equal bounds, e.g. 5 and 5, give 4 to 6 here; the library widens first, giving 3.8 to
        // 6.2.
        float space = Math.abs(dataMax - dataMin) * 0.1f;
        super.calculate(dataMin - space, dataMax + space);
    }
}
