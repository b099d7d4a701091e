/*
 * Hands out ChatRepository objects through Dagger's Factory interface and turns a null result into
 * a NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.ChatRepository;

/**
 * Factory for ActivityModule.provideChatRepository(); get() asks the module each time.
 */
public final class ProvideChatRepositoryFactory implements Factory<ChatRepository> {
  private final ActivityModule module;

  public ProvideChatRepositoryFactory(ActivityModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ChatRepository get() {
    // Returns a new ChatRepository on each call, since the module constructs one and this class
    // keeps nothing.
    return Preconditions.checkNotNull(
        module.provideChatRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChatRepository> create(ActivityModule module) {
    return new ProvideChatRepositoryFactory(module);
  }
}
