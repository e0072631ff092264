// Stand-in: MPAndroidChart components.ComponentBase. Enabled flag, typeface and x offset live in the
// shrunken g.c.a.a.d.b fields (a_4, d_4, b_3), which the project sets directly.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase extends g.c.a.a.d.b {
    protected float mYOffset = Utils.convertDpToPixel(5f);
    protected float mTextSize = Utils.convertDpToPixel(10f);
    protected int mTextColor = Color.BLACK;

    protected ComponentBase() {
        b_3 = Utils.convertDpToPixel(5f);
    }

    public boolean isEnabled() {
        return a_4;
    }

    public void setEnabled(boolean enabled) {
        a_4 = enabled;
    }

    public Typeface getTypeface() {
        return d_4;
    }

    public void setTypeface(Typeface typeface) {
        d_4 = typeface;
    }

    public float getXOffset() {
        return b_3;
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** Size in dp (6 to 24), kept in pixels. */
    public void setTextSize(float size) {
        mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }
}
