/*
 * Creates a new ForbidPeriodPresenter on each get call. It takes a view and a ForbidPeriodService
 * from the stored Providers, constructs the presenter through its @Inject constructor, and then
 * applies the members injector before returning it. The static create method wraps the three
 * dependencies in a factory. The assert-based null checks only run when the JVM has assertions
 * enabled.
 */
package com.welmerel.buddy.ui.device.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.device.api.ForbidPeriodService;

public final class ForbidPeriodPresenterFactory implements Factory<ForbidPeriodPresenter> {
  private final MembersInjector<ForbidPeriodPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<ForbidPeriodService> repositoryProvider;

  public ForbidPeriodPresenterFactory(MembersInjector<ForbidPeriodPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<ForbidPeriodService> repositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ForbidPeriodPresenter get() {  
    // injectMembers returns the same instance it was given, so the freshly constructed presenter
    // is what callers receive.
    return MembersInjectors.injectMembers(membersInjector, new ForbidPeriodPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static Factory<ForbidPeriodPresenter> create(MembersInjector<ForbidPeriodPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<ForbidPeriodService> repositoryProvider) {  
    return new ForbidPeriodPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
