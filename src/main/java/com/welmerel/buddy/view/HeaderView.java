package com.welmerel.buddy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welmerel.buddy.R;

/**
 * Title bar shared by most screens: a back slot, a centred title and a right slot with a text or
 * an icon. The children are inflated into this view, so screens bind layout_header_back and
 * layout_header_right themselves.
 */
public class HeaderView extends RelativeLayout {
    TextView mTextHeaderBack;
    ImageView mImageHeaderBack;
    FrameLayout mFrameLayoutHeaderBack;
    FrameLayout mFramelayoutHeaderRight;
    TextView mTextHeaderRight;
    ImageView mImageHeaderRight;
    TextView mTextHeaderTitle;
    RelativeLayout mRelHeader;

    // State given by the layout attributes; initHeader() returns to it.
    private String defaultTitle;
    private String defaultRightText;
    private int defaultRightIcon;
    private boolean defaultShowBack;
    private boolean defaultShowRight;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_header, this);
        ButterKnife.bind(this);
        // Own copy of the background, so a screen fading it does not fade every other header.
        if (mRelHeader.getBackground() != null) {
            mRelHeader.getBackground().mutate();
        }

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeaderView);
        defaultTitle = array.getString(R.styleable.HeaderView_header_title);
        defaultRightText = array.getString(R.styleable.HeaderView_header_right_text);
        defaultRightIcon = array.getResourceId(R.styleable.HeaderView_header_right_icon, 0);
        defaultShowBack = array.getBoolean(R.styleable.HeaderView_header_show_back, true);
        // The right slot shows by default only when the layout gives it something to show.
        defaultShowRight = array.getBoolean(R.styleable.HeaderView_header_show_right,
                !TextUtils.isEmpty(defaultRightText) || defaultRightIcon != 0);
        array.recycle();
        initHeader();
    }

    /**
     * Same as initHeader().
     */
    public void init() {
        initHeader();
    }

    /**
     * Puts title, back and right slot back to what the layout declared.
     */
    public void initHeader() {
        mTextHeaderTitle.setText(defaultTitle);
        if (defaultRightIcon != 0) {
            setRightIcon(defaultRightIcon);
        } else if (!TextUtils.isEmpty(defaultRightText)) {
            setRightText(defaultRightText);
        }
        setShowBack(defaultShowBack);
        setShowRight(defaultShowRight);
    }

    public void setTitle(String title) {
        mTextHeaderTitle.setText(title);
    }

    public void setTitle(@StringRes int titleRes) {
        mTextHeaderTitle.setText(titleRes);
    }

    public void setShowBack(boolean show) {
        mFrameLayoutHeaderBack.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setShowRight(boolean show) {
        mFramelayoutHeaderRight.setVisibility(show ? VISIBLE : GONE);
    }

    public void setLayoutHeaderRightVisibility(int visibility) {
        mFramelayoutHeaderRight.setVisibility(visibility);
    }

    /**
     * Replaces the right text with an icon. Whether the slot shows stays with setShowRight.
     */
    public void setRightIcon(@DrawableRes int iconRes) {
        mImageHeaderRight.setImageResource(iconRes);
        mImageHeaderRight.setVisibility(VISIBLE);
        mTextHeaderRight.setVisibility(GONE);
    }

    /**
     * Replaces the right icon with a text. Whether the slot shows stays with setShowRight.
     */
    public void setRightText(String text) {
        mTextHeaderRight.setText(text);
        mTextHeaderRight.setVisibility(VISIBLE);
        mImageHeaderRight.setVisibility(GONE);
    }

    public RelativeLayout getRelHeader() {
        return mRelHeader;
    }

    public TextView getTextHeaderTitle() {
        return mTextHeaderTitle;
    }
}
