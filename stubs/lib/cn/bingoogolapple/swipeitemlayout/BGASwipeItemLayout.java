/* Stand-in for BGASwipeItemLayout (cn.bingoogolapple.swipeitemlayout), which no registry serves:
 * a list row whose last child is the row shown on top and whose first child is a menu behind its
 * right edge. Dragging the row to the left opens the menu, closeWithAnim() closes it, and the
 * delegate is told when the menu starts to open, is opened and is closed. */
package cn.bingoogolapple.swipeitemlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class BGASwipeItemLayout extends FrameLayout {

    /** Told about the menu of one row. */
    public interface BGASwipeItemLayoutDelegate {

        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }

    private static final int ANIMATION_MS = 200;

    private BGASwipeItemLayoutDelegate delegate;
    private boolean swipeAble = true;

    /** True when the menu is settled open. */
    private boolean opened;
    private ValueAnimator animator;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float startOffset;
    private boolean dragging;
    private boolean closeOnTap;

    public BGASwipeItemLayout(Context context) {
        this(context, null);
    }

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here attrs reaches only FrameLayout and no swipe attributes are read, so the menu always
     * sits at the right edge and opens by dragging left. The library instead reads its own layout
     * attributes, such as swipe direction and bottom mode.
     */
    public BGASwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    /** False locks the row: it cannot be dragged open and is closed at once. */
    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
        if (!swipeAble && (opened || frontOffset() != 0)) {
            cancelAnimation();
            setFrontOffset(0);
            settle(false);
        }
    }

    /** Slides the row back over the menu. */
    public void closeWithAnim() {
        if (!opened && frontOffset() == 0 && animator == null) {
            return;
        }
        animateTo(false);
    }

    // ---- children ----

    /** The row on top: the last child. */
    private View frontView() {
        int count = getChildCount();
        return count > 0 ? getChildAt(count - 1) : null;
    }

    /** The menu behind the row: the first child, when there are two or more. */
    private View menuView() {
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int menuWidth() {
        View menu = menuView();
        return menu != null && menu.getVisibility() != GONE ? menu.getMeasuredWidth() : 0;
    }

    private float frontOffset() {
        View front = frontView();
        return front != null ? front.getTranslationX() : 0;
    }

    private void setFrontOffset(float offset) {
        View front = frontView();
        if (front != null) {
            front.setTranslationX(Math.max(-menuWidth(), Math.min(0, offset)));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int innerRight = right - left - getPaddingRight();
        View menu = menuView();
        View front = frontView();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == menu) {
                // The menu sits at the right edge, under the row.
                child.layout(innerRight - w, paddingTop, innerRight, paddingTop + h);
            } else if (child == front) {
                child.layout(paddingLeft, paddingTop, paddingLeft + w, paddingTop + h);
            } else {
                child.layout(innerRight - w, paddingTop, innerRight, paddingTop + h);
            }
        }
        if (opened) {
            setFrontOffset(-menuWidth());
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeAble || menuWidth() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                // A tap on the row of an open menu closes it instead of reaching the row.
                closeOnTap = opened && isOnFront(ev.getX());
                return closeOnTap;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(ev);
                return dragging || detectDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeAble || menuWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !detectDrag(ev)) {
                    return true;
                }
                setFrontOffset(startOffset + ev.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    boolean open;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        open = velocity < 0;
                    } else {
                        open = -frontOffset() > menuWidth() / 2f;
                    }
                    animateTo(open);
                } else if (closeOnTap) {
                    animateTo(false);
                }
                endGesture();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    animateTo(-frontOffset() > menuWidth() / 2f);
                }
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.clear();
        }
        trackVelocity(ev);
    }

    private void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endGesture() {
        dragging = false;
        closeOnTap = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean isOnFront(float x) {
        View front = frontView();
        return front != null && x < front.getRight() + front.getTranslationX();
    }

    /** Starts a drag when the finger moved sideways past the slop. */
    private boolean detectDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        dragging = true;
        cancelAnimation();
        downX = ev.getX();
        startOffset = frontOffset();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!opened && dx < 0 && delegate != null) {
            delegate.onBGASwipeItemLayoutStartOpen(this);
        }
        return true;
    }

    // ---- animation ----

    private void animateTo(final boolean open) {
        cancelAnimation();
        float target = open ? -menuWidth() : 0;
        final ValueAnimator anim = ValueAnimator.ofFloat(frontOffset(), target);
        anim.setDuration(ANIMATION_MS);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFrontOffset((Float) animation.getAnimatedValue());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == anim) {
                    animator = null;
                }
                if (!cancelled) {
                    settle(open);
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    /** Records the settled position and tells the delegate. */
    private void settle(boolean open) {
        opened = open;
        if (delegate == null) {
            return;
        }
        if (open) {
            delegate.onBGASwipeItemLayoutOpened(this);
        } else {
            delegate.onBGASwipeItemLayoutClosed(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row leaving the list jumps to where it was heading.
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
