/*
 * Draws a marker for every limit line of the y-axis, on top of the charting library's normal
 * y-axis labels. Each marker is a short tick leaving the right edge of the content area, a filled
 * rounded box in the limit line's colour, and a localized label inside the box. Sizes are
 * converted from dp once in the constructor, and the same paints are recoloured for each limit, so
 * drawing allocates no paints. Every limit value must be one of the three values the label lookup
 * knows, or drawing throws.
 */
package app.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.res.ResourcesCompat;

import com.brasadex.hearing.R;

import app.audio.route.AudioEventListener.AudioUtils;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import kotlin.jvm.internal.Intrinsics;

public final class LimitLineRenderer extends YAxisRenderer {
    public final Context context;
    public final Paint linePaint;
    public final Paint textPaint;
    public final Paint backgroundPaint;
    /**
     * Tick length of 3dp; the label box starts where the tick ends.
     */
    public final float tickLength;
    public final float labelHeight;
    public final float cornerRadius;
    public final float textSize;

    public LimitLineRenderer(Context context, ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(viewPortHandler, "viewPortHandler");
        Intrinsics.checkNotNullParameter(yAxis, "yAxis");
        Intrinsics.checkNotNullParameter(trans, "trans");
        this.context = context;
        this.tickLength = AudioUtils.intDpToPx(3);
        this.labelHeight = AudioUtils.intDpToPx(20);
        this.cornerRadius = AudioUtils.intDpToPx(4);
        this.textSize = AudioUtils.intDpToPx(12);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        this.backgroundPaint = backgroundPaint;
        // Copied from backgroundPaint before any colour is set, so the copy carries only the
        // anti-alias flag, and later colour changes on backgroundPaint do not reach it.
        Paint linePaint = new Paint(this.backgroundPaint);
        linePaint.setStrokeWidth(AudioUtils.dpToPx(1.5F));
        this.linePaint = linePaint;
        Paint textPaint = new Paint(this.backgroundPaint);
        textPaint.setColor(context.getResources().getColor(R.color.primary_white_text));
        textPaint.setTypeface(ResourcesCompat.getFont(context, R.font.rubik_medium));
        textPaint.setTextSize(this.textSize);
        this.textPaint = textPaint;
    }

    @Override
    public void drawYLabels(Canvas c, float fixedPosition, float[] positions, float offset) {
        Intrinsics.checkNotNullParameter(c, "c");
        super.drawYLabels(c, fixedPosition, positions, offset);

        Iterable limitLines = this.mYAxis.mLimitLines;
        Intrinsics.checkNotNullExpressionValue(limitLines, "mYAxis.limitLines");

        // Each limit line gets a short tick and a rounded label box right of the chart
        for (LimitLine limit : (Iterable<LimitLine>) limitLines) {
            // Only the y pixel of the limit value is used; the x value passed in plays no part.
            float limitYPos = (float)this.mTrans.getPixelForValues(0.0F, limit.mLimit).y;
            float right = this.mViewPortHandler.mContentRect.right;
            float xStartPos = right + this.tickLength;
            Paint linePaint = this.linePaint;
            linePaint.setColor(limit.mLineColor);
            c.drawLine(right, limitYPos, xStartPos, limitYPos, linePaint);
            Paint backgroundPaint = this.backgroundPaint;
            backgroundPaint.setColor(limit.mLineColor);
            // The box is labelHeight tall and centred on the line, so 20dp spans limitYPos - 10dp
            // to limitYPos + 10dp. Its right edge lies cornerRadius past the canvas width, so only
            // its left corners show rounded.
            c.drawRoundRect(xStartPos, limitYPos - this.labelHeight / (float)2, (float)c.getWidth() + this.cornerRadius, limitYPos + this.labelHeight / (float)2, this.cornerRadius, this.cornerRadius, backgroundPaint);
            Context context = this.context;
            float limitValue = limit.mLimit;
            int labelRes;
            // Limits are compared exactly, so -25.5 or any value other than -25, -60 and -100
            // reaches the exception below and stops drawing.
            if (limitValue == -25.0F) {
                labelRes = R.string.limit_line_ok;
            } else if (limitValue == -60.0F) {
                labelRes = R.string.limit_line_moderate;
            } else {
                if (limitValue != -100.0F) {
                    throw new IllegalStateException();
                }
                labelRes = R.string.limit_line_bad;
            }
            String label = context.getString(labelRes);
            Intrinsics.checkNotNullExpressionValue(label, "when(limit) {\n          \u2026tateException()\n        }");
            Intrinsics.checkNotNullExpressionValue(this.mYAxis, "mYAxis");
            float textXPos = right + this.mYAxis.mXOffset;
            // The text starts half a tick past the axis x-offset. Its baseline sits a third of the
            // text size below the line, which lowers the glyphs toward the box's vertical centre.
            c.drawText(label, this.tickLength / (float)2 + textXPos, limitYPos + this.textSize / (float)3, this.textPaint);
        }

    }
}
