/*
 * Connects AuthTipsActivity's three text views to its fields and sends clicks on cancel and auth
 * to onViewClicked. The constructor looks the views up in the window's decor view, so it must run
 * after setContentView. Each lookup throws if an id is missing or has the wrong type, and the
 * quoted description is used in that message. unbind undoes everything once and throws if called
 * again.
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

public class AuthTipsActivity_ViewBinding implements Unbinder {
    private AuthTipsActivity target;

    /**
     * These hold the clicked views only so that unbind can remove their listeners.
     */
    private View viewCancel;
    private View viewAuth;

    @UiThread
    public AuthTipsActivity_ViewBinding(AuthTipsActivity target) {
        // The one-argument form searches the whole window, starting from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthTipsActivity_ViewBinding(final AuthTipsActivity target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewCancel = view;
        // DebouncingOnClickListener swallows repeated clicks that arrive before the first one is
        // handled. This stops a double tap from launching the authorization screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_auth, "field 'mTvAuth' and method 'onViewClicked'");
        target.mTvAuth = Utils.castView(view, R.id.tv_auth, "field 'mTvAuth'", TextView.class);
        viewAuth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AuthTipsActivity target = this.target;
        // A cleared target marks the binding as used up, so a second unbind fails instead of
        // touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvCancel = null;
        target.mTvAuth = null;

        // Removing the listeners drops the anonymous classes, which capture the activity through
        // the final target.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewAuth.setOnClickListener(null);
        viewAuth = null;
    }
}
