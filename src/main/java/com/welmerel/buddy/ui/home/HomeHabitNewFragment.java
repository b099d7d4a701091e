/*
 * Shows one category of habits in a pull-to-refresh list and lets the user open, play or switch
 * habits on and off. Starting a refresh calls onBGARefreshLayoutBeginRefreshing, which asks the
 * presenter for the category's habits. The presenter answers through onReceive or onError2, and
 * hideLoading ends the refresh. Toggling a habit sets the bean's state at once and saves it
 * through the presenter, whose CheckedResult or HasWifiResult reply redraws that row. Category 3
 * skips the admin check and the Wi-Fi tip, and is passed as a flag to the adapter and the editor.
 */
package com.welmerel.buddy.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter3.HabitAdapter;
import com.welmerel.buddy.adapter3.PlaybackListener;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.HabitListResult;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.home.presenter.HabitPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.GuideHelper;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.WifiUtils;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class HomeHabitNewFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
  @BindView(R.id.recyclerView_habit)
  RecyclerView mRecyclerView;
  @BindView(R.id.refreshLayout)
  BGARefreshLayout mRefreshLayout;
  @BindView(R.id.layout_progress)
  ProgressLinearLayout mLayoutProgress;

  /**
   * Device id seen at creation or the last reload; onHiddenChanged compares it with the current id
   * to decide whether to reload.
   */
  private String currentUserId;
  private Unbinder unbinder;
  private HabitAdapter adapter;
  /**
   * Read from the arguments with default 1; the value 3 changes permission, Wi-Fi and editor
   * behaviour throughout.
   */
  private int category;
  private HabitPresenter presenter;
  /**
   * Pending delayed guide display, cancelled before a new one is scheduled and when the view is
   * destroyed, so it cannot fire on unbound views.
   */
  private rx.Subscription guideSubscription;

  /**
   * The category travels in the arguments, so it is restored when the system recreates the
   * fragment.
   */
  public static HomeHabitNewFragment newInstance(@HabitBean.HabitType int category) {
    HomeHabitNewFragment fragment = new HomeHabitNewFragment();
    Bundle args = new Bundle();
    args.putInt("category", category);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_home_habit, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    initPresenter();
    // Read before setupAdapters, because the adapter's constructor flag depends on it.
    category = getArguments().getInt("category", 1);
    setupAdapters();
    registerRxBus();

    // setupAdapters has already set the refresh delegate, so this starts the first presenter load.
    mRefreshLayout.beginRefreshing();
    currentUserId = UserSettings.getInstance().getDeviceId();
    return rootView;
  }

  @Override public void onDestroyView() {
    // Bus, timer, views, player, then presenter: listeners and the guide timer are stopped before
    // unbind nulls the views they would touch.
    unregisterRxBus();
    if (guideSubscription != null) guideSubscription.unsubscribe();
    if (unbinder != null) unbinder.unbind();
    if (adapter != null) adapter.release();
    if (presenter != null) presenter.detachView();
    super.onDestroyView();
  }

  private void setupAdapters() {
    adapter = new HabitAdapter(mRecyclerView, category != 3);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(manager);
    mRefreshLayout.setDelegate(this);
    cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder refreshViewHolder = new cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder(getContext(), false);
    //关闭条目变化动画
    SimpleItemAnimator animator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
    // Without change animations, notifyItemChanged after each save reply redraws the row in place
    // instead of cross-fading it; the cast holds for RecyclerView's default animator.
    animator.setSupportsChangeAnimations(false);
    mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    mRecyclerView.setAdapter(adapter);

    adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
      @Override public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        // position indexes the list from adapter.getData().
        HabitBean bean = HomeHabitNewFragment.this.adapter.getData().get(position);
        // The third argument tells the editor whether the list is category 3.
        ActivityLauncher.openHabitSystemEditFromFragment(HomeHabitNewFragment.this, bean, category == 3);
      }
    });
    adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
      @Override public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        HabitBean bean = adapter.getData().get(position);
        // A row with no voice URL shows the error toast for any child click; with a URL, only the
        // play button acts.
        if (TextUtils.isEmpty(bean.getVoiceUrl())) {
          showToastRes(R.string.toast_play_error);
        } else {
          switch (view.getId()) {
            case R.id.iv_habit_play:
              adapter.togglePlay(position);
              break;
          }
        }
      }
    });
    adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
      @Override
      public void onItemChildCheckedChanged(ViewGroup viewGroup, CompoundButton compoundButton, int i, boolean checked) {
        DeviceHolderBean holder = presenter.getDeviceHolder();
        // A virtual device may not change habits, so the user is asked to bind one and the switch
        // is put back to its previous state.
        if (holder != null && holder.isVirtual()) {
          showBindDialog(getString(R.string.label_bind_habit_tips));
          compoundButton.setChecked(!checked);
        } else {
          // Outside category 3, only an admin holder may toggle; checkAdminPermission shows its
          // own toast on refusal.
          if (category != 3) {
            if (!checkAdminPermission()) {
              compoundButton.setChecked(!checked);
              return;
            }
          }
          HabitBean habitBean = adapter.getData().get(i);
          // Checked maps to state 1 and unchecked to 0 before saving; the row index i goes with
          // the save so the reply can redraw that row.
          habitBean.setState(checked ? 1 : 0);
          presenter.saveHabit(habitBean, i);
          com.umeng.analytics.MobclickAgent.onEvent(getContext(), checked ? "openD4Habit" : "closeD4Habit");
        }
      }
    });
    //播放器监听
    adapter.setListener(new PlaybackListener() {
      @Override public void onPlayingChanged(boolean playing) {
        // The callback may come after the activity is gone, so the window is only touched while it
        // is alive; the screen stays on for as long as playback runs.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (playing) {
          getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
          getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only an OK result reloads this list and posts a bus event so other habit lists refresh too;
    // other results skip even the super call.
    if (resultCode == Activity.RESULT_OK) {
      mRefreshLayout.beginRefreshing();
      //通知刷新习惯
      com.hwangjr.rxbus.RxBus.get().post("rxbus_habit_refresh");
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Subscribe(thread = EventThread.MAIN_THREAD)
  public void onKidChange(String id) {
    // Bus events are plain strings, and only these two act; the guide event needs at least one row
    // for the guide to point at.
    if (id.equals("rxbus_kid_select")) {
      mRefreshLayout.beginRefreshing();
    } else if (id.equals("guide_habit_parent")) {
      if (adapter.getData() != null && adapter.getData().size() > 0) {
        showHabitGuide();
      }
    }
  }

  @Override public void onError2(Throwable t) {
    //刷新错误时，没有数据则显示错误页
    if (adapter.getData() == null || adapter.getData().size() == 0) {
      mLayoutProgress.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
          getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
            @Override public void onClick(View v) {
              mRefreshLayout.beginRefreshing();
            }
          });
    }
    super.handleError(t);
  }

  @Override public void onReceive(Object object) {
    super.onReceive(object);
    if (object instanceof HabitListResult) {
      List<HabitBean> list = ((HabitListResult) object).getData();
      // Null or empty data shows the empty page and returns without touching the adapter, so
      // earlier rows remain in it.
      if (list == null || list.size() == 0) {
        mLayoutProgress.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
        return;
      }
      mLayoutProgress.showContent();
      adapter.setData(list);
      if (list.size() > 0) {
        showGuideIfNeeded();
      }
    } else if (object instanceof CheckedResult) {
      int position = ((CheckedResult) object).getPosition();
      HabitBean bean = (HabitBean) ((CheckedResult) object).getObject();
      // Sets state to 0 when isStateEnable is true, otherwise to 1, then redraws the row at the
      // position the save was issued for.
      bean.setState(bean.isStateEnable() == true ? 0 : 1);
      adapter.notifyItemChanged(position);
    } else if (object instanceof HasWifiResult) {
      int position = ((HasWifiResult) object).getPosition();
      adapter.notifyItemChanged(position);
      // The row is always redrawn; the Wi-Fi tip only appears outside category 3 when the reply
      // reports no Wi-Fi.
      if (category != 3 && !((HasWifiResult) object).isHasWifi()) {
        WifiUtils.showWifiTips(getContext(), false);
      }
    }
  }

  @Override public void hideLoading() {
    // mRefreshLayout is null once the views are unbound, so a late call does nothing here.
    if (mRefreshLayout != null) {
      mRefreshLayout.endRefreshing();
    }
    super.hideLoading();
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // While hidden, bus events stop and playback pauses; when shown again, a changed device id
    // triggers a reload before events are received again.
    if (hidden) {
      unregisterRxBus();
      if (adapter != null) adapter.pause();
    } else {
      String id = UserSettings.getInstance().getDeviceId();
      if (!TextUtils.equals(currentUserId, id)) {
        currentUserId = id;
        mRefreshLayout.beginRefreshing();
      }
      registerRxBus();
    }
  }

  @Override public void onStop() {
    // Playback also pauses whenever the fragment stops, not only when it is hidden.
    if (adapter != null) adapter.pause();
    super.onStop();
  }

  public void refresh() {
    // Null-safe, so callers may use it before the views are bound or after they are unbound.
    if (mRefreshLayout != null) mRefreshLayout.beginRefreshing();
  }

  private void initPresenter() {
    presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getHomeRoot();
  }

  @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    //刷新时请求习惯列表
    presenter.loadHabitsByType(category);
  }

  @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
    // Returning false means load-more never starts, so each refresh loads the whole category in
    // one request.
    return false;
  }

  private void showGuideIfNeeded() {
    // Runs only when the detail guide is not yet marked shown and the parent guide is.
    if (!GuideHelper.isShown("guide_habit_detail")
        && GuideHelper.isShown("guide_habit_parent")) {
      if (guideSubscription != null) guideSubscription.unsubscribe();
      // The 400 ms delay, delivered on the main thread, gives the new data time to lay out rows,
      // because showHabitGuide anchors to the first child view.
      guideSubscription = rx.Observable.timer(400L, TimeUnit.MILLISECONDS)
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(new rx.functions.Action1<Long>() {
            @Override public void call(Long aLong) {
              showHabitGuide();
            }
          });
    }
  }

  private void showHabitGuide() {
    // With no attached child there is nothing to anchor the guide to, so it is skipped.
    if (!getActivity().isFinishing() && mRecyclerView.getChildCount() > 0) {
      GuideHelper.createGuide(getActivity(), b.a.a.c.f_2.RECTANGLE, mRecyclerView.getChildAt(0),
          R.mipmap.guide_habit_detail_img, "guide_habit_detail").b();
    }
  }

  private boolean checkAdminPermission() {
    boolean permission = false;
    DeviceHolderBean holder = presenter.getDeviceHolder();
    // A null holder counts as having no permission and also gets the toast.
    if (holder != null && holder.isAdmin()) {
      permission = true;
    } else {
      showToastRes(R.string.toast_permission_admin);
    }
    return permission;
  }
}
