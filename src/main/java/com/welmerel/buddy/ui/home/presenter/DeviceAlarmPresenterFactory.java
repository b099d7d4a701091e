package com.welmerel.buddy.ui.home.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.home.reminder.DeviceAlarmRepository;

import javax.inject.Provider;

/**
 * Builds DeviceAlarmPresenter from a view provider and a repository provider. Every get() creates
 * a new presenter.
 */
public final class DeviceAlarmPresenterFactory implements e_2<DeviceAlarmPresenter> {
  private final f_2<DeviceAlarmPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;
  private final Provider<DeviceAlarmRepository> repositoryProvider;

  public DeviceAlarmPresenterFactory(
      f_2<DeviceAlarmPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<DeviceAlarmRepository> repositoryProvider) {
    // These checks run only when assertions are enabled. Without them a null provider is accepted
    // here and fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceAlarmPresenter get() {
    // Each provider is queried once per call, and the presenter is then passed to j.a together
    // with membersInjector.
    return j
        .a(
            membersInjector,
            new DeviceAlarmPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static e_2<DeviceAlarmPresenter> create(
      f_2<DeviceAlarmPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<DeviceAlarmRepository> repositoryProvider) {
    return new DeviceAlarmPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
