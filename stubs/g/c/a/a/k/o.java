// Façade: MPAndroidChart renderer.YAxisRenderer under its shrunken name (extended by LimitLineRenderer):
// drawYLabels hands on to c, so an override of c draws the labels. Fields h_2/c_3/a_4 are the axis, its
// transformer and the view port handler.
package g.c.a.a.k;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class o extends YAxisRenderer {
    public final g.c.a.a.d.j h_2;
    public final g.c.a.a.l.e c_3;
    public final g.c.a.a.l.g_2 a_4;

    public o(g.c.a.a.l.g_2 viewPortHandler, g.c.a.a.d.j yAxis, g.c.a.a.l.e trans) {
        super((ViewPortHandler) viewPortHandler, (YAxis) yAxis, (Transformer) trans);
        h_2 = yAxis;
        c_3 = trans;
        a_4 = viewPortHandler;
    }

    @Override
    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        this.c(c, fixedPosition, positions, offset);
    }

    /** drawYLabels */
    public void c(Canvas c, float fixedPosition, float[] positions, float offset) {
        super.drawYLabels(c, fixedPosition, positions, offset);
    }
}
