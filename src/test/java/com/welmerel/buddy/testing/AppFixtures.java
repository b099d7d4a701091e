package com.welmerel.buddy.testing;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps and typing on the app's screens for the tests of ui.app; clicksEnabled serves every area.
 */
public final class AppFixtures {

    private AppFixtures() {
    }

    /**
     * ButterKnife ignores every click after one until the main looper has run (a static flag); a
     * test that ended right after a click leaves it off, so each test starts by turning it on.
     */
    public static void clicksEnabled() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Taps the view as a user can: scrolled into sight, it must be shown inside the laid-out
     * window with a size and a caption (a text or a picture in it, or a picture behind a view
     * that holds no text), a text at least one line high. The main looper then runs, so
     * the next tap is taken.
     */
    public static void click(View view) {
        view = laidOut(view);
        if (view == null || !view.isShown()) {
            throw new AssertionError("not shown: " + view);
        }
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        if (!view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError("no size inside the window: " + view + " " + seen);
        }
        if (!captioned(view) && !overACaption(view)) {
            throw new AssertionError("no caption: " + view);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && seen.height() < ((TextView) view).getLineHeight()) {
            throw new AssertionError("shown shorter than a line of its text: " + view + " " + seen);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lays the window out at its own size again (tests lay lists out on a tall screen to read all
     * their rows); a view in a list's row is looked up again in its row, scrolled to as a user
     * scrolls to it.
     */
    private static View laidOut(View view) {
        if (view == null) {
            return null;
        }
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = row.getParent() instanceof RecyclerView ? (RecyclerView) row.getParent() : null;
        int position = list == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(row);
        List<Integer> path = new ArrayList<>();
        for (View child = view; child != row; child = (View) child.getParent()) {
            path.add(0, ((ViewGroup) child.getParent()).indexOfChild(child));
        }
        (list == null ? view : list).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        if (position == RecyclerView.NO_POSITION) {
            return view;
        }
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        View found = holder.itemView;
        for (int index : path) {
            found = found instanceof ViewGroup ? ((ViewGroup) found).getChildAt(index) : null;
        }
        return found;
    }

    /**
     * A see-through tap area laid over a caption of its parent.
     */
    private static boolean overACaption(View view) {
        if (!(view.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        Rect area = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View other = parent.getChildAt(i);
            if (other != view && captioned(other)
                    && Rect.intersects(area, new Rect(other.getLeft(), other.getTop(), other.getRight(), other.getBottom()))) {
                return true;
            }
        }
        return false;
    }

    private static boolean captioned(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Drawable side : text.getCompoundDrawables()) {
                if (side != null) {
                    return true;
                }
            }
            if (text.getText().length() > 0 || text.getHint() != null && text.getHint().length() > 0
                    || (view instanceof CompoundButton
                    && ((CompoundButton) view).getButtonDrawable() != null)) {
                return true;
            }
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (!(view instanceof TextView) && view.getBackground() != null && !(view.getBackground() instanceof ColorDrawable)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (captioned(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.findViewById(id), text);
    }

    /**
     * Taps into the field as a user does (it must show as for click) and types the text.
     */
    public static void type(View field, String text) {
        click(field);
        ((EditText) field).setText(text);
    }

    /**
     * The class name of the screen the activity started last.
     */
    public static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
