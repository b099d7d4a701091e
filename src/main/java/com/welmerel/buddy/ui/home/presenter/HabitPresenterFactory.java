package com.welmerel.buddy.ui.home.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.home.reminder.HabitRepository;

import javax.inject.Provider;

/**
 * Builds HabitPresenter from three providers plus membersInjector. Every get() creates a new
 * presenter.
 */
public final class HabitPresenterFactory implements e_2<HabitPresenter> {
  private final f_2<HabitPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;
  private final Provider<HabitRepository> habitRepositoryProvider;
  private final Provider<UserService> deviceRepositoryProvider;

  public HabitPresenterFactory(
      f_2<HabitPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<HabitRepository> habitRepositoryProvider,
      Provider<UserService> deviceRepositoryProvider) {
    // These checks run only when assertions are enabled. Without them a null argument is accepted
    // here and fails later, at get().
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
    // Each provider is queried once per call, in constructor order, before the presenter is passed
    // to j.a together with membersInjector.
    return j
        .a(
            membersInjector,
            new HabitPresenter(
                viewProvider.get(), habitRepositoryProvider.get(), deviceRepositoryProvider.get()));
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static e_2<HabitPresenter> create(
      f_2<HabitPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<HabitRepository> habitRepositoryProvider,
      Provider<UserService> deviceRepositoryProvider) {
    return new HabitPresenterFactory(
        membersInjector, viewProvider, habitRepositoryProvider, deviceRepositoryProvider);
  }
}
