/*
 * Builds LocationPeriodPresenter instances for injection. Each get call obtains a BaseView and a
 * LocationPeriodService from the held Providers, constructs a new presenter with them and then
 * passes it through the members injector. The static create method wraps the three arguments in a
 * new factory. The constructor's null checks are assert statements and are skipped unless
 * assertions are enabled at runtime.
 */
package com.welmerel.buddy.ui.device.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.device.api.LocationPeriodService;

public final class LocationPeriodPresenterFactory implements Factory<LocationPeriodPresenter> {
  private final MembersInjector<LocationPeriodPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<LocationPeriodService> repositoryProvider;

  public LocationPeriodPresenterFactory(MembersInjector<LocationPeriodPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<LocationPeriodService> repositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocationPeriodPresenter get() {  
    // A new presenter is built per call; neither the presenter nor the provided dependencies are
    // kept by the factory.
    return MembersInjectors.injectMembers(membersInjector, new LocationPeriodPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static Factory<LocationPeriodPresenter> create(MembersInjector<LocationPeriodPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<LocationPeriodService> repositoryProvider) {  
    return new LocationPeriodPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
