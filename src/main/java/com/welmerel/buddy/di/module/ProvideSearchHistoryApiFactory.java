/*
 * Supplies SearchHistoryApi from ActivityModule through Dagger's Factory interface; the only state
 * is the final module reference set at construction.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.SearchHistoryApi;

/**
 * Factory for ActivityModule.provideSearchHistoryApi(); get() asks the module each time.
 */
public final class ProvideSearchHistoryApiFactory implements Factory<SearchHistoryApi> {
  private final ActivityModule module;

  public ProvideSearchHistoryApiFactory(ActivityModule module) {
    // Checked only with assertions enabled; without them a null module leads to a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SearchHistoryApi get() {
    return Preconditions.checkNotNull(
        module.provideSearchHistoryApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchHistoryApi> create(ActivityModule module) {
    return new ProvideSearchHistoryApiFactory(module);
  }
}
