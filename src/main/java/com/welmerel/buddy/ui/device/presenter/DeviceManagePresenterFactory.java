/*
 * Dagger factory for DeviceManagePresenter. Each get() builds a new presenter from a BaseView, a
 * DeviceService and an OssUploader taken from their providers, runs it through the members
 * injector and returns it. The static create constructs the factory from the same four
 * dependencies.
 */
package com.welmerel.buddy.ui.device.presenter;

import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.device.api.DeviceService;

import javax.inject.Provider;

/**
 * Creates {@link DeviceManagePresenter} instances and injects their members.
 */
public final class DeviceManagePresenterFactory implements dagger.internal.Factory {
  private final dagger.MembersInjector<DeviceManagePresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<DeviceService> deviceServiceProvider;

  private final Provider<OssUploader> appServiceProvider;

  public DeviceManagePresenterFactory(dagger.MembersInjector<DeviceManagePresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<DeviceService> deviceServiceProvider,
      Provider<OssUploader> appServiceProvider) {
    // These null checks apply only when assertions are enabled. Without them, a missing provider
    // surfaces as an exception inside get().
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
  public DeviceManagePresenter get() {
    // The providers are called in argument order (view, then device service, then uploader), once
    // per get().
    return dagger.internal.MembersInjectors.injectMembers(membersInjector, new DeviceManagePresenter(viewProvider.get(), deviceServiceProvider.get(), appServiceProvider.get()));
  }

  public static dagger.internal.Factory<DeviceManagePresenter> create(
      dagger.MembersInjector<DeviceManagePresenter> membersInjector, Provider<BaseView> viewProvider,
      Provider<DeviceService> deviceServiceProvider, Provider<OssUploader> appServiceProvider) {
    return new DeviceManagePresenterFactory(membersInjector, viewProvider, deviceServiceProvider, appServiceProvider);
  }
}
