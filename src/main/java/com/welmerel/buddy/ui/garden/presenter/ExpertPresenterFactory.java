/*
 * Builds ExpertPresenter instances for dagger. get takes a BaseView, an ExpertApi and an
 * OssUploader from their providers, constructs the presenter, and runs the members injector on it
 * before returning it. The static create method builds the same factory as the constructor.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.garden.api.ExpertApi;

import javax.inject.Provider;

public final class ExpertPresenterFactory implements dagger.internal.Factory<ExpertPresenter> {
  private final dagger.MembersInjector<ExpertPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<ExpertApi> modelProvider;

  private final Provider<OssUploader> settingsProvider;

  public ExpertPresenterFactory(
      dagger.MembersInjector<ExpertPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<ExpertApi> modelProvider,
      Provider<OssUploader> settingsProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider is stored and fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ExpertPresenter get() {
    // Each call asks the providers again, so whether instances are shared depends on how those
    // providers are scoped; member injection runs after the constructor.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new ExpertPresenter(
            viewProvider.get(), modelProvider.get(), settingsProvider.get()));
  }

  public static dagger.internal.Factory<ExpertPresenter> create(
      dagger.MembersInjector<ExpertPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<ExpertApi> modelProvider,
      Provider<OssUploader> settingsProvider) {
    return new ExpertPresenterFactory(
        membersInjector, viewProvider, modelProvider, settingsProvider);
  }
}
