/*
 * Hands out GroupApi objects through Dagger's Factory interface and turns null into a
 * NullPointerException.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.im.model.GroupApi;

/**
 * Factory for ActivityModule.provideGroupApi(); get() asks the module each time.
 */
public final class ProvideGroupApiFactory implements Factory<GroupApi> {
  private final ActivityModule module;

  public ProvideGroupApiFactory(ActivityModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public GroupApi get() {
    // Returns a new GroupApi on each call, since the module constructs one every time.
    return Preconditions.checkNotNull(
        module.provideGroupApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GroupApi> create(ActivityModule module) {
    return new ProvideGroupApiFactory(module);
  }
}
