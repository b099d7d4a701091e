/*
 * Builds NewsPresenter instances for dagger. It takes a BaseView and a NewsApi from their
 * providers, constructs the presenter, and applies member injection before returning it.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.garden.api.NewsApi;

import javax.inject.Provider;

public final class NewsPresenterFactory implements dagger.internal.Factory<NewsPresenter> {
  private final dagger.MembersInjector<NewsPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<NewsApi> modelProvider;

  public NewsPresenterFactory(
      dagger.MembersInjector<NewsPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<NewsApi> modelProvider) {
    // The null checks depend on assertions being enabled at runtime; without them, nulls are
    // stored silently.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert modelProvider != null;
    this.modelProvider = modelProvider;
  }

  @Override
  public NewsPresenter get() {
    // Both providers are queried anew for each presenter this factory creates.
    return dagger.internal.MembersInjectors.injectMembers(
        membersInjector, new NewsPresenter(viewProvider.get(), modelProvider.get()));
  }

  public static dagger.internal.Factory<NewsPresenter> create(
      dagger.MembersInjector<NewsPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<NewsApi> modelProvider) {
    return new NewsPresenterFactory(membersInjector, viewProvider, modelProvider);
  }
}
