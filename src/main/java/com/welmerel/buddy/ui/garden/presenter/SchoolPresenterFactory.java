/*
 * Builds SchoolPresenter instances for dagger. get takes a BaseView, a SchoolApi and an
 * OssUploader from their providers, constructs the presenter, and runs the members injector on it.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.garden.api.SchoolApi;

import javax.inject.Provider;

public final class SchoolPresenterFactory implements dagger.internal.Factory<SchoolPresenter> {
  private final dagger.MembersInjector<SchoolPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<SchoolApi> modelProvider;

  private final Provider<OssUploader> settingsProvider;

  public SchoolPresenterFactory(
      dagger.MembersInjector<SchoolPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<SchoolApi> modelProvider,
      Provider<OssUploader> settingsProvider) {
    // The assert statements take effect only with assertions enabled; with them disabled, a null
    // provider surfaces as an exception inside get.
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
  public SchoolPresenter get() {
    // Each call takes new values from all three providers and injects members after the
    // constructor has run.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new SchoolPresenter(
            viewProvider.get(), modelProvider.get(), settingsProvider.get()));
  }

  public static dagger.internal.Factory<SchoolPresenter> create(
      dagger.MembersInjector<SchoolPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<SchoolApi> modelProvider,
      Provider<OssUploader> settingsProvider) {
    return new SchoolPresenterFactory(
        membersInjector, viewProvider, modelProvider, settingsProvider);
  }
}
