// Stand-in: MPAndroidChart components.LegendEntry.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LegendEntry {
    public String label;
    public Legend.LegendForm form;
    /** In dp; NaN takes the legend's form size. */
    public float formSize;
    public int formColor;

    /**
     * Ignores line width and dash, unlike the library.
     */
    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth,
                       DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formColor = formColor;
    }
}
