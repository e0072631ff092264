// Façade: MPAndroidChart components.YAxis under its shrunken name (its fields v and b_3 are inherited); YAxis
// extends it.
package g.c.a.a.d;

import com.github.mikephil.charting.components.AxisBase;

public abstract class j extends AxisBase {
}
