/*
 * Dagger factory for StepCountPresenter. Each get() takes a BaseView and a StepService from their
 * providers, constructs a new presenter, passes it through the members injector and returns it.
 * The static create builds a factory from those three dependencies.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.device.api.StepService;

import javax.inject.Provider;

/**
 * Creates {@link StepCountPresenter} instances and injects their members.
 */
public final class StepCountPresenterFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<StepCountPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<StepService> stepServiceProvider;

  public StepCountPresenterFactory(dagger.MembersInjector<StepCountPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<StepService> stepServiceProvider) {
    // These asserts fire only with assertions enabled. Otherwise a null provider is kept and fails
    // when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert stepServiceProvider != null;
    this.stepServiceProvider = stepServiceProvider;
  }

  @Override
  public StepCountPresenter get() {
    // The view provider is called before the step service provider, and both are called on every
    // get().
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new StepCountPresenter(viewProvider.get(), stepServiceProvider.get()));
  }

  public static dagger.internal.Factory<StepCountPresenter> create(dagger.MembersInjector<StepCountPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<StepService> stepServiceProvider) {
    return new StepCountPresenterFactory(membersInjector, viewProvider, stepServiceProvider);
  }
}
