/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * a view shown above the content while pulling down and refreshing. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshHeader {

    /** The view that the layout places above its content. */
    View getView();

    /** Called by the layout whenever its refresh state changes. */
    void onStateChanged(RefreshLayout layout, RefreshState state);
}
