/*
 * Custom view that draws a ring as two arcs: a bright finished arc running clockwise from the top,
 * and a dim arc for the rest. The whole-number percentage is centred inside the ring. setMax
 * ignores values below 1, so max stays positive and the divisions in onDraw never divide by zero.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress with the percentage in its middle (video download progress).
 */
public class DonutProgress extends View {
    private static final int UNFINISHED_COLOR = 0x66ffffff;
    private static final int FINISHED_COLOR = 0xffffffff;

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    /**
     * The stroke is 4dp wide, for example 12px at density 3. onDraw insets the ring bounds by half
     * the stroke so the stroke is not clipped at the view's edges.
     */
    private final float strokeWidth;
    private int max = 100;
    private int progress;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(UNFINISHED_COLOR);
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setColor(FINISHED_COLOR);
        textPaint.setColor(FINISHED_COLOR);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Clamped to 0..max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent gives no exact or at-most size, the view asks for 48dp. The smaller of
        // the two resolved sides is then used for both.
        int fallback = (int) (48 * getResources().getDisplayMetrics().density);
        int width = resolveSize(fallback, widthMeasureSpec);
        int height = resolveSize(fallback, heightMeasureSpec);
        // Square, so the ring stays round.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        ringBounds.set(half, half, getWidth() - half, getHeight() - half);
        // For example, progress 25 of max 100 gives a sweep of 90. The finished arc then runs from
        // -90 to 0, and the unfinished arc starts at 0 and covers the remaining 270 degrees.
        float sweep = 360f * progress / max;
        canvas.drawArc(ringBounds, -90 + sweep, 360 - sweep, false, unfinishedPaint);
        canvas.drawArc(ringBounds, -90, sweep, false, finishedPaint);
        // Integer division truncates, so progress 2 of max 3 shows 66%.
        String text = (progress * 100 / max) + "%";
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit centred vertically.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
