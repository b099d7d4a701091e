/*
 * Draws an animated wave band. onDraw fills four closed shapes whose top edges are curves shifted
 * by the sine of angle, each extended down to the bottom of the view. startAnimation drives angle
 * from 0 to 360 every five seconds and invalidates on each step, while pauseAnimation and
 * stopAnimation halt it. onMeasure stores width, halfWidth and height, which onDraw reads.
 */
package com.welmerel.buddy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welmerel.buddy.utils.ScreenUtils;

/**
 * 不规则的路径
 */
public class MyPathView extends View {


    /**
     * Base y, in pixels, around which the wave edges move; onMeasure also uses it for the
     * wrap_content height.
     */
    private int baseHeight = 120;
    private Paint paint;
    private Path path;
    private int width;
    private int height;
    private int halfWidth;
    /**
     * Screen density, used only in onMeasure to pick the wrap_content height.
     */
    private float density;

    public MyPathView(Context context) {
        this(context, null);
    }

    public MyPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(Color.rgb(160, 160, 160));//颜色
        paint.setStyle(Paint.Style.FILL);//填满
        paint.setStrokeWidth(5);
        paint.setTextSize(50);
        path = new Path();
        density = ScreenUtils.getDensity(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = baseHeight;
        // sin2 is a phase 60 degrees ahead, so the second layer rises and falls out of step with
        // the first and third.
        double sin = Math.sin(Math.toRadians(angle));
        double sin2 = Math.sin(Math.toRadians(angle + 60));
        int w = width / 4;

        // The three layers are translucent and share one colour, so areas covered by more of them
        // appear denser.
        paint.setARGB(75, 203, 229, 245);
        path.reset();
        path.moveTo(0, h - (int) (50 * sin));
        // The end x is width + w*sin when that is at least width, and w more otherwise. With width
        // 400 (w 100) and sin -0.5 it gives 350 + 100 = 450, so the curve always ends at or right
        // of the right edge.
        path.cubicTo(w + (float) (w * sin), h + (float) (50 * sin), 3 * w + (float) (w * sin), h - (float) (50 * sin), width + (float) (w * sin) < width ? width + (float) (w * sin) + w : width + (float) (w * sin), h);
        path.lineTo(width, height);
        path.lineTo(0, height);
        canvas.drawPath(path, paint);
        // Each layer after the first is drawn with a fresh Path.
        path = new Path();
        int h1 = (int) (h + 30 * sin2);
        path.moveTo(0, h1);
        path.cubicTo(width / 4, h1 + 50, width * 3 / 4, h1 - 100, width, h1 - 10);
        path.lineTo(width, height);
        path.lineTo(0, height);
        canvas.drawPath(path, paint);
        path = new Path();
        h = (int) (baseHeight + 40 * sin);
        path.moveTo(0, h);
        path.quadTo(halfWidth, h - 120, width, h + 90);
        path.lineTo(width, height);
        path.lineTo(0, height);
        canvas.drawPath(path, paint);
        // The final opaque layer sits 60 px lower and swaps the signs of its control-point
        // offsets. It paints over the lower part of the layers above.
        h = baseHeight + 60;

        paint.setColor(Color.rgb(243, 243, 243));
        path = new Path();
        path.moveTo(0, h);
        path.moveTo(0, h - (int) (50 * sin));
        w = width / 4;
        path.cubicTo(w + (float) (w * sin), h - (float) (50 * sin), 3 * w + (float) (w * sin), h + (float) (50 * sin), width + (float) (w * sin) < width ? width + (float) (w * sin) + w : width + (float) (w * sin), h);
        // Filling to height + 1 extends the shape one pixel past the bottom edge.
        path.lineTo(width, height + 1);
        path.lineTo(0, height + 1);
        canvas.drawPath(path, paint);


    }

    private ValueAnimator animator;
    private float angle;

    /**
     * The first call builds and starts an endlessly repeating linear animator. Later calls resume
     * it on API 19 and above, where pause and resume exist. Older versions restart it from 0,
     * because pauseAnimation cancelled it there.
     */
    public void startAnimation() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 360);
            animator.setDuration(5000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animator yields an Integer, so angle only takes whole degrees.
                    angle = (int) animation.getAnimatedValue();
                    MyPathView.this.invalidate();
                }
            });
            animator.start();
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                animator.resume();
            } else {
                animator.start();
            }
        }
    }

    public void pauseAnimation() {
        if (animator != null) {
            if (Build.VERSION.SDK_INT >= 19) {
                animator.pause();
            } else {
                animator.cancel();
            }
        }
    }

    /**
     * Dropping the animator makes the next startAnimation build a new one that starts at angle 0.
     */
    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        halfWidth = width / 2;
        int destHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(),
                widthMeasureSpec), destHeight / 3);
        //宽度
        int specMode = MeasureSpec.getMode(widthMeasureSpec);

        //高度
        int specMode2 = MeasureSpec.getMode(heightMeasureSpec);

        int destMeasureHeight = 0;
        // For wrap_content (AT_MOST) the height is baseHeight plus 105 dp at densities of 3 or
        // more, for example 120 + 315 = 435 px at density 3. At lower densities it is baseHeight
        // plus a fixed 180, giving 300 px. Exact and unspecified specs use the size they are
        // given.
        switch (specMode2) {
            case MeasureSpec.AT_MOST:
                destMeasureHeight = density >= 3 ? baseHeight + (int) (105 * density) : baseHeight + 180;
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                destMeasureHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            default:
                break;
        }
        height = destMeasureHeight;
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
