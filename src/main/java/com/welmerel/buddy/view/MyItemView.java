/*
 * Builds a settings row by inflating view_my_item into this RelativeLayout, caching its children
 * and applying the MyItemView attributes once, in the constructor. The public setters afterwards
 * change single children. arrowsVisibility is the state they share: it remembers the arrow's
 * chosen visibility, so setItemEnable can hide the arrow while the row is disabled and bring that
 * choice back when it is enabled again. onMeasure turns an AT_MOST height into UNSPECIFIED so a
 * wrap_content row fits its content, and a 50dp minimum height keeps it from getting shorter.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welmerel.buddy.R;

/**
 * Settings row: optional icon, title, red tip, a read-only value, an optional check box, an arrow
 * and a divider, configured from the MyItemView attributes.
 */
public class MyItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private ImageView redTipView;
    private TextView contentView;
    private CheckBox checkBox;
    private ImageView arrowsView;
    /**
     * Defaults to VISIBLE and is overwritten from item_arrows_visible in initView.
     * setItemEnable(true) restores the arrow to this value, not simply to VISIBLE.
     */
    private int arrowsVisibility = VISIBLE;
    private View divideView;

    public MyItemView(Context context) {
        // Passes null attrs, so every attribute falls back to the default values given in
        // initView.
        this(context, null);
    }

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * A wrap_content row is as high as its content: measured without a bound, the divider on its
     * bottom edge does not stretch it over the height that is left.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only AT_MOST is replaced. An EXACTLY height, from match_parent or a fixed size, passes
        // through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflates with this as the root, so the layout's children become children of the row and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_my_item, this);
        iconView = (ImageView) findViewById(R.id.iv_item_icon);
        titleView = (TextView) findViewById(R.id.tv_item_title);
        redTipView = (ImageView) findViewById(R.id.iv_item_red_tip);
        contentView = (TextView) findViewById(R.id.tv_item_content);
        checkBox = (CheckBox) findViewById(R.id.cb_item_check);
        arrowsView = (ImageView) findViewById(R.id.iv_item_arrows);
        divideView = findViewById(R.id.v_item_divide);
        // 50dp converted to pixels, e.g. 150px at a density of 3.0. This floor still holds when
        // onMeasure measures the height unbounded.
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics()));

        // Every read from the array happens before recycle below, and setItemEnable runs only
        // after it.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyItemView);
        titleView.setText(array.getString(R.styleable.MyItemView_item_title));
        contentView.setText(array.getString(R.styleable.MyItemView_item_content));
        contentView.setHint(array.getString(R.styleable.MyItemView_item_content_hint));
        // The hasValue guards keep the layout's own text color and size when the attribute is
        // absent, instead of applying the 0 fallback.
        if (array.hasValue(R.styleable.MyItemView_item_content_color)) {
            contentView.setTextColor(array.getColor(R.styleable.MyItemView_item_content_color, 0));
        }
        if (array.hasValue(R.styleable.MyItemView_item_content_size)) {
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    array.getDimension(R.styleable.MyItemView_item_content_size, 0));
        }
        // Resource ID 0 means no icon was given. The icon view then keeps the visibility set in
        // the layout.
        int iconRes = array.getResourceId(R.styleable.MyItemView_item_icon, 0);
        if (iconRes != 0) {
            setItemIcon(iconRes);
        }
        int arrowsRes = array.getResourceId(R.styleable.MyItemView_item_arrows, 0);
        if (arrowsRes != 0) {
            setArrowsRes(arrowsRes);
        }
        // Stored before any setItemEnable call, so disabling and then re-enabling the row returns
        // the arrow to this choice.
        arrowsVisibility = array.getBoolean(R.styleable.MyItemView_item_arrows_visible, true)
                ? VISIBLE : GONE;
        arrowsView.setVisibility(arrowsVisibility);
        checkBox.setVisibility(array.getBoolean(R.styleable.MyItemView_item_checkable, false)
                ? VISIBLE : GONE);
        divideView.setVisibility(array.getBoolean(R.styleable.MyItemView_item_divide, true)
                ? VISIBLE : GONE);
        // Read before recycle and applied after it. Only false triggers setItemEnable.
        boolean enable = array.getBoolean(R.styleable.MyItemView_item_enable, true);
        array.recycle();
        if (!enable) {
            setItemEnable(false);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTextContent(String content) {
        contentView.setText(content);
    }

    public void setTextContent(@StringRes int contentRes) {
        contentView.setText(contentRes);
    }

    /**
     * The shown value, "" when empty.
     */
    public String getTextContent() {
        return contentView.getText().toString();
    }

    public void setItemIcon(@DrawableRes int iconRes) {
        iconView.setImageResource(iconRes);
        // Forces the icon visible whatever its earlier state.
        iconView.setVisibility(VISIBLE);
    }

    public void setArrowsRes(@DrawableRes int arrowsRes) {
        arrowsView.setImageResource(arrowsRes);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setIvArrowsVisible(int visibility) {
        // Records the value first, so a later setItemEnable(true) restores it. While the row is
        // disabled, this call still changes the arrow immediately.
        arrowsVisibility = visibility;
        arrowsView.setVisibility(visibility);
    }

    public void setRedTipVisibility(int visibility) {
        redTipView.setVisibility(visibility);
    }

    /**
     * A disabled row takes no taps and loses its arrow.
     */
    public void setItemEnable(boolean enable) {
        setEnabled(enable);
        setClickable(enable);
        contentView.setEnabled(enable);
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while the row is
        // disabled.
        arrowsView.setVisibility(enable ? arrowsVisibility : INVISIBLE);
    }

    /**
     * Shows the check box if the layout left it hidden.
     */
    public void setChecked(boolean checked) {
        checkBox.setVisibility(VISIBLE);
        checkBox.setChecked(checked);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
