/*
 * Lets a Dagger component obtain a LocationPeriodService from ActivityModule; the factory holds
 * only the module and returns whatever it provides.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.LocationPeriodService;

/**
 * Factory for ActivityModule.provideLocationPeriodService(); get() asks the module each time.
 */
public final class ProvideLocationPeriodServiceFactory implements Factory<LocationPeriodService> {
  private final ActivityModule module;

  public ProvideLocationPeriodServiceFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationPeriodService get() {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this message
    // instead of passing null on to the injection site.
    return Preconditions.checkNotNull(
        module.provideLocationPeriodService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationPeriodService> create(ActivityModule module) {
    return new ProvideLocationPeriodServiceFactory(module);
  }
}
