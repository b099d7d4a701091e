/*
 * Intercepts touch events on a RecyclerView and reports a tap to an ItemClickListener, passing the
 * child view under the finger and its layout position. A GestureDetector decides which events
 * count as a tap.
 */
package com.welmerel.buddy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 增加点击事件到recyclerView，并使借用GestureDectr来屏蔽longPress事件
 */
public class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {

    GestureDetector gestureDetector;
    private ItemClickListener listener;

    public GestureItemTouchListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so the detector reports true on the up event of a
        // single tap. The down event, scrolling and the release after a long press return false.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        boolean isClick = false;
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Every event over a child goes to the detector. Returning true on a tap makes the
        // RecyclerView take the gesture at that point, after it has told the listener.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(childView, rv.getChildLayoutPosition(childView));
            isClick = true;
        }
        return isClick;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
