/*
 * Hands out GardenApi objects through Dagger's Factory interface and rejects null with a
 * NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.GardenApi;

/**
 * Factory for ActivityModule.provideGardenApi(); get() asks the module each time.
 */
public final class ProvideGardenApiFactory implements Factory<GardenApi> {
  private final ActivityModule module;

  public ProvideGardenApiFactory(ActivityModule module) {
    // Effective only when assertions are enabled; otherwise a null module fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GardenApi get() {
    // Returns a new GardenApi on each call, because the module builds one every time.
    return Preconditions.checkNotNull(
        module.provideGardenApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GardenApi> create(ActivityModule module) {
    return new ProvideGardenApiFactory(module);
  }
}
