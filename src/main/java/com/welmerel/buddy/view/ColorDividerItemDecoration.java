/*
 * Draws a thin grey rectangle after each visible child and reserves the same thickness through
 * getItemOffsets. Both steps ask isVertical, so the reserved gap and the painted line always fall
 * on the same side of the row.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel light grey line between list rows. The orientation given to the constructor is only
 * a fallback: callers pass 0 and 1 for the same vertical lists, so a LinearLayoutManager's own
 * orientation decides where the line goes.
 */
public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int DIVIDER_COLOR = 0xffeeeeee;

    private final Paint paint;
    private final int orientation;
    private final int size;

    public ColorDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // At least one pixel, whatever the density.
        size = Math.max(1, (int) (context.getResources().getDisplayMetrics().density * 0.5f));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DIVIDER_COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The layout manager is asked first, and GridLayoutManager counts too because it extends
     * LinearLayoutManager. The constructor's orientation decides only when there is no
     * LinearLayoutManager, for example when the layout manager is still null.
     */
    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.VERTICAL;
        }
        return orientation == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isVertical(parent)) {
            // Vertical lists get the gap below each row and horizontal lists get it to the right,
            // which is where onDraw paints.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // The line starts just past the child's bottom margin, inside the offset reserved
                // above. It spans only the child's own left to right, not the parent's padding,
                // and the last visible child gets a line too.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(child.getLeft(), top, child.getRight(), top + size, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + size, child.getBottom(), paint);
            }
        }
    }
}
