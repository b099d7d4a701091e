/*
 * Builds UserPresenter instances for Dagger. Each provide() call gets one value from each of three
 * providers (view, user service, file uploader) and passes them to the constructor in that order,
 * then applies the members injector to the new presenter. The static create method is the usual
 * way to get a factory; get exposes provide through the raw Factory interface.
 */
package com.welmerel.buddy.ui.my.presenter;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.app.activities.UserService;

import javax.inject.Provider;

public final class UserPresenterFactory implements Factory {
  private final MembersInjector<UserPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  /**
   * Supplies the object used for profile fetches and updates.
   */
  private final Provider<UserService> userInfoModelProvider;

  /**
   * Supplies the uploader that the avatar path needs.
   */
  private final Provider<OssUploader> uploadModelProvider;

  public UserPresenterFactory(MembersInjector<UserPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<UserService> userInfoModelProvider,
      Provider<OssUploader> uploadModelProvider) {
    // These checks are skipped unless assertions are enabled, so a null provider normally fails
    // only when provide() runs.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert userInfoModelProvider != null;
    this.userInfoModelProvider = userInfoModelProvider;
    assert uploadModelProvider != null;
    this.uploadModelProvider = uploadModelProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserPresenter provide() {
    // The argument order must match the UserPresenter constructor: view, then user service, then
    // uploader. Swapping the last two providers here would not compile, because their types
    // differ.
    return MembersInjectors.injectMembers(membersInjector, new UserPresenter(viewProvider.get(), userInfoModelProvider.get(), uploadModelProvider.get()));
  }

  public static Factory<UserPresenter> create(MembersInjector<UserPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<UserService> userInfoModelProvider,
      Provider<OssUploader> uploadModelProvider) {
    return new UserPresenterFactory(membersInjector, viewProvider, userInfoModelProvider, uploadModelProvider);
  }
}
