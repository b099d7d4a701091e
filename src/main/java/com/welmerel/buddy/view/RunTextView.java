package com.welmerel.buddy.view;

/**
 * Old name of the ticker's click listener. RxTextViewVertical is the widget; this only keeps
 * RunTextView.OnItemClickListener working for callers that use that name.
 */
public final class RunTextView {

    private RunTextView() {
    }

    public interface OnItemClickListener extends RxTextViewVertical.OnItemClickListener {
    }
}
