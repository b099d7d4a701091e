package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.device.api.StepService;

import javax.inject.Provider;

/**
 * Creates {@link StepCountPresenter} instances and injects their members.
 */
public final class StepCountPresenterFactory implements c.a.e_2 {
  private final c.f_2<StepCountPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<StepService> stepServiceProvider;

  public StepCountPresenterFactory(c.f_2<StepCountPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<StepService> stepServiceProvider) {
    // Java assert checks run only when assertions are enabled, so a null provider may otherwise be
    // stored and fail in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert stepServiceProvider != null;
    this.stepServiceProvider = stepServiceProvider;
  }

  @Override
  public StepCountPresenter get() {
    // Builds a new presenter on every call, reading both providers afresh.
    return c.a.j.a(membersInjector, new StepCountPresenter(viewProvider.get(), stepServiceProvider.get()));
  }

  public static c.a.e_2<StepCountPresenter> create(c.f_2<StepCountPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<StepService> stepServiceProvider) {
    return new StepCountPresenterFactory(membersInjector, viewProvider, stepServiceProvider);
  }
}
