/*
 * Hands out FamilyRepository objects through Dagger's Factory interface and throws a
 * NullPointerException on a null result.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.FamilyRepository;

/**
 * Factory for ActivityModule.provideFamilyRepository(); get() asks the module each time.
 */
public final class ProvideFamilyRepositoryFactory implements Factory<FamilyRepository> {
  private final ActivityModule module;

  public ProvideFamilyRepositoryFactory(ActivityModule module) {
    // Runs only when assertions are on; otherwise a null module fails on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public FamilyRepository get() {
    // Each call returns the new FamilyRepository the module constructed; nothing is stored in this
    // class.
    return Preconditions.checkNotNull(
        module.provideFamilyRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FamilyRepository> create(ActivityModule module) {
    return new ProvideFamilyRepositoryFactory(module);
  }
}
