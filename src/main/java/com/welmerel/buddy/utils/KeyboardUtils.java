package com.welmerel.buddy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard for an edit field.
 */
public class KeyboardUtils {

    /**
     * Focuses the field and shows the keyboard for it.
     */
    public static void showSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = getInputMethodManager(activity);
        if (imm == null || editText == null) {
            return;
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard from the field's window; without a field, from the focused view's.
     */
    public static void hideSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = getInputMethodManager(activity);
        if (imm == null) {
            return;
        }
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } else if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        hideSoftInput(activity, editText);
    }

    private static InputMethodManager getInputMethodManager(Activity activity) {
        if (activity == null) {
            return null;
        }
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
