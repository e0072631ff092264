// Stand-in: MPAndroidChart interfaces.datasets.ICandleDataSet.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;

import com.github.mikephil.charting.data.CandleEntry;

public interface ICandleDataSet extends IBarLineScatterCandleBubbleDataSet {
    @Override
    CandleEntry getEntryForIndex(int index);

    float getBarSpace();

    boolean getShowCandleBar();

    float getShadowWidth();

    boolean getShadowColorSameAsCandle();

    int getIncreasingColor();

    int getDecreasingColor();

    int getNeutralColor();

    int getShadowColor();

    Paint.Style getIncreasingPaintStyle();

    Paint.Style getDecreasingPaintStyle();
}
