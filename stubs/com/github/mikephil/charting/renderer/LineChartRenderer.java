// Stand-in: MPAndroidChart renderer.LineChartRenderer: each visible line set as a straight or cubic path,
// optionally filled down to y = 0 (kept inside the axis range), with optional circles.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {
    /**
     * This intensity is fixed here. The library reads each set's getCubicIntensity(), whose
     * default is 0.2.
     */
    private static final float CUBIC_INTENSITY = 0.2f;

    protected final LineDataProvider mChart;
    private final Path linePath = new Path();
    private final Path fillPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, LineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        mXBounds.set(mChart, set);
        int count = mXBounds.range + 1;
        if (count <= 0) {
            return;
        }
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(mXBounds.min + i);
            pts[i * 2] = e.getX();
            // y is not scaled by the animator's phaseY as it is in the library, so animations
            // leave the line unchanged.
            pts[i * 2 + 1] = e.getY();
        }
        trans.pointValuesToPixel(pts);

        linePath.reset();
        linePath.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                int before = Math.max(i - 2, 0);
                int after = Math.min(i + 1, count - 1);
                float dx1 = (pts[i * 2] - pts[before * 2]) * CUBIC_INTENSITY;
                float dy1 = (pts[i * 2 + 1] - pts[before * 2 + 1]) * CUBIC_INTENSITY;
                float dx2 = (pts[after * 2] - pts[(i - 1) * 2]) * CUBIC_INTENSITY;
                float dy2 = (pts[after * 2 + 1] - pts[(i - 1) * 2 + 1]) * CUBIC_INTENSITY;
                linePath.cubicTo(pts[(i - 1) * 2] + dx1, pts[(i - 1) * 2 + 1] + dy1,
                        pts[i * 2] - dx2, pts[i * 2 + 1] - dy2, pts[i * 2], pts[i * 2 + 1]);
            } else {
                // STEPPED and HORIZONTAL_BEZIER also come out as straight segments here, unlike in
                // the library.
                linePath.lineTo(pts[i * 2], pts[i * 2 + 1]);
            }
        }

        if (set.isDrawFilledEnabled() && count > 1) {
            YAxis axis = mChart.getAxis(set.getAxisDependency());
            float[] base = {0f, Math.max(axis.mAxisMinimum, Math.min(axis.mAxisMaximum, 0f))};
            trans.pointValuesToPixel(base);
            fillPath.set(linePath);
            fillPath.lineTo(pts[(count - 1) * 2], base[1]);
            fillPath.lineTo(pts[0], base[1]);
            fillPath.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fillPath, mRenderPaint);
        }

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        c.drawPath(linePath, mRenderPaint);

        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < count; i++) {
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole here is white for every set. The library uses the set's circle hole
                    // colour, which is white only by default.
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleHoleRadius(), mRenderPaint);
                }
            }
        }
    }
}
