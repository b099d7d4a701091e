/*
 * Wraps ActivityModule's NewsApi provider in a Dagger Factory, keeping a reference to the module
 * and no other state.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.NewsApi;

/**
 * Factory for ActivityModule.provideNewsApi(); get() asks the module each time.
 */
public final class ProvideNewsApiFactory implements Factory<NewsApi> {
  private final ActivityModule module;

  public ProvideNewsApiFactory(ActivityModule module) {
    // Effective only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public NewsApi get() {
    // Throws NullPointerException with this message when the module provides null.
    return Preconditions.checkNotNull(
        module.provideNewsApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsApi> create(ActivityModule module) {
    return new ProvideNewsApiFactory(module);
  }
}
