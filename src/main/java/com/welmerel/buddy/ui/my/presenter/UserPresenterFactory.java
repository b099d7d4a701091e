package com.welmerel.buddy.ui.my.presenter;

import c.a.e_2;
import c.a.j;
import c.f_2;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.activities.OssUploader;
import com.welmerel.buddy.ui.app.activities.UserService;

import javax.inject.Provider;

/**
 * Each call builds a new UserPresenter and asks all three providers for their instances again.
 */
public final class UserPresenterFactory implements e_2 {
  private final f_2<UserPresenter> membersInjector;

  private final Provider<BaseView> viewProvider;

  private final Provider<UserService> userInfoModelProvider;

  private final Provider<OssUploader> uploadModelProvider;

  public UserPresenterFactory(f_2<UserPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<UserService> userInfoModelProvider,
      Provider<OssUploader> uploadModelProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later in provide().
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
    // Same presenter as provide(), returned as Object.
    return provide();
  }

  public UserPresenter provide() {
    // Argument order must match the constructor: view, then user service, then uploader.
    return j.a(membersInjector, new UserPresenter(viewProvider.get(), userInfoModelProvider.get(), uploadModelProvider.get()));
  }

  public static e_2<UserPresenter> create(f_2<UserPresenter> membersInjector,
      Provider<BaseView> viewProvider, Provider<UserService> userInfoModelProvider,
      Provider<OssUploader> uploadModelProvider) {
    return new UserPresenterFactory(membersInjector, viewProvider, userInfoModelProvider, uploadModelProvider);
  }
}
