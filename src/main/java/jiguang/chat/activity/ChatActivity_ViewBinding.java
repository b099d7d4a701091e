/*
 * Wires a ChatActivity to its layout. The constructor finds the refresh layout, list, emoticon
 * keyboard bar, header and at-me button by id and stores them in the activity's fields. It then
 * sends clicks on the header's right and back areas to onViewClick. unbind undoes all of this and
 * can succeed only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import jiguang.chat.utils.keyboard.XhsEmoticonsKeyBoard;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View headerRightView;

  private View headerBackView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // With no root given, views are searched under the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, so a
    // mismatched layout fails here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", XhsEmoticonsKeyBoard.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mJmuiAtMeBtn = Utils.findRequiredViewAsType(source, R.id.jmui_at_me_btn, "field 'mJmuiAtMeBtn'", Button.class);
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClick'");
    headerRightView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not call
    // onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClick'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
    target.ekBar = null;
    target.mHeaderView = null;
    target.mJmuiAtMeBtn = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // captured target.
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
