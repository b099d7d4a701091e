/*
 * Provides WalletRepository to a Dagger component by calling the ActivityModule it was built with;
 * whether instances are shared is up to the module or component.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.my.model.WalletRepository;

/**
 * Factory for ActivityModule.provideWalletRepository(); get() asks the module each time.
 */
public final class ProvideWalletRepositoryFactory implements Factory<WalletRepository> {
  private final ActivityModule module;

  public ProvideWalletRepositoryFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WalletRepository get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        module.provideWalletRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletRepository> create(ActivityModule module) {
    return new ProvideWalletRepositoryFactory(module);
  }
}
