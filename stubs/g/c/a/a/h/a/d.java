// Façade: MPAndroidChart interfaces.dataprovider.CandleDataProvider under its shrunken name (a =
// getTransformer); the shrunken CombinedChart g.c.a.a.c.c implements it.
package g.c.a.a.h.a;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;

public interface d extends CandleDataProvider {
    default g.c.a.a.l.e a(YAxis.AxisDependency axis) {
        return getTransformer(axis);
    }
}
