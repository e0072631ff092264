// Stand-in: MPAndroidChart renderer.CandleStickChartRenderer: per candle a shadow line (high to low) and a body
// (open to close). A colour left at COLOR_SKIP falls back to the data set colour.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends BarLineScatterCandleBubbleRenderer {
    private static final int COLOR_SKIP = 0x00112233;

    protected final CandleDataProvider mChart;
    private final float[] shadowBuffer = new float[4];
    private final float[] bodyBuffer = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) {
            return;
        }
        for (CandleDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ICandleDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        mXBounds.set(mChart, set);
        mRenderPaint.setStrokeWidth(set.getShadowWidth());
        for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
            CandleEntry e = set.getEntryForIndex(j);
            if (e == null) {
                continue;
            }
            // Open, close, high and low are drawn unscaled, while MPAndroidChart multiplies them
            // by the animator's phaseY.
            float open = e.getOpen();
            float close = e.getClose();
            int candleColor = pick(open > close ? set.getDecreasingColor()
                    : open < close ? set.getIncreasingColor() : set.getNeutralColor(), set.getColor(j));

            shadowBuffer[0] = e.getX();
            shadowBuffer[1] = e.getHigh();
            shadowBuffer[2] = e.getX();
            // The shadow here is one line from high to low through the body. The library draws two
            // segments that stop at the body's edges.
            shadowBuffer[3] = e.getLow();
            trans.pointValuesToPixel(shadowBuffer);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? candleColor : pick(set.getShadowColor(), set.getColor(j)));
            c.drawLines(shadowBuffer, mRenderPaint);

            if (!set.getShowCandleBar()) {
                // With the candle bar off, only the shadow is drawn here. The library also draws
                // open and close ticks.
                continue;
            }
            bodyBuffer[0] = e.getX() - 0.5f + set.getBarSpace();
            bodyBuffer[1] = close;
            bodyBuffer[2] = e.getX() + 0.5f - set.getBarSpace();
            bodyBuffer[3] = open;
            trans.pointValuesToPixel(bodyBuffer);
            mRenderPaint.setColor(candleColor);
            if (open == close) {
                c.drawLine(bodyBuffer[0], bodyBuffer[1], bodyBuffer[2], bodyBuffer[3], mRenderPaint);
            } else {
                mRenderPaint.setStyle(open > close ? set.getDecreasingPaintStyle() : set.getIncreasingPaintStyle());
                c.drawRect(Math.min(bodyBuffer[0], bodyBuffer[2]), Math.min(bodyBuffer[1], bodyBuffer[3]),
                        Math.max(bodyBuffer[0], bodyBuffer[2]), Math.max(bodyBuffer[1], bodyBuffer[3]), mRenderPaint);
            }
        }
    }

    private static int pick(int color, int fallback) {
        return color == COLOR_SKIP ? fallback : color;
    }
}
