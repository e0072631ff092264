package com.brasadex.hearing.util.helpers.hearing_test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import g.c.a.a.c.c;
import g.c.a.a.d.a;
import g.c.a.a.d.g_2;
import g.c.a.a.l.e;

public final class HearingTestChart extends c {
	public final Paint fillPaint;

	@Override
	public void onDraw(Canvas canvas) {
		// fill the band above each right-axis limit line, tinted with that line's colour
		g.c.a.a.d.a axisRight = this.f0;
		Iterable limitLines = axisRight.v;
		int index = 0;
		for (Object item : limitLines) {
			int dbIndex = index + 1;
			if (index < 0) c0.p.c.i();
			g_2 limitLine = (g_2) item;

			float top;

			if (index == 0) {
				top = x.b.top;
			} else {
				e transformer = this.j0;
				g.c.a.a.d.a axis = this.f0;
				Object previous = axis.v.get(index - 1);
				top = (float)transformer.a(0.0F, ((g_2)previous).g_3).c;
			}

			e transformer = this.j0;
			// Convert the line's value to a pixel y at x = 0.
			float bottom = (float)transformer.a(0.0F, limitLine.g_3).c;

			RectF contentRect = x.b;

			float left = contentRect.left;
			float right = contentRect.right;

			Paint paint = fillPaint;
			paint.setColor(g.d.b.c.a.d1(limitLine.i, 97));

			canvas.drawRect(left, top, right, bottom, paint);

			index = dbIndex;
		}

		// Fills are drawn first so the chart itself paints over them.
		super.onDraw(canvas);
	}

	public HearingTestChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		this.fillPaint = paint;
	}
}
