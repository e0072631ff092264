// Stand-in: MPAndroidChart renderer.XAxisRenderer: labels below (or above) the content rect, optionally
// rotated, vertical grid lines and the axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    /** Also measures the height the (rotated) labels need. */
    @Override
    public void computeAxis(float min, float max) {
        super.computeAxis(min, max);
        prepareLabelPaint();
        float width = 0f;
        for (float value : mXAxis.mEntries) {
            width = Math.max(width, Utils.calcTextWidth(mAxisLabelPaint, mXAxis.getValueFormatter().getFormattedValue(value)));
        }
        float height = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        mXAxis.mLabelRotatedHeight = (int) Math.ceil(Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle)));
    }

    private float[] getTransformedPositions() {
        float[] positions = new float[mXAxis.mEntries.length * 2];
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            positions[i * 2] = mXAxis.mEntries[i];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        prepareLabelPaint();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        RectF content = mViewPortHandler.getContentRect();
        float half = mXAxis.mLabelRotatedHeight / 2f;
        // Only BOTTOM is checked, so TOP, BOTH_SIDED and the INSIDE positions all put labels above
        // the content rect. In the library, these positions are drawn differently.
        float centerY = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                ? content.bottom + mXAxis.getYOffset() + half
                : content.top - mXAxis.getYOffset() - half;
        float baseline = Utils.calcTextHeight(mAxisLabelPaint, "Q") / 2f;
        float[] positions = getTransformedPositions();
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            String text = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i]);
            c.save();
            c.translate(positions[i * 2], centerY);
            c.rotate(mXAxis.getLabelRotationAngle());
            c.drawText(text, 0f, baseline, mAxisLabelPaint);
            c.restore();
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        prepareGridPaint();
        RectF content = mViewPortHandler.getContentRect();
        float[] positions = getTransformedPositions();
        for (int i = 0; i < positions.length; i += 2) {
            c.drawLine(positions[i], content.top, positions[i], content.bottom, mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        RectF content = mViewPortHandler.getContentRect();
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? content.bottom : content.top;
        // The grid colour and width are used here. The library paints the axis line with the axis
        // line colour and width.
        mAxisLinePaint.setColor(mXAxis.getGridColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getGridLineWidth());
        c.drawLine(content.left, y, content.right, y, mAxisLinePaint);
    }
}
