// Stand-in: MPAndroidChart interfaces.datasets.IBarLineScatterCandleBubbleDataSet (what line and candle data
// sets are alike).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarLineScatterCandleBubbleDataSet extends IDataSet {
}
