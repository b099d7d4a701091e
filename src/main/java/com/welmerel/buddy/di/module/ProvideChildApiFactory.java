/*
 * Hands out ChildApi objects through Dagger's Factory interface and rejects null with a
 * NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.ChildApi;

/**
 * Factory for ActivityModule.provideChildApi(); get() asks the module each time.
 */
public final class ProvideChildApiFactory implements Factory<ChildApi> {
  private final ActivityModule module;

  public ProvideChildApiFactory(ActivityModule module) {
    // Effective only with assertions on; otherwise a null module fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ChildApi get() {
    // Each call returns the new ChildApi that the module just constructed; nothing is cached here.
    return Preconditions.checkNotNull(
        module.provideChildApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChildApi> create(ActivityModule module) {
    return new ProvideChildApiFactory(module);
  }
}
