/*
 * Builds GardenHistoryPresenter instances for dagger. It takes a BaseView and a GardenHistoryApi
 * from their providers, constructs the presenter, then applies the members injector to it.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.garden.api.GardenHistoryApi;

import javax.inject.Provider;

public final class GardenHistoryPresenterFactory implements dagger.internal.Factory<GardenHistoryPresenter> {
  private final dagger.MembersInjector<GardenHistoryPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<GardenHistoryApi> modelProvider;

  public GardenHistoryPresenterFactory(
      dagger.MembersInjector<GardenHistoryPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<GardenHistoryApi> modelProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider goes unnoticed
    // until get calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public GardenHistoryPresenter get() {
    // Fresh provider lookups on every call; the injector runs on the new instance before it is
    // returned.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new GardenHistoryPresenter(viewProvider.get(), modelProvider.get()));
  }

  public static dagger.internal.Factory<GardenHistoryPresenter> create(
      dagger.MembersInjector<GardenHistoryPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<GardenHistoryApi> modelProvider) {
    return new GardenHistoryPresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
