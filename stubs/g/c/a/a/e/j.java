// Façade: MPAndroidChart data.ChartData under its shrunken name (d = getDataSetByIndex); ChartData implements it.
package g.c.a.a.e;

import com.github.mikephil.charting.data.DataSet;

public interface j {
    DataSet<?> getDataSetByIndex(int index);

    default DataSet<?> d(int index) {
        return getDataSetByIndex(index);
    }
}
