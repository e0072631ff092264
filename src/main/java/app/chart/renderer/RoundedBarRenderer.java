/*
 * Draws each visible entry of a candle data set in one of two shapes, chosen by the set's
 * candle-bar flag. The first is a body path with rounded top and square bottom corners, plus one
 * shadow segment above and one below it. The second is a range line with an open tick to the left
 * and a close tick to the right. Values go into reusable float buffers, are mapped to pixels by
 * the axis transformer, and are drawn with the shared render paint. That paint's colour and style
 * are set again before each draw because every entry changes them.
 */
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.audio.route.AudioEventListener.AudioUtils;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import kotlin.jvm.internal.Intrinsics;

public final class RoundedBarRenderer extends CandleStickChartRenderer {

    /**
     * Rebuilt for every body: reset, then given a single rounded rectangle.
     */
    public final Path roundedPath = new Path();
    public final float radius;
    /**
     * Eight radii read as x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so the first four values round the top and the zeros keep the bottom square.
     */
    public final float[] corners;
    /**
     * Four points, two per segment: the high point to the upper body edge, then the low point to
     * the lower body edge.
     */
    public final float[] shadowBuffer;
    /**
     * Left x, close y, right x and open y of the body, in that order.
     */
    public final float[] bodyBuffer;
    /**
     * Each of the range, open and close buffers holds start x, start y, end x and end y of one
     * line.
     */
    public final float[] rangeBuffer;
    public final float[] openBuffer;
    public final float[] closeBuffer;

