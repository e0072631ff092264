// Façade: MPAndroidChart components.LimitLine under its shrunken name: i is the line colour and g_3 the limit,
// which the renderers read through getLineColor()/getLimit().
package g.c.a.a.d;

import com.github.mikephil.charting.components.LimitLine;

public class g_2 extends LimitLine {
    public int i;
    public float g_3;

    public g_2(float limit) {
        super(limit);
        g_3 = limit;
        i = super.getLineColor();
    }

    /** setLineWidth */
    public void b(float width) {
        setLineWidth(width);
    }

    @Override
    public float getLimit() {
        return g_3;
    }

    @Override
    public int getLineColor() {
        return i;
    }
}
