/*
 * WebView that passes each scroll position change to one optional listener, after the base class
 * has handled it.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustonWebView extends WebView{
    private OnScrollChangeListener listener;
    public CustonWebView(Context context) {
        super(context);
    }

    public CustonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are the
        // previous ones; with no listener set, only WebView handles the change.
        if (listener!=null)listener.onScrolled(l, t, oldl, oldt);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

   public interface OnScrollChangeListener{
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
