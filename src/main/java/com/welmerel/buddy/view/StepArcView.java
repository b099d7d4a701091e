/*
 * Draws a step-count gauge as two arcs that start at 135 degrees. One is a background arc over the
 * full 270-degree sweep; the other is a progress arc whose angle setProgress animates. setProgress
 * converts the previous and new counts into angles against maxCount and runs a ValueAnimator that
 * writes progressAngle and invalidates on each frame. It stores the new count in text for the next
 * call, and colors are resource ids resolved at draw time.
 */
package com.welmerel.buddy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welmerel.buddy.R;

public class StepArcView extends View {
    /**
     * Field initializers run after the View constructor, so getContext inside dpToPx already
     * returns the context.
     */
    private float strokeWidth = dpToPx(10);

    private float textSize = 0;
    /**
     * These are color resource ids, not color values; each draw passes them to
     * ContextCompat.getColor.
     */
    private int roundBgColor = R.color.light_gray;
    private int roundColor = R.color.header_blue;

    private String text = "0";
    /**
     * Angles are in degrees, clockwise from the positive x axis. The arc therefore starts at lower
     * left (135) and ends at 405, which is 45, lower right.
     */
    private float startAngle = 135;
    private float sweepAngle = 270;

    private float progressAngle = 0;
    private int animDuration = 3000;

    public StepArcView(Context context) {
        super(context);
    }

    public StepArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StepArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes effect on the next draw; no invalidate is issued here or in setRoundColor.
     */
    public void setRoundBgColor(int color) {
        roundBgColor = color;
    }

    public void setRoundColor(int color) {
        roundColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, so the gauge sits in a square at the top of the view, and the
        // rect is inset by strokeWidth on every side. For example, width 400 and stroke 28 give
        // (28, 28, 372, 372).
        float x = getWidth() / 2;
        float y = getWidth() / 2;
        float radius = getWidth() / 2;

        RectF rectF = new RectF(x + strokeWidth - radius,
                y + strokeWidth - radius,
                x + radius - strokeWidth,
                y + radius - strokeWidth
        );

        drawBackground(canvas, rectF);
        drawProgress(canvas, rectF);
    }

    private void drawBackground(Canvas canvas, RectF rectF) {
        Paint mPaint = new Paint();
        mPaint.setColor(ContextCompat.getColor(getContext(), roundBgColor));
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        canvas.drawArc(rectF, startAngle, sweepAngle, false, mPaint);
    }

    private void drawProgress(Canvas canvas, RectF rectF) {
        Paint mPaint = new Paint();
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(), roundColor));

        canvas.drawArc(rectF, startAngle, progressAngle, false, mPaint);

    }

    /**
     * Returns the pixel height of the bounds of the current text drawn at the given size; the
     * parameter is a size, not a text.
     */
    public int measureTextHeight(float text) {
        Paint paint = new Paint();
        paint.setTextSize(text);
        Rect textBounds = new Rect();
        paint.getTextBounds(this.text, 0, this.text.length(), textBounds);
        return textBounds.height();
    }

    /**
     * Rounds to the nearest pixel, away from zero for negatives. For example, 10dp at density 2.75
     * gives (int)(0.5 + 27.5) = 28.
     */
    private int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) ((dp >= 0 ? 1 : -1) * 0.5f + dp * density);
    }

    /**
     * Counts above maxCount are clamped, so the arc never passes the full sweep. The start angle
     * comes from the count shown before, so text must stay numeric for Integer.valueOf. For
     * example, previous 2000, new 5000 and max 10000 animate from 54 to 135 degrees over 3000 ms.
     */
    public void setProgress(int maxCount, int stepCount) {
        if (stepCount > maxCount) {
            stepCount = maxCount;
        }
        // animate from the previously shown step count to the new one
        int totalCount = Integer.valueOf(text);
        animateSweep(totalCount / (float) maxCount * sweepAngle, stepCount / (float) maxCount * sweepAngle, animDuration);
        text = String.valueOf(stepCount);
        setTextSize(stepCount);
    }

    /**
     * Each frame copies the animated value into progressAngle and invalidates, so onDraw draws the
     * current angle.
     */
    private void animateSweep(float degreeOld, float degree, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(degreeOld, degree);
        animator.setDuration(duration);
        animator.setTarget(progressAngle);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progressAngle = (float) animator.getAnimatedValue();
                invalidate();
            }
        });

        animator.start();
    }

    /**
     * Picks a pixel size by digit count: up to 4 digits gives 50dp, 5 to 6 gives 40dp, 7 to 8
     * gives 30dp and more gives 25dp. For example, 12345 has 5 digits and gets 40dp; a minus sign
     * counts toward the length.
     */
    public void setTextSize(int stepCount) {
        int length = String.valueOf(stepCount).length();


        if (length <= 4) {
            textSize = dpToPx(50);
        } else if (length > 4 && length <= 6) {
            textSize = dpToPx(40);
        } else if (length > 6 && length <= 8) {
            textSize = dpToPx(30);
        } else if (length > 8) {
            textSize = dpToPx(25);
        }

    }
}
