/*
 * Delegates requests for a StepService to the ActivityModule given at construction, wrapped as a
 * Dagger Factory.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.device.api.StepService;

/**
 * Factory for ActivityModule.provideStepService(); get() asks the module each time.
 */
public final class ProvideStepServiceFactory implements Factory<StepService> {
  private final ActivityModule module;

  public ProvideStepServiceFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public StepService get() {
    // Rejects a null StepService from the module with a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        module.provideStepService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor.
   */
  public static Factory<StepService> create(ActivityModule module) {
    return new ProvideStepServiceFactory(module);
  }
}
