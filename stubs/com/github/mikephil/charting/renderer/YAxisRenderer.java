// Stand-in: MPAndroidChart renderer.YAxisRenderer: labels outside the content rect (left axis right-aligned,
// right axis left-aligned), horizontal grid lines, the axis line and the limit lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;
    private final Paint limitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        limitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** Pixel positions (x, y pairs) of the label values. */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntries.length * 2];
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            positions[i * 2 + 1] = mYAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        prepareLabelPaint();
        RectF content = mViewPortHandler.getContentRect();
        float xPos;
        // The label position is not read, so labels always sit outside the content rect. The
        // library can place them inside.
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT);
            xPos = content.left - mYAxis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
            xPos = content.right + mYAxis.getXOffset();
        }
        float offset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.getYOffset();
        drawYLabels(c, xPos, getTransformedPositions(), offset);
    }

    protected void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        for (int i = 0; i < mYAxis.mEntries.length; i++) {
            String text = mYAxis.getValueFormatter().getFormattedValue(mYAxis.mEntries[i]);
            c.drawText(text, fixedPosition, positions[i * 2 + 1] + offset, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) {
            return;
        }
        prepareGridPaint();
        RectF content = mViewPortHandler.getContentRect();
        float[] positions = getTransformedPositions();
        for (int i = 1; i < positions.length; i += 2) {
            c.drawLine(content.left, positions[i], content.right, positions[i], mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? content.left : content.right;
        // As on the x axis, the grid colour and width take the place of the library's axis line
        // colour and width.
        mAxisLinePaint.setColor(mYAxis.getGridColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getGridLineWidth());
        c.drawLine(x, content.top, x, content.bottom, mAxisLinePaint);
    }

    public void renderLimitLines(Canvas c) {
        RectF content = mViewPortHandler.getContentRect();
        float[] pts = new float[2];
        for (LimitLine line : mYAxis.getLimitLines()) {
            pts[0] = 0f;
            pts[1] = line.getLimit();
            mTrans.pointValuesToPixel(pts);
            // Only the line is drawn here. The library also draws each limit line's label and dash
            // effect.
            limitLinePaint.setColor(line.getLineColor());
            limitLinePaint.setStrokeWidth(line.getLineWidth());
            c.drawLine(content.left, pts[1], content.right, pts[1], limitLinePaint);
        }
    }
}
