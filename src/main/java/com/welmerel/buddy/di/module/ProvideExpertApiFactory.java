/*
 * Hands out ExpertApi objects through Dagger's Factory interface and rejects null with a
 * NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.ExpertApi;

/**
 * Factory for ActivityModule.provideExpertApi(); get() asks the module each time.
 */
public final class ProvideExpertApiFactory implements Factory<ExpertApi> {
  private final ActivityModule module;

  public ProvideExpertApiFactory(ActivityModule module) {
    // Effective only with assertions enabled; otherwise a null module fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ExpertApi get() {
    // Returns a new ExpertApi on each call, because the module builds one every time.
    return Preconditions.checkNotNull(
        module.provideExpertApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExpertApi> create(ActivityModule module) {
    return new ProvideExpertApiFactory(module);
  }
}
