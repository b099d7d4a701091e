/*
 * Creates HabitPresenter objects for dependency injection. Each get() asks the view, habit
 * repository and UserService providers for a value, constructs a new presenter with them in that
 * order, and passes it through the members injector before returning it. create is a static
 * equivalent of the constructor, typed as Factory.
 */
package com.welmerel.buddy.ui.home.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.home.reminder.HabitRepository;

import javax.inject.Provider;

public final class HabitPresenterFactory implements Factory<HabitPresenter> {
  private final MembersInjector<HabitPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;
  private final Provider<HabitRepository> habitRepositoryProvider;
  private final Provider<UserService> deviceRepositoryProvider;

  public HabitPresenterFactory(
      MembersInjector<HabitPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<HabitRepository> habitRepositoryProvider,
      Provider<UserService> deviceRepositoryProvider) {
    // The asserts reject null providers only when Java assertions are enabled; otherwise the
    // constructor accepts nulls and get() fails on first use.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert habitRepositoryProvider != null;
    this.habitRepositoryProvider = habitRepositoryProvider;
    assert deviceRepositoryProvider != null;
    this.deviceRepositoryProvider = deviceRepositoryProvider;
  }

  @Override
  public HabitPresenter get() {
    return MembersInjectors
        .injectMembers(
            membersInjector,
            new HabitPresenter(
                viewProvider.get(), habitRepositoryProvider.get(), deviceRepositoryProvider.get()));
  }

  public static Factory<HabitPresenter> create(
      MembersInjector<HabitPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<HabitRepository> habitRepositoryProvider,
      Provider<UserService> deviceRepositoryProvider) {
    return new HabitPresenterFactory(
        membersInjector, viewProvider, habitRepositoryProvider, deviceRepositoryProvider);
  }
}
