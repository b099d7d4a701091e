/*
 * A vertical scroll picker that pads a list of strings with offset blank rows at each end, so the
 * first and last real items can reach the center row between two drawn lines. setItems pads the
 * list and builds one TextView per entry; the first view's measured height fixes itemHeight and
 * sizes the view to 2 × offset + 1 rows. During scrolling onScrollChanged restyles the row nearest
 * the center, and on finger lift a polling runnable waits for scrolling to stop, snaps to the
 * nearest row and notifies the listener. selectedIndex counts the padding rows, while setSeletion
 * and getSeletedIndex use unpadded positions.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮拨号
 */

public class MyWheelView extends ScrollView {
    public final static String TAG = MyWheelView.class.getSimpleName();

    // Text
    private static final int TEXT_SIZE_NORMAL = 20;
    /**
     * Sizes in sp; only the row nearest the center uses the larger one.
     */
    private static final int TEXT_SIZE_SELECTED = 30;
    /**
     * In dp, converted when each item is created, so changes affect only items built later.
     */
    int textPadding = 20;

    // Color properties
    int colorSelect = Color.parseColor("#0ba4e0");
    /**
     * Read only when linePaint is first created.
     */
    int colorLine = Color.parseColor("#0ba4e0");
    int colorNormal = Color.parseColor("#3c4c5d");

    // Item properties
    int offset = 2; // number of visible extra items top and bottom
    /**
     * Index into the padded list: with offset 2 the first real item is 2.
     */
    int selectedIndex = 1;
    /**
     * Milliseconds between scroll-position polls.
     */
    int scrollDelay = 50;
    /**
     * Zero until the first item is created; the divisions in updateTextStyles and the scroll
     * checker need it nonzero, so items must be set before any scrolling.
     */
    int itemHeight = 0;
    private int lastDirection = -1;

    public void setColorSelect(int color) {
        this.colorSelect = color;
    }

    public void setColorNormal(int color) {
        this.colorNormal = color;
    }

    public void setLineColor(int color) {
        this.colorLine = color;
    }

    public void setTextPadding(int padding) {
        this.textPadding = padding;
    }


    // runnable for scrolling
    Runnable scrollChecker;
    /**
     * Scroll offset sampled at the previous poll.
     */
    int lastScrollY;

