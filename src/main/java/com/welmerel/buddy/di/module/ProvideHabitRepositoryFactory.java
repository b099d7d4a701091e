/*
 * Exposes ActivityModule's HabitRepository provider as a Dagger Factory; nothing is cached here,
 * so scoping is left to the module or the component.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.home.reminder.HabitRepository;

/**
 * Factory for ActivityModule.provideHabitRepository(); get() asks the module each time.
 */
public final class ProvideHabitRepositoryFactory implements Factory<HabitRepository> {
  private final ActivityModule module;

  public ProvideHabitRepositoryFactory(ActivityModule module) {
    // Active only with assertions enabled; otherwise a null module surfaces as an exception in
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public HabitRepository get() {
    return Preconditions.checkNotNull(
        module.provideHabitRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HabitRepository> create(ActivityModule module) {
    return new ProvideHabitRepositoryFactory(module);
  }
}
