/*
 * Binds the history screen's three view fields and its back button to the target activity, looking
 * each view up by id under a given root, and clears those bindings again. The click listener on
 * the back view calls onBack. unbind nulls the fields and detaches that listener, and it can run
 * only once.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatHistroyListActivity_ViewBinding implements Unbinder {
    private ChatHistroyListActivity target;

    private View backView;

    @UiThread
    public ChatHistroyListActivity_ViewBinding(ChatHistroyListActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatHistroyListActivity_ViewBinding(final ChatHistroyListActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", ListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'mChatLayout'", FrameLayout.class);

        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        // The back view is kept so that unbind can detach its listener.
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatHistroyListActivity target = this.target;
        // A second unbind fails here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mChatLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
