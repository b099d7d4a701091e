/*
 * Hands out CircleApi objects through Dagger's Factory interface and throws a NullPointerException
 * on a null result.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.CircleApi;

/**
 * Factory for ActivityModule.provideCircleApi(); get() asks the module each time.
 */
public final class ProvideCircleApiFactory implements Factory<CircleApi> {
  private final ActivityModule module;

  public ProvideCircleApiFactory(ActivityModule module) {
    // Runs only when assertions are enabled; otherwise a null module fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CircleApi get() {
    // Returns a new CircleApi on each call, because the module builds one every time.
    return Preconditions.checkNotNull(
        module.provideCircleApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CircleApi> create(ActivityModule module) {
    return new ProvideCircleApiFactory(module);
  }
}
