/*
 * Exposes the Retrofit instance from a ParentModeParams module as a Dagger Factory; this class
 * adds no caching of its own.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory for ParentModeParams.provideRetrofit(); get() asks the module each time.
 */
public final class ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ParentModeParams module;

  public ProvideRetrofitFactory(ParentModeParams module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Retrofit get() {
    // A null Retrofit from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ParentModeParams module) {
    return new ProvideRetrofitFactory(module);
  }
}
