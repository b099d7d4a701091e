/*
 * Hands out AuthRepository objects through Dagger's Factory interface and rejects null with a
 * NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.my.model.AuthRepository;

/**
 * Factory for ActivityModule.provideAuthRepository(); get() asks the module each time.
 */
public final class ProvideAuthRepositoryFactory implements Factory<AuthRepository> {
  private final ActivityModule module;

  public ProvideAuthRepositoryFactory(ActivityModule module) {
    // Runs only when assertions are enabled; otherwise a null module shows up at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthRepository get() {
    // Returns a new AuthRepository on each call, since the module builds one every time and
    // nothing is kept here.
    return Preconditions.checkNotNull(
        module.provideAuthRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthRepository> create(ActivityModule module) {
    return new ProvideAuthRepositoryFactory(module);
  }
}
