/*
 * Adapts ActivityModule.provideUserService() to Dagger's Factory interface for use by a component.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.app.activities.UserService;

/**
 * Factory for ActivityModule.provideUserService(); get() asks the module each time.
 */
public final class ProvideUserServiceFactory implements Factory<UserService> {
  private final ActivityModule module;

  public ProvideUserServiceFactory(ActivityModule module) {
    // Takes effect only when assertions are enabled; otherwise null is stored and get() fails on
    // its first call.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserService get() {
    // Null results are refused with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideUserService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserService> create(ActivityModule module) {
    return new ProvideUserServiceFactory(module);
  }
}
