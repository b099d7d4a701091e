/*
 * Builds SearchPresenter instances for dagger. It takes a BaseView and a GardenApi from their
 * providers, constructs the presenter, and runs member injection on it.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.garden.api.GardenApi;

import javax.inject.Provider;

public final class SearchPresenterFactory implements dagger.internal.Factory<SearchPresenter> {
  private final dagger.MembersInjector<SearchPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<GardenApi> modelProvider;

  public SearchPresenterFactory(
      dagger.MembersInjector<SearchPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<GardenApi> modelProvider) {
    // These null checks apply only when the JVM has assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public SearchPresenter get() {
    // The providers are consulted again for each new presenter, and member injection runs after
    // construction.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new SearchPresenter(viewProvider.get(), modelProvider.get()));
  }

  public static dagger.internal.Factory<SearchPresenter> create(
      dagger.MembersInjector<SearchPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<GardenApi> modelProvider) {
    return new SearchPresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
