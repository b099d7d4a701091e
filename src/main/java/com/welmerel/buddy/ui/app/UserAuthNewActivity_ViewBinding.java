/*
 * Binds UserAuthNewActivity's ICCID text view and wires the header back view to onBack and the
 * auth view to onAuth. unbind clears the field and both listeners, and then refuses to run again.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class UserAuthNewActivity_ViewBinding implements Unbinder {
    private UserAuthNewActivity target;

    private View viewHeaderBack;
    private View viewAuth;

    @UiThread
    public UserAuthNewActivity_ViewBinding(UserAuthNewActivity target) {
        // Uses the window's decor view as the root of all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserAuthNewActivity_ViewBinding(final UserAuthNewActivity target, View source) {
        this.target = target;

        View view;
        // Throws if tv_iccid is missing or is not a TextView, with the quoted description in the
        // message.
        target.mTvIccid = Utils.findRequiredViewAsType(source, R.id.tv_iccid, "field 'mTvIccid'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewHeaderBack = view;
        // Each listener is debounced, so rapid repeated taps on back cannot call onBack twice in
        // quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth, "method 'onAuth'");
        viewAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAuth();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserAuthNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later call fail the null check above.
        this.target = null;

        target.mTvIccid = null;

        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        viewAuth.setOnClickListener(null);
        viewAuth = null;
    }
}
