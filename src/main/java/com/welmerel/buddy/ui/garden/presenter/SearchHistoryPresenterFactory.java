/*
 * Builds SearchHistoryPresenter instances for dagger. It takes a BaseView and a SearchHistoryApi
 * from their providers, constructs the presenter, and applies the members injector before
 * returning it.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.garden.api.SearchHistoryApi;

import javax.inject.Provider;

public final class SearchHistoryPresenterFactory implements dagger.internal.Factory<SearchHistoryPresenter> {
  private final dagger.MembersInjector<SearchHistoryPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<SearchHistoryApi> modelProvider;

  public SearchHistoryPresenterFactory(
      dagger.MembersInjector<SearchHistoryPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<SearchHistoryApi> modelProvider) {
    // These guards are active only when assertions are enabled; otherwise a null provider is kept
    // and fails when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public SearchHistoryPresenter get() {
    // Every call creates a new presenter from fresh provider values; member injection follows
    // construction.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector,
        new SearchHistoryPresenter(viewProvider.get(), modelProvider.get()));
  }

  public static dagger.internal.Factory<SearchHistoryPresenter> create(
      dagger.MembersInjector<SearchHistoryPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<SearchHistoryApi> modelProvider) {
    return new SearchHistoryPresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
