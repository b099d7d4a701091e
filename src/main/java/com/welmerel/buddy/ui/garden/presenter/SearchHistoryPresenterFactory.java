package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.garden.api.SearchHistoryApi;

import javax.inject.Provider;

/**
 * Builds a new SearchHistoryPresenter on every get(), taking the view and then the model from
 * their providers.
 */
public final class SearchHistoryPresenterFactory implements c.a.e_2<SearchHistoryPresenter> {
  private final c.f_2<SearchHistoryPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<SearchHistoryApi> modelProvider;

  public SearchHistoryPresenterFactory(
      c.f_2<SearchHistoryPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<SearchHistoryApi> modelProvider) {
    // Asserts run only with assertions enabled. Without them a null provider is kept and fails at
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public SearchHistoryPresenter get() {
    return c.a.j.a(
        membersInjector,
        new SearchHistoryPresenter(viewProvider.get(), modelProvider.get()));
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static c.a.e_2<SearchHistoryPresenter> create(
      c.f_2<SearchHistoryPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<SearchHistoryApi> modelProvider) {
    return new SearchHistoryPresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
