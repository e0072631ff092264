// Stand-in: MPAndroidChart data.CandleDataSet. A colour left at COLOR_SKIP (0x112233) means "not set": the
// renderer then takes the data set colour.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> implements ICandleDataSet {
    private static final int COLOR_SKIP = 0x00112233;

    private float shadowWidth = Utils.convertDpToPixel(3f);
    /**
     * Bar space, the candle-bar and shadow-colour switches, the increasing style and the neutral
     * and shadow colours are fixed here; the library has a setter for each.
     */
    private final float barSpace = 0.1f;
    private final boolean showCandleBar = true;
    private final boolean shadowColorSameAsCandle = false;
    private final Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private final int neutralColor = COLOR_SKIP;
    private int increasingColor = COLOR_SKIP;
    private int decreasingColor = COLOR_SKIP;
    private final int shadowColor = COLOR_SKIP;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        super(entries, label);
    }

    @Override
    protected void calcMinMax(CandleEntry e) {
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin = Math.min(mYMin, e.getLow());
        mYMax = Math.max(mYMax, e.getHigh());
    }

    @Override
    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setShadowWidth(float width) {
        shadowWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getBarSpace() {
        return barSpace;
    }

    @Override
    public boolean getShowCandleBar() {
        return showCandleBar;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        return shadowColorSameAsCandle;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return increasingPaintStyle;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return decreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }

    @Override
    public int getNeutralColor() {
        return neutralColor;
    }

    @Override
    public int getIncreasingColor() {
        return increasingColor;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return decreasingColor;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    @Override
    public int getShadowColor() {
        return shadowColor;
    }
}
