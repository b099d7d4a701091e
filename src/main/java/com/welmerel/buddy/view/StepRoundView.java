/*
 * Draws a ring of TICK_COUNT small rounded bars around the view's center, then redraws one bar in
 * white for each entry in numList, starting at the top and going clockwise. Callers add entries
 * with setNumList and remove them with clearNumList. Only the number of entries affects drawing,
 * and neither call invalidates the view.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welmerel.buddy.R;

import java.util.ArrayList;
import java.util.List;

public class StepRoundView extends View {

    private List<Integer> numList = new ArrayList<>();

    private Paint stepPaint;
    private Paint donePaint;

    /**
     * Must divide 360 evenly, because each tick turns the canvas by the integer 360 / TICK_COUNT
     * (10 degrees for 36) and the ring only closes when the turns sum to 360.
     */
    public final static int TICK_COUNT = 36;

    public StepRoundView(Context context) {
        super(context);
        initPaints(context);
    }

    public StepRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Each constructor creates the paints that onDraw uses.
        initPaints(context);
    }

    public StepRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public List<Integer> getNumList() {
        return numList;
    }

    public void setNumList(int num) {
        this.numList.add(num);
    }

    public void clearNumList() {
        this.numList.clear();
    }

    private void initPaints(Context context) {
        stepPaint = new Paint();
        stepPaint.setColor(ContextCompat.getColor(context, R.color.step_blue));
        stepPaint.setAntiAlias(true);
        stepPaint.setStyle(Paint.Style.FILL);
        stepPaint.setStrokeWidth(1);
        donePaint = new Paint();
        donePaint.setColor(ContextCompat.getColor(context, R.color.white));
        donePaint.setAntiAlias(true);
        donePaint.setStyle(Paint.Style.FILL);
        donePaint.setStrokeWidth(1);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // After the origin moves to the center, rotating 270 degrees points the x axis up, so the
        // first bar is at twelve o'clock.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.rotate(270);

        // a ring of ticks, then one highlighted tick per entry continuing from where the ring ended
        RectF rectF = new RectF(getWidth() / 3, 0, getWidth() / 3 + 30, 8);
        for (int i = 0; i < TICK_COUNT; i++) {
            canvas.drawRoundRect(rectF, 3, 3, stepPaint);
            canvas.rotate(360 / TICK_COUNT);
        }

        // After 36 turns of 10 degrees the canvas is back at its starting angle, so the white bars
        // overwrite the ring from the top. More than 36 entries wrap around and overdraw.
        for (int i = 0; i < numList.size(); i++) {
            canvas.drawRoundRect(rectF, 3, 3, donePaint);
            canvas.rotate(360 / TICK_COUNT);
        }

    }
}
