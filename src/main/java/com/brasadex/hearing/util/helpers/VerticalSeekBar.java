/*
 * A seek bar that is drawn and touched vertically by swapping width and height. onMeasure and
 * onSizeChanged give the base class the transposed size, and onDraw rotates the canvas so the
 * base's horizontal drawing fills the upright view. Touches map Y position to progress through
 * updateProgress, which clamps the value, stores it, notifies changeListener and re-runs the size
 * hook. While a finger is down, tracking is true and onDraw adds a rounded label beside the thumb.
 */
package com.brasadex.hearing.util.helpers;

import androidx.core.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.brasadex.hearing.R;

import app.base.common.util.ui.view.dimens.Dimensions;

import java.util.Locale;

public class VerticalSeekBar extends AppCompatSeekBar {
	/**
	 * Callbacks go only to this field: setOnSeekBarChangeListener stores the listener here, and
	 * updateProgress and onTouchEvent invoke it, so the base class never holds it.
	 */
	public OnSeekBarChangeListener changeListener;

	/**
	 * Label geometry, converted from dp to pixels once: barWidth is the label's height along Y,
	 * barLength its length along X, trackOffset its gap right of the view centre, and barPadding a
	 * downward nudge.
	 */
	public float cornerRadius = Dimensions.Companion.dpToPx(4);
	public float trackOffset = Dimensions.Companion.dpToPx(14);
	public float barWidth = Dimensions.Companion.dpToPx(24);
	public float barLength = Dimensions.Companion.dpToPx(36);
	public float barPadding = Dimensions.Companion.dpToPx(2);

	public Paint barPaint;
	public Paint textPaint;

	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; onDraw draws the label only
	 * while it is true.
	 */
	public boolean tracking = false;

	/**
	 * Progress steps per label unit; with max 20, progress 15 and granularity 2 the label reads
	 * (15 - 10) / 2 = "2.5".
	 */
	public int granularity = 0;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		barPaint = new Paint();
		barPaint.setAntiAlias(true);
		barPaint.setColor(getResources().getColor(R.color.secondary));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(getResources().getColor(R.color.primary_white_text));
		textPaint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.rubik));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(Dimensions.Companion.dpToPx(13));
	}

	/**
	 * Clamps into 0..getMax(): with max 100, 120 becomes 100 and -3 becomes 0.
	 */
	public final void updateProgress(int progress, boolean fromUser) {
		if (progress > getMax()) progress = getMax();
		else if (progress < 0) progress = 0;

		// The listener fires only on a real change, so repeated moves over the same spot send
		// nothing.
		if (progress != getProgress()) {
			// Calls the base setter directly, because this class's setProgress routes back into
			// this method.
			super.setProgress(progress);

			if (changeListener != null)
				changeListener.onProgressChanged(this, progress, fromUser);
		}

		// Re-runs the size hook even when the size is unchanged, so the base class lays out its
		// drawables again for the new progress.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	public int getGranularity() {
		return granularity;
	}

	@Override
	public final void onDraw (Canvas c) {
		if (tracking) {
			// value label drawn beside the thumb while dragging
			float radius = barWidth / 2f;
			float barX = (getWidth() / 2f) + trackOffset;
			// Maps progress to Y: at max it is barPadding + radius, and at 0 it is barPadding +
			// getHeight() - 1.45 * thumbOffset, so the label follows the thumb upward.
			float barY = barPadding + radius + ((getHeight() - getThumbOffset() * 1.45f) - radius) * (1f - getProgress() / (float) getMax());

			c.drawRoundRect(
					barX,
					barY - radius + barPadding,
					barX + barLength,
					barY + radius + barPadding,
					cornerRadius,
					cornerRadius,
					barPaint
			);
			// The label shows progress relative to the midpoint, divided by granularity; Locale.US
			// keeps the decimal separator a dot.
			c.drawText(
					String.format(Locale.US, "%.1f", (getProgress() - getMax() / 2f) / granularity),
					barX + barLength / 2f,
					barY + textPaint.getTextSize() / 2f,
					textPaint
			);
		}

		// After rotate(-90) and translate(-H, 0), a base point (x, y) lands at (y, H - x), so
		// progress 0 sits at the bottom and max at the top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	public final synchronized void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		// Specs are passed swapped so the base measures as if horizontal, then the result is
		// swapped back for the parent.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public final void onSizeChanged (int w, int h, int oldw, int oldh) { super.onSizeChanged(h, w, oldh, oldw); }

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent (MotionEvent event) {
		// A disabled bar consumes no touches at all.
		if (!isEnabled()) return false;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tracking = true;
				// Keeps a scrolling parent from taking over the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// Y to progress: with max 100, height 400 and y 100 this gives 100 - 25 = 75;
				// touches above or below the view are clamped.
				updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
				if (changeListener != null)
					changeListener.onStartTrackingTouch(this);
				break;

			case MotionEvent.ACTION_MOVE:
				updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
				break;

			// Cancel keeps the last progress value and only ends tracking; invalidate removes the
			// label.
			case MotionEvent.ACTION_CANCEL:
				tracking = false;
				getParent().requestDisallowInterceptTouchEvent(false);
				if (changeListener != null)
					changeListener.onStopTrackingTouch(this);
				invalidate();
				break;

			case MotionEvent.ACTION_UP:
				tracking = false;
				getParent().requestDisallowInterceptTouchEvent(false);
				updateProgress(getMax() - (int) (getMax() * event.getY() / getHeight()), true);
				if (changeListener != null)
					changeListener.onStopTrackingTouch(this);
				invalidate();
				break;
		}

		// Every event is consumed while enabled, including actions not handled above.
		return true;
	}

	public void setGranularity(int granularity) {
		this.granularity = granularity;
	}

	@Override
	public final void setOnSeekBarChangeListener (OnSeekBarChangeListener listener) { changeListener = listener; }

	/**
	 * Programmatic changes are clamped the same way and reported with fromUser false.
	 */
	@Override
	public final void setProgress (int progress) { updateProgress(progress, false); }
}
