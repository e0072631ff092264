// Façade: MPAndroidChart listener.OnChartValueSelectedListener under its shrunken name (a = onValueSelected,
// b = onNothingSelected, implemented by ChartFilterUpdater); the real methods hand on to them.
package g.c.a.a.i;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public interface d extends OnChartValueSelectedListener {
    void a(Entry e, g.c.a.a.g.d h);

    void b();

    @Override
    default void onValueSelected(Entry e, Highlight h) {
        a(e, h);
    }

    @Override
    default void onNothingSelected() {
        b();
    }
}
