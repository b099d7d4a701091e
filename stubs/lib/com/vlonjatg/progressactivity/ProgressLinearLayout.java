/* Stand-in for progress-activity 2.x (com.vlonjatg.progressactivity), which no registry serves:
 * a LinearLayout that shows either the app's own child views (content) or an empty or error
 * state built in code: an icon, a title, a description and, for errors, a retry button. */
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only empty and error states exist in this stub; the library's layout also has a loading state,
 * shown by showLoading.
 */
public class ProgressLinearLayout extends LinearLayout {

    private static final int STATE_CONTENT = 0;
    private static final int STATE_EMPTY = 1;
    private static final int STATE_ERROR = 2;

    private int state = STATE_CONTENT;

    /** The app's children hidden while a state view shows, with the visibility they had. */
    private final List<View> hiddenViews = new ArrayList<>();
    private final List<Integer> hiddenVisibilities = new ArrayList<>();

    private LinearLayout stateView;
    private ImageView stateImage;
    private TextView stateTitle;
    private TextView stateDescription;
    private Button stateButton;

    public ProgressLinearLayout(Context context) {
        super(context);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the app's child views again. */
    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(GONE);
        }
        for (int i = 0; i < hiddenViews.size(); i++) {
            hiddenViews.get(i).setVisibility(hiddenVisibilities.get(i));
        }
        hiddenViews.clear();
        hiddenVisibilities.clear();
        state = STATE_CONTENT;
    }

    /** Hides the app's child views and shows an icon (a drawable resource, 0 for none) with two texts. */
    public void showEmpty(int icon, String title, String description) {
        showState(STATE_EMPTY, icon, title, description, null, null);
    }

    /** Like showEmpty, with a button that runs the listener (typically a retry). */
    public void showError(int icon, String title, String description, String buttonText, View.OnClickListener onClickListener) {
        showState(STATE_ERROR, icon, title, description, buttonText, onClickListener);
    }

    public boolean isEmptyCurrentState() {
        return state == STATE_EMPTY;
    }

    private void showState(int newState, int icon, String title, String description,
                           String buttonText, View.OnClickListener onClickListener) {
        ensureStateView();
        hideContent();

        if (icon != 0) {
            stateImage.setImageResource(icon);
            stateImage.setVisibility(VISIBLE);
        } else {
            stateImage.setVisibility(GONE);
        }
        setText(stateTitle, title);
        setText(stateDescription, description);
        if (newState == STATE_ERROR) {
            stateButton.setText(buttonText);
            stateButton.setOnClickListener(onClickListener);
            stateButton.setVisibility(VISIBLE);
        } else {
            stateButton.setOnClickListener(null);
            stateButton.setVisibility(GONE);
        }
        stateView.setVisibility(VISIBLE);
        state = newState;
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Hides the app's children, remembering their visibility (only when leaving the content). */
    private void hideContent() {
        if (state != STATE_CONTENT) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == stateView) {
                continue;
            }
            hiddenViews.add(child);
            hiddenVisibilities.add(child.getVisibility());
            child.setVisibility(GONE);
        }
    }

    private void ensureStateView() {
        if (stateView != null) {
            return;
        }
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        // The state view's sizes, colours and margins are fixed in code here; the library reads
        // them from its own XML attributes, which these constructors only pass on to LinearLayout.
        int padding = dp(24);
        stateView.setPadding(padding, padding, padding, padding);

        stateImage = new ImageView(context);
        stateImage.setAdjustViewBounds(true);
        LayoutParams imageParams = new LayoutParams(dp(120), dp(120));
        imageParams.bottomMargin = dp(16);
        stateView.addView(stateImage, imageParams);

        stateTitle = new TextView(context);
        stateTitle.setGravity(Gravity.CENTER);
        stateTitle.setTextColor(Color.rgb(0x44, 0x44, 0x44));
        stateTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        stateView.addView(stateTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        stateDescription = new TextView(context);
        stateDescription.setGravity(Gravity.CENTER);
        stateDescription.setTextColor(Color.rgb(0x88, 0x88, 0x88));
        stateDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams descriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descriptionParams.topMargin = dp(8);
        stateView.addView(stateDescription, descriptionParams);

        stateButton = new Button(context);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(16);
        stateView.addView(stateButton, buttonParams);

        stateView.setVisibility(GONE);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
