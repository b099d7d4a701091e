/*
 * Bridges ActivityModule.provideLocationRepository() to Dagger's Factory type, so the repository
 * can be supplied wherever a Factory of it is expected.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.LocationRepository;

/**
 * Factory for ActivityModule.provideLocationRepository(); get() asks the module each time.
 */
public final class ProvideLocationRepositoryFactory implements Factory<LocationRepository> {
  private final ActivityModule module;

  public ProvideLocationRepositoryFactory(ActivityModule module) {
    // Has effect only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public LocationRepository get() {
    return Preconditions.checkNotNull(
        module.provideLocationRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<LocationRepository> create(ActivityModule module) {
    return new ProvideLocationRepositoryFactory(module);
  }
}
