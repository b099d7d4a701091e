/*
 * Creates a new DeviceWifiPresenter on every get call. It pulls a view and a service from the two
 * Providers, passes them to the @Inject constructor, runs the members injector over the new
 * instance and returns it. The static create method is the entry point for building the factory.
 * The null checks are Java assert statements, so they run only when assertions are enabled.
 */
package com.welmerel.buddy.ui.device.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.device.api.DeviceWifiService;

public final class DeviceWifiPresenterFactory implements Factory<DeviceWifiPresenter> {
  private final MembersInjector<DeviceWifiPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<DeviceWifiService> repositoryProvider;

  public DeviceWifiPresenterFactory(MembersInjector<DeviceWifiPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<DeviceWifiService> repositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeviceWifiPresenter get() {  
    // Nothing is cached, so two get calls yield two presenters, each with whatever the providers
    // return at that moment.
    return MembersInjectors.injectMembers(membersInjector, new DeviceWifiPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static Factory<DeviceWifiPresenter> create(MembersInjector<DeviceWifiPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<DeviceWifiService> repositoryProvider) {  
    return new DeviceWifiPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
