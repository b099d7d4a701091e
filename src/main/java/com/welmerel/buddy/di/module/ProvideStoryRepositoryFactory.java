/*
 * Lets Dagger obtain a StoryRepository from ActivityModule; the factory stores just the module and
 * keeps no instance between calls.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.StoryRepository;

/**
 * Factory for ActivityModule.provideStoryRepository(); get() asks the module each time.
 */
public final class ProvideStoryRepositoryFactory implements Factory<StoryRepository> {
  private final ActivityModule module;

  public ProvideStoryRepositoryFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StoryRepository get() {
    // The module's result passes through unchanged unless it is null, which throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideStoryRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StoryRepository> create(ActivityModule module) {
    return new ProvideStoryRepositoryFactory(module);
  }
}
