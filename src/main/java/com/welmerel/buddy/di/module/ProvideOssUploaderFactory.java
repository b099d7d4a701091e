/*
 * Makes ActivityModule's OssUploader provider available to a Dagger component as a Factory that
 * holds only the module.
 */
package com.welmerel.buddy.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welmerel.buddy.ui.app.activities.OssUploader;

/**
 * Factory for ActivityModule.provideOssUploader(); get() asks the module each time.
 */
public final class ProvideOssUploaderFactory implements Factory<OssUploader> {
  private final ActivityModule module;

  public ProvideOssUploaderFactory(ActivityModule module) {
    // A no-op unless assertions are enabled, in which case a null module fails here rather than on
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public OssUploader get() {
    return Preconditions.checkNotNull(
        module.provideOssUploader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OssUploader> create(ActivityModule module) {
    return new ProvideOssUploaderFactory(module);
  }
}