    public MyWheelView(Context context) {
        super(context);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    List<String> items;

    public List<String> getItems() {
        return items;
    }

    /**
     * For ["a","b"] with offset 2 the stored list becomes ["","","a","b","",""]; a later call
     * reuses the first itemHeight and view height.
     */
    public void setItems(List<String> list) {
        if (items == null) {
            items = new ArrayList<String>();
        }
        itemContainer.removeAllViews();
        items.clear();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }
        buildItems();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Must be called before setItems, since padding, sizing and the cached line positions use the
     * value current at that time.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    private Context context;

    private void init(Context context) {
        this.context = context;
        Log.d(TAG, "parent: " + getParent());

        this.setVerticalScrollBarEnabled(false);

        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(itemContainer);

        // 滚动停止后对齐到最近的条目
        scrollChecker = new Runnable() {

            // An unchanged offset since the last poll means scrolling stopped. With itemHeight 100
            // and offset 2, 230 gives remainder 30 and snaps to 200, selecting 4; 260 gives
            // remainder 60 and snaps to 300, selecting 5.
            public void run() {
                int newY = getScrollY();
                if (lastScrollY - newY == 0) {
                    final int remainder = lastScrollY % itemHeight;
                    final int divided = lastScrollY / itemHeight;
                    if (remainder == 0) {
                        selectedIndex = divided + offset;
                        // The listener is notified right away; in the posted branches it is
                        // notified before the snap animation finishes.
                        notifyListener();
                    } else {
                        if (remainder > itemHeight / 2) {
                            MyWheelView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyWheelView.this.smoothScrollTo(0, lastScrollY - remainder + itemHeight);
                                    selectedIndex = divided + offset + 1;
                                    notifyListener();
                                }
                            });
                        } else {
                            MyWheelView.this.post(new Runnable() {
                                @Override
                                public void run() {

                                    MyWheelView.this.smoothScrollTo(0, lastScrollY - remainder);
                                    selectedIndex = divided + offset;
                                    notifyListener();
                                }
                            });
                        }
                    }
                } else {
                    // Still moving: take a new sample and poll again after scrollDelay.
                    lastScrollY = getScrollY();
                    MyWheelView.this.postDelayed(scrollChecker, scrollDelay);
                }
            }
        };
    }

    /**
     * 开始滚动检测
     */
    public void startScrollChecker() {
        lastScrollY = getScrollY();
        MyWheelView.this.postDelayed(scrollChecker, scrollDelay);
    }

    private LinearLayout itemContainer;

    private void buildItems() {
        // Set before items are created because the first item sizes the view from it.
        visibleItemCount = offset * 2 + 1;
        for (int i = 0; i < items.size(); i++) {
            itemContainer.addView(createItemView(i, items.get(i)));
        }
        updateTextStyles(0);
    }

    private TextView createItemView(final int index, String text) {
        TextView view = new TextView(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);

        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_NORMAL);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = dpToPx(textPadding);
        view.setPadding(padding, padding, padding, padding);

        // set height automatically for the first item
        if (itemHeight == 0) {
            // Unspecified width and an unconstraining height give the natural single-line height
            // including padding.
            itemHeight = measureHeight(view);
            Log.d(TAG, "itemHeight: " + itemHeight);

            // Container and view are both sized to whole rows, e.g. 5 rows of 100 px give 500 px.
            itemContainer.setLayoutParams( new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight
                    * visibleItemCount));

            // Requires this view to already have layout parameters, as it does once added to a
            // parent.
            ViewGroup.LayoutParams lp = this.getLayoutParams();
            lp.height = itemHeight * visibleItemCount;
            this.setLayoutParams(lp);
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the padded index back to a position so the tapped row is scrolled to
                // the center.
                setSeletion(index - offset);
            }
        });

        return view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTextStyles(t);

        if (t > oldt) {
            lastDirection = DIRECTION_DOWN;
        } else {
            lastDirection = DIRECTION_UP;
        }
    }

    private void updateTextStyles(int t) {
        // Rounds the scroll offset to the nearest row and adds offset: t 260, height 100, offset 2
        // gives remainder 60 above half, so row 5 is styled; exactly half rounds down.
        int centerPos = t / itemHeight + offset;
        int remainder = t % itemHeight;
        int divided = t / itemHeight;

        if (remainder == 0) {
            centerPos = divided + offset;
        } else {
            if (remainder > itemHeight / 2) {
                centerPos = divided + offset + 1;
            }
        }

        int count = itemContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (itemView == null) {
                return;
            }
            if (centerPos == i) {
                itemView.setTextColor(colorSelect);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SELECTED);
            } else {
                itemView.setTextColor(colorNormal);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_NORMAL);
            }
        }
    }

    int[] linePositions;

    /**
     * Top and bottom of the center row: offset 2 and height 100 give 200 and 300. Computed once,
     * so later changes to offset or itemHeight are not reflected.
     */
    private int[] getLinePositions() {
        if (linePositions == null) {
            linePositions = new int[2];
            linePositions[0] = itemHeight * offset;
            linePositions[1] = itemHeight * (offset + 1);
        }
        return linePositions;
    }

    int viewWidth;
    Paint linePaint;

    @Override
    public void setBackgroundDrawable(Drawable background) {

        // The argument is ignored and the line-drawing drawable always installed; the display
        // width is a fallback until onSizeChanged supplies the real width, and requires context to
        // be an Activity.
        if (viewWidth == 0) {
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            Log.d(TAG, "viewWidth: " + viewWidth);
        }

        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(colorLine);
            linePaint.setStrokeWidth(dpToPx(1));
        }
        Drawable newBackground = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // Lines span the middle two-thirds: width 600 draws from 100 to 500.
                canvas.drawLine(viewWidth / 6, getLinePositions()[0], viewWidth * 5 / 6, getLinePositions()[0], linePaint);
                canvas.drawLine(viewWidth / 6, getLinePositions()[1], viewWidth * 5 / 6, getLinePositions()[1], linePaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {
            }

            @Override
            public int getOpacity() {
                // 0 is PixelFormat.UNKNOWN.
                return 0;
            }
        };
        super.setBackgroundDrawable(newBackground);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);

        // The real width replaces the display width and the background is rebuilt with it.
        viewWidth = w;
        setBackgroundDrawable(null);
    }

    private void notifyListener() {
        if (listener != null) {
            // The listener receives the padded index, unlike getSeletedIndex.
            listener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * @param position （position从0开始）
     */
    public void setSeletion(final int position) {
        // Position 0 scrolls to 0, which puts the first real item on the center row because offset
        // padding rows sit above it. Posting lets the scroll run after layout; the listener is not
        // notified here.
        selectedIndex = offset + position;

        this.post(new Runnable() {
            @Override
            public void run() {
                MyWheelView.this.smoothScrollTo(0, position * itemHeight);
            }
        });

    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    /**
     * 选中的下标
     */
    public int getSeletedIndex() {
        // Strips the padding so callers get the position they passed to setSeletion.
        return selectedIndex - offset;
    }

    @Override
    public void fling(int velocityY) {
        // A third of the velocity shortens flings.
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only ACTION_UP starts snapping; ACTION_CANCEL does not.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startScrollChecker();
        }
        return super.onTouchEvent(ev);
    }

    private OnWheelViewListener listener;

    public OnWheelViewListener getOnWheelViewListener() {
        return listener;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        listener = onWheelViewListener;
    }

    /**
     * A class with an empty default, so callers override only what they need.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    public static final int DEFAULT_OFFSET = 2;
    private int visibleItemCount;
    private static final int DIRECTION_UP = 0;
    private static final int DIRECTION_DOWN = 1;

    /**
     * 根据屏幕密度将dp值转换成px值
     *
     * @param dp
     * @return px值
     */
    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 20 dp at density 1.5 gives 30.5 plus the 0.5 bias truncated to 30.
        return (int) (dp * density + 0.5f);
    }

    // 测量控件高度
    private int measureHeight(View v) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Large enough never to constrain, yet small enough to fit the size bits of a MeasureSpec.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        v.measure(widthSpec, expandSpec);
        return v.getMeasuredHeight();
    }

}
