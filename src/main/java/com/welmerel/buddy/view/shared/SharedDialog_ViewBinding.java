/*
 * Connects SharedDialog's seven annotated view fields to views looked up by ID in the dialog's
 * layout, and routes their clicks to the dialog's two onViewClicked methods. The constructor does
 * the lookup and wiring; unbind reverses it, clearing the dialog's fields and every click
 * listener. Each wired view is also kept in a field of this class so that unbind can detach its
 * listener.
 */
package com.welmerel.buddy.view.shared;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class SharedDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, so a second unbind call throws.
     */
    private SharedDialog target;

    /**
     * Each of these fields holds one bound view so that unbind can remove its click listener.
     */
    private View view2131297522;
    private View view2131297525;
    private View view2131297523;
    private View view2131297524;
    private View view2131297526;
    private View view2131297527;
    private View view2131296322;

    @UiThread
    public SharedDialog_ViewBinding(SharedDialog target) {
        // Uses the window decor view as the search root, so the dialog's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharedDialog_ViewBinding(final SharedDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the ID is missing from the
        // layout; castView then checks that the view has the expected type.
        view = Utils.findRequiredView(source, R.id.tv_shared_sina, "field 'mTvSharedSina' and method 'onViewClicked'");
        target.mTvSharedSina = Utils.castView(view, R.id.tv_shared_sina, "field 'mTvSharedSina'", TextView.class);
        view2131297525 = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one is handled. It passes the clicked view on so the row handler can switch on
        // its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shared_wechat_circle, "field 'mTvSharedWechatCircle' and method 'onViewClicked'");
        target.mTvSharedWechatCircle = Utils.castView(view, R.id.tv_shared_wechat_circle, "field 'mTvSharedWechatCircle'", TextView.class);
        view2131297527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shared_wechat, "field 'mTvSharedWechat' and method 'onViewClicked'");
        target.mTvSharedWechat = Utils.castView(view, R.id.tv_shared_wechat, "field 'mTvSharedWechat'", TextView.class);
        view2131297526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shared_qq, "field 'mTvSharedQq' and method 'onViewClicked'");
        target.mTvSharedQq = Utils.castView(view, R.id.tv_shared_qq, "field 'mTvSharedQq'", TextView.class);
        view2131297523 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shared_qq_zone, "field 'mTvSharedQqZone' and method 'onViewClicked'");
        target.mTvSharedQqZone = Utils.castView(view, R.id.tv_shared_qq_zone, "field 'mTvSharedQqZone'", TextView.class);
        view2131297524 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound whatever showGroup is; onCreate hides this row afterwards when needed.
        view = Utils.findRequiredView(source, R.id.tv_shared_group, "field 'mTvSharedTaoTao' and method 'onViewClicked'");
        target.mTvSharedTaoTao = Utils.castView(view, R.id.tv_shared_group, "field 'mTvSharedTaoTao'", TextView.class);
        view2131297522 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cancel button goes to the no-argument onViewClicked, which only dismisses.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        view2131296322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SharedDialog target = this.target;
        // Clearing target first means a repeated call hits this exception instead of nulling the
        // dialog's fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSharedSina = null;
        target.mTvSharedWechatCircle = null;
        target.mTvSharedWechat = null;
        target.mTvSharedQq = null;
        target.mTvSharedQqZone = null;
        target.mTvSharedTaoTao = null;
        target.mBtnCancel = null;

        // Removing each listener drops that anonymous listener's hold on the dialog.
        view2131297525.setOnClickListener(null);
        view2131297525 = null;
        view2131297527.setOnClickListener(null);
        view2131297527 = null;
        view2131297526.setOnClickListener(null);
        view2131297526 = null;
        view2131297523.setOnClickListener(null);
        view2131297523 = null;
        view2131297524.setOnClickListener(null);
        view2131297524 = null;
        view2131297522.setOnClickListener(null);
        view2131297522 = null;
        view2131296322.setOnClickListener(null);
        view2131296322 = null;
    }
}
