/*
 * Dagger factory for DeviceGeofencePresenter. Each get() takes a BaseView and a LocationRepository
 * from their providers, constructs a new presenter and passes it through the members injector
 * before returning it. The static create builds a factory from the same three dependencies.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.device.api.LocationRepository;

import javax.inject.Provider;

/**
 * Creates {@link DeviceGeofencePresenter} instances and injects their members.
 */
public final class DeviceGeofencePresenterFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<DeviceGeofencePresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<LocationRepository> deviceServiceProvider;

  public DeviceGeofencePresenterFactory(dagger.MembersInjector<DeviceGeofencePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<LocationRepository> deviceServiceProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled. Otherwise a null
    // is stored, and the failure shows up later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert deviceServiceProvider != null;
    this.deviceServiceProvider = deviceServiceProvider;
  }

  @Override
  public DeviceGeofencePresenter get() {
    // Arguments are evaluated left to right, so the view provider is queried before the repository
    // provider on each call.
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new DeviceGeofencePresenter(viewProvider.get(), deviceServiceProvider.get()));
  }

  public static dagger.internal.Factory<DeviceGeofencePresenter> create(
      dagger.MembersInjector<DeviceGeofencePresenter> membersInjector, Provider<BaseView> viewProvider,
      Provider<LocationRepository> deviceServiceProvider) {
    return new DeviceGeofencePresenterFactory(membersInjector, viewProvider, deviceServiceProvider);
  }
}
