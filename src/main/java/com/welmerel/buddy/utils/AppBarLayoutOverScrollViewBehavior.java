package com.welmerel.buddy.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.welmerel.buddy.R;

/**
 * AppBarLayout behaviour that lets the fully expanded bar be pulled further down: the header
 * image (R.id.uc_zoomiv inside the bar) grows and the bar stretches with it, and on release both
 * spring back. The pull is reported to an OverScrollListener as a fraction from 0 to 1.
 */
public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    /**
     * Finger travel, in dp, that gives the full pull (fraction 1).
     */
    private static final float MAX_PULL_DP = 200;
    /**
     * Extra scale of the header image at the full pull.
     */
    private static final float MAX_EXTRA_SCALE = 0.5f;
    private static final long RECOVER_DURATION = 200;

    private View targetView;
    private int parentHeight;
    private int targetViewHeight;
    private float maxPull;
    private float totalDy;
    private float lastScale = 1f;
    private int lastBottom;
    private boolean recovering;
    private OverScrollListener listener;

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOverScrollListener(OverScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (targetView == null) {
            targetView = abl.findViewById(R.id.uc_zoomiv);
            if (targetView != null) {
                // The grown image may reach past the bar's bounds while it stretches.
                abl.setClipChildren(false);
            }
            maxPull = MAX_PULL_DP * abl.getResources().getDisplayMetrics().density;
        }
        // Sizes at rest; a layout during a pull keeps the measured ones.
        if (targetView != null && totalDy == 0 && !recovering) {
            parentHeight = abl.getHeight();
            targetViewHeight = targetView.getHeight();
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target,
                                  int dx, int dy, int[] consumed, int type) {
        // Only the finger stretches the bar: down while it is fully expanded, or back up while it
        // is stretched. Flings and everything else scroll as usual.
        if (!recovering && targetView != null && type == ViewCompat.TYPE_TOUCH
                && ((dy < 0 && child.getBottom() >= parentHeight) || (dy > 0 && child.getBottom() > parentHeight))) {
            pull(child, dy);
            consumed[1] = dy;
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        recover(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void pull(AppBarLayout abl, int dy) {
        totalDy = Math.max(0, Math.min(maxPull, totalDy - dy));
        float fraction = totalDy / maxPull;
        lastScale = 1f + MAX_EXTRA_SCALE * fraction;
        targetView.setScaleX(lastScale);
        targetView.setScaleY(lastScale);
        lastBottom = parentHeight + (int) (targetViewHeight / 2f * (lastScale - 1f));
        abl.setBottom(lastBottom);
        if (listener != null) {
            listener.onOverScroll(fraction, true);
        }
    }

    /**
     * Animates the image and the bar back to their rest size, reporting the falling fraction.
     */
    private void recover(final AppBarLayout abl) {
        if (recovering || totalDy <= 0) {
            return;
        }
        recovering = true;
        totalDy = 0;
        final float startScale = lastScale;
        final int startBottom = lastBottom;
        ValueAnimator animator = ValueAnimator.ofFloat(startScale, 1f).setDuration(RECOVER_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                targetView.setScaleX(scale);
                targetView.setScaleY(scale);
                abl.setBottom((int) (startBottom - (startBottom - parentHeight) * animation.getAnimatedFraction()));
                if (listener != null) {
                    listener.onOverScroll((scale - 1f) / MAX_EXTRA_SCALE, false);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lastScale = 1f;
                lastBottom = parentHeight;
                recovering = false;
            }
        });
        animator.start();
    }

    public interface OverScrollListener {
        /**
         * @param scrollY  how far the bar is pulled, 0 at rest to 1 at the full pull
         * @param moveDown true while the finger pulls, false while the bar springs back
         */
        void onOverScroll(float scrollY, boolean moveDown);
    }
}
