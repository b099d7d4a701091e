/*
 * Hands out ForbidPeriodService objects through Dagger's Factory interface and turns a null result
 * into a NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.ForbidPeriodService;

/**
 * Factory for ActivityModule.provideForbidPeriodService(); get() asks the module each time.
 */
public final class ProvideForbidPeriodServiceFactory implements Factory<ForbidPeriodService> {
  private final ActivityModule module;

  public ProvideForbidPeriodServiceFactory(ActivityModule module) {
    // Checked only with assertions enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ForbidPeriodService get() {
    // Returns a new ForbidPeriodService on each call, since the module constructs one every time
    // and this class caches nothing.
    return Preconditions.checkNotNull(
        module.provideForbidPeriodService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForbidPeriodService> create(ActivityModule module) {
    return new ProvideForbidPeriodServiceFactory(module);
  }
}
