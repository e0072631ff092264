// Façade: MPAndroidChart components.XAxis under its shrunken name: I is the label position (nested a =
// XAxisPosition); XAxis extends it.
package g.c.a.a.d;

import com.github.mikephil.charting.components.AxisBase;

public abstract class i extends AxisBase {
    public enum a { TOP, BOTTOM }

    public a I = a.TOP;
}
