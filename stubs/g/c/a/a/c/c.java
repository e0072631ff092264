// Façade: MPAndroidChart charts.CombinedChart under its shrunken name (extended by HearingTestChart). Fields
// f0/j0/i0/x are the chart's right axis, right and left transformers and view port handler (created once).
package g.c.a.a.c;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;

public class c extends CombinedChart implements g.c.a.a.h.a.d {
    /** DrawOrder. */
    public enum a { LINE, CANDLE }

    public g.c.a.a.d.j f0;
    public g.c.a.a.l.e j0;
    public g.c.a.a.l.e i0;
    public g.c.a.a.l.g_2 x;

    public c(Context context, AttributeSet attrs) {
        super(context, attrs);
        f0 = getAxisRight();
        j0 = getTransformer(YAxis.AxisDependency.RIGHT);
        i0 = getTransformer(YAxis.AxisDependency.LEFT);
        x = getViewPortHandler();
    }

    /** highlightValue */
    public void k(g.c.a.a.g.d highlight, boolean callListener) {
        highlightValue((Highlight) highlight, callListener);
    }

    /** notifyDataSetChanged */
    public void m() {
        notifyDataSetChanged();
    }

    /** animateX */
    public void e(int durationMillis) {
        animateX(durationMillis);
    }

    public void setDrawOrder(a[] order) {
        DrawOrder[] real = new DrawOrder[order.length];
        for (int n = 0; n < order.length; n++) {
            real[n] = DrawOrder.valueOf(order[n].name());
        }
        setDrawOrder(real);
    }
}
