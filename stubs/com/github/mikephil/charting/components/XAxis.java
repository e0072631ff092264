// Stand-in: MPAndroidChart components.XAxis. The position lives in the shrunken g.c.a.a.d.i field I.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class XAxis extends g.c.a.a.d.i {
    public enum XAxisPosition { TOP, BOTTOM }

    /** Height of the (rotated) labels, set by the axis renderer. */
    public int mLabelRotatedHeight;
    protected float mLabelRotationAngle;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return XAxisPosition.valueOf(I.name());
    }

    public void setPosition(XAxisPosition position) {
        I = a.valueOf(position.name());
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
