// Stand-in: MPAndroidChart renderer.BarLineScatterCandleBubbleRenderer and its XBounds (the entry index range
// inside the visible x range).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected final XBounds mXBounds = new XBounds();

    protected BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    public static class XBounds {
        public int min;
        public int max;
        public int range;

        /** Entries are sorted by x; range is max - min (-1 for an empty set). */
        public void set(BarLineScatterCandleBubbleDataProvider chart, IDataSet dataSet) {
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            min = 0;
            max = dataSet.getEntryCount() - 1;
            while (min < max && dataSet.getEntryForIndex(min).getX() < low) {
                min++;
            }
            while (max > min && dataSet.getEntryForIndex(max).getX() > high) {
                max--;
            }
            range = max - min;
        }
    }
}
