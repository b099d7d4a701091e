/*
 * A NestedScrollView that reports each scroll change to one optional listener, passing the old and
 * new vertical offsets.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyScrollView extends NestedScrollView {
    public interface OnScrollListener {
        void onScrolled(int oldScrollY, int newScrollY);
    }

    /**
     * Holds at most one listener; setting another replaces it, and null turns reporting off.
     */
    private OnScrollListener onScrolllistener;

    public OnScrollListener getOnScrollistener() {
        return onScrolllistener;
    }

    public void setOnScrollistener(OnScrollListener onScrolllistener) {
        this.onScrolllistener = onScrolllistener;
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener runs before the superclass handling and gets the old y first and the new y
        // second.
        if (onScrolllistener != null) {
            onScrolllistener.onScrolled(oldt, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
