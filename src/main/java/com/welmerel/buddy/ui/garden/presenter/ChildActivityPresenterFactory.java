/*
 * Builds ChildActivityPresenter instances for Dagger. Each get call creates a new presenter from
 * the current values of the view and ChildApi providers, then lets the members injector fill any
 * injected members.
 */
package com.welmerel.buddy.ui.garden.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.garden.api.ChildApi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChildActivityPresenterFactory implements Factory<ChildActivityPresenter> {
  private final MembersInjector<ChildActivityPresenter> membersInjector;
  private final Provider<BaseView> viewProvider;
  private final Provider<ChildApi> apiProvider;

  public ChildActivityPresenterFactory(
      MembersInjector<ChildActivityPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<ChildApi> apiProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored without any check.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public ChildActivityPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new ChildActivityPresenter(viewProvider.get(), apiProvider.get()));
  }

  /**
   * Static entry point that only wraps the constructor, so both ways of building the factory
   * behave the same.
   */
  public static Factory<ChildActivityPresenter> create(
      MembersInjector<ChildActivityPresenter> membersInjector,
      Provider<BaseView> viewProvider,
      Provider<ChildApi> apiProvider) {
    return new ChildActivityPresenterFactory(membersInjector, viewProvider, apiProvider);
  }
}
