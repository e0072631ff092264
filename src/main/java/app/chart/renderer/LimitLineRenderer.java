package app.chart.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import c0.s.c.h;

import com.brasadex.hearing.R;

import app.audio.route.AudioEventListener.AudioUtils;

import g.c.a.a.d.g_2;
import g.c.a.a.d.j;
import g.c.a.a.k.o;
import g.c.a.a.l.e;

public final class LimitLineRenderer extends o {
    public final Context context;
    public final Paint linePaint;
    public final Paint textPaint;
    public final Paint backgroundPaint;
    public final float offsetX;
    public final float lineThickness;
    public final float cornerRadius;
    public final float textSize;

    public LimitLineRenderer(Context context, g.c.a.a.l.g_2 viewPortHandler, j yAxis, e trans) {
        super(viewPortHandler, yAxis, trans);
        h.e(context, "context");
        h.e(viewPortHandler, "viewPortHandler");
        h.e(yAxis, "yAxis");
        h.e(trans, "trans");
        this.context = context;
        this.offsetX = AudioUtils.intDpToPx(3);
        this.lineThickness = AudioUtils.intDpToPx(20);
        this.cornerRadius = AudioUtils.intDpToPx(4);
        this.textSize = AudioUtils.intDpToPx(12);
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        this.backgroundPaint = backgroundPaint;
        Paint linePaint = new Paint(this.backgroundPaint);
        linePaint.setStrokeWidth(AudioUtils.dpToPx(1.5F));
        this.linePaint = linePaint;
        Paint textPaint = new Paint(this.backgroundPaint);
        textPaint.setColor(context.getResources().getColor(R.color.primary_white_text));
        textPaint.setTypeface(a0.i.c.b.h.a(context, R.font.rubik_medium));
        textPaint.setTextSize(this.textSize);
        this.textPaint = textPaint;
    }

    @Override
    public void c(Canvas c, float fixedPosition, float[] positions, float offset) {
        h.e(c, "c");
        super.c(c, fixedPosition, positions, offset);

        Iterable limitLines = this.h_2.v;
        h.d(limitLines, "mYAxis.limitLines");

        // Each limit line gets a short tick and a rounded label box right of the chart
        for (g_2 limit : (Iterable<g_2>) limitLines) {
            float limitYPos = (float)this.c_3.a(0.0F, limit.g_3).c;
            float right = this.a_4.b.right;
            float xStartPos = right + this.offsetX;
            Paint linePaint = this.linePaint;
            linePaint.setColor(limit.i);
            c.drawLine(right, limitYPos, xStartPos, limitYPos, linePaint);
            Paint backgroundPaint = this.backgroundPaint;
            backgroundPaint.setColor(limit.i);
            c.drawRoundRect(xStartPos, limitYPos - this.lineThickness / (float)2, (float)c.getWidth() + this.cornerRadius, limitYPos + this.lineThickness / (float)2, this.cornerRadius, this.cornerRadius, backgroundPaint);
            Context context = this.context;
            float limitValue = limit.g_3;
            int labelRes;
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
            h.d(label, "when(limit) {\n          \u2026tateException()\n        }");
            h.d(this.h_2, "mYAxis");
            float textXPos = right + this.h_2.b_3;
            c.drawText(label, this.offsetX / (float)2 + textXPos, limitYPos + this.textSize / (float)3, this.textPaint);
        }

    }
}
