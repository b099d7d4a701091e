/*
 * Hands out AddressRepository objects through Dagger's Factory interface and throws a
 * NullPointerException on a null result.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.my.model.AddressRepository;

/**
 * Factory for ActivityModule.provideAddressRepository(); get() asks the module each time.
 */
public final class ProvideAddressRepositoryFactory implements Factory<AddressRepository> {
  private final ActivityModule module;

  public ProvideAddressRepositoryFactory(ActivityModule module) {
    // Runs only with assertions on; otherwise a null module surfaces as a NullPointerException in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public AddressRepository get() {
    // Returns a new AddressRepository on each call, because the module builds one every time.
    return Preconditions.checkNotNull(
        module.provideAddressRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressRepository> create(ActivityModule module) {
    return new ProvideAddressRepositoryFactory(module);
  }
}
