/*
 * Paints the theme's list divider drawable after each visible child, spanning the parent's inner
 * width in vertical lists or its inner height in horizontal ones. getItemOffsets reserves the same
 * thickness below or to the right of each item. The orientation is fixed at construction, and any
 * value other than HORIZONTAL or VERTICAL throws.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider between list items drawn with the theme's android:listDivider.
 *
 * @see LinearLayoutManager#HORIZONTAL
 * @see LinearLayoutManager#VERTICAL
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private final Drawable divider;
    private final int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
        // Reads android:listDivider from the context's theme. The TypedArray is recycled right
        // after the one drawable is read.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        Drawable themeDivider = a.getDrawable(0);
        a.recycle();
        // Falls back to a grey pixel when the theme has no list divider.
        divider = themeDivider != null ? themeDivider : new ColorDrawable(0xffdddddd);
    }

    /**
     * The thickness comes from the drawable's intrinsic height or width. Drawables without an
     * intrinsic size, such as the ColorDrawable fallback, report -1, which becomes 1 pixel.
     */
    private int dividerSize() {
        int size = orientation == LinearLayoutManager.VERTICAL
                ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return size > 0 ? size : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = dividerSize();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Placed past the child's bottom margin so it lands in the gap reserved by
                // getItemOffsets. The single drawable is given new bounds and drawn once for each
                // child.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(),
                        left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize());
        } else {
            outRect.set(0, 0, dividerSize(), 0);
        }
    }
}
