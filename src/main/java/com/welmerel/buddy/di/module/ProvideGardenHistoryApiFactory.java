/*
 * Hands out GardenHistoryApi objects through Dagger's Factory interface and throws a
 * NullPointerException on a null result.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.GardenHistoryApi;

/**
 * Factory for ActivityModule.provideGardenHistoryApi(); get() asks the module each time.
 */
public final class ProvideGardenHistoryApiFactory implements Factory<GardenHistoryApi> {
  private final ActivityModule module;

  public ProvideGardenHistoryApiFactory(ActivityModule module) {
    // Runs only with assertions on; otherwise a null module fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GardenHistoryApi get() {
    // Each call returns the new GardenHistoryApi the module just constructed; nothing is kept
    // here.
    return Preconditions.checkNotNull(
        module.provideGardenHistoryApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GardenHistoryApi> create(ActivityModule module) {
    return new ProvideGardenHistoryApiFactory(module);
  }
}
