/*
 * Supplies DeviceAlarmPresenter objects for dependency injection. get() reads the view and
 * repository providers, constructs a fresh presenter and runs it through the members injector
 * before returning it. create is a static shortcut for the constructor that returns the instance
 * typed as Factory.
 */
package com.welmerel.buddy.ui.home.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.home.reminder.DeviceAlarmRepository;

import javax.inject.Provider;

public final class DeviceAlarmPresenterFactory implements Factory<DeviceAlarmPresenter> {
  private final MembersInjector<DeviceAlarmPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;
  private final Provider<DeviceAlarmRepository> repositoryProvider;

  public DeviceAlarmPresenterFactory(
      MembersInjector<DeviceAlarmPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<DeviceAlarmRepository> repositoryProvider) {
    // Enforced only when Java assertions are enabled; without them a null provider is accepted and
    // fails when get() first calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceAlarmPresenter get() {
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new DeviceAlarmPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static Factory<DeviceAlarmPresenter> create(
      MembersInjector<DeviceAlarmPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<DeviceAlarmRepository> repositoryProvider) {
    return new DeviceAlarmPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
