/*
 * Hands out AlarmRingRepository objects through Dagger's Factory interface and turns a null result
 * into a NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.home.reminder.AlarmRingRepository;

/**
 * Factory for ActivityModule.provideAlarmRingRepository(); get() asks the module each time.
 */
public final class ProvideAlarmRingRepositoryFactory implements Factory<AlarmRingRepository> {
  private final ActivityModule module;

  public ProvideAlarmRingRepositoryFactory(ActivityModule module) {
    // Effective only when assertions are enabled; otherwise a null module fails on the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AlarmRingRepository get() {
    // Nothing is cached here, so each call returns the new AlarmRingRepository the module just
    // constructed.
    return Preconditions.checkNotNull(
        module.provideAlarmRingRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmRingRepository> create(ActivityModule module) {
    return new ProvideAlarmRingRepositoryFactory(module);
  }
}
