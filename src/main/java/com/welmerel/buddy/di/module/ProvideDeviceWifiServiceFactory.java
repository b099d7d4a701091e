/*
 * Hands out DeviceWifiService objects through Dagger's Factory interface and turns a null result
 * into a NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.DeviceWifiService;

/**
 * Factory for ActivityModule.provideDeviceWifiService(); get() asks the module each time.
 */
public final class ProvideDeviceWifiServiceFactory implements Factory<DeviceWifiService> {
  private final ActivityModule module;

  public ProvideDeviceWifiServiceFactory(ActivityModule module) {
    // Checked only when assertions are enabled; otherwise a null module surfaces in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceWifiService get() {
    // Returns a new DeviceWifiService on each call, since the module constructs one every time and
    // nothing is cached here.
    return Preconditions.checkNotNull(
        module.provideDeviceWifiService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceWifiService> create(ActivityModule module) {
    return new ProvideDeviceWifiServiceFactory(module);
  }
}
