package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import c0.s.c.h;

import app.audio.route.AudioEventListener.AudioUtils;

import g.c.a.a.e.i;
import g.c.a.a.k.e;
import g.c.a.a.l.g_2;

public final class RoundedBarRenderer extends e {

    public final Path roundedPath = new Path();
    public final float radius;
    public final float[] corners;
    public final float[] linesBuffer;
    public final float[] barBuffer;
    public final float[] startBuffer;
    public final float[] midBuffer;
    public final float[] endBuffer;

    // 1122867 (0x112233) marks a color that was not set
    @Override
    public void k(Canvas c, g.c.a.a.h.b.c dataSet) {
        h.e(c, "c");
        h.e(dataSet, "dataSet");
        g.c.a.a.l.e trans = h_2.a(dataSet.Z());
        h.d(b_3, "mAnimator");
        float phaseY = 1.0F;
        float barSpace = dataSet.j0();

        boolean showCandleBar = dataSet.b0();

        this.f_3.a(h_2, dataSet);
        Paint renderPaint = this.c_3;
        h.d(renderPaint, "mRenderPaint");
        renderPaint.setStrokeWidth(dataSet.r());
        g.c.a.a.k.c.a xBounds = this.f_3;
        int minx = xBounds.a_4;
        int maxx = xBounds.c + minx;
        if (minx <= maxx) {
            while(true) {
                i e = (i)dataSet.l0(minx);
                if (e != null) {
                    if (showCandleBar) {
                        float val = e.g_3;
                        float open = e.k;
                        float close = e.j;
                        float high = e.h;
                        float low = e.i;
                        float[] lines = this.linesBuffer;
                        lines[0] = val;
                        lines[2] = val;
                        lines[4] = val;
                        lines[6] = val;
                        Paint paint;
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
                            lines[7] = lines[3];
                        }

                        trans.g(lines);
                        // Shadow either takes the candle color or its own shadow color
                        if (dataSet.q()) {
                            if (open > close) {
                                paint = this.c_3;
                                h.d(paint, "mRenderPaint");
                                int decreasingColor;
                                if (dataSet.t0() != 1122867) {
                                    decreasingColor = dataSet.t0();
                                } else {
                                    decreasingColor = dataSet.v0(minx);
                                }

                                paint.setColor(decreasingColor);
                            } else if (open < close) {
                                paint = this.c_3;
                                h.d(paint, "mRenderPaint");
                                int increasingColor;
                                if (dataSet.S() != 1122867) {
                                    increasingColor = dataSet.S();
                                } else {
                                    increasingColor = dataSet.v0(minx);
                                }

                                paint.setColor(increasingColor);
                            } else {
                                paint = this.c_3;
                                h.d(paint, "mRenderPaint");
                                int neutralColor;
                                if (dataSet.e() != 1122867) {
                                    neutralColor = dataSet.e();
                                } else {
                                    neutralColor = dataSet.v0(minx);
                                }

                                paint.setColor(neutralColor);
                            }
                        } else {
                            paint = this.c_3;
                            h.d(paint, "mRenderPaint");
                            int shadowColor;
                            if (dataSet.J() != 1122867) {
                                shadowColor = dataSet.J();
                            } else {
                                shadowColor = dataSet.v0(minx);
                            }

                            paint.setColor(shadowColor);
                        }
						
                        Paint strokePaint = this.c_3;
                        h.d(strokePaint, "mRenderPaint");
                        strokePaint.setStyle(Paint.Style.STROKE);
                        c.drawLines(this.linesBuffer, this.c_3);
                        float[] bar = this.barBuffer;
                        bar[0] = val - 0.5F + barSpace;
                        bar[1] = close * phaseY;
                        bar[2] = val + 0.5F - barSpace;
                        bar[3] = open * phaseY;
                        trans.g(bar);
                        if (open > close) {
                            paint = this.c_3;
                            h.d(paint, "mRenderPaint");
                            int decreasingColor;
                            if (dataSet.t0() == 1122867) {
                                decreasingColor = dataSet.v0(minx);
                            } else {
                                decreasingColor = dataSet.t0();
                            }

                            paint.setColor(decreasingColor);
                            paint = this.c_3;
                            h.d(paint, "mRenderPaint");
                            paint.setStyle(dataSet.Y());
                            roundedPath.reset();
                            roundedPath.addRoundRect(barBuffer[0], barBuffer[3], barBuffer[2], barBuffer[1], corners, Path.Direction.CW);
                            c.drawPath(this.roundedPath, this.c_3);
                        } else if (open < close) {
                            paint = this.c_3;
                            h.d(paint, "mRenderPaint");
                            int increasingColor;
                            if (dataSet.S() == 1122867) {
                                increasingColor = dataSet.v0(minx);
                            } else {
                                increasingColor = dataSet.S();
                            }

                            paint.setColor(increasingColor);
                            paint = this.c_3;
                            h.d(paint, "mRenderPaint");
                            paint.setStyle(dataSet.a());
                            roundedPath.reset();
                            roundedPath.addRoundRect(barBuffer[0], barBuffer[3], barBuffer[2], barBuffer[1], corners, Path.Direction.CW);
                            c.drawPath(this.roundedPath, this.c_3);
                        } else {
                            paint = this.c_3;
                            h.d(paint, "mRenderPaint");
                            int neutralColor;
                            if (dataSet.e() == 1122867) {
                                neutralColor = dataSet.v0(minx);
                            } else {
                                neutralColor = dataSet.e();
                            }

                            paint.setColor(neutralColor);
                            bar = this.barBuffer;
                            c.drawLine(bar[0], bar[1], bar[2], bar[3], this.c_3);
                        }
                    } else {
                        float x = e.g_3;
                        float open = e.k;
                        float close = e.j;
                        float[] range = this.startBuffer;
                        range[0] = x;
                        range[1] = e.h * phaseY;
                        range[2] = x;
                        range[3] = e.i * phaseY;
                        float[] openTick = this.midBuffer;
                        openTick[0] = x - 0.5F + barSpace;
                        float openY = openTick[1] = open * phaseY;
                        openTick[2] = x;
                        openTick[3] = openY;
                        float[] closeTick = this.endBuffer;
                        closeTick[0] = x + 0.5F - barSpace;
                        float closeY = closeTick[1] = phaseY * close;
                        closeTick[2] = x;
                        closeTick[3] = closeY;
                        trans.g(this.startBuffer);
                        trans.g(this.midBuffer);
                        trans.g(this.endBuffer);
                        int color;
                        if (open > close) {
                            if (dataSet.t0() != 1122867) {
                                color = dataSet.t0();
                            } else {
                                color = dataSet.v0(minx);
                            }
                        } else if (open < close) {
                            if (dataSet.S() != 1122867) {
                                color = dataSet.S();
                            } else {
                                color = dataSet.v0(minx);
                            }
                        } else if (dataSet.e() != 1122867) {
                            color = dataSet.e();
                        } else {
                            color = dataSet.v0(minx);
                        }

                        Paint paint = this.c_3;
                        h.d(paint, "mRenderPaint");
                        paint.setColor(color);
                        float[] buffer = this.startBuffer;
                        c.drawLine(buffer[0], buffer[1], buffer[2], buffer[3], this.c_3);
                        buffer = this.midBuffer;
                        c.drawLine(buffer[0], buffer[1], buffer[2], buffer[3], this.c_3);
                        buffer = this.endBuffer;
                        c.drawLine(buffer[0], buffer[1], buffer[2], buffer[3], this.c_3);
                    }
                }

                if (minx == maxx) {
                    break;
                }

                ++minx;
            }
        }

    }

    public RoundedBarRenderer(g.c.a.a.h.a.d chart, g.c.a.a.a.a animator, g_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
        h.e(chart, "chart");
        h.e(animator, "animator");
        h.e(viewPortHandler, "viewPortHandler");
        this.radius = AudioUtils.dpToPx(4F);
        this.corners = new float[] {radius, radius, radius, radius, 0, 0, 0,0};
        this.linesBuffer = new float[8];
        this.barBuffer = new float[4];
        this.startBuffer = new float[4];
        this.midBuffer = new float[4];
        this.endBuffer = new float[4];
    }
}
