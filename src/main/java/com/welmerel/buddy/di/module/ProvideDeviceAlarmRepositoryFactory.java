/*
 * Hands out DeviceAlarmRepository objects through Dagger's Factory interface and rejects a null
 * result with a NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.home.reminder.DeviceAlarmRepository;

/**
 * Factory for ActivityModule.provideDeviceAlarmRepository(); get() asks the module each time.
 */
public final class ProvideDeviceAlarmRepositoryFactory implements Factory<DeviceAlarmRepository> {
  private final ActivityModule module;

  public ProvideDeviceAlarmRepositoryFactory(ActivityModule module) {
    // Effective only when assertions are enabled; otherwise a null module fails on the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceAlarmRepository get() {
    // Returns a new DeviceAlarmRepository on each call, because the module constructs one each
    // time and this class caches nothing.
    return Preconditions.checkNotNull(
        module.provideDeviceAlarmRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceAlarmRepository> create(ActivityModule module) {
    return new ProvideDeviceAlarmRepositoryFactory(module);
  }
}
