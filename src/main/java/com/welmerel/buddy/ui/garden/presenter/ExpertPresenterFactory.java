package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.garden.api.ExpertApi;

import javax.inject.Provider;

/**
 * Builds a new ExpertPresenter on every get(), pulling view, model and settings from their
 * providers in that order.
 */
public final class ExpertPresenterFactory implements c.a.e_2<ExpertPresenter> {
  private final c.f_2<ExpertPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<ExpertApi> modelProvider;

  private final Provider<OssUploader> settingsProvider;

  public ExpertPresenterFactory(
      c.f_2<ExpertPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<ExpertApi> modelProvider,
      Provider<OssUploader> settingsProvider) {
    // These asserts run only when assertions are enabled. Without them a null provider is stored
    // and fails with NullPointerException at get().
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
    return c.a.j.a(
        membersInjector,
        new ExpertPresenter(
            viewProvider.get(), modelProvider.get(), settingsProvider.get()));
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static c.a.e_2<ExpertPresenter> create(
      c.f_2<ExpertPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<ExpertApi> modelProvider,
      Provider<OssUploader> settingsProvider) {
    return new ExpertPresenterFactory(
        membersInjector, viewProvider, modelProvider, settingsProvider);
  }
}
