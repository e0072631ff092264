// Façade: MPAndroidChart renderer.CandleStickChartRenderer under its shrunken name (extended by
// RoundedBarRenderer): drawDataSet hands on to k, so an override of k draws each candle set.
package g.c.a.a.k;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class e extends CandleStickChartRenderer {
    public final g.c.a.a.a.a b_3;
    public final Paint c_3;
    public final g.c.a.a.k.c.a f_3 = new g.c.a.a.k.c.a();
    public final g.c.a.a.h.a.d h_2;

    public e(g.c.a.a.h.a.d chart, g.c.a.a.a.a animator, g.c.a.a.l.g_2 viewPortHandler) {
        super(chart, (ChartAnimator) animator, (ViewPortHandler) viewPortHandler);
        b_3 = animator;
        c_3 = mRenderPaint;
        h_2 = chart;
    }

    @Override
    protected void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        k(c, (g.c.a.a.h.b.c) dataSet);
    }

    /** drawDataSet */
    public void k(Canvas c, g.c.a.a.h.b.c dataSet) {
        super.drawDataSet(c, dataSet);
    }
}
