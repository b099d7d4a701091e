/*
 * Passes a screen's BaseView from ActivityModule to Dagger through the Factory interface.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.BaseView;

/**
 * Factory for ActivityModule.provideBaseView(); get() asks the module each time.
 */
public final class ProvideBaseViewFactory implements Factory<BaseView> {
  private final ActivityModule module;

  public ProvideBaseViewFactory(ActivityModule module) {
    // Effective only with assertions enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public BaseView get() {
    // Returns the module's stored view every time; an ActivityModule built with a null view makes
    // this throw.
    return Preconditions.checkNotNull(
        module.provideBaseView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BaseView> create(ActivityModule module) {
    return new ProvideBaseViewFactory(module);
  }
}
