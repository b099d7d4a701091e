/*
 * Hands out DeviceService objects through Dagger's Factory interface and throws a
 * NullPointerException on null.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.DeviceService;

/**
 * Factory for ActivityModule.provideDeviceService(); get() asks the module each time.
 */
public final class ProvideDeviceServiceFactory implements Factory<DeviceService> {
  private final ActivityModule module;

  public ProvideDeviceServiceFactory(ActivityModule module) {
    // Runs only with assertions on; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceService get() {
    // Each call returns the new DeviceService the module just built; this class keeps no instance.
    return Preconditions.checkNotNull(
        module.provideDeviceService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceService> create(ActivityModule module) {
    return new ProvideDeviceServiceFactory(module);
  }
}
