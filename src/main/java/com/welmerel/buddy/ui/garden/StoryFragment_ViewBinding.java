/*
 * Connects a StoryFragment to its inflated layout with ButterKnife. The constructor looks up
 * fourteen views by id into the fragment's fields. It also gives seven clickable views a
 * debouncing listener that passes the clicked view to onViewClicked. Each clickable view is kept
 * in a field here so unbind can remove its listener. unbind nulls the fragment's view fields and
 * removes those listeners, and may run only once per binding.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.welmerel.buddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class StoryFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binding that has already
   * been released.
   */
  private StoryFragment target;

  private View hotMoreView;

  private View originalMoreView;

  private View pictureMoreView;

  private View historyMoreView;

  private View fairyMoreView;

  private View recentPlayView;

  private View subscribeManagerView;

  @UiThread
  public StoryFragment_ViewBinding(final StoryFragment target, View source) {
    this.target = target;

    View view;
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    target.mRecyclerHot = Utils.findRequiredViewAsType(source, R.id.recycler_hot, "field 'mRecyclerHot'", RecyclerView.class);
    target.mRecyclerOriginal = Utils.findRequiredViewAsType(source, R.id.recycler_original, "field 'mRecyclerOriginal'", RecyclerView.class);
    target.mRecyclerPicture = Utils.findRequiredViewAsType(source, R.id.recycler_picture, "field 'mRecyclerPicture'", RecyclerView.class);
    target.mRecyclerHistory = Utils.findRequiredViewAsType(source, R.id.recycler_history, "field 'mRecyclerHistory'", RecyclerView.class);
    target.mRecyclerFairy = Utils.findRequiredViewAsType(source, R.id.recycler_fairy, "field 'mRecyclerFairy'", RecyclerView.class);
    target.mLinStoryHot = Utils.findRequiredViewAsType(source, R.id.lin_story_hot, "field 'mLinStoryHot'", LinearLayout.class);
    target.mLinStoryOriginal = Utils.findRequiredViewAsType(source, R.id.lin_story_original, "field 'mLinStoryOriginal'", LinearLayout.class);
    target.mLinStoryPicture = Utils.findRequiredViewAsType(source, R.id.lin_story_picture, "field 'mLinStoryPicture'", LinearLayout.class);
    target.mLinStoryHistory = Utils.findRequiredViewAsType(source, R.id.lin_story_history, "field 'mLinStoryHistory'", LinearLayout.class);
    target.mLinAllItem = Utils.findRequiredViewAsType(source, R.id.lin_all_item, "field 'mLinAllItem'", LinearLayout.class);
    target.mLinStoryFairy = Utils.findRequiredViewAsType(source, R.id.lin_story_fairy, "field 'mLinStoryFairy'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
    // All seven click views share onViewClicked, which tells them apart by view id. The debouncing
    // listener ignores repeated taps that come in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_hot_more, "method 'onViewClicked'");
    hotMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_original_more, "method 'onViewClicked'");
    originalMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_picture_more, "method 'onViewClicked'");
    pictureMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_more, "method 'onViewClicked'");
    historyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fairy_more, "method 'onViewClicked'");
    fairyMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_recent_play, "method 'onViewClicked'");
    recentPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_subscribe_manager, "method 'onViewClicked'");
    subscribeManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the fragment from touching views after its view is destroyed. This
    // is why StoryFragment's hideLoading checks mRefreshLayout for null.
    target.mProgressLayout = null;
    target.mRecyclerHot = null;
    target.mRecyclerOriginal = null;
    target.mRecyclerPicture = null;
    target.mRecyclerHistory = null;
    target.mRecyclerFairy = null;
    target.mLinStoryHot = null;
    target.mLinStoryOriginal = null;
    target.mLinStoryPicture = null;
    target.mLinStoryHistory = null;
    target.mLinAllItem = null;
    target.mLinStoryFairy = null;
    target.mRefreshLayout = null;
    target.mBanner = null;

    // Listeners are removed before the view references are dropped, so the released views no
    // longer hold this binding's listeners or, through them, the fragment.
    hotMoreView.setOnClickListener(null);
    hotMoreView = null;
    originalMoreView.setOnClickListener(null);
    originalMoreView = null;
    pictureMoreView.setOnClickListener(null);
    pictureMoreView = null;
    historyMoreView.setOnClickListener(null);
    historyMoreView = null;
    fairyMoreView.setOnClickListener(null);
    fairyMoreView = null;
    recentPlayView.setOnClickListener(null);
    recentPlayView = null;
    subscribeManagerView.setOnClickListener(null);
    subscribeManagerView = null;
  }
}
