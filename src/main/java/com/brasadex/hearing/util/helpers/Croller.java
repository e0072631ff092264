/*
 * Draws the dial as a track arc, a coloured progress arc and a knob with a white dot, and turns
 * drags into an integer between min and max. Drawing and touch use the same mapping between value
 * and angle: the angle past START_ANGLE is SWEEP_ANGLE times the value's fraction of min..max.
 * Values set from code are clamped, and values from touch come from the arc position.
 */
package com.brasadex.hearing.util.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brasadex.hearing.R;

/**
 * Rotary dial. The value runs from min to max clockwise over a 270 degree arc that starts at the
 * lower left; dragging around the centre sets it and reports it to the listener.
 */
public class Croller extends View {

	public interface ProgressChangeListener {
		void onProgressChanged(int progress);
	}

	private static final float START_ANGLE = 135f;
	private static final float SWEEP_ANGLE = 270f;

	private int min = 0;
	private int max = 100;
	private int progress = 0;

	private ProgressChangeListener listener;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcBounds = new RectF();

	public Croller(Context context, AttributeSet attrs) {
		super(context, attrs);

		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeCap(Paint.Cap.ROUND);
		trackPaint.setColor(getResources().getColor(R.color.black_alpha_24));

		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setColor(getResources().getColor(R.color.secondary));

		knobPaint.setColor(getResources().getColor(R.color.primary));

		indicatorPaint.setColor(Color.WHITE);
	}

	public int getMin() {
		return min;
	}

	/**
	 * Re-clamps the current value. If min is set above max, for example min 50 and max 40, the
	 * clamp yields 50 and the dial draws no progress.
	 */
	public void setMin(int min) {
		this.min = min;
		setProgress(progress);
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
		setProgress(progress);
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * Sets the value from code, clamped to min..max. The listener is not told.
	 */
	public void setProgress(int progress) {
		this.progress = Math.max(min, Math.min(max, progress));
		invalidate();
	}

	public void setOnProgressChangedListener(ProgressChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Scales the fraction of the range to degrees, so 25 of 0..100 gives 67.5. An empty or
	 * inverted range gives 0, which avoids dividing by zero.
	 */
	private float progressAngle() {
		if (max <= min) return 0f;
		return SWEEP_ANGLE * (progress - min) / (max - min);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Uses the smaller padded side so the dial stays circular, and draws nothing until the
		// view has room.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
		if (size <= 0) return;
		float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// The stroke is 8% of the size, and the radius is pulled in by a full stroke so the arc's
		// outer half-width stays inside the view.
		float stroke = size * 0.08f;
		float radius = size / 2f - stroke;

		trackPaint.setStrokeWidth(stroke);
		progressPaint.setStrokeWidth(stroke);
		arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
		// The track is drawn first so the progress arc covers it. Canvas angles grow clockwise
		// because y points down, so 135 degrees is the lower left.
		canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
		canvas.drawArc(arcBounds, START_ANGLE, progressAngle(), false, progressPaint);

		// The knob turns with the value: a dot on its rim points at the current position.
		float knobRadius = radius - stroke * 1.5f;
		canvas.drawCircle(cx, cy, knobRadius, knobPaint);
		// Uses the same angle as the end of the progress arc, converted to radians for cos and
		// sin. The dot sits at 72% of the knob radius.
		double angle = Math.toRadians(START_ANGLE + progressAngle());
		float dotDistance = knobRadius * 0.72f;
		canvas.drawCircle(
				cx + (float) (Math.cos(angle) * dotDistance),
				cy + (float) (Math.sin(angle) * dotDistance),
				stroke * 0.6f,
				indicatorPaint
		);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the touch unconsumed, so a disabled dial passes events to the
		// views beneath it.
		if (!isEnabled()) return false;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Keep the parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// fall through
			case MotionEvent.ACTION_MOVE:
				updateFromTouch(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		// Returning true for every action keeps the MOVE and UP events coming after a DOWN.
		return true;
	}

	private void updateFromTouch(float x, float y) {
		if (max <= min) return;
		// atan2 of the offset from the view centre gives -180..180 degrees, measured clockwise
		// from 3 o'clock because y grows downward.
		double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
		// Angle along the arc from its start, 0..360.
		double along = ((degrees - START_ANGLE) % 360 + 360) % 360;
		// The gap at the bottom snaps to the nearer end.
		if (along > SWEEP_ANGLE) {
			// The 90 degree gap is split at its middle, 315 degrees along the arc. For example,
			// 300 snaps to the end (max) and 330 snaps to the start (min).
			along = along > SWEEP_ANGLE + (360 - SWEEP_ANGLE) / 2 ? 0 : SWEEP_ANGLE;
		}
		// Rounds to the nearest step, so 135 degrees along on 0..100 gives 50.
		int newProgress = min + (int) Math.round(along / SWEEP_ANGLE * (max - min));
		// Only a real change repaints and notifies, so moving within one step does not repeat
		// callbacks.
		if (newProgress != progress) {
			progress = newProgress;
			invalidate();
			if (listener != null) listener.onProgressChanged(progress);
		}
	}
}
