package com.welmerel.buddy.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a screen's root view and reports the soft keyboard's height whenever it changes: the
 * part of the root view that the visible window area no longer covers, 0 when it is hidden.
 */
public class KeyboardHeightHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private final List<KeyboardHeightListener> listeners = new ArrayList<>();
    private final Rect visibleFrame = new Rect();
    private int lastHeight = -1;

    /**
     * @param rootView usually the activity's android.R.id.content
     */
    public KeyboardHeightHelper(View rootView) {
        this.rootView = rootView;
    }

    /**
     * The first listener starts the watching; the listener hears the current height at the next
     * layout.
     */
    public void addKeyboardHeightListener(KeyboardHeightListener listener) {
        if (listeners.isEmpty()) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removing the last listener stops the watching.
     */
    public void removeKeyboardHeightListener(KeyboardHeightListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            lastHeight = -1;
        }
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int screenHeight = rootView.getRootView().getHeight();
        int height = Math.max(0, screenHeight - visibleFrame.bottom);
        if (height != lastHeight) {
            lastHeight = height;
            for (KeyboardHeightListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardHeightChanged(height);
            }
        }
    }

    public interface KeyboardHeightListener {
        /**
         * @param height the keyboard's height in pixels, 0 when it is hidden
         */
        void onKeyboardHeightChanged(int height);
    }
}
