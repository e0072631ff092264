// Stand-in: MPAndroidChart interfaces.datasets.IDataSet (what renderers read from any data set).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet {
    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    int getColor(int index);

    boolean isVisible();

    void setVisible(boolean visible);
}
