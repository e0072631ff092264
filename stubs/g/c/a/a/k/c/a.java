// Façade: MPAndroidChart BarLineScatterCandleBubbleRenderer.XBounds under its shrunken name (a = set; a_4 = min,
// c = range).
package g.c.a.a.k.c;

import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;

public class a extends BarLineScatterCandleBubbleRenderer.XBounds {
    public int a_4;
    public int c;

    public void a(BarLineScatterCandleBubbleDataProvider chart, IDataSet dataSet) {
        set(chart, dataSet);
        a_4 = min;
        c = range;
    }
}
