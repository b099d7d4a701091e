/*
 * Supplies MessageRepository instances to a Dagger component by delegating to the ActivityModule
 * it was created with.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.my.model.MessageRepository;

/**
 * Factory for ActivityModule.provideMessageRepository(); get() asks the module each time.
 */
public final class ProvideMessageRepositoryFactory implements Factory<MessageRepository> {
  private final ActivityModule module;

  public ProvideMessageRepositoryFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MessageRepository get() {
    // A null from the module is rejected here with a NullPointerException, so this factory never
    // hands null to an injection site.
    return Preconditions.checkNotNull(
        module.provideMessageRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<MessageRepository> create(ActivityModule module) {
    return new ProvideMessageRepositoryFactory(module);
  }
}
