/*
 * Hands out ContactsRepository objects through Dagger's Factory interface and turns null into a
 * NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.ContactsRepository;

/**
 * Factory for ActivityModule.provideContactsRepository(); get() asks the module each time.
 */
public final class ProvideContactsRepositoryFactory implements Factory<ContactsRepository> {
  private final ActivityModule module;

  public ProvideContactsRepositoryFactory(ActivityModule module) {
    // Checked only with assertions enabled; otherwise a null module surfaces as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ContactsRepository get() {
    // Returns a new ContactsRepository on each call, since the module constructs one every time
    // and nothing is stored here.
    return Preconditions.checkNotNull(
        module.provideContactsRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactsRepository> create(ActivityModule module) {
    return new ProvideContactsRepositoryFactory(module);
  }
}
