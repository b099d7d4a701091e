/*
 * A TextView that, while its text can scroll, asks its parent not to intercept touches from press
 * until release, so vertical drags move the text rather than an enclosing scroll container.
 * Whether scrolling is possible is checked once, on the first touch, and cached in scrollState.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可垂直滚动文本控件类（TextView）。
 * 文本可以滚动时，触摸期间阻止父控件拦截触摸事件。
 */
public class VerticalScrollTextView extends AppCompatTextView implements View.OnTouchListener
{
    
    
    /**
     * 滚动状态：0 未判断，1 可以滚动，2 不能滚动（只在第一次触摸时判断）
     */
    private int scrollState = 0;
    

    public VerticalScrollTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Registering itself means onTouch sees each event before the TextView's own touch
        // handling.
        this.setOnTouchListener(this);
    }
    
    /**
     * 判断文本是否可以滚动
     * 
     * @return true 可以滚动
     */
    protected boolean canScroll()
    {
        // 滚动偏移量
        int offset = getScrollY();
        
        // 可滚动的范围：内容高度减去可见高度
        int range = getLayout().getHeight() - (getHeight() - this.getCompoundPaddingTop() - this.getCompoundPaddingBottom());
        if (range == 0)
        {
            return false;
        }
        // With a range of 300 and offset 0, 0 < 299 is true. If the content is shorter than the
        // view, the range is negative, so offset 0 gives false.
        return (offset > 0 || offset < range - 1);
    }
    
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // 设置滚动状态
        if (scrollState == 0)
        {
            if (canScroll())
            {
                scrollState = 1;
            }
            else
            {
                // Nothing shown resets scrollState, so later text or size changes keep the first
                // decision.
                scrollState = 2;
            }
        }
        
        // 事件处理
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (scrollState == 1)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        
        else if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
            if (scrollState == 1)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (scrollState == 1)
            {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        
        // Returning false lets the TextView still process the event itself.
        return false;
    }
}
