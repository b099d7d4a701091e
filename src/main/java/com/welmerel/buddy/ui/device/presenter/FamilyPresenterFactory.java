/*
 * Dagger factory for FamilyPresenter. Each get() calls the FamilyPresenter constructor with a
 * BaseView, a FamilyRepository and an OssUploader, in that order, taken fresh from their
 * providers. It then runs the result through the members injector. The static create wraps the
 * same four dependencies.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.FamilyRepository;

import javax.inject.Provider;

/**
 * Creates {@link FamilyPresenter} instances and injects their members.
 */
public final class FamilyPresenterFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<FamilyPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  /**
   * Despite its name, this provider supplies the FamilyRepository that is passed as the second
   * constructor argument.
   */
  private final Provider<FamilyRepository> deviceServiceProvider;

  private final Provider<OssUploader> appServiceProvider;

  public FamilyPresenterFactory(dagger.MembersInjector<FamilyPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<FamilyRepository> deviceServiceProvider,
      Provider<OssUploader> appServiceProvider) {
    // These asserts are skipped unless the JVM enables assertions, so they guard against null
    // providers only in such runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert deviceServiceProvider != null;
    this.deviceServiceProvider = deviceServiceProvider;
    assert appServiceProvider != null;
    this.appServiceProvider = appServiceProvider;
  }

  @Override
  public FamilyPresenter get() {
    // Every call constructs a new presenter; nothing is cached between calls.
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new FamilyPresenter(viewProvider.get(), deviceServiceProvider.get(), appServiceProvider.get()));
  }

  public static dagger.internal.Factory<FamilyPresenter> create(
      dagger.MembersInjector<FamilyPresenter> membersInjector, Provider<BaseView> viewProvider,
      Provider<FamilyRepository> deviceServiceProvider, Provider<OssUploader> appServiceProvider) {
    return new FamilyPresenterFactory(membersInjector, viewProvider, deviceServiceProvider, appServiceProvider);
  }
}
