/*
 * Runs a looping wobble on image views: a property animator that holds the view still, then
 * briefly squashes, swells and shakes it, repeating forever. The running animator is remembered
 * per view, so startWobble does not stack a second one and stopAnimation can end it.
 */
package com.welmerel.buddy.utils;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewAnimUtils {
    /**
     * Keyed weakly by view and holds that view's wobble animator so stopAnimation can end it
     * later.
     */
    private static final Map<View, ObjectAnimator> sWobbleAnimators = new WeakHashMap<>();

    public static void startWobble(ImageView iv) {
        ObjectAnimator running = sWobbleAnimators.get(iv);
        // Skips starting when a view Animation is attached or this view's wobble is already
        // started, so repeated calls do not stack animators.
        if (iv.getAnimation() == null && (running == null || !running.isStarted())) {
            ObjectAnimator objectAnimator = createWobbleAnimator(iv, 1f);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.start();
            sWobbleAnimators.put(iv, objectAnimator);
        }
    }

    public static void stopAnimation(ImageView iv) {
        if (iv != null) {
            iv.clearAnimation();
            ObjectAnimator wobble = sWobbleAnimators.remove(iv);
            if (wobble != null) {
                // end() jumps to the final keyframe values, leaving scale at 1 and rotation at 0.
                wobble.end();
            }
        }
    }

    private static ObjectAnimator createWobbleAnimator(View target, float scale) {
        // Keyframe fractions are of the 5000 ms cycle. Scale holds at 1 until 3.5 s, dips to 0.9
        // at 3.75 s, swells to 1.1 at 4 s and settles back to 1 by 4.5 s.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.7f, 1f),
                Keyframe.ofFloat(0.75f, 0.9f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1f),
                Keyframe.ofFloat(1f, 1f));
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.7f, 1f),
                Keyframe.ofFloat(0.75f, 0.9f),
                Keyframe.ofFloat(0.8f, 1.1f),
                Keyframe.ofFloat(0.9f, 1f),
                Keyframe.ofFloat(1f, 1f));

        // Rotation stays at 0 until 4 s, then swings between -20 and 20 degrees, damps through 12
        // and 5, and returns to 0 at 5 s. scale multiplies every angle; startWobble passes 1.
        PropertyValuesHolder rotationZ = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.8f, 0f),
                Keyframe.ofFloat(0.82f, -20f * scale),
                Keyframe.ofFloat(0.84f, -20f * scale),
                Keyframe.ofFloat(0.86f, 20f * scale),
                Keyframe.ofFloat(0.88f, -20f * scale),
                Keyframe.ofFloat(0.90f, 20f * scale),
                Keyframe.ofFloat(0.92f, -12f * scale),
                Keyframe.ofFloat(0.94f, 12f * scale),
                Keyframe.ofFloat(0.96f, -5f * scale),
                Keyframe.ofFloat(0.98f, 5f * scale),
                Keyframe.ofFloat(1f, 0f));

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, rotationZ);
        objectAnimator.setDuration(5000);

        return objectAnimator;
    }
}
