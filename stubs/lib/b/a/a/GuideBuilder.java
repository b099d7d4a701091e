/* Stand-in for the unidentified newbie-guide library (obfuscated b.a.a, served by no registry): builds a full-screen overlay on the activity's decor view that dims the screen, cuts a circle/rectangle hole around a target view, shows a guide image next to it, and is dismissed by a tap. */
package b.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import b.a.a.a.c_2;
import b.a.a.c.f_2;

public class GuideBuilder {

    private static final String PREFS = "b.a.a.guide";

    private final Activity activity;
    private final f_2 shape;
    private final View target;
    private final int imageRes;
    private final String label;
    private c_2 listener;
    private int maxShowTimes;

    /**
     * @param activity the screen to cover (nothing is shown if it is null or finishing)
     * @param shape    the hole around the target: {@link f_2#CIRCLE} or {@link f_2#RECTANGLE}
     * @param target   the view to highlight; null shows the image centred with no hole
     * @param imageRes drawable shown next to the hole (0 for none)
     * @param label    the guide's name, passed back to the listener and used to count shows
     */
    public GuideBuilder(Activity activity, f_2 shape, View target, int imageRes, String label) {
        this.activity = activity;
        this.shape = shape == null ? f_2.RECTANGLE : shape;
        this.target = target;
        this.imageRes = imageRes;
        this.label = label;
    }

    /** Sets the listener told (with the label) when the guide is dismissed. */
    public GuideBuilder a(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Shows this label's guide at most {@code times} times (counted across runs); 0 or less = no limit. */
    public GuideBuilder g(int times) {
        this.maxShowTimes = times;
        return this;
    }

    /** Shows the guide over the activity. */
    public void b() {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String countKey = "shown_" + label;
        int shown = prefs.getInt(countKey, 0);
        if (maxShowTimes > 0 && shown >= maxShowTimes) {
            return;
        }
        prefs.edit().putInt(countKey, shown + 1).apply();

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Drawable image = imageRes != 0 ? ContextCompat.getDrawable(activity, imageRes) : null;
        final Overlay overlay = new Overlay(activity, image);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dismissed(Overlay overlay) {
        ViewParent parent = overlay.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(overlay);
        }
        if (listener != null) {
            listener.a(label);
        }
    }

    /** The full-screen layer: dim colour with a hole in the target's place, an outline, and the image. */
    private final class Overlay extends View implements ViewTreeObserver.OnGlobalLayoutListener {
        private final Drawable image;
        private final float density;
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final RectF hole = new RectF();
        private final int[] targetLocation = new int[2];
        private final int[] ownLocation = new int[2];
        private boolean done;

        Overlay(Context context, Drawable image) {
            super(context);
            this.image = image;
            this.density = context.getResources().getDisplayMetrics().density;
            dimPaint.setColor(0xB3000000);
            dimPaint.setStyle(Paint.Style.FILL);
            outlinePaint.setColor(Color.WHITE);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(2 * density);
            setClickable(true);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            super.onDetachedFromWindow();
        }

        @Override
        public void onGlobalLayout() {
            invalidate(); // the target may have moved or just been laid out
        }

        /** The target's bounds in this view's coordinates, or false when it has no place on screen. */
        private boolean findHole() {
            if (target == null || !target.isShown() || target.getWidth() == 0 || target.getHeight() == 0) {
                return false;
            }
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            float left = targetLocation[0] - ownLocation[0];
            float top = targetLocation[1] - ownLocation[1];
            float pad = 4 * density;
            hole.set(left - pad, top - pad, left + target.getWidth() + pad, top + target.getHeight() + pad);
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            boolean hasHole = findHole();

            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, width, height, Path.Direction.CW);
            float radius = 0;
            if (hasHole) {
                if (shape == f_2.CIRCLE) {
                    radius = Math.max(hole.width(), hole.height()) / 2f;
                    path.addCircle(hole.centerX(), hole.centerY(), radius, Path.Direction.CW);
                } else {
                    path.addRoundRect(hole, 6 * density, 6 * density, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, dimPaint);
            if (hasHole) {
                if (shape == f_2.CIRCLE) {
                    canvas.drawCircle(hole.centerX(), hole.centerY(), radius, outlinePaint);
                } else {
                    canvas.drawRoundRect(hole, 6 * density, 6 * density, outlinePaint);
                }
            }
            if (image != null) {
                drawImage(canvas, width, height, hasHole, radius);
            }
        }

        private void drawImage(Canvas canvas, int width, int height, boolean hasHole, float radius) {
            float margin = 12 * density;
            int w = image.getIntrinsicWidth() > 0 ? image.getIntrinsicWidth() : (int) (width - 2 * margin);
            int h = image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : w / 2;
            float maxWidth = width - 2 * margin;
            if (w > maxWidth && maxWidth > 0) {
                h = (int) (h * maxWidth / w);
                w = (int) maxWidth;
            }
            float centerX;
            float top;
            if (!hasHole) {
                centerX = width / 2f;
                top = (height - h) / 2f;
            } else {
                float holeTop = shape == f_2.CIRCLE ? hole.centerY() - radius : hole.top;
                float holeBottom = shape == f_2.CIRCLE ? hole.centerY() + radius : hole.bottom;
                centerX = hole.centerX();
                if (height - holeBottom - margin >= h || holeTop < height - holeBottom) {
                    top = holeBottom + margin; // below the target
                } else {
                    top = holeTop - margin - h; // above the target
                }
            }
            float left = Math.max(margin, Math.min(centerX - w / 2f, width - margin - w));
            top = Math.max(0, Math.min(top, height - h));
            image.setBounds((int) left, (int) top, (int) left + w, (int) top + h);
            image.draw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP && !done) {
                done = true;
                dismissed(this);
            }
            return true; // the covered screen gets no touches while the guide is up
        }
    }
}
