/*
 * Hands the BuddyApi built by ParentModeParams to Dagger through the Factory interface and rejects
 * a null result.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.api.BuddyApi;

/**
 * Factory for ParentModeParams.provideBuddyApi(); get() asks the module each time.
 */
public final class ProvideBuddyApiFactory implements Factory<BuddyApi> {
  private final ParentModeParams module;

  public ProvideBuddyApiFactory(ParentModeParams module) {
    // Checked only when assertions are on; otherwise a null module fails at get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BuddyApi get() {
    // Nothing is cached here: each call makes the module build a new OkHttpClient and Retrofit and
    // create a fresh BuddyApi.
    return Preconditions.checkNotNull(
        module.provideBuddyApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BuddyApi> create(ParentModeParams module) {
    return new ProvideBuddyApiFactory(module);
  }
}
