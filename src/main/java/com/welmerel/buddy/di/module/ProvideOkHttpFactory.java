/*
 * Supplies an OkHttpClient.Builder from a ParentModeParams module to Dagger; callers receive a
 * builder, not a finished client, and configure or build it themselves.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Factory for ParentModeParams.provideOkHttp(); get() asks the module each time.
 */
public final class ProvideOkHttpFactory implements Factory<OkHttpClient.Builder> {
  private final ParentModeParams module;

  public ProvideOkHttpFactory(ParentModeParams module) {
    // Only checked with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    // Null from provideOkHttp() becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOkHttp(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient.Builder> create(ParentModeParams module) {
    return new ProvideOkHttpFactory(module);
  }
}
