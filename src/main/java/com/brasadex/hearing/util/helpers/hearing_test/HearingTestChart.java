/*
 * Shades horizontal bands between consecutive right-axis limit lines, then draws the chart itself
 * on top. The first band runs from the top of the content area to the first line's value, and each
 * later band runs from the previous line's value to its own. Each band spans the full content
 * width and is filled through the shared fillPaint in its line's colour at alpha 97 of 255.
 */
package com.brasadex.hearing.util.helpers.hearing_test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.graphics.ColorUtils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.utils.Transformer;

import kotlin.collections.CollectionsKt;

public final class HearingTestChart extends CombinedChart {
	/**
	 * Reused for every band; its colour is reset before each rectangle.
	 */
	public final Paint fillPaint;

	@Override
	public void onDraw(Canvas canvas) {
		// fill the band above each right-axis limit line, tinted with that line's colour
		AxisBase axisRight = this.mAxisRight;
		Iterable limitLines = axisRight.mLimitLines;
		int index = 0;
		for (Object item : limitLines) {
			int nextIndex = index + 1;
			// index goes negative only if the counter wraps past Integer.MAX_VALUE, and then the
			// Kotlin helper raises its index-overflow error.
			if (index < 0) CollectionsKt.throwIndexOverflow();
			LimitLine limitLine = (LimitLine) item;

			float top;

			// Bands follow list order, not value order, so each band's extent depends on how the
			// lines were added.
			if (index == 0) {
				top = mViewPortHandler.mContentRect.top;
			} else {
				Transformer transformer = this.mRightAxisTransformer;
				AxisBase axis = this.mAxisRight;
				Object previous = axis.mLimitLines.get(index - 1);
				// Converts the previous line's axis value to a pixel Y through the right-axis
				// transformer; the X value passed is irrelevant here.
				top = (float)transformer.getPixelForValues(0.0F, ((LimitLine)previous).mLimit).y;
			}

			Transformer transformer = this.mRightAxisTransformer;
			float bottom = (float)transformer.getPixelForValues(0.0F, limitLine.mLimit).y;

			RectF contentRect = mViewPortHandler.mContentRect;

			float left = contentRect.left;
			float right = contentRect.right;

			Paint paint = fillPaint;
			// Replaces the line colour's own alpha with 97 (about 38% opacity).
			paint.setColor(ColorUtils.setAlphaComponent(limitLine.mLineColor, 97));

			canvas.drawRect(left, top, right, bottom, paint);

			index = nextIndex;
		}

		super.onDraw(canvas);
	}

	public HearingTestChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		this.fillPaint = paint;
	}
}