    // 1122867 (0x112233) marks a color that was not set
    @Override
    public void drawDataSet(Canvas c, ICandleDataSet dataSet) {
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(dataSet, "dataSet");
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        Intrinsics.checkNotNullExpressionValue(mAnimator, "mAnimator");
        // Fixed at 1, so every value is drawn at its full height and is not scaled by an animation
        // phase.
        float phaseY = 1.0F;
        float barSpace = dataSet.getBarSpace();

        boolean showCandleBar = dataSet.getShowCandleBar();

        // Computes the first visible index and the count after it for this set; the loop below
        // walks that range inclusively.
        this.mXBounds.set(mChart, dataSet);
        Paint renderPaint = this.mRenderPaint;
        Intrinsics.checkNotNullExpressionValue(renderPaint, "mRenderPaint");
        // The shadow stroke width is set once per set, and every draw in the loop keeps it.
        renderPaint.setStrokeWidth(dataSet.getShadowWidth());
        BarLineScatterCandleBubbleRenderer.XBounds xBounds = this.mXBounds;
        int index = xBounds.min;
        int lastIndex = xBounds.range + index;
        if (index <= lastIndex) {
            while(true) {
                // A null entry draws nothing, but the index still advances.
                CandleEntry e = (CandleEntry)dataSet.getEntryForIndex(index);
                if (e != null) {
                    if (showCandleBar) {
                        float x = e.x;
                        float open = e.mOpen;
                        float close = e.mClose;
                        float high = e.mShadowHigh;
                        float low = e.mShadowLow;
                        float[] lines = this.shadowBuffer;
                        lines[0] = x;
                        lines[2] = x;
                        lines[4] = x;
                        lines[6] = x;
                        Paint paint;
                        // The upper body edge is the larger of open and close. With open 5, close
                        // 3, high 8 and low 1, the segments run from 8 to 5 and from 1 to 3.
                        if (open > close) {
                            lines[1] = high * phaseY;
                            lines[3] = open * phaseY;
                            lines[5] = low * phaseY;
                            lines[7] = close * phaseY;
                        } else if (open < close) {
                            lines[1] = high * phaseY;
                            lines[3] = close * phaseY;
                            lines[5] = low * phaseY;
                            lines[7] = open * phaseY;
                        } else {
                            lines[1] = high * phaseY;
                            lines[3] = open * phaseY;
                            lines[5] = low * phaseY;
                            // With open equal to close, both segments end at the open value.
                            lines[7] = lines[3];
                        }

                        // Converts the buffer in place from chart values to pixels.
                        trans.pointValuesToPixel(lines);
                        // Shadow either takes the candle color or its own shadow color
                        if (dataSet.getShadowColorSameAsCandle()) {
                            if (open > close) {
                                paint = this.mRenderPaint;
                                Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                                int decreasingColor;
                                // In same-as-candle mode the shadow follows the body colour rules:
                                // a configured colour wins, and the unset marker falls back to the
                                // colour at this entry's index.
                                if (dataSet.getDecreasingColor() != 1122867) {
                                    decreasingColor = dataSet.getDecreasingColor();
                                } else {
                                    decreasingColor = dataSet.getColor(index);
                                }

                                paint.setColor(decreasingColor);
                            } else if (open < close) {
                                paint = this.mRenderPaint;
                                Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                                int increasingColor;
                                if (dataSet.getIncreasingColor() != 1122867) {
                                    increasingColor = dataSet.getIncreasingColor();
                                } else {
                                    increasingColor = dataSet.getColor(index);
                                }

                                paint.setColor(increasingColor);
                            } else {
                                paint = this.mRenderPaint;
                                Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                                int neutralColor;
                                if (dataSet.getNeutralColor() != 1122867) {
                                    neutralColor = dataSet.getNeutralColor();
                                } else {
                                    neutralColor = dataSet.getColor(index);
                                }

                                paint.setColor(neutralColor);
                            }
                        } else {
                            paint = this.mRenderPaint;
                            Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                            int shadowColor;
                            if (dataSet.getShadowColor() != 1122867) {
                                shadowColor = dataSet.getShadowColor();
                            } else {
                                shadowColor = dataSet.getColor(index);
                            }

                            paint.setColor(shadowColor);
                        }
						
                        Paint strokePaint = this.mRenderPaint;
                        Intrinsics.checkNotNullExpressionValue(strokePaint, "mRenderPaint");
                        // The stroke style set here also applies to the neutral flat line below,
                        // because that branch sets no style of its own.
                        strokePaint.setStyle(Paint.Style.STROKE);
                        c.drawLines(this.shadowBuffer, this.mRenderPaint);
                        float[] bar = this.bodyBuffer;
                        // The body is 1 - 2 * barSpace x units wide around x. With x 3 and
                        // barSpace 0.1, it spans 2.6 to 3.4.
                        bar[0] = x - 0.5F + barSpace;
                        bar[1] = close * phaseY;
                        bar[2] = x + 0.5F - barSpace;
                        bar[3] = open * phaseY;
                        trans.pointValuesToPixel(bar);
                        if (open > close) {
                            paint = this.mRenderPaint;
                            Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                            int decreasingColor;
                            if (dataSet.getDecreasingColor() == 1122867) {
                                decreasingColor = dataSet.getColor(index);
                            } else {
                                decreasingColor = dataSet.getDecreasingColor();
                            }

                            paint.setColor(decreasingColor);
                            paint = this.mRenderPaint;
                            Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                            // Decreasing and increasing bodies take the paint style configured on
                            // the set, so they may be filled or outlined.
                            paint.setStyle(dataSet.getDecreasingPaintStyle());
                            roundedPath.reset();
                            // Left and right come from the body edges, top from the open pixel and
                            // bottom from the close pixel; the corner radii round only the top.
                            roundedPath.addRoundRect(bodyBuffer[0], bodyBuffer[3], bodyBuffer[2], bodyBuffer[1], corners, Path.Direction.CW);
                            c.drawPath(this.roundedPath, this.mRenderPaint);
                        } else if (open < close) {
                            paint = this.mRenderPaint;
                            Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                            int increasingColor;
                            if (dataSet.getIncreasingColor() == 1122867) {
                                increasingColor = dataSet.getColor(index);
                            } else {
                                increasingColor = dataSet.getIncreasingColor();
                            }

                            paint.setColor(increasingColor);
                            paint = this.mRenderPaint;
                            Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                            paint.setStyle(dataSet.getIncreasingPaintStyle());
                            roundedPath.reset();
                            roundedPath.addRoundRect(bodyBuffer[0], bodyBuffer[3], bodyBuffer[2], bodyBuffer[1], corners, Path.Direction.CW);
                            c.drawPath(this.roundedPath, this.mRenderPaint);
                        } else {
                            paint = this.mRenderPaint;
                            Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                            int neutralColor;
                            if (dataSet.getNeutralColor() == 1122867) {
                                neutralColor = dataSet.getColor(index);
                            } else {
                                neutralColor = dataSet.getNeutralColor();
                            }

                            paint.setColor(neutralColor);
                            bar = this.bodyBuffer;
                            // Open equals close here, so this is a flat line across the body width
                            // at that height.
                            c.drawLine(bar[0], bar[1], bar[2], bar[3], this.mRenderPaint);
                        }
                    } else {
                        float x = e.x;
                        float open = e.mOpen;
                        float close = e.mClose;
                        float[] range = this.rangeBuffer;
                        range[0] = x;
                        range[1] = e.mShadowHigh * phaseY;
                        range[2] = x;
                        range[3] = e.mShadowLow * phaseY;
                        float[] openTick = this.openBuffer;
                        // The open tick runs from the left body edge to x at the open height, and
                        // the close tick from the right edge back to x at the close height.
                        openTick[0] = x - 0.5F + barSpace;
                        float openY = openTick[1] = open * phaseY;
                        openTick[2] = x;
                        openTick[3] = openY;
                        float[] closeTick = this.closeBuffer;
                        closeTick[0] = x + 0.5F - barSpace;
                        float closeY = closeTick[1] = phaseY * close;
                        closeTick[2] = x;
                        closeTick[3] = closeY;
                        trans.pointValuesToPixel(this.rangeBuffer);
                        trans.pointValuesToPixel(this.openBuffer);
                        trans.pointValuesToPixel(this.closeBuffer);
                        // All three lines share one colour, chosen by the same open-versus-close
                        // rules as the bodies.
                        int color;
                        if (open > close) {
                            if (dataSet.getDecreasingColor() != 1122867) {
                                color = dataSet.getDecreasingColor();
                            } else {
                                color = dataSet.getColor(index);
                            }
                        } else if (open < close) {
                            if (dataSet.getIncreasingColor() != 1122867) {
                                color = dataSet.getIncreasingColor();
                            } else {
                                color = dataSet.getColor(index);
                            }
                        } else if (dataSet.getNeutralColor() != 1122867) {
                            color = dataSet.getNeutralColor();
                        } else {
                            color = dataSet.getColor(index);
                        }

                        Paint paint = this.mRenderPaint;
                        Intrinsics.checkNotNullExpressionValue(paint, "mRenderPaint");
                        paint.setColor(color);
                        float[] buffer = this.rangeBuffer;
                        c.drawLine(buffer[0], buffer[1], buffer[2], buffer[3], this.mRenderPaint);
                        buffer = this.openBuffer;
                        c.drawLine(buffer[0], buffer[1], buffer[2], buffer[3], this.mRenderPaint);
                        buffer = this.closeBuffer;
                        c.drawLine(buffer[0], buffer[1], buffer[2], buffer[3], this.mRenderPaint);
                    }
                }

                // Checking before incrementing draws lastIndex itself and ends the loop without
                // stepping past it.
                if (index == lastIndex) {
                    break;
                }

                ++index;
            }
        }

    }

    public RoundedBarRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        Intrinsics.checkNotNullParameter(chart, "chart");
        Intrinsics.checkNotNullParameter(animator, "animator");
        Intrinsics.checkNotNullParameter(viewPortHandler, "viewPortHandler");
        // The 4dp corner radius is converted to pixels once.
        this.radius = AudioUtils.dpToPx(4F);
        this.corners = new float[] {radius, radius, radius, radius, 0, 0, 0,0};
        // Buffers are allocated once and overwritten for each entry, so the draw loop allocates
        // nothing.
        this.shadowBuffer = new float[8];
        this.bodyBuffer = new float[4];
        this.rangeBuffer = new float[4];
        this.openBuffer = new float[4];
        this.closeBuffer = new float[4];
    }
}
