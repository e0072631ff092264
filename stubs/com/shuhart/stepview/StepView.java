// Stand-in for StepView (not served): a row of numbered step circles, the current one and those before it marked.
// The number of steps comes from the layout attribute sv_stepsNumber; moving to a step does not animate.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class StepView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final int doneColor;
    private int stepsNumber;
    private int currentStep;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Only sv_stepsNumber is read here, matched by its bare attribute name. The library's
            // other sv_ attributes, such as its circle colours and animation type, are ignored in
            // this stub, whereas StepView applies them.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("sv_stepsNumber".equals(attrs.getAttributeName(i))) {
                    stepsNumber = attrs.getAttributeIntValue(i, 0);
                }
            }
        }
        radius = 12 * getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        doneColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true) ? accent.data : Color.DKGRAY;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius);
        paint.setStrokeWidth(radius / 6);
    }

    public void go(int step, boolean animate) {
        if (step >= 0 && step < stepsNumber && step != currentStep) {
            currentStep = step;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stepsNumber == 0) {
            return;
        }
        float left = getPaddingLeft() + radius;
        float span = getWidth() - getPaddingRight() - radius - left;
        float gap = stepsNumber > 1 ? span / (stepsNumber - 1) : 0;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (stepsNumber == 1) {
            left += span / 2;
        }
        for (int i = 0; i < stepsNumber; i++) {
            float cx = left + i * gap;
            if (i > 0) {
                paint.setColor(i <= currentStep ? doneColor : Color.LTGRAY);
                canvas.drawLine(cx - gap + radius, cy, cx - radius, cy, paint);
            }
            paint.setColor(i <= currentStep ? doneColor : Color.LTGRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
