/*
 * Hands out ActivitiesRepository objects through Dagger's Factory interface and rejects a null
 * result with a NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.app.activities.ActivitiesRepository;

/**
 * Factory for ActivityModule.provideActivitiesRepository(); get() asks the module each time.
 */
public final class ProvideActivitiesRepositoryFactory implements Factory<ActivitiesRepository> {
  private final ActivityModule module;

  public ProvideActivitiesRepositoryFactory(ActivityModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivitiesRepository get() {
    // Returns a new repository on each call, since the module constructs one every time.
    return Preconditions.checkNotNull(
        module.provideActivitiesRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivitiesRepository> create(ActivityModule module) {
    return new ProvideActivitiesRepositoryFactory(module);
  }
}
