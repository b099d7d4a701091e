/*
 * Turns ActivityModule.provideSchoolApi() into a Dagger Factory so a component can hand out a
 * SchoolApi on request.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.garden.api.SchoolApi;

/**
 * Factory for ActivityModule.provideSchoolApi(); get() asks the module each time.
 */
public final class ProvideSchoolApiFactory implements Factory<SchoolApi> {
  private final ActivityModule module;

  public ProvideSchoolApiFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SchoolApi get() {
    // Fails fast with a NullPointerException if the module returns null, since the provider method
    // is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideSchoolApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SchoolApi> create(ActivityModule module) {
    return new ProvideSchoolApiFactory(module);
  }
}
