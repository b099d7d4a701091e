/*
 * Passes the application object held by ParentModeParams to Dagger through the Factory interface.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.AppApplication;

/**
 * Factory for ParentModeParams.provideApplication(); get() asks the module each time.
 */
public final class ProvideApplicationFactory implements Factory<AppApplication> {
  private final ParentModeParams module;

  public ProvideApplicationFactory(ParentModeParams module) {
    // Checked only with assertions enabled; otherwise a null module fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AppApplication get() {
    // Always returns the same AppApplication, the one ParentModeParams was constructed with; if
    // that was null, this throws.
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppApplication> create(ParentModeParams module) {
    return new ProvideApplicationFactory(module);
  }
}
