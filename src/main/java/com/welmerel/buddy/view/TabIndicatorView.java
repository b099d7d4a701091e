/*
 * Shows a row of tab titles bound to a ViewPager, with optional divider views between them and a
 * bar along the bottom that follows page scrolling. setViewPager builds one inflated tab per
 * adapter page, giving each the id baseId + index so clicks map back to a page. It also registers
 * a page listener that moves scrollOffset and the selection. setCurrentTab is where selection
 * changes, keeping the tab state and the pager's current item in step whichever side starts the
 * change. The constructor runs initDimensions, readAttributes and initPaint in that order, and
 * tabs exist only after setViewPager is called.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welmerel.buddy.R;

public class TabIndicatorView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {
    //日志
    private static final String TAG = TabIndicatorView.class.getSimpleName();
    /**
     * Tab i gets id baseId + i, and onClick and setCurrentTab rely on that mapping to go between
     * views and indices.
     */
    private final int baseId = 0x00ffff00; // 标签View的起始id
    private int indicatorHeight; // 游标高度
    private int indicatorInset; // 边缘的内边距
    private int indicatorColor = 0xffffffff; // 默认游标颜色

    private boolean showDividers = true;
    private int dividerColor = 0xff000000;
    private int normalTextSize; // 正常文字大小
    private int selectedTextSize; // 选中后文字大小
    private ColorStateList textColor; // 文字颜色

    private int dividerWidth; // 分割线宽度
    private int dividerMargin; // 分割线外边距

    private int currentTab = 0; // 当前选中的条目
    /**
     * Left edge, in pixels, of the indicator bar, following the pager while it scrolls.
     */
    private int scrollOffset = 0; // 偏移量
    private int tabCount = 0; // 总条目

    private LayoutInflater inflater;
    private Paint paint;

    private Path indicatorPath = new Path();
    private ViewPager viewPager;

    /**
     * Width of one tab slot and of the indicator: the view's width divided by tabCount.
     */
    private int tabWidth;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions(context);
        readAttributes(context, attrs);
        // initPaint runs last so the paint picks up an indicatorColor read from the attributes.
        initPaint(context);
    }

    /**
     * 初始化设置 下标高度、距离、文字字体大小、分割线大小
     *
     * @param context 上下文
     */
    private void initDimensions(Context context) {
        // These dp and sp defaults are set before readAttributes, which keeps them for any
        // attribute that is not given.
        indicatorInset = dpToPx(context, 5);
        indicatorHeight = dpToPx(context, 2);
        normalTextSize = spToPx(context, 14);
        selectedTextSize = spToPx(context, 16);
        dividerWidth = dpToPx(context, 2);
        dividerMargin = dpToPx(context, 5);
    }

    /**
     * 设置自定义属性
     *
     * @param context 上下文
     * @param attrs   属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BGAIndicator);
        // getIndexCount counts only the attributes actually given, so applyAttribute sees each
        // given attribute once and nothing else.
        final int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            applyAttribute(index, ta);
        }
        ta.recycle();
    }

    /**
     * 处理单个自定义属性
     */
    public void applyAttribute(int attr, TypedArray ta) {

        // The numbers are positions in R.styleable.BGAIndicator, so reordering that array
        // changes which field each one sets. Every getter falls back to the current value, keeping
        // the defaults from initDimensions; textColor stays null when unset.
        if (attr == 3) {
            showDividers = ta.getBoolean(attr, showDividers);
        } else if (attr == 0) {
            dividerColor = ta.getColor(attr, dividerColor);
        } else if (attr == 2) {
            dividerWidth = ta.getDimensionPixelSize(attr, dividerWidth);
        } else if (attr == 1) {
            dividerMargin = ta.getDimensionPixelSize(attr, dividerMargin);
        } else if (attr == 4) {
            textColor = ta.getColorStateList(attr);
        } else if (attr == 5) {
            normalTextSize = ta.getDimensionPixelSize(attr, normalTextSize);
        } else if (attr == 6) {
            selectedTextSize = ta.getDimensionPixelSize(attr, selectedTextSize);
        } else if (attr == 7) {
            indicatorColor = ta.getColor(attr, indicatorColor);
        } else if (attr == 8) {
            indicatorHeight = ta.getDimensionPixelSize(attr, indicatorHeight);
        } else if (attr == 9) {
            indicatorInset = ta.getDimensionPixelSize(attr, indicatorInset);
        }

    }

    /**
     * 初始化我们自己绘制的指示器（Indicator）的Paint
     *
     * @param context 上下文
     */
    private void initPaint(Context context) {
        paint = new Paint();
        // 给画笔设置风格
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 设置画笔颜色
        paint.setColor(indicatorColor);
        // 获得布局填充器
        inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }


    public void setViewPager(int position, ViewPager viewPager) {
        removeAllViews();
        this.viewPager = viewPager;
        tabCount = this.viewPager.getAdapter().getCount();
        currentTab = 0;
        // If the view has not been laid out yet, getWidth is 0 here and onSizeChanged sets the
        // real width later. For 1080 px and 3 pages, each slot is 360 px.
        tabWidth = tabCount != 0 ? getWidth() / tabCount : getWidth();
        // 滑动监听的响应
        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager reports the left page and the fraction toward the next one. With 360
                // px slots, position 1 and offset 0.5 give 540, halfway between the second and
                // third tabs.
                scrollOffset = (int) (tabWidth * (positionOffset + position));
                postInvalidate();
            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }
        });

        // currentTab was reset to 0 above, matching the tab that populateTabs marks first, so
        // setCurrentTab can move the selection from there.
        populateTabs(position);
        postInvalidate();
    }

    /**
     * 创建标签条目
     *
     * @param inicial 初始选中的位置
     */
    @SuppressWarnings({"deprecation", "NewApi"})
    private void populateTabs(int inicial) {
        for (int i = 0; i < tabCount; i++) {
            View v = inflater.inflate(R.layout.view_indicator, this, false);
            v.setId(baseId + i);
            v.setOnClickListener(this);
            TextView titleView = (TextView) v.findViewById(R.id.tv_indicator_title);
            if (textColor != null) {
                titleView.setTextColor(textColor);
            }
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            // 当前条目标题
            titleView.setText(viewPager.getAdapter().getPageTitle(i));

            // Zero width with weight 1 shares the row equally among the tabs after the dividers
            // take their fixed width.
            LayoutParams layoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            layoutParams.gravity = Gravity.CENTER;
            v.setLayoutParams(layoutParams);
            if (i == 0) {
                // 设置第一个为被选中
                setTabSelected(v, true);
            }
            addView(v);
            // 如果当前不是最后一个条目，并且需要显示分割线的话 -> 尾部添加分割线控件
            if (i != tabCount - 1 && showDividers) {
                LayoutParams layoutParamsDivider =
                        new LayoutParams(dividerWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParamsDivider.setMargins(0, dividerMargin, 0, dividerMargin);
                View divider = new View(getContext());
                divider.setBackgroundColor(dividerColor);
                divider.setLayoutParams(layoutParamsDivider);
                addView(divider);
            }
        }
        // If inicial is 0 or outside 0 to tabCount - 1, the guard in setCurrentTab leaves tab 0
        // selected.
        setCurrentTab(inicial);
    }

    // 设置当前条目
    private void setCurrentTab(int item) {
        // Ignoring the current tab stops a loop. After a click, setCurrentItem fires
        // onPageSelected, which calls back here with the same index and returns at once.
        if (currentTab != item && item > -1 && item < tabCount) {
            // 取消前一个条目的选中
            setTabSelected(findViewById(baseId + currentTab), false);
            // 设置当前条目为选中状态
            currentTab = item;
            setTabSelected(findViewById(baseId + currentTab), true);
            if (viewPager.getCurrentItem() != currentTab) { // 同时调整viewPager
                // false switches pages without smooth scrolling.
                viewPager.setCurrentItem(currentTab, false);
            }
            postInvalidate();
        }
    }

    /**
     * 设置前一个条目和当前条目选中属性
     *
     * @param item     所要设置的条目
     * @param selected 是否选中
     */
    @SuppressWarnings("NewApi")
    private void setTabSelected(View item, boolean selected) {
        ((TextView) item.findViewById(R.id.tv_indicator_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTextSize : normalTextSize);
        item.setSelected(selected);
        // The selected and pressed states let a ColorStateList textColor mark the chosen tab,
        // alongside the switch to selectedTextSize.
        item.setPressed(selected);
    }

    // item点击事件的响应
    @Override
    public void onClick(View v) {
        int currentTabCandidate = v.getId() - baseId;
        setCurrentTab(currentTabCandidate);
    }

    // 焦点变化的响应
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int currentTabCandidate;
        // When the bar itself gains focus, it hands focus to the current tab's view.
        if (v == this && hasFocus) {
            currentTabCandidate = currentTab;
            findViewById(baseId + currentTabCandidate).requestFocus();
        } else if (hasFocus) {
            // The search checks only the first tabCount children. If v is not among them, the
            // index ends at tabCount, which setCurrentTab rejects.
            for (currentTabCandidate = 0; currentTabCandidate < tabCount; currentTabCandidate++) {
                if (getChildAt(currentTabCandidate) == v) {
                    break;
                }
            }
            setCurrentTab(currentTabCandidate);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // rewind clears the path but keeps its storage, so the same Path is reused every frame.
        indicatorPath.rewind();
        // 考虑到滑动时偏移量
        float l = indicatorInset + scrollOffset;
        // The inset shrinks the bar on both sides. With 360 px slots, a 15 px inset and
        // scrollOffset 0, the bar spans 15 to 345 and fills the bottom indicatorHeight pixels.
        float r = scrollOffset + tabWidth - indicatorInset;
        float t = getHeight() - indicatorHeight;
        float b = getHeight();
        // 绘制一个矩形
        indicatorPath.moveTo(l, t);
        indicatorPath.lineTo(r, t);
        indicatorPath.lineTo(r, b);
        indicatorPath.lineTo(l, b);
        indicatorPath.close();
        canvas.drawPath(indicatorPath, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 当前TabIndicator的宽度
        tabWidth = getWidth();
        if (tabCount != 0) {
            // 平均宽度 = 控件宽度 / tabCount
            tabWidth = getWidth() / tabCount;
        }
    }

    // dp转px
    public static int dpToPx(Context context, float dpValue) {
        // The cast truncates, so 2.5 px becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    // sp转px
    public static int spToPx(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    // 日志
    private static void log(String content) {
        Log.i(TAG, content);
    }
}
