/*
 * Fills AccessTokenActivity's tokenPresenter field from a Provider of DevicePresenter. Two routes
 * exist: an injector instance built through create or the constructor, or the static
 * injectActivity helper, which does no null check on the activity.
 */
package com.welmerel.buddy.ui.app;

import com.welmerel.buddy.ui.app.presenter.DevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccessTokenActivity_MembersInjector implements MembersInjector<AccessTokenActivity> {
  private final Provider<DevicePresenter> provider;

  public AccessTokenActivity_MembersInjector(Provider<DevicePresenter> provider) {
    // The assert only runs when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails only at provider.get() during injection.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<AccessTokenActivity> create(
      Provider<DevicePresenter> presenterProvider) {
    return new AccessTokenActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccessTokenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tokenPresenter = provider.get();
  }

  public static void injectActivity(
      AccessTokenActivity instance, Provider<DevicePresenter> activityProvider) {
    instance.tokenPresenter = activityProvider.get();
  }
}
