/*
 * Supplies StoryPresenter instances. Each get call draws a BaseView and a StoryRepository from the
 * stored Providers, constructs a fresh presenter and applies the members injector to it before
 * returning. The static create method simply wraps the three dependencies in a new factory. The
 * null checks in the constructor are assert statements, effective only when assertions are
 * enabled.
 */
package com.welmerel.buddy.ui.device.presenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.device.api.StoryRepository;

public final class StoryPresenterFactory implements Factory<StoryPresenter> {
  private final MembersInjector<StoryPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<StoryRepository> repositoryProvider;

  public StoryPresenterFactory(MembersInjector<StoryPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<StoryRepository> repositoryProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public StoryPresenter get() {  
    // The presenter is returned by injectMembers itself, after injection has run on that exact
    // instance.
    return MembersInjectors.injectMembers(membersInjector, new StoryPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static Factory<StoryPresenter> create(MembersInjector<StoryPresenter> membersInjector, Provider<BaseView> viewProvider, Provider<StoryRepository> repositoryProvider) {  
    return new StoryPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
