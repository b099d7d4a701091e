/*
 * Passes com.a.a.a.c.d_2 objects from ParentModeParams to Dagger and throws a NullPointerException
 * on null.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ParentModeParams.provideCall(); get() asks the module each time.
 */
public final class ProvideCallFactory implements Factory<com.a.a.a.c.d_2> {
  private final ParentModeParams module;

  public ProvideCallFactory(ParentModeParams module) {
    // Runs only with assertions enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public com.a.a.a.c.d_2 get() {
    // Returns a new object on each call, because the module constructs one with no arguments every
    // time.
    return Preconditions.checkNotNull(
        module.provideCall(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<com.a.a.a.c.d_2> create(ParentModeParams module) {
    return new ProvideCallFactory(module);
  }
}
