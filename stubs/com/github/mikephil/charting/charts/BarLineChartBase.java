// Stand-in: MPAndroidChart charts.BarLineChartBase (with Chart folded in): a View holding the data, two y axes
// and an x axis; lays out the content rect and draws grid, limit lines, data, axis labels, legend and marker.
// Touch is a tap that selects the nearest entry (no drag or zoom: the zoom switches change nothing); no
// animation: animateX only redraws. The two axis transformers are public fields here, as the project reads them
// directly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The legend takes no room in the layout, whereas MPAndroidChart reserves offsets for a legend
 * drawn outside the content; no Description text or highlight line is drawn, though MPAndroidChart
 * draws both by default.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View
        implements BarLineScatterCandleBubbleDataProvider {
    protected T mData;
    protected final ChartAnimator mAnimator = new ChartAnimator();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    public final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    public final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected DataRenderer mRenderer;
    protected OnChartValueSelectedListener mSelectionListener;
    protected IMarker mMarker;
    private final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint legendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String noDataText = "No chart data available.";
    private float extraLeftOffset;
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    private float[] customViewPortOffsets;
    private boolean touchEnabled = true;
    private Entry highlightedEntry;
    private YAxis.AxisDependency highlightedAxis;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        highlightedEntry = null;
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Unlike MPAndroidChart's clear, the selected entry is kept here; only setData drops it.
     */
    public void clear() {
        mData = null;
        invalidate();
    }

    /** Recomputes the axis ranges from the data, then the layout. */
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        layoutChart();
    }

    private void layoutChart() {
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        if (customViewPortOffsets != null) {
            mViewPortHandler.restrainViewPort(customViewPortOffsets[0], customViewPortOffsets[1],
                    customViewPortOffsets[2], customViewPortOffsets[3]);
        } else {
            float left = extraLeftOffset;
            float top = extraTopOffset;
            float right = extraRightOffset;
            float bottom = extraBottomOffset;
            if (mAxisLeft.needsOffset()) {
                left += mAxisLeft.getRequiredWidthSpace(mAxisRendererLeft.getPaintAxisLabels());
            }
            if (mAxisRight.needsOffset()) {
                right += mAxisRight.getRequiredWidthSpace(mAxisRendererRight.getPaintAxisLabels());
            }
            if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
                float labels = mXAxis.mLabelRotatedHeight + mXAxis.getYOffset();
                if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                    bottom += labels;
                } else {
                    top += labels;
                }
            }
            float min = Utils.convertDpToPixel(15f);
            mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
        }
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        if (mData != null) {
            notifyDataSetChanged();
        } else {
            layoutChart();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
            return;
        }
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
        }
        canvas.restoreToCount(save);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererLeft.renderLimitLines(canvas);
        }
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) {
            mAxisRendererRight.renderLimitLines(canvas);
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawLegend(canvas);
        if (mMarker != null && highlightedEntry != null) {
            float[] pt = {highlightedEntry.getX(), highlightedEntry.getY()};
            getTransformer(highlightedAxis).pointValuesToPixel(pt);
            mMarker.draw(canvas, pt[0], pt[1]);
        }
    }

    /** A tap selects the entry of a visible, highlightable data set nearest to it (within 24 dp; a candle
     *  counts along its whole high-low span), tells the marker and the listener; a tap elsewhere clears. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mData != null) {
            Entry nearest = null;
            YAxis.AxisDependency nearestAxis = null;
            // MPAndroidChart's default reach for a tap highlight is 500 dp, not 24.
            float best = Utils.convertDpToPixel(24f);
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                if (!set.isVisible() || !set.isHighlightEnabled()) {
                    continue;
                }
                Transformer trans = getTransformer(set.getAxisDependency());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    float[] pts = e instanceof CandleEntry
                            ? new float[]{e.getX(), ((CandleEntry) e).getHigh(), e.getX(), ((CandleEntry) e).getLow()}
                            : new float[]{e.getX(), e.getY(), e.getX(), e.getY()};
                    trans.pointValuesToPixel(pts);
                    float y = Math.max(Math.min(pts[1], pts[3]), Math.min(Math.max(pts[1], pts[3]), event.getY()));
                    float distance = (float) Math.hypot(pts[0] - event.getX(), y - event.getY());
                    if (distance < best) {
                        best = distance;
                        nearest = e;
                        nearestAxis = set.getAxisDependency();
                    }
                }
            }
            if (nearest == null) {
                highlightValue(null, true);
            } else {
                highlightedEntry = nearest;
                highlightedAxis = nearestAxis;
                // Built with no arguments, it carries none of the entry's x, y or data set index
                // that MPAndroidChart's highlighter fills in.
                Highlight h = new Highlight();
                if (mMarker != null) {
                    mMarker.refreshContent(nearest, h);
                }
                if (mSelectionListener != null) {
                    mSelectionListener.onValueSelected(nearest, h);
                }
                invalidate();
            }
        }
        return true;
    }

    /** The custom legend entries in one row, at the legend's corner. */
    private void drawLegend(Canvas canvas) {
        // With no custom entries nothing is drawn, where MPAndroidChart builds legend entries from
        // the data sets.
        LegendEntry[] entries = mLegend.getEntries();
        if (!mLegend.isEnabled() || entries.length == 0) {
            return;
        }
        legendTextPaint.setTextSize(mLegend.getTextSize());
        legendTextPaint.setTypeface(mLegend.getTypeface());
        legendTextPaint.setColor(mLegend.getTextColor());
        float formToText = Utils.convertDpToPixel(3f);
        float entrySpace = Utils.convertDpToPixel(6f);
        float total = -entrySpace;
        for (LegendEntry entry : entries) {
            total += formSize(entry) + formToText + Utils.calcTextWidth(legendTextPaint, entry.label) + entrySpace;
        }
        float textHeight = Utils.calcTextHeight(legendTextPaint, "ABC");
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - mLegend.getXOffset() - total : mLegend.getXOffset();
        float centerY = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? mLegend.getYOffset() + textHeight / 2f : getHeight() - mLegend.getYOffset() - textHeight / 2f;
        for (LegendEntry entry : entries) {
            float size = formSize(entry);
            legendFormPaint.setColor(entry.formColor);
            Legend.LegendForm form = entry.form != null ? entry.form : mLegend.getForm();
            if (form == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2f, centerY, size / 2f, legendFormPaint);
            } else {
                canvas.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, legendFormPaint);
            }
            x += size + formToText;
            canvas.drawText(entry.label, x, centerY + textHeight / 2f, legendTextPaint);
            x += Utils.calcTextWidth(legendTextPaint, entry.label) + entrySpace;
        }
    }

    private float formSize(LegendEntry entry) {
        return Float.isNaN(entry.formSize) ? mLegend.getFormSize() : Utils.convertDpToPixel(entry.formSize);
    }

    /** Only clearing (h null) is served: the selected entry and the marker go, and the listener is told if
     *  asked. */
    public void highlightValue(Highlight h, boolean callListener) {
        if (h == null) {
            highlightedEntry = null;
        }
        if (callListener && mSelectionListener != null && h == null) {
            mSelectionListener.onNothingSelected();
        }
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public float getLowestVisibleX() {
        return mXAxis.mAxisMinimum;
    }

    @Override
    public float getHighestVisibleX() {
        return mXAxis.mAxisMaximum;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Fixed offsets in pixels, instead of ones computed from the axes. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customViewPortOffsets = new float[]{left, top, right, bottom};
        layoutChart();
        invalidate();
    }

    /** Extra offsets in dp, added to the computed ones. */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = Utils.convertDpToPixel(offset);
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        infoPaint.setColor(color);
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        infoPaint.setTypeface(typeface);
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    /** Off: taps select nothing. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The stand-in neither zooms nor scales: the two switches below change nothing. */

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }
}
