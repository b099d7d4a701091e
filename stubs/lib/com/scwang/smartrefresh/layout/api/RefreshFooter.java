/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * a view shown below the content while pulling up and loading more. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshFooter {

    /** The view that the layout places below its content. */
    View getView();

    /** Called by the layout whenever its load-more state changes. */
    void onStateChanged(RefreshLayout layout, RefreshState state);
}
